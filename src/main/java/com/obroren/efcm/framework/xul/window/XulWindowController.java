package com.obroren.efcm.framework.xul.window;

import com.obroren.efcm.framework.xul.XulController;

/**
 * Controller bound to an IWindow, with empty show and hide hooks for subclasses to override.
 */
public abstract class XulWindowController extends XulController {

	public XulWindowController(IWindow window) {
		super(window);
	}

	protected void onViewShown() {
	}

	protected void onViewHiding() {
	}

	protected void onViewHidden() {
	}

}
