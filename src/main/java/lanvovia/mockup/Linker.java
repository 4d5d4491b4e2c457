/*
 * Holds the one shared readme instance that Make uses as its log.
 */
package lanvovia.mockup;

import lanvovia.mockup.output.source.view.readme;

/**
 *  Make の実行ログです。
 *
 */
class Linker {

	static readme readme = new readme();
}
