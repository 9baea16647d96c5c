/*
 * Creates a JRadioButton and applies the shared button configuration from the element to it.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.JRadioButton;

import org.w3c.dom.Element;

public class RadioButtonDef extends AbstractButtonDef {

	public RadioButtonDef(Element element) {
		super(element);
	}


	public JRadioButton createRadioButton(ResourceResolver resolver) {
		JRadioButton cb = new JRadioButton();
		configure(cb, resolver);
		return cb;
	}

}
