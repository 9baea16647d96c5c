/*
 * Creates the node object for one parsed XUL element.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public interface TagFactory {
	XulNode createTag(Element e);
}
