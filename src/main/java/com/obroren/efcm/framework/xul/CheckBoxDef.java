/*
 * Creates a plain JCheckBox and applies the shared button configuration from the element through
 * the given resolver.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.JCheckBox;

import org.w3c.dom.Element;

public class CheckBoxDef
	extends AbstractButtonDef
{
	public CheckBoxDef(Element element)
	{
		super(element);
	}

	public JCheckBox createCheckBox(ResourceResolver resolver)
	{
		JCheckBox cb = new JCheckBox();
		configure(cb, resolver);
		return cb;
	}
}
