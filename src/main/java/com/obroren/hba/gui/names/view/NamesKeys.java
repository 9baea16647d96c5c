/*
 * Holds string keys that name the actions of the names dialog and the duplicate-names dialog. Each
 * constant is a distinct value, so callers can tell actions apart by comparing the strings.
 */
package com.obroren.hba.gui.names.view;

public class NamesKeys {
	//Action key for Names Dialog
	public static final String ACTION_OK = "namesDialog.ok.action";
	/**
	 * These two duplicate-dialog keys have no namesDialog prefix, unlike every other key in this
	 * class.
	 */
	public static final String ACTION_OK_DUPLICATE = "ok.action";
	public static final String ACTION_CANCEL_DUPLICATE = "cancel.action";
	public static final String ACTION_CANCEL = "namesDialog.cancel.action";
	public static final String ACTION_APPLY = "namesDialog.apply.action";
	public static final String ACTION_HELP = "namesDialog.help.action";
	public static final String ACTION_DISPLAY = "namesDialog.action.displaymenu";
	public static final String ACTION_IMPORT = "namesDialog.action.import";
	public static final String ACTION_EXPORT = "namesDialog.action.export";
	public static final String ACTION_ADD = "namesDialog.action.add";
	public static final String ACTION_REMOVE = "namesDialog.action.remove";
	public static final String ACTION_SEARCH = "namesDialog.action.search";
	public static final String ACTION_DUPLICATE = "namesDialog.action.duplicate";
	public static final String ACTION_AUTOFIX_DUPLICATE = "namesDialog.action.autoFix";
	public static final String ACTION_MANUALFIX_DUPLICATE = "namesDialog.action.manualFix";
	
}
