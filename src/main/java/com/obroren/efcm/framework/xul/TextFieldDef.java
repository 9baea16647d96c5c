/*
 * Configures a JTextField from a text field element. Its own listener keeps editable, columns and
 * tool tip in step with a bound broadcaster.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class TextFieldDef extends AbstractComponentDef {
	public TextFieldDef(Element e) {
		super(e);
	}

	/**
	 * Each setting is applied only when it differs from the Swing default: editable only when
	 * false, columns only when given, alignment only when not LEADING.
	 */
	public void configure(JTextField textField, ResourceResolver resolver) {
		super.configure(textField, resolver);

		boolean b = getBooleanAttribute("editable", true);
		if (!b) {
			textField.setEditable(b);
		}

		int columns = getIntAttribute("columns", -1);
		if (columns != -1) {
			textField.setColumns(columns);
		}

		int alignment = getHorizontalAlignment();
		if (alignment != SwingConstants.LEADING) {
			textField.setHorizontalAlignment(alignment);
		}
	}

	// binding
	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new BroadcasterListener(comp, bc);
	}

	private static class BroadcasterListener extends BroadcasterPropertyChangeListener {

		public BroadcasterListener(Component comp, IBroadcaster bc) {
			super(comp, bc);
		}

		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);

			JTextField comp = (JTextField) getTarget();
			if (comp == null) {
				return;
			}

			String name = (String) e.getPropertyName();
			String value = (String) e.getNewValue();
			// Tool tip text goes through Xul.getString before display, and editable through
			// XulUtil.getBoolean.
			if (name.equals("tooltiptext")) {
				comp.setToolTipText(Xul.getString(value));
			} else if (name.equals("editable")) {
				comp.setEditable(XulUtil.getBoolean(value));
			} else if (name.equals("columns")) {
				// A columns value that is not an integer throws NumberFormatException here.
				comp.setColumns(Integer.parseInt(value));
			}
		}
	}
}
