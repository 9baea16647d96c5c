/*
 * Adds multi-line text alignment to the ordinary label setup taken from the XUL element.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulMultiLabel;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class MultiLabelDef extends LabelDef {

	public MultiLabelDef(Element element) {
		super(element);
	}


	/**
	 * Runs the inherited label configuration first, then copies any non-LEADING horizontal
	 * alignment to the label's text alignment; LEADING leaves the widget's own default alignment.
	 */
	public void configure(XulMultiLabel label, ResourceResolver resolver) {
		super.configure(label, resolver);

		int alignment = getHorizontalAlignment();
		if(alignment != SwingConstants.LEADING) {
			label.setTextAlignment(alignment);
		}
	}

}
