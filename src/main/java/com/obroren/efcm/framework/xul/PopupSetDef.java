/*
 * Passes each popup definition it contains to the XulManager instead of keeping it as a child;
 * other elements are logged and dropped.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class PopupSetDef extends XulNode {

	private XulManager _manager;


	public PopupSetDef(Element element, XulManager manager) {
		super(element);
		_manager = manager;
	}


	public void add(XulNode node) {
		if(node instanceof PopupDef) {
			_manager.addPopupDef((PopupDef)node);
		} else {
			Log.error("unsupported element type inside PopupSetDef");
		}
	}

}
