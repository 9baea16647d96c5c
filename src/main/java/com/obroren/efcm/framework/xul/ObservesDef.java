/*
 * Reads the "element", "attribute" and "mapto" attributes of an observes element.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class ObservesDef extends XulNode {

	public ObservesDef(Element element) {
		super(element);
	}


	public String getElementName() {
		return getAttribute("element");
	}


	/**
	 * Keeps only the first comma-separated name, trimmed: "value, label" gives "value". A value
	 * with no comma comes back untrimmed, and a missing attribute gives null.
	 */
	public String getAttribute() {
		String bc = getAttribute("attribute");
		if(bc == null) {
			return null;
		}

		int index = bc.indexOf(",");
		return index == -1 ? bc : bc.substring(0, index).trim();
	}


	public String getMapTo() {
		return getAttribute("mapto");
	}

}
