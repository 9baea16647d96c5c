/*
 * Single-line text box capped at 126 characters that is never laid out smaller than its preferred
 * size. Its border switches between the look-and-feel text field border and a thin border shared
 * by every instance when an "enable" property changes, and it joins focus traversal only while it
 * accepts focus requests.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BTextField;
import com.obroren.efcm.gui.ThinBorder;
import com.obroren.efcm.gui.text.SingleLineStringDocument;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class XulTextBox extends BTextField {

	private static Border _border = new ThinBorder();

	public XulTextBox() {
		this("anonymous");
	}

	public XulTextBox(String id) {
		setName(id);

		// Listens to the property named "enable": a new value of TRUE restores the standard
		// border, and any other non-null value uses the thin border.
		addPropertyChangeListener("enable", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				boolean b = e.getNewValue().equals(Boolean.TRUE);
				if (b) {
					setBorder(UIManager.getBorder("TextField.border"));
				} else {
					setBorder(_border);
				}
			}
		});
	}

	protected Document createDefaultModel() {
		SingleLineStringDocument doc = new SingleLineStringDocument();
		doc.setMaxLength(126);
		return doc;
	}

	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}

	public boolean isFocusTraversable() {
		return isRequestFocusEnabled();
	}
}
