/*
 * Lets a parsed node emit source that rebuilds it and name its variable.
 */
package lanvovia.mockup;

interface Source {
	
	String toSource();
	String getValName();
}
