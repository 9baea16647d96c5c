/*
 * Edits and renders a table cell through one SwitchSelector held in a scroll pane. The same
 * component serves as both editor and renderer. Each call sets the table's font and the cell's
 * value on it before returning it. The edited result is read back as the selector's switch map.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.gridbagtable.GenericEditor;
import com.obroren.efcm.gui.gridbagtable.SwitchSelector;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class SwitchSelectorEditor extends GenericEditor {

	/**
	 * One instance reused for every cell, so its state always reflects the last cell it was asked
	 * to show.
	 */
	private SwitchSelectorPane _comp;


	public SwitchSelectorEditor(Object data) {
		_comp = new SwitchSelectorPane(data);
	}


	/**
	 * Returns the selector's switch map rather than the value that was set.
	 */
	public Object getCellEditorValue() {
		return _comp.getSwitchSelector().getSwitchMap();
	}


	public void setValue(Object value) {
		_comp.getSwitchSelector().setValue(value);
	}


	public Component getTableCellEditorComponent(JTable table,
															   Object value,
															   boolean isSelected,
															   int row, int column) {
		_comp.getSwitchSelector().setFont(table.getFont());
		setValue(value);

		return _comp;
	}


	public Component getTableCellRendererComponent(JTable table,
																Object value,
																boolean isSelected,
																boolean hasFocus,
																int row, int column) {
		// A focused cell gets the table's focus highlight border; any other cell gets the
		// inherited no-focus border.
		if(hasFocus) {
			_comp.getSwitchSelector().setBorder(
				UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			_comp.getSwitchSelector().setBorder(noFocusBorder);
		}

		_comp.getSwitchSelector().setFont(table.getFont());
		setValue(value);
		return _comp;
	}


	/**
	 * Wraps the selector in a viewport so a large selector can scroll inside the cell.
	 */
	private class SwitchSelectorPane extends JScrollPane {
		private SwitchSelector _comp;


		public SwitchSelectorPane(Object data) {
			_comp = new SwitchSelector(data);
			getViewport().add(_comp);
		}


		public SwitchSelector getSwitchSelector() {
			return _comp;
		}
	}

}
