package lanvovia.supervisor;

/**
 *  ページを生成するファクトリです。
 *
 */
public abstract class PageFactory {
}
