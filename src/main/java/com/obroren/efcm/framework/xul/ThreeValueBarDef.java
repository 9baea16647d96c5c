/*
 * Configures a XulThreeValueBar from its element, setting its string, tool tip and three colours.
 * A bound broadcaster keeps value, tool tip and string in step.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulThreeValueBar;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class ThreeValueBarDef extends AbstractComponentDef {

	public ThreeValueBarDef(Element e) {
		super(e);
	}

	public void configure(XulThreeValueBar bar, ResourceResolver resolver) {
		super.configure(bar, resolver);

		String s = (String) getString("string", resolver);
		if (s != null) {
			bar.setString(s);
		}

		String tt = getToolTipText(resolver);
		if (tt != null) {
			bar.setToolTipText(tt);
		}

		String colors = getAttribute("colors");
		if (colors != null) {
			// Tokens may be separated by commas, semicolons or spaces, and only the first three
			// are read; fewer than three makes nextToken throw NoSuchElementException. Each token
			// is tried as a named colour and then as an image from the resolver, so a slot may
			// hold either, or null.
			StringTokenizer toks = new StringTokenizer(colors, ",; ");
			Object[] colorValues = new Object[3];
			for (int i = 0; i < colorValues.length; i++) {
				String tok = toks.nextToken();
				colorValues[i] = XulManager.getXulManager().getColor(tok);
				if (colorValues[i] == null) {
					colorValues[i] = resolver.getImage(tok);
					if (colorValues[i] != null) {
						Log.message("OK to be missing: " + tok);
					}
				}
			}
			bar.setColors(colorValues);
		}
	}

	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new BroadcasterListener(comp, bc);
	}

	protected static class BroadcasterListener extends BroadcasterPropertyChangeListener {

		public BroadcasterListener(Component comp, IBroadcaster bc) {
			super(comp, bc);
		}

		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);

			XulThreeValueBar bar = (XulThreeValueBar) getTarget();
			if (bar == null) {
				return;
			}

			String name = e.getPropertyName();
			String value = (String) e.getNewValue();
			if (name.equals("value")) {
				// The value is passed raw, while tool tip and string are first resolved through
				// Xul.getString.
				bar.setValue(value);
			} else if (name.equals("tooltiptext")) {
				bar.setToolTipText(Xul.getString(value));
			} else if (name.equals("string")) {
				bar.setString(Xul.getString(value));
			}
		}
	}

}
