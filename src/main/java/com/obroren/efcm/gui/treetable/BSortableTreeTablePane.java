/*
 * A scroll pane that shows a tree table as two JTables sharing one model, one tree and one
 * selection model. The tree column sits in a fixed table used as the row header, and the remaining
 * columns scroll in the primary table in the main viewport. Setting a model on the primary table
 * hands its model, tree, tree renderer, tree editor and selection model to the fixed table.
 * Building columns moves the TreeTableModel-class column into the fixed table. Construction
 * installs context-menu and header listeners on both tables, and getComponent wraps the pane with
 * a hidden search toolbar wired to both tables.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.components.BSearchToolBar;
import com.obroren.common.ui.panel.BPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.ExpandVetoException;

public class BSortableTreeTablePane	extends JScrollPane
{
	/**
	 * Initializers run in this order, so the fixed table already exists when the PrimaryTable
	 * constructor links itself to it.
	 */
	protected BFixedTable _fixedTable = createFixedTable();
	protected BSortableTreeTable _primaryTable = createPrimaryTable();

	private BFixedTreeTableListener treeTableLister;
	protected TreeTableMenuOptions contextMenuOptions;
	private BFixedTreeTableHeaderListener treeTableHeaderListener;
	private BPanel pane;
	private BSearchToolBar searchToolBar;
	public BSortableTreeTablePane()
	{
		_init();
	}
	
	protected BFixedTable createFixedTable()
	{
		return new BFixedTable()
		{
			// Reports focus for the whole pane, so both tables paint their selection as focused
			// while focus is anywhere inside the pane.
			public boolean isFocusOwner()
			{
				return BSortableTreeTablePane.this.isFocusOwner();
			}
		};
	}

	protected BSortableTreeTable createPrimaryTable()
	{
		return new PrimaryTable();
	}

	public BSortableTreeTablePane(BFixedTable fixedTable)
	{
		// Field initializers have already built a default fixed table; this replaces it and
		// re-links the primary table, which the default path did in the PrimaryTable constructor.
		_fixedTable = fixedTable;
		_fixedTable.setPrimaryTable(getTable());
		_init();
	}

	public TableColumnModel getColumnModel()
	{
		// Builds a new combined model with the fixed columns first, then the primary ones, adding
		// the same TableColumn objects rather than new ones.
		TableColumnModel columnModel = new DefaultTableColumnModel();
		TableColumnModel fixedTableColumnModel = getFixedTable().getColumnModel();
		int columnCount = fixedTableColumnModel.getColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			columnModel.addColumn(fixedTableColumnModel.getColumn(i));
		}
		TableColumnModel primaryTableColumnModel = getTable().getColumnModel();
		int count = primaryTableColumnModel.getColumnCount();
		for (int i = 0; i < count; i++)
		{
			columnModel.addColumn(primaryTableColumnModel.getColumn(i));
		}
		return columnModel;
	}

	public TreeTableMenuOptions getContextMenuOptions()
	{
		return contextMenuOptions;
	}
	public void setTableMenuOptions(TreeTableMenuOptions menuOptions)
	{
		contextMenuOptions = menuOptions;
	}
	public BFixedTreeTableListener getTreeTableListener()
	{
		return treeTableLister;
	}
	public final void uninstallTableContextMenuListener()
	{
		_fixedTable.uninstallTableContextMenuListener();
		_primaryTable.uninstallTableContextMenuListener();
		this.treeTableLister.unregisterKeyboardActions();
	}

	public void installTableContextMenuListener(BFixedTreeTableListener listener)
	{
		_fixedTable.installTableContextMenuListener(listener);
		_primaryTable.installTableContextMenuListener(listener);
		treeTableLister = listener;
	}
	
	public final void uninstallTableHeaderContextMenuListener()
	{
		_fixedTable.uninstallTableHeaderContextMenuListener();
		_primaryTable.uninstallTableHeaderContextMenuListener();
	}

	public void installTableHeaderContextMenuListener(BFixedTreeTableHeaderListener treeTableHeaderListener)
	{
		_fixedTable.installTableHeaderContextMenuListener(treeTableHeaderListener);
		_primaryTable.installTableHeaderContextMenuListener(treeTableHeaderListener);
		this.treeTableHeaderListener = treeTableHeaderListener;
	}
	
	public void setTreeTableModel(BSortableTreeTableModel model)
	{
		getTable().setTreeTableModel(model);
	}

	private void _init()
	{
		try
		{
			// Order matters: the menu options must exist before the two listeners are built from
			// them. Any exception is printed and swallowed, leaving the pane partly set up.
			jbInit();

			createTableMenuOptions();

			treeTableLister = new BFixedTreeTableListener(this, contextMenuOptions);
			this.installTableContextMenuListener(treeTableLister);
			treeTableHeaderListener = new BFixedTreeTableHeaderListener(this, contextMenuOptions);
			this.installTableHeaderContextMenuListener(treeTableHeaderListener);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void createTableMenuOptions()
	{
		contextMenuOptions = new TreeTableMenuOptions();
		// Subclasses can override this to supply other options before the listeners receive them.
		contextMenuOptions.showCount = false;
	}
	
	public void setRowHeight(int rowHeight)
	{
		// Both tables must share one row height, or rows in the fixed column drift out of line
		// with the data rows.
		_primaryTable.setRowHeight(rowHeight);
		_fixedTable.setRowHeight(rowHeight);
	}

	public void updateUI()
	{
		super.updateUI();
		// Reapplied after every look-and-feel change so the empty area below the rows uses the
		// "window" colour.
		getViewport().setBackground(UIManager.getColor("window"));
	}

	private void jbInit()
	throws Exception
	{
		getViewport().setView(_primaryTable);
		getViewport().setMinimumSize(new Dimension(0,0));

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				
				// Acts only when the fixed table holds just the tree column. That column's maximum
				// width becomes the row header width plus the viewport width minus 60. For
				// example, 200 + 500 - 60 gives at most 640.
				if (e.getComponent().getWidth() > 0 && _fixedTable.getColumnCount()==1)
				{
					int w = BSortableTreeTablePane.this.getViewport().getWidth();
					_fixedTable.getColumnModel().getColumn(0).setMaxWidth( BSortableTreeTablePane.this.getRowHeader().getWidth() + w - 60);
				}
			}
		});

		JViewport rowHeader = new JViewport()
		{
			public void updateUI()
			{
				super.updateUI();
				setBackground(UIManager.getColor("window"));
			}

			public Dimension getPreferredSize()
			{
				// The row header is exactly as wide as the fixed table prefers, so its columns are
				// never clipped or padded.
				return getView().getPreferredSize();
			}

			public Dimension getMinimumSize()
			{
				// Keeps the full width but takes the default minimum height, so the pane can still
				// shrink vertically.
				return new Dimension(getPreferredSize().width, super.getMinimumSize().height);
			}
		};

		rowHeader.setView(_fixedTable);
		setRowHeader(rowHeader);

		// we add the JTableHeader as the corner of the scroll panel
		setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, _fixedTable.getTableHeader());

		// when the fixed table is scrolled vertically we move the data
		// viewport to the same position so both stay aligned.
		rowHeader.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Only the y coordinate is copied, keeping the data viewport's horizontal scroll.
				// The inequality check skips setting a position that already matches.
				JViewport vp = (JViewport)e.getSource();

				if (vp != null)
				{
					Point pos = vp.getViewPosition();
					Point vs = getViewport().getViewPosition();

					if (pos.y != vs.y)
					{
						getViewport().setViewPosition(new Point(vs.x, pos.y));
					}
				}
			}
		});
	}

	public JTree getTree()
	{
		return _primaryTable.getTree();
	}
	public BSortableTreeTable getTable()
	{
		return _primaryTable;
	}

	public BSortableTreeTable getFixedTable()
	{
		return _fixedTable;
	}

	public void setTableSelectionModel(ListSelectionModel selModel)
	{
		// One model for both tables means selecting a row in either one highlights it in both.
		_primaryTable.setSelectionModel(selModel);
		_fixedTable.setSelectionModel(selModel);
	}

	public boolean isFocusOwner()
	{
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		return (owner != null && SwingUtilities.isDescendingFrom(owner, this));
	}

	protected void repaintSelection(JTable table)
	{
		// Both indexes are -1 when nothing is selected, and the method returns early.
		int pos = table.getSelectionModel().getMinSelectionIndex();
		int end = table.getSelectionModel().getMaxSelectionIndex();

		if (pos == -1 && end == -1) return;

		// Passing getColumnCount() as the column, one past the last, places that rectangle at the
		// table's right edge, so the union spans the selected rows' full width.
		Rectangle r = table.getCellRect(pos, 0, false).union(table.getCellRect(end, table.getColumnCount(), false));

		repaint(r.x, r.y, r.width, r.height);
	}

	/**
	 * Subclasses may wish to control the default fixed columns which are
	 * added to the BFixedTable component.
	 */
	protected void createDefaultFixedColumns(TableColumn tc)
	{
		// Called with the tree column after the fixed table has been emptied, so by default it
		// becomes the fixed table's only column.
		_fixedTable.addColumn(tc);
	}
	public void setNonFocusSelectionBackground(Color c)
	{
		//get the primary table and set the appropiate property
		getTable().setNonFocusSelectionBackground(c);
	}
	
	public JComponent getComponent()
	{
		// Built once; later calls return the same panel, which now holds this pane as its centre
		// child. The toolbar starts hidden.
		if (pane == null)
		{
			pane = new BPanel(new BorderLayout());
			BSearchToolBar tbar = getSearchToolBar();
			tbar.setVisible(false);
			pane.add(tbar, BorderLayout.NORTH);
			pane.add(this, BorderLayout.CENTER);
		}
		return pane;
	}
	public BSearchToolBar getSearchToolBar()
	{
		// Created lazily and wired with the primary table as the tree table and the fixed table as
		// the plain table.
		if (searchToolBar == null)
		{
			searchToolBar = new BSearchToolBar();
			searchToolBar.setTreeTable(getTable());
			searchToolBar.setTable(getFixedTable());
		}
		return searchToolBar;
	}
	public void setSearchToolBar(BSearchToolBar bar)
	{
		// A null bar is accepted; the next getSearchToolBar call then creates a new one.
		searchToolBar = bar;
		if (bar != null)
		{
			bar.setTreeTable(getTable());
			bar.setTable(getFixedTable());
		}
	}
	/*************************************************************************
	 *************************************************************************
	 *
	 * PrimaryTable.  Internal implementation which simplifies views.
	 *
	 *************************************************************************
	 *************************************************************************/
	private class PrimaryTable
		extends BSortableTreeTable
	{
		public PrimaryTable()
		{
			super();
			new TableAutoScroller(this.getTableHeader());
			// Both client properties name column 0, the tree column moved into the fixed table.
			this.putClientProperty("HiddenColumns", new int[] { 0 });
			this.putClientProperty("FixedColumns", new int[] { 0 });
			if (_fixedTable  != null)
			{
				_fixedTable.setPrimaryTable(this);
			}
		}

		public boolean isFocusOwner()
		{
			return BSortableTreeTablePane.this.isFocusOwner();
		}

		/**
		 * We need to ensure we report one column minimum for JTable's use.
		 * It may attempt to create default columns when otherwise
		 * appropriate columns exist.
		 */
		public int getColumnCount()
		{
			// If there are no columns, adds a zero-width placeholder with model index -1 and a
			// unique header text. The value returned is the count read before adding it.
			int count = super.getColumnCount();
			if (count == 0)
			{
				TableColumn tc = new TableColumn(-1, 0);
				tc.setMinWidth(0);
				tc.setHeaderValue(tc.hashCode()+"");
				getColumnModel().addColumn(tc);
			}
			return count;
		}

		public boolean isInFocus()
		{
			return isFocusOwner();
		}

		public void focusGained(FocusEvent evt)
		{
			super.focusGained(evt);
			// Moving focus between the two tables leaves the pane-wide focus state unchanged, so a
			// repaint is needed only when focus comes from or goes outside.
			if (evt.getOppositeComponent() != _fixedTable)
			{
				_fixedTable.repaintSelection();
			}
		}
		public void focusLost(FocusEvent evt)
		{
			super.focusLost(evt);
			if (evt.getOppositeComponent() != _fixedTable)
			{
				_fixedTable.repaintSelection();
			}
		}
		/**
		 * Sets this table as the fixed table's primary table before the
		 * fixed table copies the selection.
		 */
		public void copySelectionToClipboard()
		{
			_fixedTable.setPrimaryTable(_primaryTable);
			_fixedTable.copySelectionToClipboard();
		}

		BTreeTable.TreeTableCellEditor createDefaultTreeTableCellEditor()
		{
			// The tree column lives in the fixed table, so the tree editor is built around that
			// table.
			return new BTreeTable.TreeTableCellEditor(_fixedTable);
		}

		public void setTreeTableModel(BSortableTreeTableModel model)
		{
			super.setTreeTableModel(model);
			// tell the fixed table we will be adding the columns.
			
			_fixedTable.setAutoCreateColumnsFromModel(false);
			// Auto-creation was turned off just above, so this setModel leaves the fixed table's
			// columns alone; they arrive through createDefaultColumnsFromModel.
			_fixedTable.setModel(this.getModel());
			// Sharing the tree object keeps row expansion and row indexes identical in both
			// tables.
			_fixedTable.tree = this.tree;
			// Any open edit is stopped before expanding or collapsing, because rows below the node
			// shift and the editor would otherwise sit on the wrong row.
			this.tree.addTreeWillExpandListener( new TreeWillExpandListener()
			{
				public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
				{
					if (PrimaryTable.this.isEditing())
					{
						PrimaryTable.this.getCellEditor().stopCellEditing();
					}
				}
				public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
				{
					if (PrimaryTable.this.isEditing())
					{
						PrimaryTable.this.getCellEditor().stopCellEditing();
					}
				}
			});

			// The fixed table renders and edits the tree column with the primary table's own tree
			// renderer and editor.
			_fixedTable.setDefaultRenderer(TreeTableModel.class, this.getDefaultRenderer(TreeTableModel.class));
			_fixedTable.setDefaultEditor(TreeTableModel.class, this.getDefaultEditor(TreeTableModel.class));

			// specify the same selection model.
			_fixedTable.setSelectionModel(this.getSelectionModel());
		}

		/**
		 * Finds the column whose class is TreeTableModel, removes it from
		 * this table and makes it the fixed table's only column.
		 */
		public void createDefaultColumnsFromModel()
		{
			super.createDefaultColumnsFromModel();
			if (this.getTreeTableModel() == null)
			{
				return;
			}

			TableColumn tc = null;
			// Takes the first column whose class is TreeTableModel. For model columns Name (tree),
			// Size and Date, the primary table keeps Size and Date and the fixed table gets Name.
			for (int i = 0; i < this.getColumnCount(); ++i)
			{
				if (getColumnClass(i) == TreeTableModel.class)
				{
					tc = getColumnModel().getColumn(i);
					break;
				}
			}

			// we have a TreeTableModel column class...grab it and move it to the
			// left side as the primary column in the table.
			if (tc != null)
			{
				removeColumn(tc);

				// Removing index 0 until none are left drops a tree column from an earlier model,
				// so it is not duplicated.
				while(_fixedTable.getColumnCount() > 0)
				{
					_fixedTable.removeColumn(_fixedTable.getColumnModel().getColumn(0));
				}
				createDefaultFixedColumns(tc);
			}
		}
	} // END PrimaryTable
}
