/*
 * A password field definition configured just like a text field.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class PasswordFieldDef extends TextFieldDef {

	public PasswordFieldDef(Element element) {
		super(element);
	}

}
