/*
 * Builds a popup menu from a popup element whose children are menus, menu items and separators.
 * Every build starts with a fresh set of named button groups, so the groups only link items inside
 * that one menu. Items that name the same group end up in one ButtonGroup and can only be selected
 * one at a time. An optional label becomes a header at the top of the menu.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulPopupMenu;

import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

public class PopupDef extends XulNode {

	/**
	 * Group name to ButtonGroup, valid only during one createPopupMenu call.
	 */
	private transient Hashtable _buttonGroups = null;


	public PopupDef(Element element) {
		super(element);
	}


	public void add(XulNode node) {
		if(node instanceof MenuFactory
		   || node instanceof MenuItemFactory
		   || node instanceof MenuSeparatorDef) {
			children.add(node);
		} else {
			super.add(node);
		}
	}


	public JPopupMenu createPopupMenu(ResourceResolver resolver) {
		// Cleared first so that groups left by an earlier build are never shared with this menu.
		_buttonGroups = null;

		XulPopupMenu menu = new XulPopupMenu(getId());
		if(getBooleanAttribute("largemenu", false)) {
			menu.setLargeMenu(true);
		}
		String s = getString("label", resolver);
		if (s != null) {
			JLabel label = new JLabel(s);
			// Empty border: 0 top, 6 left, 6 bottom, 0 right, which indents the header and
			// separates it from the first item.
			label.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 0));
			menu.add(label);
		}
		Iterator it = children.iterator();
		while(it.hasNext()) {
			Object obj = it.next();
			if(obj instanceof MenuFactory) {
				MenuFactory mf = (MenuFactory)obj;
				menu.add(mf.createMenu(resolver));
			} else if(obj instanceof MenuItemFactory) {
				MenuItemFactory def = (MenuItemFactory)obj;
				// The item that the menu returns is the one placed in the group.
				JMenuItem mi = menu.add(def.createMenuItem(resolver));
				String group = def.getGroup();
				if(group != null) {
					ButtonGroup bg = getButtonGroup(group);
					bg.add(mi);
				}
			} else if(obj instanceof MenuSeparatorDef) {
				MenuSeparatorDef ref = (MenuSeparatorDef) obj;
				menu.add(ref.createSeparator(resolver));
			} else {
				Log.error("unsupported menu type '" + obj.getClass().getName() + "' in PopupDef");
			}
		}

		_buttonGroups = null;
		return menu;
	}


	/**
	 * Creates the table and the group on first use, so every item with the same name shares one
	 * group.
	 */
	private ButtonGroup getButtonGroup(String name) {
		if(_buttonGroups == null) {
			_buttonGroups = new Hashtable();
		}

		ButtonGroup group = (ButtonGroup)_buttonGroups.get(name);
		if(group == null) {
			group = new ButtonGroup();
			_buttonGroups.put(name, group);
		}

		return group;
	}

}
