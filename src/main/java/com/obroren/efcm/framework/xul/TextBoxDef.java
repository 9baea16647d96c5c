/*
 * Same node as TextFieldDef under another tag, with nothing added.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class TextBoxDef extends TextFieldDef {
	public TextBoxDef(Element e) {
		super(e);
	}
}
