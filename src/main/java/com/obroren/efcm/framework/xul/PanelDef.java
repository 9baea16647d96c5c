/*
 * Builds a Swing panel from a XUL element and fills it with Swing components built from its child
 * definitions. add keeps nested panels, labels, combo boxes, toolbar buttons and other component
 * definitions as children and hands any other node to the parent class. createPanel makes the
 * panel class by reflection, then walks those children in order and adds each built component with
 * its own layout constraints. Finally it applies the shared component configuration to the panel.
 */
package com.obroren.efcm.framework.xul;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Element;

public class PanelDef extends AbstractComponentDef {

	public PanelDef(Element element) {
		super(element);
	}


	/**
	 * A node of any of the listed kinds is kept as a child here; any other node goes to the
	 * inherited add.
	 */
	public void add(XulNode node) {
		if(!(node instanceof PanelDef)
				&& !(node instanceof AbstractComponentDef)
				&& !(node instanceof ComboBoxDef)
		       && !(node instanceof LabelDef)
				&& !(node instanceof ToolBarButtonDef)) {
			super.add(node);
		} else {
			children.add(node);
		}
	}


	/**
	 * Any failure while loading the class, constructing it or building the children is logged and
	 * not rethrown, so the panel is still configured and returned even if only some children were
	 * added.
	 */
	public JPanel createPanel(ResourceResolver resolver) {

		JPanel panel = null;
		try {
			// With no Java class attribute a plain JPanel is used. The named class is loaded
			// through this class's own loader, must be a JPanel, and needs a public no-argument
			// constructor.
			String className = getJavaClass();
			if(className == null) {
				className = JPanel.class.getName();
			}
			Class c = Class.forName(className);

			Constructor constructor = c.getConstructor(new Class[] {});
			panel = (JPanel)constructor.newInstance(new Object[] {});
			panel.setName(getId());

			// Children are added in document order, which sets their order inside the panel's
			// layout.
			for(int i = 0; i < children.size(); i++) {
				Object obj = children.get(i);
				// PanelDef is tested before the AbstractComponentDef fallback because it is itself
				// an AbstractComponentDef, so nested panels are built recursively through
				// createPanel.
				if(obj instanceof PanelDef) {
					PanelDef def = (PanelDef)obj;
					JPanel subpanel = def.createPanel(resolver);
					if(subpanel != null) {
						panel.add(subpanel, def.getConstraints());
					}
				} else if(obj instanceof LabelDef) {
					LabelDef def = (LabelDef)obj;
					panel.add(def.createLabel(resolver), def.getConstraints());
				} else if(obj instanceof ToolBarButtonDef) {
					ToolBarButtonDef def = (ToolBarButtonDef)obj;
					AbstractButton button = def.createButton(resolver);
					if(button != null) {
						panel.add(button, def.getConstraints());
					}
				} else if(obj instanceof ComboBoxDef) {
					ComboBoxDef def = (ComboBoxDef) obj;
					JComboBox comboBox = def.createComboBox(resolver);
					if(comboBox != null) {
						panel.add(comboBox, def.getConstraints());
					}
				} else if(obj instanceof AbstractComponentDef) {
					AbstractComponentDef def = (AbstractComponentDef) obj;
					JComponent comp = def.createComponent(resolver);
					if(comp != null) {
						panel.add(comp, def.getConstraints());
					}
				}
			}

		} catch(ClassNotFoundException ex) {
			Log.error("PanelDef: " + ex + ": " + getJavaClass());
		} catch(InvocationTargetException ex) {
			Log.error("an exception thrown by " + getJavaClass() + " constructor inside " + this);
			Log.printStackTrace(ex);
		} catch(NoSuchMethodException ex) {
			Log.error("PanelDef: constructor " + getJavaClass() + "() is required");
			Log.printStackTrace(ex);
		} catch(InstantiationException ex) {
			Log.error("PanelDef: " + ex);
		} catch(IllegalAccessException ex) {
			Log.error("PanelDef: public constructor " + getJavaClass() + "() is required");
			Log.printStackTrace(ex);
		} catch(Exception ex) {
			Log.error(this + ": " + ex);
			Log.printStackTrace(ex);
		}

		configure(panel, resolver);
		return panel;
	}

}
