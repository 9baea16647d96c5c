/*
 * Builds and configures Swing components from a XUL element's attributes. createComponent loads
 * the class named by the element through its public no-argument constructor, names the instance
 * with the element id and then runs configure. configure applies the enabled, visible and
 * background attributes and subscribes the component to broadcasters. Those come from the observes
 * attribute and from ObservesDef children. The JComponent overload also adds the tooltip.
 * Subclasses override createBroadcasterPropertyChangeListener to react to broadcast properties in
 * their own way.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class AbstractComponentDef extends XulNode {

	/**
	 * A generic component represented by a XUL element.
	 */
	public AbstractComponentDef(Element element) {
		super(element);
	}

	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new BroadcasterPropertyChangeListener(comp, bc);
	}

	/**
	 * Runs the Component overload first and then adds the tooltip, which a plain Component cannot
	 * hold.
	 */
	protected void configure(JComponent comp, ResourceResolver resolver) {
		configure((Component) comp, resolver);
		String toolTipText = getToolTipText(resolver);
		if (toolTipText != null)
			comp.setToolTipText(toolTipText);
	}

	protected void configure(Component comp, ResourceResolver resolver) {
		if (comp == null)
			return;
		// Only a false value is applied, so when the attribute is absent or true the component
		// keeps whatever state its constructor gave it.
		boolean enabled = getBooleanAttribute("enabled", true);
		if (!enabled)
			comp.setEnabled(false);
		boolean visible = getBooleanAttribute("visible", true);
		if (!visible)
			comp.setVisible(false);
		Color bgColor = getBackground();
		if (bgColor != null)
			comp.setBackground(bgColor);

		String observes = getObserves();
		if (observes != null) {
			IBroadcaster bc = XulManager.getXulManager().getBroadcaster(observes);
			// A broadcaster id that the manager does not know is skipped without logging.
			if (bc != null) {
				PropertyChangeListener pcl = createBroadcasterPropertyChangeListener(comp, bc);
				bc.addPropertyChangeListener(pcl);
			}
		}

		for (int i = 0; i < children.size(); i++) {
			// Add property listeners for <observes> children
			Object obj = children.get(i);
			if (obj instanceof ObservesDef) {
				ObservesDef def = (ObservesDef) obj;
				String element = def.getElementName();
				String attribute = def.getAttribute();
				String mapTo = def.getMapTo();
				if (element != null) {
					IBroadcaster bc = XulManager.getXulManager().getBroadcaster(element);
					if (bc != null) {
						PropertyChangeListener pcl = createBroadcasterPropertyChangeListener(comp, bc);
						// Unlike the observes attribute, which listens to every property, each
						// child listens to a single attribute, delivered under the mapTo name.
						bc.addPropertyChangeListener(attribute, pcl, mapTo);
					}
				}
			}
		}

	}

	public String getToolTipText(ResourceResolver resolver) {
		String s = getString("tooltiptext", resolver);
		return s;
	}

	public int getHorizontalAlignment() {
		// Values are matched case-insensitively; an unrecognised value such as "top" falls back to
		// LEADING, just like a missing attribute.
		int alignment = SwingConstants.LEADING;
		String ha = getAttribute("horizontalalignment");
		if (ha != null) {
			if (ha.equalsIgnoreCase("right"))
				alignment = SwingConstants.RIGHT;
			else if (ha.equalsIgnoreCase("left"))
				alignment = SwingConstants.LEFT;
			else if (ha.equalsIgnoreCase("center"))
				alignment = SwingConstants.CENTER;
			else if (ha.equalsIgnoreCase("trailing"))
				alignment = SwingConstants.TRAILING;
		}
		return alignment;
	}

	public Color getBackground() {
		String name = getAttribute("background");
		if (name == null)
			return null;
		return XulManager.getXulManager().getColor(name);
	}

	public KeyStroke getAccelerator(ResourceResolver resolver) {
		String s = getString("accelerator", resolver);
		// Parsed with KeyStroke.getKeyStroke(String), for example "control S"; a string it cannot
		// parse yields null.
		return s == null ? null : KeyStroke.getKeyStroke(s);
	}

	public boolean getChecked() {
		return getBooleanAttribute("checked", false);
	}

	public String getType() {
		return getAttribute("type");
	}

	public String getGroup() {
		return getAttribute("group");
	}

	public String getConstraints() {
		return getAttribute("constraints");
	}

	public String getName(ResourceResolver resolver) {
		return getString("name", resolver);
	}

	public JComponent createComponent(ResourceResolver resolver) {
		JComponent comp = null;
		String className = getJavaClass();
		// Without a class name, no component is built and null is returned without logging.
		if (className != null) {
			try {
				Class c = Class.forName(className);
				Constructor constructor = c.getConstructor();
				// A class that is not a JComponent throws ClassCastException here, which the final
				// catch logs, and null is returned.
				comp = (JComponent) constructor.newInstance();
				comp.setName(getId());
				configure(comp, resolver);
			} catch (ClassNotFoundException ex) {
				Log.error("AbstractComponentDef: " + ex + ": " + getJavaClass());
			} catch (InvocationTargetException ex) {
				Log.error("an exception thrown by " + getJavaClass() + " constructor inside " + this);
				Log.printStackTrace(ex);
			} catch (NoSuchMethodException ex) {
				Log.error("AbstractComponentDef: constructor " + getJavaClass() + "() is required");
				Log.printStackTrace(ex);
			} catch (InstantiationException ex) {
				Log.error("AbstractComponentDef: " + ex);
			} catch (IllegalAccessException ex) {
				Log.error("AbstractComponentDef: public constructor " + getJavaClass() + "() is required");
				Log.printStackTrace(ex);
			} catch (Exception ex) {
				Log.error(this + ": " + ex);
				Log.printStackTrace(ex);
			}
		}
		// comp is assigned before configure runs, so an exception thrown inside configure still
		// returns a named but partly configured component.
		return comp;
	}
}
