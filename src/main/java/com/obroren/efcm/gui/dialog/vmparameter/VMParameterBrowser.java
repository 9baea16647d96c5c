/*
 * Shows a frame with two tabs, each a tree table listing VM parameters grouped by category: one
 * tab for the defined parameters and one for all of them. The static show methods build the frame
 * from category-collated maps, either fetched from VMParameters or passed in. The private
 * constructor turns each map into a VMParameterTreeTableModel inside a JTreeTable, adds a Close
 * button panel, packs the frame, then calls ddxDataToControls. Column layout comes from the three
 * static width arrays, whose ten positions match the model's ten columns.
 */
package com.obroren.efcm.gui.dialog.vmparameter;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.gui.GUIUtil;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.gui.treetable.JTreeTable;
import com.obroren.efcm.util.FileUtil;
import com.obroren.efcm.util.VMParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

public class VMParameterBrowser extends JFrame {

	/**
	 * Appended to the caller's prefix, so the prefix "Test Driver" gives the title "Test Driver
	 * VMParameters".
	 */
	private static final String TITLE_SUFFIX = " VMParameters";

	private static final DebugTag _TAG = DebugTag.createDebugTag("VMParameterBrowser",
			"Messages from the VMParameter browser GUI");

	// This list of PWs is by COLUMN
	private static final int[] prefWidths = new int[] {
		// Column 0
		250
				// Column 1
				, 90
				// Column 2
				, 70
				// Column 3
				, 400
				// Column 4
				, 85
				// Column 5
				, 85
				// Column 6
				, 85
				// Column 7
				, 100
				// Column 8
				, 70
				// Column 9
				, 75
				};
		// MW values in same order as PW values above
		private static final int[] minWidths = new int[] { 50, 40, 30, 30, 30, 30, 30, 30, 30, 30 };
		// MW values in same order as PW values above
		private static final int[] maxWidths = new int[] { 900, 900, 900, 900, 900, 900, 900, 900, 900, 900 };
		
	/**
	 * Set only by main, which keeps its test frame here.
	 */
	private static JFrame _frame = null;
	
	private JPanel _treePanel = null;
	private JTabbedPane _tabbedPane = null;
	private VMParameterTreeTableModel _vmParameterTreeTableModel = null;
	private JPanel _buttonPanel = null; // Close
	// prefix is what's before TITLE_SUFFIX
	private String _titlePrefix = null;

	private Image frameIconImage = CommonImageManager.getInstance().getImage("debug/D.gif");

	static File _lastFile = new File("foo");
	static {
		// _lastFile starts as the relative file foo, so its absolute path lies in the JVM working
		// directory, and that directory becomes the starting location; when FileUtil yields null
		// the fixed path below is used instead.
		String dir = FileUtil.getDirectory(_lastFile.getAbsolutePath());
		if (dir == null) {
			dir = "D:/smp/java";
		}
		_lastFile = new File(dir);
	}
	
	private static JButton buttonTemplate;
	static {
		buttonTemplate = new JButton("OFF");
		buttonTemplate.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 *  Displays the vmparameter browser  
	 */
	public static void showVMParameterBrowser(String titlePrefix, boolean showSecret) {
		// showSecret goes to both VMParameters lookups, so the two tabs agree on whether secret
		// parameters are included.
		showVMParameterBrowser(titlePrefix,
				VMParameters.getDefinedVMParameterMapByCategory(showSecret),
				VMParameters.getVMParameterMapByCategory(showSecret));
	}

	public static void showVMParameterBrowser(String titlePrefix, Map definedParameterMap, Map allParametersMap) {
		// Each call builds a new frame; nothing is reused between calls.
		VMParameterBrowser browser = new VMParameterBrowser(titlePrefix, definedParameterMap, allParametersMap);
		browser.setVisible(true);
	}

	private VMParameterBrowser(String titlePrefix, Map definedParameterMap, Map allParametersMap) {
		super(titlePrefix + TITLE_SUFFIX);
		_titlePrefix = titlePrefix;

		// A window-manager close disposes the frame; main adds a listener that also ends the JVM.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		JPanel pan = new JPanel(new BorderLayout());
		_tabbedPane = new JTabbedPane();

		Debug.println(Debug.INFORMATIONAL, _TAG, "Defined parameters");
		// Tab order is fixed, defined parameters first and then all parameters, and each tab gets
		// its own model and tree table.
		_tabbedPane.addTab("Defined VM Parameters", _getTreePanel(definedParameterMap));
		
		Debug.println(Debug.INFORMATIONAL, _TAG, "All parameters");
		_tabbedPane.addTab("All VM Parameters", _getTreePanel(allParametersMap));
		
		
		pan.add(_tabbedPane, BorderLayout.CENTER);

		_buttonPanel = _getButtonPanel();
		pan.add(_buttonPanel, BorderLayout.SOUTH);

		setContentPane(pan);
		// The preferred width is set before pack so pack can use it; the preferred column widths
		// add up to 1310 pixels, and with auto-resize off the scroll pane scrolls horizontally for
		// whatever does not fit.
		GUIUtil.setPreferredWidth(pan, 1300);
		pack();

		setIconImage(frameIconImage);

		// Called last, so it sees the fully built controls; both ddx hooks have empty bodies here.
		ddxDataToControls();
	}

	private JPanel _getTreePanel(Map map) {
		JPanel pan = new JPanel(new BorderLayout());
		VMParameterTreeTableModel model = new VMParameterTreeTableModel(map);
		JTreeTable tt = new JTreeTable();
        tt.setToolTipText("VMParameters");

		// The model reports ParameterValue as the class of column 1, so only the Value column is
		// drawn by this renderer.
		tt.setDefaultRenderer(VMParameterNodes.ParameterValue.class, new ParameterValueRenderer(tt));
		tt.setTreeTableModel(model);
		// Sizes are applied after the model is set, since the arrays are indexed by the model's
		// columns; AUTO_RESIZE_OFF then keeps these widths instead of shrinking columns to fit the
		// viewport.
		tt.setColumnSizes(prefWidths, minWidths, maxWidths);
		tt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		tt.setShowGrid(true);
		tt.setShowHorizontalLines(false);
		tt.setIntercellSpacing(new Dimension(2, 0));

		tt.setSortable(false);

		tt.getTree().setCellRenderer(new BrowserTreeCellRenderer());
		// The root row is shown, so its summary label with category and parameter counts heads
		// each tree.
		tt.getTree().setRootVisible(true);

		TreeUtil.expandAllPaths(tt.getTree());

		JScrollPane sp = new JScrollPane(tt);
		pan.add(sp);
		return pan;
	}

	private JPanel _getButtonPanel() {

		JPanel pan = new JPanel();
		JButton button = null;
		String tip = null;

		button = new JButton("Close");
		tip = "Close this dialog";
		button.setToolTipText(tip);
		pan.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				setVisible(false);
			}
		});

		GUIUtil.setContentsUniformWidth(pan);
		GUIUtil.setContentsUniformHeight(pan);

		return pan;
	}

	protected void ddxDataToControls() {
	}

	protected void ddxControlsToData() {
	}

	private class BrowserTreeCellRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Label and tooltip both come from the node's toString, so a category row with 3
			// parameters reads "name    (3 parameters)".
			String s = getElementLabel(value);
			setText(s);
			setToolTipText(s);
			return this;
		}

		private String getElementLabel(Object value) {
				return value.toString();
		}

		private Icon getElementIcon(Object node) {
			return null;
		}
	} 

	
	class ParameterValueRenderer extends DefaultTableCellRenderer {

		/**
		 * This is the constructor _getTreePanel uses; it sets nothing, so values keep the default
		 * alignment, while the no-argument form centers them.
		 */
		ParameterValueRenderer(JTable table) {
			// nothing to do
		}

		ParameterValueRenderer() {
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus,
				int row, int col) {
			// Root and category rows return null for column 1, so this branch handles them.
			if (value == null) {
				setToolTipText(null);
				return null;
			} else {
				VMParameterNodes.ParameterValue pValue = (VMParameterNodes.ParameterValue) value;
				setText(pValue.getStringValue());
				// Invalid parameters are drawn red and valid ones black, and the parameter's fault
				// text becomes the tooltip in both cases.
				setForeground(pValue.getVMParameter().isValid() ? Color.black : Color.red);
				setToolTipText(pValue.getVMParameter().getFault());
			}
			return this;
		}
	}
	
	// Testing only
	public static void main(String[] args) {
		VMParameters.VMParameter vmp = CommonConstants.MEMORY_TRACE_POLLING_INTERVAL_PARAMETER;

		// Unlike showVMParameterBrowser, main keeps the frame in _frame and reads the secret flag
		// from CommonConstants.
		_frame = new VMParameterBrowser("Test Driver", 
				VMParameters.getDefinedVMParameterMapByCategory(CommonConstants.SHOW_SECRET_PARAMETERS.isSet()),
				VMParameters.getVMParameterMapByCategory(CommonConstants.SHOW_SECRET_PARAMETERS.isSet()));

		// The frame already disposes on close; this listener also calls System.exit so the test
		// JVM ends when the window closes.
		_frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Window w = e.getWindow();
				w.setVisible(false);
				w.dispose();
				System.exit(0);
			}
		});
		_frame.setVisible(true);
	}

}
