/*
 * Builds a JToggleButton and lets the inherited button configuration apply the element's
 * attributes before returning it.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.JToggleButton;

import org.w3c.dom.Element;

public class ToggleButtonDef extends AbstractButtonDef {

	public ToggleButtonDef(Element e) {
		super(e);
	}

	public JToggleButton createToggleButton(ResourceResolver resolver) {
		JToggleButton cb = new JToggleButton();
		configure(cb, resolver);
		return cb;
	}

}
