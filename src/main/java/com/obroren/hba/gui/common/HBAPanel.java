/*
 * Panel base class with a border layout and an empty border of 10 pixels on top, left and right
 * and no bottom padding. Its constructors can place one component in the centre, or put it in a
 * scroll pane beneath a title label. Protected helpers build labels, editable or non-editable text
 * fields, and a cell renderer that shows a table value in a combo box.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.BScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>
 * Title: HBAPanel
 * </p>
 * <p>
 * Description: Panel with a border layout and an empty border, with helpers
 * for creating labels, text fields and combo cell renderers.
 * </p>
 */

public class HBAPanel extends BPanel {

	/**
	 * One border object serves all instances; changing the static field affects only panels
	 * constructed afterwards.
	 */
	protected static Border EMPTY_BORDER = new EmptyBorder(10, 10, 0, 10);

	public HBAPanel() {
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);
	}

	public HBAPanel(JComponent component) {
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);
		this.add(component, BorderLayout.CENTER);
	}

	public HBAPanel(JComponent component, String title) {
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);

		JScrollPane scrollPane = new BScrollPane();
		scrollPane.getViewport().add(component);
		this.add(new JLabel(title), BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
	}

	protected JLabel createLabel(String text) {
		return new JLabel(text);
	}

	/**
	 * Returns a NonEditableTextField preset with the given text.
	 */
	protected JTextField createNonEditTextField(String text) {
		JTextField tf = new NonEditableTextField();
		tf.setText(text);
		return tf;
	}

	protected JTextField createTextField(String text, boolean editable) {
		JTextField tf = new JTextField(text);
		tf.setEditable(editable);
		return tf;
	}

	protected JTextField createTextField(String text) {
		return new JTextField(text);
	}

	protected DefaultTableCellRenderer createComboCellRenderer() {
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
			// This combo is created once with the renderer and returned for every cell it renders.
			JComboBox comboBox = new JComboBox();

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				if (isSelected) {
					comboBox.setBackground(table.getSelectionBackground());
				} else {
					comboBox.setBackground(table.getBackground());
				}
				// The shared combo shows only the current cell's value
				comboBox.removeAllItems();
				// After clearing, the single item added is the cell value, which becomes the
				// selected item and is what the combo displays.
				comboBox.addItem(value);
				return comboBox;
			}
		};
		return cellRenderer;
	}

}
