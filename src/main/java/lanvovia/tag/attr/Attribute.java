/*
 * Holds one tag attribute as a fixed name and value, and Tag prints a null value as a bare name.
 */
package lanvovia.tag.attr;

import java.io.Serializable;

/**
 *  タグの属性です。
 *
 */
public class Attribute implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public Attribute( String name, String value ) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
