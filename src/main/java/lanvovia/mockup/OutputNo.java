/*
 * Supplies the text an Output places for each numbered slot.
 */
package lanvovia.mockup;

interface OutputNo {

	public String getString( int no );
}
