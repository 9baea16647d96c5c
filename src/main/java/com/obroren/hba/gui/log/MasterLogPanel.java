/*
 * Builds the master log view: a sorted event table over the shared MasterLogTableModel.statObject,
 * plus a toolbar with the filter state label and Filter, Clear and Refresh buttons. The table,
 * filter dialog and label are static, so each new panel replaces the table reached through the
 * class, and updateFilterStateLabel can update the label from any thread. Double-clicking a row
 * locks the event log table through statObject and opens the event properties dialog. While that
 * lock is held, the three buttons refuse and show an error over that dialog. Selecting a row moves
 * the product tree to the row's port.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.StatusIconRenderer;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Instances of this class represent panels containing the master log
 * table.
 */
public class MasterLogPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance and overwritten by each constructor; the selection listener and
     * mouse handler read it when events fire, not when they are created.
     */
    public static BSortedTable table = null;

    /**
     * Created once when the class loads, so every panel shows the same label, which
     * updateFilterStateLabel changes.
     */
    private static JLabel eventFilterLabel = new JLabel("");
    /**
     * Built once at class load with the main frame as owner, and initialized again by each new
     * panel's constructor.
     */
    public static EventFilterDialog dialog =
        new EventFilterDialog(HBAApplication.getMainFrame(),
                              "Master Log Filter");
    private static final Logger log = Logger.getLogger(MasterLogPanel.class);
    /**
     * Owns the single event properties dialog that the lock error messages are shown over.
     */
    private EventLogTableMouseHandler evtLogTableMouseHandler;
    private JButton refershButton;
    /**
     * @return the refershButton
     */
    public JButton getRefershButton() {
        return refershButton;
    }

    public MasterLogPanel() {
        this.setLayout(new BorderLayout());
        // Both first-time flags of the model are set back to true before a new table is created on
        // it.
        MasterLogTableModel.firstTimeFA = true;
        MasterLogTableModel.firstTimeFNA = true;
        table = new BSortedTable(MasterLogTableModel.statObject) {
            StatusIconRenderer statusIconCellRenderer =
                new StatusIconRenderer();

            // The view index is converted to a model index so the icon renderer follows the level
            // column even after the user drags columns around.
            public TableCellRenderer getCellRenderer(int row, int column) {
                // column 1 holds the event status icon
                return
                    (convertColumnIndexToModel(column) == MasterLogTableModel.COL_LEVEL) ?
                    statusIconCellRenderer : super.getCellRenderer(row, column);
            }
        };
        // Rows start sorted by serial number in descending order.
        table.getTableSorter().setSortingStatus(MasterLogTableModel.COL_SRNO, BTableSorter.DESCENDING);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Columns are first fitted to the table width and then adjusted to their content, before
        // any saved settings are applied.
        table.sizeAllColumnsToFit();
        table.setRowHeight(18);
        BColumnResizer.adjustColumnPreferredWidths(table);
        table.getColumnModel().getColumn(1);
        
        evtLogTableMouseHandler = new EventLogTableMouseHandler();
        table.addMouseListener(evtLogTableMouseHandler);
        // Saved table settings under the key Master are applied; on failure a warning is logged
        // and the table keeps the settings made above.
        try{
            
            
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("Master");
            // The table returned by doLoad replaces the static field, and the scroll pane and
            // selection model below use that returned table.
            table = tablePersist.doLoad(table);
        }catch(Exception e){
            Logger.getLogger(MasterLogPanel.class).warn("Failed to reassign Master log table properties : ",e);
        }
        JScrollPane scrollPanel = new JScrollPane(); 
        scrollPanel.getViewport().add(table);
        ListSelectionModel rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    //no rows are selected
                } else {
                    // With several rows selected, only the lowest selected index is used.
                    int selectedRow = lsm.getMinSelectionIndex();
                    ProductTree treeNav = (ProductTree)GuiInfoCache.getInstance().getNavigator();
                    Object selectedRowObject = table.getModel().getValueAt(selectedRow, MasterLogTableModel.COL_PORT_NAME);
                    // Rows with an empty port name leave the tree alone; if the port cannot be
                    // focused, the failure is logged at debug level and the selection still
                    // stands.
                    if(!"".equals(selectedRowObject)){
                        try{
                        PortNameFocus portNameFocus = new PortNameFocus();
                        portNameFocus.selectLeave(treeNav, selectedRowObject);
                        }catch(Exception excptn){
                            log.debug("Tree node is not available" + excptn.getMessage());
                        }
                    }
                }
            }
        });
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String message=null;
        message = ResourceManager.getString("text.label.MasterLogLabel");
        northPanel.add(new JLabel(message));
        // The static dialog is initialized again for each panel; a failure is only logged and the
        // Filter button is still added.
        try{
            dialog.initialize();
        }catch(Exception e){
            log.debug("Failed to initialize Event Filter Dialog");
        }
        String filtermsg = null;
        filtermsg =  ResourceManager.getString("text.button.FilterButton");
        JButton filter = new JButton(filtermsg);
        filter.setToolTipText("Launch Master Log Filter");
        filter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // refuse while the master log table is locked by the event properties dialog
                if (MasterLogTableModel.statObject.isEventLogTableLocked()) {
                    // The properties dialog is centered first so the error appears over it.
                    GuiUtility.centerOnScreen(evtLogTableMouseHandler.getDialog());
                    String msg = null;
                    String titlemessage = null;
                    msg = ResourceManager.getString("text.message.EvtPropDlgEventFilterOpenError");
                    titlemessage = ResourceManager.getString("text.message.OptionTitle");
                    JOptionPane.showMessageDialog(evtLogTableMouseHandler.getDialog(),
                                                  msg,
                                                  titlemessage,
                                                  JOptionPane.ERROR_MESSAGE);
                    
                    return;
                }
                // Each opening resets the size to 510 by 335, centers the dialog, disables OK and
                // Apply, refreshes the filter options and makes OK the default button before
                // showing it.
                dialog.setMinimumSize(new Dimension(510, 335));
                dialog.setPreferredSize(new Dimension(510, 335));
                dialog.setLocationInCenter(dialog);
                dialog.getOKButton().setEnabled(false);
                dialog.getApplyButton().setEnabled(false);
                dialog.updateFilterOptions();
                dialog.getRootPane().setDefaultButton(dialog.getOKButton());
                dialog.setVisible(true);
            }
        });
        northPanel.add(filter);
        northPanel.add(eventFilterLabel);
        String frshbutton = null;
        frshbutton = ResourceManager.getString("text.button.RefreshButton"); 
        refershButton = new JButton(frshbutton);
        // contact option 1 means CIM transport, which does not support refreshing
        boolean isCimTransport = GuiInfoCache.getInstance().getHostReq().getContactOption() == 1;
        // For every other contact option, the button asks the shared scheduler to run the event
        // task at once; for option 1 it stays in the bar, disabled and with no listener.
        if (!isCimTransport) {
        refershButton.setToolTipText("Fetching new Events");
        refershButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // refuse while the master log table is locked by the event properties dialog
                if (MasterLogTableModel.statObject.isEventLogTableLocked()) {
                    String msg = null;
                    String titlemsg = null;
                    msg = ResourceManager.getString("text.message.EvtPropDlgRefreshOpenError");
                    titlemsg = ResourceManager.getString("text.message.OptionTitle");
                    GuiUtility.centerOnScreen(evtLogTableMouseHandler.getDialog());
                    JOptionPane.showMessageDialog(evtLogTableMouseHandler.getDialog(),
                                                  msg,
                                                  titlemsg,
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
                Scheduler scheduler = Scheduler.getInstance();
                scheduler.scheduleEventTaskNow();
            }            
        });
        } else {
          refershButton.setEnabled(false);
        }
        String clrbutton = null;
        clrbutton = ResourceManager.getString("text.button.ClearButton");  
        JButton clearFilter = new JButton(clrbutton);
        clearFilter.setToolTipText("Clear Master Log Filter");
        clearFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                
                // refuse while the master log table is locked by the event properties dialog
                if (MasterLogTableModel.statObject.isEventLogTableLocked()) {
                    String msg = null;
                    msg = ResourceManager.getString("text.message.EvtPropDlgClearFilterOpenError");
                    String titlemessage = null;
                    titlemessage = ResourceManager.getString("text.message.OptionTitle");
                    GuiUtility.centerOnScreen(evtLogTableMouseHandler.getDialog());
                    JOptionPane.showMessageDialog(evtLogTableMouseHandler.getDialog(),
                                                  msg,
                                                  titlemessage,
                                                  JOptionPane.ERROR_MESSAGE);
                    
                    return;
                }
                // Clearing asks for no confirmation: OK is made the default button of the static
                // filter dialog and removeFilter is called on it directly.
                dialog.getRootPane().setDefaultButton(dialog.getOKButton());
                dialog.removeFilter();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(clearFilter);
        buttonPanel.add(refershButton);

        // Column 0 takes all extra width, so the filter area stretches while the buttons in column
        // 1 keep their preferred width; the empty third column and second row only absorb leftover
        // space through their tiny weights.
        GridBagLayout gridBag = new GridBagLayout();
        gridBag.columnWidths = new int[] {0, 0, 0};
        gridBag.rowHeights = new int[] {0, 0};
        gridBag.columnWeights = new double[] {1.0, 0.0, 0.0001};
        gridBag.rowWeights = new double[] {0.0, 0.0001};
        JPanel joinedPanel = new JPanel(gridBag);
        joinedPanel.add(northPanel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 5),
                                               0, 0));
        joinedPanel.add(buttonPanel,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 0), 0, 0));
        this.add(joinedPanel, BorderLayout.NORTH);
        this.add(scrollPanel, BorderLayout.CENTER);
    }

    /**
     * Repaints the whole component synchronously, so it must run on the event dispatch thread; a
     * null component is ignored.
     */
    private  static void repaintLabel(JComponent component) 
    {
        if ( component != null ){
            Rectangle rectangle =
                new Rectangle(0, 0, component.getWidth(),
                                       component.getHeight());
            component.paintImmediately(rectangle);
        }
    }
    /**
     * A null color keeps the current foreground; the text doubles as the tooltip, so the full text
     * stays readable on hover.
     */
    private static void setLabelProperties(JLabel label, Color color,
                                           String text) 
    {
        if ( color != null ) 
            label.setForeground(color);
        label.setText(text);
        label.setToolTipText(text);
        repaintLabel(label);  
    }

    /**
     * Can be called from any thread: on the event dispatch thread the label changes at once,
     * otherwise the same update is queued with invokeLater and runs later.
     */
    public static void updateFilterStateLabel(final Color color,final String text)
    {

        if (SwingUtilities.isEventDispatchThread())
        {
            if(eventFilterLabel!= null)                
            {
                setLabelProperties( eventFilterLabel, color, text);  
            }
        }
        else
        {
            Runnable runnable = new Runnable() {
                public void run() {

                    if(eventFilterLabel!= null)                
                    {
                                       setLabelProperties( eventFilterLabel, color, text); 
                    }

                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }
    /**
     * The properties dialog is created once per handler and bound to the table that existed when
     * this panel built its handler.
     */
    private   class  EventLogTableMouseHandler extends MouseAdapter {
        EventPropertiesDialog eventPropDlg = new EventPropertiesDialog(HBAApplication.getMainFrame(),
                                                                       table, true);
        public void mouseClicked(MouseEvent e) {
            
                    
            // Only double clicks act; the lock is taken before the row check and released if no
            // row is selected, so a failed launch does not leave the buttons refusing.
            if (e.getClickCount() < 2) {
                return;
            }
            // lock master log table upon opening of eventPropertieDialog
                MasterLogTableModel.statObject.lockEventLogTable();
            
            int row = table.getSelectedRow();
            if (row == -1) {
                //unlock master log table
                MasterLogTableModel.statObject.unLockEventLogTable();
                MasterLogPanel.log.error("Event Viewer Launch failed as the selected row is being -1");
                return;
            }
            // The dialog is initialized, filled from the selected view row and shown; this handler
            // does not release the lock afterwards.
            eventPropDlg.doInit();
            eventPropDlg.updateRowData(row);  
            eventPropDlg.setVisible(true);
        }
        private EventPropertiesDialog  getDialog() {
            return   eventPropDlg;
        }
    }
}
