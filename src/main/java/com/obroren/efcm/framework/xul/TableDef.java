/*
 * Applies a table element to a XulTable. It can hide the table by removing its scroll pane, and it
 * attaches a right-click popup. It replaces the model with one built from the declared column
 * headers, then sets column widths, the visible viewport size and whether a header shows. add
 * collects column nodes into columns, which only configure reads. The broadcaster listener repeats
 * the hiding step when a bound visible property turns false.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.widget.XulTable;
import com.obroren.efcm.framework.xul.widget.XulTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.w3c.dom.Element;

public class TableDef extends AbstractComponentDef {

	/**
	 * TableColumnDef children in document order; entry i becomes model column i.
	 */
	protected ArrayList columns = new ArrayList();

	public TableDef(Element e) {
		super(e);
	}

	public void add(XulNode def) {
		if (def instanceof TableColumnDef) {
			columns.add(def);
		} else {
			super.add(def);
		}
	}

	public void configure(final XulTable table, ResourceResolver resolver) {
		boolean visible = getBooleanAttribute("visible", true);
		// A hidden table is removed from its container along with its scroll pane, and none of the
		// later setup runs.
		if (!visible) {
			JScrollPane scrollPane = table.getScrollPane();
			if (scrollPane != null) {
				scrollPane.getParent().remove(scrollPane);
			}
			return;
		}

		super.configure(table, resolver);

		String popupKey = getAttribute("popup");
		if (popupKey != null) {
			// Both press and release are handled because platforms differ in which one is the
			// popup trigger.
			MouseAdapter ma = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					maybeShowPopup(e);
				}

				public void mouseReleased(MouseEvent e) {
					maybeShowPopup(e);
				}

				private void maybeShowPopup(MouseEvent e) {
					if (!table.isEnabled()) {
						return;
					}
					if (e.isPopupTrigger()) {
						if (e.getComponent() == table) {
							table.requestFocus();
						}
						popupTriggered(e);
					}
				}

				protected void popupTriggered(MouseEvent e) {
					JPopupMenu popup = null;
					if (e.getComponent() == table) {
						int row = table.rowAtPoint(e.getPoint());
						// A click on an unselected row, or within a multi-row selection, collapses
						// the selection to the clicked row; a click outside any row (-1) leaves
						// the selection alone.
						if ((row != -1) && (!table.isRowSelected(row) || table.getSelectedRowCount() > 1)) {
							table.setRowSelectionInterval(row, row);
						}
						popup = XulManager.getXulManager().getPopup(popupKey);
					}
					if (popup != null) {
						popup.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			};
			table.addMouseListener(ma);
		}

		if (!columns.isEmpty()) {
			String[] columnNames = new String[columns.size()];
			for (int i = 0; i < columns.size(); i++) {
				TableColumnDef def = (TableColumnDef) columns.get(i);
				TableColumn tc = def.createTableColumn(i, resolver);
				// The TableColumn is built only to read its header text; the object is dropped,
				// and only the column names reach the new model.
				columnNames[i] = tc.getHeaderValue() == null ? null : tc.getHeaderValue().toString();
			}
			TableModel model = table.getModel();
			TableModel newModel = createTableModel(columnNames);
			// Rows in the old model are copied into the new one only when both are XulTableModel;
			// otherwise the new model starts empty.
			if ((model instanceof XulTableModel) && (newModel instanceof XulTableModel)) {
				List rowList = ((XulTableModel) model).getActualRowList();
				if (rowList != null) {
					for (Iterator it = rowList.iterator(); it.hasNext();) {
						((XulTableModel) newModel).add(it.next());
					}
				}
			}
			table.setModel(newModel);
			// Widths are applied after the new model is installed, so they act on its columns; -1
			// means the attribute was absent.
			for (int i = 0; i < columns.size(); i++) {
				TableColumnDef def = (TableColumnDef) columns.get(i);
				String sample = def.getSampleValue();
				int preferredWidth = def.getPreferredWidth();
				int minWidth = def.getMinWidth();
				int maxWidth = def.getMaxWidth();
				if (sample != null) {
					table.setColumnWidthBySample(i, sample);
				}
				if (preferredWidth != -1) {
					table.setColumnPreferredWidth(i, preferredWidth);
				}
				if (minWidth != -1) {
					table.setColumnMinWidth(i, minWidth);
				}
				if (maxWidth != -1) {
					table.setColumnMaxWidth(i, maxWidth);
				}
			}
			table.updateColumnSizes(table.getColumnModel());
		}

		int rows = getIntAttribute("visiblerowcount", -1);
		// This local shadows the columns field, hence this.columns below.
		int columns = getIntAttribute("visiblecolumncount", -1);
		if (rows != -1 || columns != -1) {
			// With only visiblerowcount given, the width spans every declared column.
			if (columns == -1) {
				columns = this.columns.size();
			}

			Dimension d;
			Dimension preferredViewportSize = table.getPreferredScrollableViewportSize();
			int width = preferredViewportSize.width;
			int height = preferredViewportSize.height;
			if (rows >= 0) {
				// Example: 5 rows at a row height of 16 give a viewport height of 80.
				height = table.getRowHeight() * rows;
			}
			if (columns >= 0) {
				width = 0;
				for (int i = 0; i < columns; i++) {
					width += table.getColumnModel().getColumn(i).getWidth();
				}
			}
			d = new Dimension(width, height);
			// Inside a scroll pane the vertical scroll bar width is added. The pane's preferred
			// and minimum sizes are then pinned to its new preferred size, so a layout honouring
			// minimum sizes keeps it there.
			JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
			if (sp != null) {
				d.width += sp.getVerticalScrollBar().getPreferredSize().width;
				table.setPreferredScrollableViewportSize(d);
				sp.setPreferredSize(sp.getPreferredSize());
				sp.setMinimumSize(sp.getPreferredSize());
			} else {
				table.setPreferredScrollableViewportSize(d);
			}
		}

		boolean header = getBooleanAttribute("tableheader", true);
		if (!header) {
			table.setTableHeader(null);
		}
	}

	/**
	 * Without a model attribute a XulTableModel is built; otherwise the named class needs a public
	 * constructor taking the String[] column names. Any failure is logged and null is returned.
	 */
	private TableModel createTableModel(String[] columnNames) {
		TableModel model = null;
		String modelClass = getAttribute("model");
		if (modelClass == null) {
			model = new XulTableModel(columnNames);
		} else {
			try {
				Class c1 = Class.forName(modelClass);
				Constructor c2 = c1.getConstructor(new Class[] { String[].class});
				model = (TableModel) c2.newInstance(new Object[] { columnNames});
			} catch (ClassNotFoundException ex) {
				Log.error("TableDef: " + ex);
			} catch (InvocationTargetException ex) {
				Log.error("an exception thrown by " + modelClass + " constructor inside TableDef");
				Log.printStackTrace(ex);
			} catch (NoSuchMethodException ex) {
				Log.error("TableDef: public constructor " + modelClass + "(String[]) is required");
				Log.printStackTrace(ex);
			} catch (InstantiationException ex) {
				Log.error("TableDef: " + ex);
			} catch (IllegalAccessException ex) {
				Log.error("TableDef: " + ex);
			} catch (Exception ex) {
				Log.printStackTrace(ex);
			}
		}
		return model;
	}

	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new BroadcasterListener(comp, bc);
	}

	private static class BroadcasterListener extends BroadcasterPropertyChangeListener {

		public BroadcasterListener(Component comp, IBroadcaster bc) {
			super(comp, bc);
		}

		/**
		 * Beyond the base class, only a visible change to false is handled here: it removes the
		 * scroll pane, and a later true value does not restore it.
		 */
		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);

			XulTable table = (XulTable) getTarget();
			if (table == null) {
				return;
			}

			String name = (String) e.getPropertyName();
			String value = (String) e.getNewValue();
			if (name.equals("visible") && !XulUtil.getBoolean(value)) {
				JScrollPane scrollPane = table.getScrollPane();
				if (scrollPane != null) {
					scrollPane.getParent().remove(scrollPane);
				}
			}
		}
	}

}
