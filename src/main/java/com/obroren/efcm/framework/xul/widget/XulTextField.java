/*
 * Named single-line text field whose default document holds at most 126 characters and whose
 * minimum size equals its preferred size, so layouts will not squeeze it.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BTextField;
import com.obroren.efcm.gui.text.SingleLineStringDocument;

import java.awt.Dimension;

import javax.swing.text.Document;

public class XulTextField extends BTextField {

	public XulTextField() {
		this("anonymous");
	}

	public XulTextField(String id) {
		setName(id);
	}

	public XulTextField(int columns) {
		super(columns);
	}

	/**
	 * Uses the supplied document with a null initial text, then names the field.
	 */
	public XulTextField(Document doc, String id, int columns) {
		super(doc, null, columns);
		setName(id);
	}

	protected Document createDefaultModel() {
		SingleLineStringDocument doc = new SingleLineStringDocument();
		doc.setMaxLength(126);
		return doc;

	}

	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}
}
