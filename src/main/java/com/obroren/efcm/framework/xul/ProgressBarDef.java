/*
 * Builds and updates a progress bar from XUL attributes. configure sets the display string,
 * maximum and value that the element gives. A broadcaster listener applies the same three
 * properties when they change at run time, after the inherited listener has handled the common
 * ones.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

import org.w3c.dom.Element;

public class ProgressBarDef extends AbstractComponentDef {

	public ProgressBarDef(Element element) {
		super(element);
	}


	public void configure(JProgressBar progressBar, ResourceResolver resolver) {
		super.configure(progressBar, resolver);

		String s = getString("string", resolver);
		if(s != null) {
			progressBar.setString(s);
		}

		// -1 means the attribute is absent, so the maximum is left unchanged; an explicit -1 has
		// the same effect.
		int max = getIntAttribute("maximum", -1);
		if(max != -1) {
			progressBar.setMaximum(max);
		}

		int value = getIntAttribute("value", -1);
		if(value != -1) {
			progressBar.setValue(value);
		}
	}


	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new BroadcasterListener(comp, bc);
	}


	protected static class BroadcasterListener extends AbstractComponentDef.BroadcasterPropertyChangeListener {

		public BroadcasterListener(Component comp, IBroadcaster bc) {
			super(comp, bc);
		}


		/**
		 * The inherited handling runs first, and nothing more happens once the target component is
		 * gone.
		 */
		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);

			JProgressBar bar = (JProgressBar)getTarget();
			if(bar == null) {
				return;
			}

			String name = e.getPropertyName();
			// Numeric properties arrive as strings; a non-numeric "value" or "maximum" throws
			// NumberFormatException. A "string" value goes through Xul.getString.
			String value = (String)e.getNewValue();
			if(name.equals("value")) {
				bar.setValue(Integer.parseInt(value));
			} else if(name.equals("maximum")) {
				bar.setMaximum(Integer.parseInt(value));
			} else if(name.equals("string")) {
				bar.setString(Xul.getString(value));
			}
		}

	}

}
