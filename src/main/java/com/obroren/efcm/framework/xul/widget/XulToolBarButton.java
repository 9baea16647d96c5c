/*
 * Tool bar button kept out of focus traversal, with focus requests disabled.
 */
package com.obroren.efcm.framework.xul.widget;

public class XulToolBarButton extends XulButton {

	public XulToolBarButton() {
		this("anonymous");
	}

	public XulToolBarButton(String id) {
		super(id);
		setRequestFocusEnabled(false);
	}

	public boolean isFocusTraversable() {
		return false;
	}
}
