package com.obroren.efcm.gui.gridbagtable;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.gui.FileSizeField;
import com.obroren.efcm.gui.IListTableRow;
import com.obroren.efcm.gui.ListTable;
import com.obroren.efcm.gui.ListTableModel;
import com.obroren.efcm.gui.TableClickListener;
import com.obroren.efcm.gui.TableSorter;
import com.obroren.efcm.gui.dialog.OKCancelDialog;
import com.obroren.efcm.sanutil.SwitchSelectorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The class SwitchSelector provides a widget (component) that enables a
 * user to select one or more switches in a fabric and one or more
 * performance files for the selected switches.
 * <P>
 * The widget uses a SwitchMap which is a
 * Map of SwitchDevices and their PerformanceFiles.
 * Each SwitchDevice object stores a Map of PerformanceFiles.
 * <p>
 * The following constructors are available:
 * <ul>
 * <li><code>SwitchSelector()</code></li>
 * <li><code>SwitchSelector( Object input )</code></li>
 * <li><code>SwitchSelector( boolean exportEngine )</code></li>
 * <li><code>SwitchSelector( Object input, boolean exportEngine )</code></li>
 * </ul>
 */

public class SwitchSelector
    extends JPanel
{
    private static final DebugTag _TAG =
        DebugTag.createDebugTag("SwitchSelector");

    public static int APPROVE_OPTION = 1;
    public static int CANCEL_OPTION = 0;

    // this is the SwitchMap we start with and subsequently work with
    private SwitchSelectorUtil.SwitchMap _switchMap;

    // SwitchMap accepted when the dialog is confirmed
    private SwitchSelectorUtil.SwitchMap _inputValue;

    // Constant text in the widget
    private JTextArea _instructionTA =
        new StaticTextArea();
    private JSeparator _divider = new JSeparator();
    private JLabel _switchTableLabel = new JLabel();
    private ListTable _switchTable = null;
    private JScrollPane _switchTableSP = null;
    private JLabel _fileExtensionsLabel = new JLabel();
    private JCheckBox _hourCB = new JCheckBox();
    private JCheckBox _dayCB = new JCheckBox();
    private JCheckBox _weekCB = new JCheckBox();
    private JCheckBox _monthCB = new JCheckBox();
    private JCheckBox _yearCB = new JCheckBox();
    private JCheckBox _maxCB = new JCheckBox();
    private JButton _applyToAllButton = new JButton();
    private JButton _selectAllButton = new JButton();
    private JButton _unselectAllButton = new JButton();
    
    /** Is Switch Selector used to display for Policy Engine or not?*/ 
    private boolean _displayForPolicyEngine = false;

    /** Is Switch Selector used to display for Export Engine or not?*/
    private boolean _displayForExportEngine = false;

    // used for resource lookups
    private static IResourceManager rm =
        CommonResourceManager.getInstance();

    private static final String _KEY_PREFIX = "switchSelector.";
    private static final String _TEXT_POSTFIX = ".text";

    public static final String LABEL_KEY = _KEY_PREFIX +
        "label" + _TEXT_POSTFIX;
    public static final String IP_KEY = _KEY_PREFIX +
        "ip" + _TEXT_POSTFIX;
            
    public static final String WWN_KEY = _KEY_PREFIX +
        "wwn" + _TEXT_POSTFIX;    
    public static final String FILESIZE_KEY = _KEY_PREFIX +
        "fileSize" + _TEXT_POSTFIX;

    public static final String INSTRUCTION_KEY = _KEY_PREFIX +
        "instruction" + _TEXT_POSTFIX;
    public static final String SWITCHTABLE_KEY = _KEY_PREFIX +
        "switchTable" + _TEXT_POSTFIX;
    public static final String FILEEXT_KEY = _KEY_PREFIX +
        "fileExtensions" + _TEXT_POSTFIX;
    public static final String HOUR_KEY = _KEY_PREFIX +
        "hour" + _TEXT_POSTFIX;
    public static final String DAY_KEY = _KEY_PREFIX +
        "day" + _TEXT_POSTFIX;
    public static final String WEEK_KEY = _KEY_PREFIX +
        "week" + _TEXT_POSTFIX;
    public static final String MONTH_KEY = _KEY_PREFIX +
        "month" + _TEXT_POSTFIX;
    public static final String YEAR_KEY = _KEY_PREFIX +
        "year" + _TEXT_POSTFIX;
    public static final String MAX_KEY = _KEY_PREFIX +
        "max" + _TEXT_POSTFIX;
    public static final String APPLYTOALL_KEY = _KEY_PREFIX +
        "applyToAll" + _TEXT_POSTFIX;
    public static final String SELECT_ALL_KEY = _KEY_PREFIX +
        "selectAll" + _TEXT_POSTFIX;
    public static final String UNSELECT_ALL_KEY = _KEY_PREFIX +
        "unselectAll" + _TEXT_POSTFIX;
    public static final String TITLE_KEY = _KEY_PREFIX +
        "title" + _TEXT_POSTFIX;

    /**
     * Creates a SwitchSelector widget.
     */
    public SwitchSelector()
    {
        this( null, false);
    }


    /**
     * Creates a SwitchSelector widget for the given input.
     * A non-null input selects the Policy Engine layout; if the input
     * is a SwitchMap, it is loaded into the table.
     *
     * @param in input object
     */
    public SwitchSelector(Object in)
    {
       this( in, false);
    }
    /**
     * Creates a SwitchSelector widget.
     *
     * @param exportEngine whether this selector widget will be used in Export Engine.
     */
    public SwitchSelector(boolean exportEngine)
    {
        this( null, exportEngine);
    }


    /**
     * Creates a SwitchSelector widget for the given input.
     * A non-null input selects the Policy Engine layout; if the input
     * is a SwitchMap, it is loaded into the table.
     *
     * @param o input object
     * @param exportEngine whether this selector widget will be used in Export Engine.
     */
    public SwitchSelector(Object o, boolean exportEngine)
    {
        try
        {
            // Any non-null input, even one that is not a SwitchMap, switches to the Policy Engine
            // layout. This flag must be set before jbInit, which reads it to choose the layout.
            if(null != o) {
                _displayForPolicyEngine = true;
            } 
            
            _displayForExportEngine = exportEngine;
            // An exception thrown during construction is only printed, which can leave the widget
            // half built.
            jbInit();

            if ( o != null &&
                 o instanceof SwitchSelectorUtil.SwitchMap )
            {
                _initModel((SwitchSelectorUtil.SwitchMap)o);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    // return the table containing the SwitchModel data in a widget
    public ListTable getSwitchTable()
    {
        return _switchTable;
    }


    /**
     * Get the SwitchMap accepted in the dialog, or null if none was.
     *
     * @return the accepted SwitchMap.
     */
    public SwitchSelectorUtil.SwitchMap getInputValue()
    {
        return _inputValue;
    }

    /**
     * Get the SwitchMap that contains the data the widget is managing
     *
     * @return the current SwitchMap.
     */
    public SwitchSelectorUtil.SwitchMap getSwitchMap()
    {
        return _switchMap;
    }

    // return a sorted set of the names of the selected switch devices
    public TreeSet getSelectedSwitches()
    {
        TreeSet selectedSwitches = new TreeSet();

        if ( _switchMap != null  )
        {
            for ( Iterator i = _switchMap.getMap().values().iterator();
                  i.hasNext(); )
            {
                SwitchSelectorUtil.SwitchDevice device =
                    (SwitchSelectorUtil.SwitchDevice)i.next();

                if ( device.isSelected() )
                {
                    selectedSwitches.add( device.getName() );
                }
            }
        }

        return selectedSwitches;
    }

    // whenever data is set, we make a copy of it so all updates are to the copy
    public void setValue(Object o)
    {
        if ( o instanceof SwitchSelectorUtil.SwitchMap )
        {
            _initModel((SwitchSelectorUtil.SwitchMap)o);
        }
    }

    // set the input data into the module and set control states based on it
    private void _initModel( SwitchSelectorUtil.SwitchMap switchMap)
    {
        // Rows from a previous map are cleared first so that repeated calls do not stack rows.
        _switchTable.removeAllRows();

        // The model works on a clone, so changes made in the table do not touch the caller's map
        // until the dialog is confirmed and the clone is exposed through getInputValue.
        _switchMap = (SwitchSelectorUtil.SwitchMap)switchMap.clone();

        for ( Iterator i = _switchMap.getMap().values().iterator(); i.hasNext(); )
        {
            SwitchSelectorUtil.SwitchDevice device =
                (SwitchSelectorUtil.SwitchDevice)i.next();
            _switchTable.add ( new _SwitchTableRow(device) );
        }

        // select the first row in the table if there is one
        if ( _switchTable.getRowCount() > 0 )
        {
            // Selecting the first row fires the row selection listener, which loads that switch's
            // file checkboxes. When the table is empty, the checkboxes keep their earlier state.
            _switchTable.setRowSelectionInterval(0,0);
            _switchTable.scrollRectToVisible(_switchTable.getCellRect(0, 0, false));

            // set focus on the second column and first row
            _switchTable.setColumnSelectionInterval(1,1);
        }
    }

    void jbInit()
        throws Exception
    {
        _SwitchTableModel switchTblModel ;
        if(_displayForExportEngine){
            switchTblModel = 
        		new _SwitchTableModel(new String[] { "",
                            rm.getString(LABEL_KEY),
                            rm.getString(IP_KEY), rm.getString(WWN_KEY)});
        } else {
            switchTblModel = 
        		new _SwitchTableModel(new String[] { "",
                            rm.getString(LABEL_KEY),
                            rm.getString(IP_KEY), rm.getString(WWN_KEY),
                            rm.getString(FILESIZE_KEY)});
        }

        _switchTable = new _SwitchTable(switchTblModel);

        TableModel model = _switchTable.getModel();
        if(!_displayForExportEngine){
            if (model instanceof TableSorter) {
                TableSorter ts = (TableSorter) model;
                // Column 4 holds formatted sizes, so the default string sort would put "10" before
                // "9". This comparator is installed only when the file size column exists.
                ts.setComparator(4, new FileSizeComparator());
            }
        }    	
        // The viewport background is reset whenever the look and feel changes, so the empty area
        // below the rows matches the table. A new Color is built from the RGB value so the
        // UIManager resource is not used directly.
        _switchTableSP = new JScrollPane(_switchTable)
        {
            public void updateUI()
            {
                super.updateUI();
                getViewport().setBackground(
                    new Color ( UIManager.getColor("Table.background").getRGB() ));
            }
        };


        // In Policy Engine mode the instruction text is left empty and the text area is not added.
        if ( !_displayForPolicyEngine ) {
            _instructionTA.setText(rm.getString(INSTRUCTION_KEY));
        }
        
        _switchTableLabel.setText(rm.getString(SWITCHTABLE_KEY));
        _fileExtensionsLabel.setText(rm.getString(FILEEXT_KEY));
        _hourCB.setText(rm.getString(HOUR_KEY));
        _dayCB.setText(rm.getString(DAY_KEY));
        _weekCB.setText(rm.getString(WEEK_KEY));
        _monthCB.setText(rm.getString(MONTH_KEY));
        _yearCB.setText(rm.getString(YEAR_KEY));
        _maxCB.setText(rm.getString(MAX_KEY));
        _applyToAllButton.setText(rm.getString(APPLYTOALL_KEY));
        _selectAllButton.setText(rm.getString(SELECT_ALL_KEY));
        _unselectAllButton.setText(rm.getString(UNSELECT_ALL_KEY));

        setLayout( new GridBagLayout() );
        int count = 0;

        //Only show the instruction and device selection label
        //if this is called from neither Policy Engine nor Export Engine
        if ( !_displayForPolicyEngine && !_displayForExportEngine ) {
    	
	        // Rows are counted with count++ so that each optional block stacks below the last one.
	        // The divider takes grid row 1 and a height equal to the current count.
	        add( _instructionTA,
	             new GridBagConstraints(0, count++, 8, 1, 0.0, 0.0,
	            		 	GridBagConstraints.NORTHWEST,
	                        GridBagConstraints.HORIZONTAL,
	                        new Insets(0, 0, 0, 0),
	                        0, 0) );
	
	        add( _divider,
	             new GridBagConstraints(0, 1, 8, count++, 0.0, 0.0,
	            		 	GridBagConstraints.NORTHWEST,
	                        GridBagConstraints.HORIZONTAL,
	                        new Insets(3, 0, 11, 0),
	                        0, 0) );
	
	        add( _switchTableLabel,
	             new GridBagConstraints(0, count++, 8, 1, 0.0, 0.0,
	            		 	GridBagConstraints.NORTHWEST,
	                        GridBagConstraints.NONE,
	                        new Insets(0, 0, 3, 0),
	                        0, 0) );
        }

        // In Policy Engine mode the buttons sit on their own row below the table. In the other
        // modes they sit beside the table.
        if ( _displayForPolicyEngine ) {
            //For Policy Engine, display the table and the two Buttons
            add( _switchTableSP,
                    new GridBagConstraints(0, count++, 6, 1, 1.0, 1.0,
                    	GridBagConstraints.NORTHWEST, 
                    	GridBagConstraints.BOTH,
                    	new Insets(0, 0, 0, 0),
                        0, 0) );
            add( _selectAllButton,
                    new GridBagConstraints(4, count, 1, 1, 0.0, 0.0,
                    	GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0),
                        0, 0) );
            add( _unselectAllButton,
                    new GridBagConstraints(5, count++, 1, 1, 0.0, 0.0,
                    	GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0),
                        0, 0) );

        } else {
            //Put the table and buttons all in one row
	        add( _switchTableSP,
	             new GridBagConstraints(0, count, 7, 1, 1.0, 1.0,
	            		GridBagConstraints.NORTHWEST,
	                    GridBagConstraints.BOTH,
	                    new Insets(0, 0, 0, 0),
	                    0, 0) );
	
	        JPanel pan = new JPanel(new GridBagLayout());
	        pan.add( _selectAllButton,
	                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	                		 GridBagConstraints.NORTHWEST,
	                		 GridBagConstraints.BOTH,
	                		 new Insets(0, 0, 0, 0),
	                		 0,0) );
	        pan.add( _unselectAllButton,
	                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	                		 GridBagConstraints.NORTHWEST,
	                		 GridBagConstraints.BOTH,
	                		 new Insets(5, 0, 0, 0),
	                		 0,0) );
	
	        add( pan,
	             new GridBagConstraints(7, count++, 1, 1, 0.0, 0.0,
	            		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(20, 5, 0, 0),
	                     0,0) );
        }

        // file controls and their listeners are not used for Export Engine
        if ( !_displayForExportEngine ) {
	        add( _fileExtensionsLabel,
	             new GridBagConstraints(0, count++, 6, 1, 0.0, 0.0,
	            		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(11, 0, 0, 0),
	                     0, 0) );
	
	        add( _hourCB,
	             new GridBagConstraints(0, count, 1, 1, 0.0, 0.0,
	            		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 1, 0, 0),
	                     0, 0) );
	
	        add( _dayCB,
	             new GridBagConstraints(1, count, 1, 1, 0.0, 0.0,
	            		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 0, 0, 0),
	                     0, 0) );
	
	        add( _weekCB,
	                new GridBagConstraints(2, count, 1, 1, 0.0, 0.0,
	               		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 0, 0, 0),
	                     0, 0) );
	
	        add( _monthCB,
	                new GridBagConstraints(3, count, 1, 1, 0.0, 0.0,
	               		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 0, 0, 0),
	                     0, 0) );
	
	        add( _yearCB,
	                new GridBagConstraints(4, count, 1, 1, 0.0, 0.0,
	               		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 0, 0, 0),
	                     0, 0) );
	
	        add( _maxCB,
	                new GridBagConstraints(5, count, 1, 1, 0.0, 0.0,
	               		 GridBagConstraints.NORTHWEST,
	                     GridBagConstraints.NONE,
	                     new Insets(0, 0, 0, 0),
	                     0, 0) );

	        //For Policy Engine, display the button on its own line
	        if ( _displayForPolicyEngine ) {
		        // ++count moves the apply button to a new row below the checkboxes.
		        add( _applyToAllButton,
		             new GridBagConstraints(0, ++count, 2, 1, 0.0, 0.0,
		            		 GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.NONE,
		                     new Insets(10, 1, 10, 0),
		                     0, 0) );
		        
	        } else if ( !_displayForExportEngine ) {
		        add( _applyToAllButton,
		             new GridBagConstraints(6, count, 1, 1, 0.0, 0.0,
		            		 GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.NONE,
		                     new Insets(0, 0, 17, 0),
		                     0, 0) );
	        }

	        // add listeners for switch selection changes
	        _switchTable.getSelectionModel().addListSelectionListener
	        (new ListSelectionListener() {
	            public void valueChanged(ListSelectionEvent e) {
	                _switchRowSelectionChanged();
	            }
	        });

	        // when a switch's selected checkbox changes, update the file controls
	        _switchTable.getModel().addTableModelListener(
	            new TableModelListener() {
	                public void tableChanged( TableModelEvent e ) {
	                    // Reacts only to edits of the checkbox column. Whole-table changes from
	                    // select all and unselect all do not pass this test; those actions set the
	                    // controls through updateButtons instead.
	                    if ( e.getType() == TableModelEvent.UPDATE &&
	                         e.getColumn() == _SwitchTableModel.SELECTED )
	                    {
	                        _switchSelectionChanged();
	                    }
	                }                
	            });

	        // hour checkbox is selected or not - remove/add the hour performance file
	        _hourCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _hourCB.isSelected(), "" );
	                }
	            } );
	
	        // day checkbox is selected or not - remove/add the day performance file
	        _dayCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _dayCB.isSelected(), "" );
	                }
	            } );
	
	        // week checkbox is selected or not - remove/add the week performance file
	        _weekCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _weekCB.isSelected(), "" );
	                }
	            } );
	
	        // month checkbox is selected or not - remove/add the month performance file
	        _monthCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _monthCB.isSelected(), "" );
	                }
	            } );
	
	        // year checkbox is selected or not - remove/add the year performance file
	        _yearCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _yearCB.isSelected(), "" );
	                }
	            } );
	
	        // max checkbox is selected or not - remove/add the max performance file
	        _maxCB.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    _includeSwitchFile ( _maxCB.isSelected(), "" );
	                }
	            } );
	
	
	        // apply the selected/unselected files to all other switches
	        _applyToAllButton.addActionListener(
	            new ActionListener(){
	                public void actionPerformed(ActionEvent e) {
	                    _applyToAll();
	                }
	            });
        }
        // user has pressed the select all button which results in all switches selected
        _selectAllButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    _selectAll();
                }
            } );

        // user has pressed the unselect all button which unselects all switches
        _unselectAllButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    _unSelectAll();
                }
            } );
    }

    // display the select switches dialog with a SwitchSelector in a Panel in the dialog
    public int showDialog( Component parent, 
                           SwitchSelectorUtil.SwitchMap switchMap )
    {
        _initModel( switchMap );

        // Reuses the dialog this panel already sits in. This cast assumes that any window ancestor
        // is a _SwitchSelectorDialog.
        _SwitchSelectorDialog dialog = 
            (_SwitchSelectorDialog)SwingUtilities.getWindowAncestor(this);
        if ( dialog == null  )
        {
            // The parent's window owns the dialog when it is a Dialog; otherwise no owner is set.
            Component owner = SwingUtilities.getWindowAncestor(parent);
            dialog = new _SwitchSelectorDialog(
                (owner instanceof Dialog) ? (Dialog)owner : null,
                 rm.getString(TITLE_KEY) );                        
        }

        // display the dialog now that all is initialized
        dialog.setVisible(true);

        // Reached only after the dialog closes, which assumes the dialog is modal.
        return dialog.getStatus();
    }

    // request the default focus once the panel is added to a container
    public void addNotify()
    {
        super.addNotify();
        // Puts keyboard focus on the default component as soon as the panel becomes displayable.
        requestDefaultFocus();
    }

    //
    // SwitchSelectorDialog extends OKCancelDialog to display SwitchSelector
    // in a dialog.
    //
    private class _SwitchSelectorDialog 
        extends OKCancelDialog
    {
        // constructor for the dialog sets the necessary parameters
        private _SwitchSelectorDialog( Dialog owner,
                                       String title)
        {
            super( owner, title );

            setHelpId("selectswitches.id");

            setInitialSizeIsMinimum(true);
            setClientContent(SwitchSelector.this);
            pack();
            setLocationRelativeTo(owner);
        }

        protected void ddxDataToControls()
        {}

        // sets inputValue to the switchMap
        protected void ddxControlsToData()
        {
            // On OK, the working clone becomes the accepted value. The same object is shared, not
            // copied, so later edits to the table also change the accepted map.
            _inputValue = _switchMap;
        }
    }

    /**
     * Renderer that right-aligns the cell contents.
     */
    private class _RightAlignRenderer extends DefaultTableCellRenderer
    {
        public _RightAlignRenderer()
        {
            setHorizontalAlignment(RIGHT);
        }
    }

    /**
     * SwitchTableModel.
     */
    private static class _SwitchTableModel
        extends ListTableModel
    {
        public static final int SELECTED = 0;
        public static final int LABEL = 1;
        public static final int IPADDRESS = 2;
        public static final int NAME = 3;
        public static final int FILESIZE = 4;
        
        _SwitchTableModel(String[] columnNames)
        {
            super(columnNames);
        }

        public Class getColumnClass(int columnIndex)
        {
            if ( columnIndex == SELECTED )
            {
                return Boolean.class;
            }

            return String.class;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if ( columnIndex == SELECTED )
            {
                return true;
            }

            return false;
        }

        /**
         * Only the checkbox column changes row data, but an update event for the column is fired
         * for any column.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            _SwitchTableRow row =
                (_SwitchTableRow)getActualRowList().get(rowIndex);

            if ( columnIndex == SELECTED )
            {
                row.setSelected( ((Boolean)value).booleanValue() );
            }
            
            // This UPDATE event on column SELECTED is what the table model listener watches to
            // re-enable the file controls.
            fireTableChanged(new TableModelEvent(
                                 this, rowIndex, rowIndex, columnIndex));
        }
        
        
    }

    /**
	 * SwitchTable - A table of switches. Each row represents a switch
	 * to be used in the SwitchSelector.
	 */
    private class _SwitchTable extends ListTable
     implements TableClickListener
    {
       
        
        public _SwitchTable(_SwitchTableModel switchTableModel)
        {
            super(switchTableModel);
            
            // The file checkboxes show one switch at a time, so only one row can be current.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            if(_displayForPolicyEngine){
                compact(10);
            } else {
                compact(5);
            }
            // Column 4 exists only outside Export Engine mode. Asking for it in the four-column
            // model would fail.
            if(!_displayForExportEngine){
            getColumnModel().getColumn(4).
                setCellRenderer( new _RightAlignRenderer() );
            }
            
            setColumnWidthForPE();
            
            
        }
        
    	public void setColumnWidthForPE(){
    	    if(_displayForPolicyEngine){
    	        setColumnWidth(0, "", true);
    	        setColumnWidth(1, "Brcd2100c_IPPort", false);
    	        if(_displayForPolicyEngine){
    	            setColumnWidth(2, "25.25.25.25", false);
    	        } else {
    	            setColumnWidth(2, "255.255.255.255", false);
    	        }
    	        setColumnWidth(3, "1000006069201B8902", false);
    	        if(!_displayForExportEngine){
                    setColumnWidth(4, "100MB", false);
    	        }
    	    } else if(!_displayForExportEngine){
                setColumnWidth(0, "", true);
                setColumnWidth(1, "Brcd2100c_IPPort", false);
                setColumnWidth(2, "255.255.255.255", false);
                setColumnWidth(3, "1000006069201B8902", false);
                setColumnWidth(4, "100MB", false);
    	    }

            // Repeats the viewport sizing done in the constructor, because the total column width
            // has just changed and compact reads it.
            if(_displayForPolicyEngine){
                compact(10);
            } else {
                compact(5);
            }
    	}
        
        
        private void setColumnWidth ( int columnIndex, Object sampleValue, boolean setMax){
    	    Component columnHeaderRenderer = getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(this, getColumnName(columnIndex), false,
                        false, -1, columnIndex);
    	    
    	    Component columnCellRenderer = getCellRenderer(-1, columnIndex)
                .getTableCellRendererComponent(this, sampleValue, false, 
                        false, -1, columnIndex);
    	    // The column is made wide enough for the larger of the header text and the sample
    	    // value, plus 2 or 1 pixels of slack. The width is also set as the minimum so the
    	    // column cannot shrink below it. It is fixed as the maximum only when setMax is true,
    	    // which is the case for the checkbox column.
    	    int width = Math.max(columnHeaderRenderer.getPreferredSize().width + 2,
    	            columnCellRenderer.getPreferredSize().width + 1);
    	    getColumnModel().getColumn(columnIndex).setWidth( width );
    	    getColumnModel().getColumn(columnIndex).setPreferredWidth( width );
    	    getColumnModel().getColumn(columnIndex).setMinWidth( width );
    	    if (setMax)
    	        getColumnModel().getColumn(columnIndex).setMaxWidth( width );
    	}
    	
        /**
         * Sizes the scroll viewport to the total column width and a height of exactly numRows
         * rows. The preferred size read first is replaced and not used.
         */
        public void compact( int numRows )
        {
            JTable table = this;
            
        	Dimension d = table.getPreferredScrollableViewportSize();
        	int rowHeight = table.getRowHeight();
        	d = new Dimension(table.getColumnModel().getTotalColumnWidth(),
        			numRows * rowHeight);
        	table.setPreferredScrollableViewportSize(d);
        }
        
        // ---- TableClickListener Interface Methods ---- //
        public void mousePressed(int rowIndex)
        {
            // do nothing
        }
        
        public void singleClick(int row)
        {
            // we do nothing here
        }
        
        public void doubleClick(int row)
        {
            // do nothing
        }

        public void rightClick(int row, MouseEvent e)
        {
            // do nothing
        }

        public void selectionChanged(int[] selectedRows)
        {
            // do nothing
        }
     
    } // end - private class _SwitchTable extends ListTable         

    private static class FileSizeComparator implements Comparator 
	{
		/**
		 * Orders file size strings such as "1,234 KB" numerically. A null sorts after any non-null
		 * value, and two nulls are equal. The text from " KB" onward is dropped and commas are
		 * removed before parsing.
		 */
		public int compare(Object o1, Object o2) 
		{
			if ( null == o2 && null == o1 )
			{
				return 0;
			}
			else if ( null == o2 )
			{
				return -1;
			}
			else if ( null == o1 )
			{
				return 1;
			}
			String s1 = o1.toString().trim();
			String s2 = o2.toString().trim();
			int idx = s1.indexOf(" KB");
			if ( idx >-1  )
		        s1 = s1.substring(0, idx);
			idx = s2.indexOf(" KB");	
			if ( idx > -1  )
			    s2 = s2.substring(0,idx);
			int i1 = removeComma( s1 );
			int i2 = removeComma( s2 );
			// The difference of two ints. Sizes parsed from the formatted column stay well within
			// int range, so the subtraction does not overflow in practice.
			return i1-i2;
		}

		/**
		 * Strips every comma and parses the rest as an int. For example, "12,345" gives 12345. A
		 * string that does not parse logs the error and yields 0, so it sorts as the smallest
		 * size.
		 */
		private int removeComma( String str )
		{
		    int i = str.indexOf(",");
		    int intValue = 0;
		    StringTokenizer st = null;
		    if ( i > -1 )
		    {
		        st = new StringTokenizer(str,",");
		        str = "";
		        while ( st.hasMoreTokens() )
		        {
		            str = str + st.nextElement().toString();
		        }
		    }
		    
		    try
		    {
		        intValue = Integer.parseInt(str);
		    }
		    catch ( NumberFormatException e )
		    {
                Debug.printStackTrace(Debug.ERROR, _TAG, 
                        "Unable to parse file size string.", e );
            }
		    return intValue;
		}

		public boolean equals(Object object)
		{
			// A null argument throws NullPointerException here. Any two instances of this
			// comparator compare equal.
			if ( getClass() != object.getClass() )
			{
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Always returns a new, empty map.
	 */
	public HashMap getMap()
	{
		return new HashMap();
	}
	
    /**
     * SwitchTableRow - each row represents 1 switchDevice, the row can be used as the adapter
     */
    private class _SwitchTableRow implements IListTableRow
    {
        private SwitchSelectorUtil.SwitchDevice _device = null;

        _SwitchTableRow(SwitchSelectorUtil.SwitchDevice device)
        {
            _device = device;
        }

        public void setSelected( boolean b )
        {
            _device.setSelected(b);
        }

        public boolean isSelected()
        {
            return _device.isSelected();
        }

        public boolean containsFile( String extension )
        {
            return _device.getPerformanceFiles().containsKey( extension );
        }
        
        public boolean isFileSelected( String extension )
        {
            SwitchSelectorUtil.PerformanceFile file =
                (SwitchSelectorUtil.PerformanceFile) _device.getPerformanceFiles()
                .get( extension );
            
            return  file != null && file.isSelected();
        }
        
        public void setFileSelected( boolean b, String extension )
        {
            SwitchSelectorUtil.PerformanceFile file =
                 (SwitchSelectorUtil.PerformanceFile) _device.getPerformanceFiles()
                .get( extension );
            
            if ( file != null )
            {
                file.setSelected(b);
            }
        }

        public Object getColumnValue(int columnIndex)
        {
            switch (columnIndex)
            {
                case _SwitchTableModel.SELECTED:
                    return _device.isSelected() ? Boolean.TRUE : Boolean.FALSE;
                    
                case _SwitchTableModel.LABEL:
                    return _device.getLabel();
                    
                case _SwitchTableModel.IPADDRESS:
                    return _device.getIPAddress();
                    
                case _SwitchTableModel.NAME:
                    return _device.getName();
                    
                case _SwitchTableModel.FILESIZE:
                    // The size is shown in whole KB, rounded up, then formatted for display.
                    return FileSizeField.format(FileCompression.
                    fileSizeInKBs(_device.size(), FileCompression.PERFORMANCE_FILE));

            }

            return null;
        }
    } //end - private class _SwitchTableRow implements IListTableRow

    
    /**
	 * StaticTextArea - Acts like a label, but can span multiple lines with
	 * wrapping.
	 */
	private static class StaticTextArea extends JTextArea
	{
		public StaticTextArea()
		{
			setLineWrap(true);
			setWrapStyleWord(true);
			setEditable(false);
			setOpaque(false);
			setRequestFocusEnabled(false);
		}

		/**
		 * Kept out of focus traversal so that tabbing skips this read-only text.
		 */
		public boolean isFocusTraversable()
		{
			return false;
		}
		
		public void updateUI()
		{
			super.updateUI();
			// The label font is restored after each look and feel change, so the text looks like a
			// label.
			setFont(UIManager.getFont("Label.font"));
		}
	}

    // selection state of one of the switches changed - enable/disable the file controls
    private void _switchSelectionChanged()
    {
        // With no current row, the file controls keep their previous enabled state.
        if( _switchTable.getSelectedRow() >= 0 )
        {            
            _SwitchTableRow row = 
                (_SwitchTableRow)_switchTable.getSelectedListTableRow();
            
            boolean selected = row.isSelected();
            
            _fileExtensionsLabel.setEnabled( selected );
            _hourCB.setEnabled ( selected && row.containsFile( "" ) );
            _dayCB.setEnabled ( selected && row.containsFile( "" ) );
            _weekCB.setEnabled ( selected && row.containsFile( "" ) );
            _monthCB.setEnabled ( selected && row.containsFile( "" ) );
            _yearCB.setEnabled ( selected && row.containsFile( "" ) );
            _maxCB.setEnabled ( selected && row.containsFile( "" ) );
            _applyToAllButton.setEnabled ( selected );
        }
    }

    // selection state in the table has changed - ui must be updated
    private void _switchRowSelectionChanged()
    {      

        if( _switchTable.getSelectedRow() >= 0 )
        {            
            // get the selected switch and set the files based on what is and isn't selected
            _SwitchTableRow row = 
                (_SwitchTableRow)_switchTable.getSelectedListTableRow();
            
            // Enabling has to follow the selected switch before its file selections are copied
            // into the checkboxes.
            _switchSelectionChanged();
            
            _hourCB.setSelected( row.isFileSelected( "" ) );
            _dayCB.setSelected( row.isFileSelected( "" ) );
            _weekCB.setSelected( row.isFileSelected( "" ) );
            _monthCB.setSelected( row.isFileSelected( "" ) );
            _yearCB.setSelected( row.isFileSelected( "" ) );
            _maxCB.setSelected( row.isFileSelected( "" ) );
        }
    }


    // include or remove a performance file of the selected switch
    private void _includeSwitchFile ( boolean include, String extension )
    {
        _includeSwitchFile( include, extension, _switchTable.getSelectedRow() );
    }

    /**
     * Applies one file selection to the row at view index rowIndex. The view index is converted to
     * a model index before the row is fetched, because the table can be sorted; a view index of -1
     * converts to -1 and the method returns without change. The cell update event, however, is
     * fired with the view index.
     */
    private void _includeSwitchFile ( boolean include, String extension, int rowIndex )
    {
        // convertRowIndexToModel returns -1 when no row is selected, so a checkbox click with no
        // current row does nothing.
        int modelIndex = _switchTable.convertRowIndexToModel(rowIndex);

        if ( modelIndex == -1 )
        {
            return;
        }
        _SwitchTableRow row =
            (_SwitchTableRow)_switchTable.getRow( modelIndex );

        if ( row != null )
        {
            row.setFileSelected( include, extension );
        }

        AbstractTableModel model =
            (AbstractTableModel)_switchTable.getModel();
        if(!_displayForExportEngine){
            // Column 4 is the file size column, which exists only outside Export Engine mode.
            // Firing on it makes the displayed size of the row refresh after its file selection
            // changes.
            model.fireTableCellUpdated(rowIndex,4);
        }
    }

    // any files that are currently selected for the current switch should be selected for all switches
    private void _applyToAll()
    {
        // Copies the current switch's checkbox states to every other row, using view indexes. The
        // current switch is skipped because its files already match.
        int selectedSwitch = _switchTable.getSelectedRow();
        if ( selectedSwitch >= 0 )
        {
            for ( int i = 0; i < _switchTable.getRowCount(); ++i )
            {
                if ( i != selectedSwitch )
                {
                    _includeSwitchFile( _hourCB.isSelected(), "", i );
                    
                    _includeSwitchFile( _dayCB.isSelected(), "", i );
                    
                    _includeSwitchFile( _weekCB.isSelected(), "", i );
                    
                    _includeSwitchFile( _monthCB.isSelected(), "", i );
                    
                    _includeSwitchFile( _yearCB.isSelected(), "", i );
                    
                    _includeSwitchFile( _maxCB.isSelected(), "", i );
                }
            }
        }
    }

    /**
     * Enables or disables all file controls together, without looking at the current row's files.
     */
    private void updateButtons( boolean update )
    {
        _hourCB.setEnabled( update );
        _dayCB.setEnabled( update );
        _weekCB.setEnabled( update );
        _monthCB.setEnabled( update );
        _yearCB.setEnabled( update );
        _maxCB.setEnabled( update );
        _applyToAllButton.setEnabled( update );
        _fileExtensionsLabel.setEnabled( update );
    }

    // set all switches in the table to selected
    private void _selectAll()
    {
        ListTableModel model = _switchTable.getListTableModel();
        // Works on the full model row list, so rows that the view does not show are changed as
        // well.
        for ( int i = 0; i < model.getActualRowList().size(); ++i )
        {
            _SwitchTableRow row = (_SwitchTableRow)model.getActualRowList().get( i );
            row.setSelected( true );
        }

        // The controls are enabled only if there is at least one row. Unselect all, by contrast,
        // always disables them.
        if ( model.getActualRowList().size() > 0 )
        {
            updateButtons(true);
        }
        model.fireTableDataChanged();
    }


    // set all switches in the table to unselected
    private void _unSelectAll()
    {
        ListTableModel model = _switchTable.getListTableModel();
        for ( int i = 0; i < model.getActualRowList().size(); ++i )
        {
            _SwitchTableRow row = (_SwitchTableRow)model.getActualRowList().get( i );
            row.setSelected( false );
        }

        updateButtons(false);
        model.fireTableDataChanged();
    }


    // helper for JTextFields that returns a "" for null
    private String _getText( JTextField comp )
    {
        String s = comp.getText();
        return ( s == null ) ? "" : s;
    }


    private String _getText( JPasswordField comp )
    {
        String s = comp.getText();
        return ( s == null ) ? "" : s;
    }

    /**
     * class FileCompression.
     * provide utility functions for computing file sizes.
     */
    static class FileCompression 
    {
        public static final int SAN_FILE         = 0;
        public static final int PERFORMANCE_FILE = 1;
        public static final int MAP_FILE         = 2;
        public static final int DEVICE_FILE      = 3;
        public static final int REPORT_FILE      = 4;

        public static long fileSizeInKBs( long sizeInBytes, int type ) 
        {
             /* do some computations based on type */
                double result = (double)sizeInBytes;
                
                // Every listed type uses a factor of 1, and an unlisted type keeps the default of
                // 1. The result is therefore the same for every type.
                double factor = 1;
                switch( type ) 
                {
                    case PERFORMANCE_FILE:
                        factor = 1;
                        break;
                        
                    case SAN_FILE:
                        factor = 1;
                        break;
                        
                    case DEVICE_FILE:
                        factor = 1;
                        break;
                        
                    case REPORT_FILE:
                        factor = 1;
                        break;
                        
                    case MAP_FILE:
                        factor = 1;
                        break;
                }
                
                int KB = 1024;
                
                // Rounds up to whole kilobytes, so any non-empty file shows at least 1 KB. For
                // example, 1 byte gives ceil(1/1024) = 1, 1024 bytes gives 1, and 1025 bytes gives
                // 2. Zero bytes gives 0.
                return (long)Math.ceil((result*factor)/KB);
       }
    }

}  // end - public class SwitchSelector extends JPanel
