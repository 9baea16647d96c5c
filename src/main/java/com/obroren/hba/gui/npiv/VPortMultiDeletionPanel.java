/*
 * Builds a panel that lists the virtual (non-base) ports of one port as a check-box table, from
 * which the user picks ports to delete. Construction fetches every NPIV entry for the port through
 * HBAGuiUtil, drops the base port and hands the rest to a VPortListTableModel. The table, its
 * header renderer and its cell renderer all read selection state from that model's column 0.
 * Callers then read or change the selection through methods that delegate to the model, such as
 * getSelectedVport and isDeletingAll. The header check box redraws to show whether every row is
 * ticked.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.common.ui.components.BCheckCellRenderer;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BCheckBoxHeader;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableCellRenderer;
import com.obroren.common.ui.table.BTableHeaderListener;
import com.obroren.common.ui.table.BTableSorter;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;

public class VPortMultiDeletionPanel extends BPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Port whose virtual ports are listed; the no-argument constructor leaves it null, and that
	 * null is passed on to HBAGuiUtil.getAllNpivsByPort.
	 */
	private PortVO port;

	// table data
	private VPortListTableModel vportListTableModel;
	/**
	 * Package-visible; it is reassigned to the table returned by TablePersistence.doLoad when a
	 * saved layout loads.
	 */
	BSortedTable vportListTable;

	public VPortMultiDeletionPanel(PortVO port)
	{
		this.port = port;
		initGui();
	}

	public VPortMultiDeletionPanel()
	{
		initGui();

	}

	public void initGui()
	{
		setLayout(new BorderLayout());

		// The table panel is built first because createTablePanel creates vportListTableModel,
		// which every delegating method below uses.
		JPanel tablePanel = createTablePanel();
		setBorder(new EmptyBorder(5, 10, 10, 10));
		add(tablePanel, BorderLayout.CENTER);

		tablePanel.setPreferredSize(new Dimension(400, 160));
		tablePanel.setSize(new Dimension(400, 160));
	}

	private JPanel createTablePanel()
	{

		List<NpivVO> allNpivVOList = HBAGuiUtil.getAllNpivsByPort(port);
		NpivVO[] npivList = allNpivVOList.toArray(new NpivVO[allNpivVOList.size()]);
		ArrayList<NpivVO> vportArray = new ArrayList<NpivVO>();
		if (npivList != null)
		{
			for (int i = 0; i < npivList.length; i++)
			{
				NpivVO npiv = npivList[i];
				// Entries whose NPIV data flags them as the base port are skipped, so vportArray
				// and the table hold only virtual ports; an empty list gives an empty table.
				if (!npiv.getNpivData().isIsBasePort())
				{
					vportArray.add(npiv);
				}
			}
		}

		vportListTableModel = new VPortListTableModel(vportArray);

		vportListTable = new BSortedTable(vportListTableModel);
		vportListTable.setAutoCreateRowSorter(false);
		// With no row sorter, view row indexes equal model row indexes, which the check-box
		// renderers and isAllSelected rely on when they read cells.
		vportListTable.setRowSorter(null);
		// With auto-creation off, the column model built here is kept even if the model reports a
		// structure change, so the renderers installed on column 0 stay in place.
		vportListTable.setAutoCreateColumnsFromModel(false);
		vportListTable.setAutoCreateRowSorter(false);
		vportListTable.setSortable(false);
		BTableHeaderListener tableHeaderListener = new BTableHeaderListener(vportListTable);
		vportListTable.installTableHeaderContextMenuListener(tableHeaderListener);

		// Column 0 is the check-box column: its header shows a select-all box, and its cell
		// renderer reads that header renderer back from the same column.
		BCheckBoxHeader headerRenderer = new VPortCheckBoxHeaderRenderer(vportListTable, 0);
		vportListTable.getColumnModel().getColumn(0).setHeaderRenderer(headerRenderer);

		BCheckCellRenderer cellRenderer = new VPortCheckBoxCellRenderer();
		vportListTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		// Widths are fitted to content before the layout saved under VPDeletion is loaded, so any
		// loaded layout is applied after them.
		BColumnResizer.adjustColumnPreferredWidths(vportListTable);

		// If loading fails, vportListTable is not reassigned and keeps the settings made above.
		try
		{
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("VPDeletion");
			vportListTable = tablePersist.doLoad(vportListTable);
		}
		catch (Exception ex)
		{

		}
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(vportListTable);
		vportListTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scrollPane.setPreferredSize(new Dimension(280, 85));

		JPanel cfgPanel = new BPanel();

		JLabel noteLabel = new JLabel("<html><br>Note: Pre boot created Virtual Ports cannot be deleted.</html>");
		JLabel synthicNoteLabel = new JLabel("<html><br>Note: Synthetic FC Ports cannot be deleted.</html>");
		cfgPanel.setLayout(new BorderLayout());
		cfgPanel.add(scrollPane, BorderLayout.CENTER);

		// BorderLayout keeps one component per region, so when both a pre-boot created port and a
		// synthetic FC port are listed, the second add replaces the first and only the
		// synthetic-port note shows.
		if (hasPrebootCreatedVPort(vportArray))
		{
			cfgPanel.add(noteLabel, BorderLayout.SOUTH);
		}
		
		if (hasSyntheticFcPort(vportArray))
		{
			cfgPanel.add(synthicNoteLabel, BorderLayout.SOUTH);
		}
		return cfgPanel;
	}

	/**
	 * Joins the strings with the separator between them: {"a","b","c"} with ", " gives "a, b, c",
	 * one element gives that element alone, and an empty array gives an empty string.
	 */
	public static String arrayToString(String[] strings, String separator)
	{
		StringBuffer result = new StringBuffer();
		if (strings.length > 0)
		{
			result.append(strings[0]);
			for (int i = 1; i < strings.length; i++)
			{
				result.append(separator);
				result.append(strings[i]);
			}
		}
		return result.toString();
	}

	/**
	 * Header renderer for the check-box column; its box is ticked only when every row's cell in
	 * that column is true.
	 */
	private class VPortCheckBoxHeaderRenderer extends BCheckBoxHeader
	{
		private static final long serialVersionUID = 1L;

		public VPortCheckBoxHeaderRenderer(JTable table, int column)
		{
			super(table, column);
		}

		/*
		 * Header renderer of the check box column.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			if (table != null)
			{
				JTableHeader header = table.getTableHeader();
				if (header != null)
				{
					super.label.setForeground(header.getForeground());
					super.label.setBackground(header.getBackground());
					super.label.setFont(header.getFont());
					// This is recomputed on each paint, so the header box follows the rows.
					super.checkBox.setSelected(isAllSelected(table));
				}
				super.label.setText(value == null ? "" : value.toString());
				// When the base class flags a sorting change, the label shows the sorter's icon
				// for the model column, converted from the view column in case columns were moved.
				if (super.sortingChanged && table instanceof BSortedTable)
				{
					BTableSorter ts = ((BSortedTable) table).getTableSorter();
					label.setHorizontalAlignment(SwingConstants.LEFT);
					label.setHorizontalTextPosition(SwingConstants.LEFT);
					int modelColumn = table.convertColumnIndexToModel(column);
					super.label.setIcon(ts
							.getHeaderRendererIcon(modelColumn, 7));
				}
			}
			return this;
		}

		private boolean isAllSelected(JTable _table)
		{
			// An empty table gives false, so the header box is clear when there is nothing to
			// delete.
			if (_table.getRowCount() == 0)
			{
				return false;
			}
			try
			{
				// The column given to the constructor is converted to its view index because
				// JTable.getValueAt takes view coordinates; a null or non-Boolean cell throws,
				// which the catch turns into false.
				int col = _table.convertColumnIndexToView(super.column);
				for (int row = 0; row < _table.getRowCount(); row++)
				{
					Boolean b = (Boolean) _table.getValueAt(row, col);
					if (b.booleanValue() == false)
					{ return false; }
				}
				return true;
			}
			catch (Exception ex)
			{
				return false;
			}
		}
	}

	private class VPortCheckBoxCellRenderer extends BCheckCellRenderer
	{

		private static final long serialVersionUID = 1L;
		/**
		 * Background of a disabled JCheckBox, captured once in the constructor and used for rows
		 * the table reports as not editable.
		 */
		private Color disbaledBackground = null;

		public VPortCheckBoxCellRenderer()
		{
			JCheckBox b = new JCheckBox();
			b.setEnabled(false);
			disbaledBackground = b.getBackground();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			// The cast expects a non-null Boolean in every cell of this column.
			boolean val = ((Boolean) value).booleanValue();
			Boolean isColumCellEditable = table.isCellEditable(row, column);
			VPortCheckBoxHeaderRenderer hdrRndr = (VPortCheckBoxHeaderRenderer) table.getColumnModel().getColumn(0)
					.getHeaderRenderer();
			// Editable rows show the model's value, and the box is drawn enabled only when it is
			// ticked; non-editable rows show a cleared, disabled box whatever the model holds.
			if (isColumCellEditable)
			{
				setSelected(val);
				setEnabled(val);

				// Find check box cell's background color and push it down to the check box.
				super.setBackground(BTableCellRenderer.getCellBackground(table, isSelected, hasFocus, row, column));

				// And also repaint the header.
				if (hdrRndr != null)
				{
					// Repainting the header lets the select-all box pick up row changes, because
					// the header renderer recomputes isAllSelected on each paint.
					table.getTableHeader().repaint();
				}
			}
			else
			{
				setSelected(false);
				setEnabled(false);
				super.setBackground(disbaledBackground);
			}
			return this;
		}
	}

	/**
	 * Returns the vport list that are selected to be deleted
	 * 
	 * @return
	 */
	public String[] getSelectedVport()
	{
		return vportListTableModel.getSelectedVport();
	}

	public void updateVportTable()
	{
		vportListTableModel.updateVportTable();
	}

	/**
	 * Return true if deleting all virtual ports
	 * 
	 * @return true if deleting all virtual ports otherwise returns false
	 */
	public boolean isDeletingAll()
	{
		// Only counts are compared: the result is true when the number of selected ports equals
		// the number of all ports, so two empty arrays also give true.
		return (vportListTableModel.getSelectedVport().length == vportListTableModel.getAllVports().length);
	}

	public BSortedTable getDeletionTable()
	{
		return vportListTable;
	}

	public void setAllVportSelected()
	{
		vportListTableModel.setAllVportSelected();
	}

	public void setAllVportDeSelected()
	{
		vportListTableModel.setAllVportDeSelected();
	}

	public boolean hasPrebootCreatedVPort(ArrayList<NpivVO> vportArray)
	{
		for (NpivVO npiv : vportArray)
		{
			// Returns true at the first entry that reports pre-boot creation; an empty list gives
			// false.
			if (Boolean.valueOf(npiv.getNpivData().getPreBootCreated()))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean hasSyntheticFcPort(ArrayList<NpivVO> vportArray)
	{
		boolean isSyntheticFc = false;
		for (NpivVO npiv : vportArray)
		{
			// Same scan as hasPrebootCreatedVPort but for the synthetic FC flag, stopping at the
			// first match.
			if (npiv.getNpivData().isIsSyntheticFCPort())
			{
				isSyntheticFc = true;
				break;
			}
		}
		return isSyntheticFc;
	}
}
