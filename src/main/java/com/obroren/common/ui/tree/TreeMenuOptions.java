package com.obroren.common.ui.tree;

/**
 * Flags, all on by default, that choose which tree menu entries are shown.
 */
public class TreeMenuOptions {

	/**
	 * Public fields: callers turn an entry off by setting its flag to false.
	 */
	public boolean showCopyCell = true;
	public boolean showSearch = true;
	public boolean showExpandAll = true;
	public boolean showCollapseAll = true;
	public boolean showDefaultMenu = true;

}
