/*
 * String keys that tie dialog buttons, their actions and their layout slots together;
 * XulDialog.add matches the CONSTRAINTS_ values to route the OK, cancel, help and apply buttons
 * into its button panel, while XulDialogController registers its cancel and help actions under
 * ACTION_CANCEL and ACTION_HELP.
 */
package com.obroren.efcm.framework.xul.dialog;

/**
 * Keys for the standard dialog buttons, actions and layout constraints
 */
public interface XulDialogKeys
	{
	public static final String BUTTON_OK = "xulDialog.ok.button";
	public static final String BUTTON_CANCEL = "xulDialog.cancel.button";
	public static final String BUTTON_HELP = "xulDialog.help.button";
	public static final String BUTTON_APPLY = "xulDialog.apply.button";

	public static final String ACTION_OK = "xulDialog.ok.action";
	public static final String ACTION_CANCEL = "xulDialog.cancel.action";
	public static final String ACTION_HELP = "xulDialog.help.action";
	public static final String ACTION_APPLY = "xulDialog.apply.action";

	public static final String CONSTRAINTS_BUTTON_OK = "xulDialog.okButton.constraints";
	public static final String CONSTRAINTS_BUTTON_CANCEL = "xulDialog.cancelButton.constraints";
	public static final String CONSTRAINTS_BUTTON_HELP = "xulDialog.helpButton.constraints";
	public static final String CONSTRAINTS_BUTTON_APPLY = "xulDialog.applyButton.constraints";
	}
