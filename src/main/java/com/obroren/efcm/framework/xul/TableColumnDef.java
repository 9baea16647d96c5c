/*
 * Builds a Swing TableColumn for one declared column, taking its header from TableColumnHeaderDef
 * children. Also exposes the editable and width attributes that TableDef reads; each width
 * defaults to -1, meaning unset.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.table.TableColumn;

import org.w3c.dom.Element;

public class TableColumnDef extends XulNode {

	public TableColumnDef(Element e) {
		super(e);
	}

	public void add(XulNode def) {
		if (def instanceof TableColumnHeaderDef) {
			children.add(def);
		} else {
			super.add(def);
		}
	}

	/**
	 * col is the model index. A header's value attribute wins over its resolved text; with several
	 * header children the last non-null one is kept, and other child types are only logged.
	 */
	public TableColumn createTableColumn(int col, ResourceResolver resolver) {
		TableColumn tc = new TableColumn(col);

		for (int i = 0; i < children.size(); i++) {
			Object obj = children.get(i);
			if (obj instanceof TableColumnHeaderDef) {
				TableColumnHeaderDef def = (TableColumnHeaderDef) obj;
				String value = def.getValue();
				if (value == null) {
					value = (String) def.getText(resolver);
				}
				if (value != null) {
					tc.setHeaderValue(value);
				}
			} else {
				Log.error("unsupported type '" + obj.getClass().getName() + "' in TableColumnDef");
			}
		}

		return tc;
	}

	public boolean isEditable() {
		return getBooleanAttribute("editable", true);
	}

	public int getPreferredWidth() {
		return getIntAttribute("preferredwidth", -1);
	}

	public int getMinWidth() {
		return getIntAttribute("minwidth", -1);
	}

	public int getMaxWidth() {
		return getIntAttribute("maxwidth", -1);
	}

	public String getSampleValue() {
		return getAttribute("samplevalue");
	}
}
