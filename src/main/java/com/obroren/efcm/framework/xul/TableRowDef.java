/*
 * Describes one table row made of TableCellDef children. createTableRowList turns it into row data
 * vectors, padded for row spans. configureTableRow writes each cell's name, label target,
 * editability, background, editor, popup and span into a DefaultCellAttribute. Both walk only the
 * cells, in order, so the i-th cell maps to column i.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.gridbagtable.DefaultCellAttribute;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableCellEditor;

import org.w3c.dom.Element;

public class TableRowDef extends XulNode {

	public TableRowDef(Element e) {
		super(e);
	}

	public void add(XulNode def) {
		if (def instanceof TableCellDef) {
			children.add(def);
		} else {
			super.add(def);
		}
	}

	/**
	 * A cell without a value takes the first element of its Vector data, or the whole Vector as an
	 * array for CheckList; empty or non-Vector data leaves null. Example: spanrows=3 with 4 cells
	 * yields the cell row plus two rows of four empty strings.
	 */
	public List createTableRowList() {
		List rowDataList = new ArrayList();

		Vector rowData = new Vector();
		for (int i = 0; i < children.size(); i++) {
			Object obj = children.get(i);
			if (obj instanceof TableCellDef) {
				TableCellDef def = (TableCellDef) obj;
				Object value = def.getValue();
				if (value == null) {
					Object data = def.getData();
					if (data instanceof Vector) {
						Vector v = (Vector) data;
						if (!v.isEmpty()) {
							String javaClass = def.getJavaClass();
							if (javaClass != null && javaClass.equals("CheckList")) {
								value = v.toArray();
							} else {
								value = v.firstElement();
							}
						}
					}
				}
				rowData.add(value);
			}
		}
		rowDataList.add(rowData);

		int columns = rowData.size();
		int spanrows = getSpanRows();
		for (int i = 1; i < spanrows; i++) {
			Vector data = new Vector();
			for (int j = 0; j < columns; j++) {
				data.add("");
			}
			rowDataList.add(data);
		}

		return rowDataList;
	}

	public int getSpanRows() {
		return getIntAttribute("spanrows", 1);
	}

	public void configureTableRow(int row, DefaultCellAttribute cellAttribute) {
		int spanrows = getSpanRows();
		int col = 0;
		for (int i = 0; i < children.size(); i++) {
			Object obj = children.get(i);
			if (obj instanceof TableCellDef) {
				TableCellDef def = (TableCellDef) obj;

				// Cells whose id is "anonymous" get no name attribute.
				if (!def.getId().equals("anonymous")) {
					cellAttribute.setAttribute(row, col, "name", def.getId());
				}

				String labelFor = def.getLabelFor();
				if (labelFor != null) {
					cellAttribute.setAttribute(row, col, "labelfor", labelFor);
				}

				boolean editable = def.getEditable();
				if (editable) {
					cellAttribute.setEditable(row, col, true);
				}

				Color bgColor = def.getBackground();
				if (bgColor != null) {
					cellAttribute.setBackground(bgColor, row, col);
				}

				TableCellEditor editor = def.createCellEditor();
				if (editor != null) {
					cellAttribute.setEditor(editor, row, col);
				}

				String popupKey = def.getPopup();
				if (popupKey != null) {
					cellAttribute.setPopup(row, col, XulManager.getXulManager().getPopup(popupKey));
				}

				// Each cell's span default is the previous cell's span, starting from the row's
				// spanrows, so one cell's spanrows carries on to later cells. Example: row=4,
				// col=1 with spans 2 by 3 combines rows {4,5} with columns {1,2,3}.
				spanrows = def.getSpanRows(spanrows);
				int spancols = def.getSpanColumns();
				if (spanrows > 1 || spancols > 1) {
					int[] rows = new int[spanrows];
					int[] cols = new int[spancols];
					for (int j = 0; j < spanrows; j++) {
						rows[j] = row + j;
					}
					for (int j = 0; j < spancols; j++) {
						cols[j] = col + j;
					}
					cellAttribute.combine(rows, cols);
				}

				col++;
			}
		}
	}
}
