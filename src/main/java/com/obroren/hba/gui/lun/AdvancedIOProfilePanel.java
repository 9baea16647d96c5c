/*
 * Builds the panel that shows a port's advanced IO profiles in a sorted table beside Monitor, Add
 * and Delete buttons. The constructor copies the given profiles into table rows, then wires the
 * buttons and a selection listener that enables Monitor and Delete to match the selection. Delete
 * asks for confirmation, sends the removed profiles to the host through HBAGuiUtil, and then
 * reloads the port's profiles on a SwingWorker, resetting the table on the event thread. The table
 * model, the port and the add and remove lists are static, so all instances and the static helpers
 * share the data of the panel constructed most recently.
 */
package com.obroren.hba.gui.lun;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class AdvancedIOProfilePanel extends BPanel {
	private static LunListTableModel tableModel;
	private BSortedTable table;
	private static PortVO _portvo;
	private HostDO host = null;
	private HostRequest  hostReq = null;
	BCheckBox clearLUNConfigBox = null;
	AdvancedIoProfileDO[] existingLunMaskList;
	HCMVersionInfoUtil versionInfoUtil = null;
    /**
     * Receives profiles through addNewLunConfig; launchAddNewLunConfigDialog passes this list to
     * the add dialog and then empties it.
     */
    private static ArrayList<AdvancedIoProfileDO> addedLunArray = new ArrayList<AdvancedIoProfileDO>();
    /**
     * Its contents are replaced on each confirmed delete with that delete's rows, and the same
     * list is also passed to the add dialog.
     */
    private static ArrayList<AdvancedIoProfileDO> removedLunArray = new ArrayList<AdvancedIoProfileDO>();
    /**
     * Table rows: copies of existingLunMaskList built by createConfiguredArray.
     */
    ArrayList<AdvancedIoProfileDO> advancedIoProfileValuesforTable = new ArrayList<AdvancedIoProfileDO>();
	 private static final long serialVersionUID = 1L;
	 private BButton monitorButton;
	 private BButton addButton;
	 private BButton deleteButton;
	 private DiscoveryFacade _discoveryFacade = null;
	 private Logger log = Logger.getLogger(AddAdvancedIOProfileDialog.class.getName());
	 /**
	  * A null hostReq or host falls back to the value held in GuiInfoCache; a null
	  * existingLunMaskList gives an empty table.
	  */
	 public AdvancedIOProfilePanel(HostRequest hostReq, HostDO host, PortVO portvo, AdvancedIoProfileDO[] existingLunMaskList) {
	    	if (hostReq == null) {
				this.hostReq = GuiInfoCache.getInstance().getHostReq();
			} else {
				this.hostReq = hostReq;
			}	
			if (host == null) {
				this.host = GuiInfoCache.getInstance().getHost().getHostData();
			} else {
				this.host = host;
			}
			_portvo = portvo;	
			this.existingLunMaskList = existingLunMaskList;
	    	// Must run before the table model is created, because the model is built from the list
	    	// this call fills.
	    	createConfiguredArray();
	    	tableModel = new LunListTableModel(advancedIoProfileValuesforTable);
	        table = new BSortedTable(tableModel);
	        BPanel targetPanel =new BPanel();	        
	        TitledPanel targetTitledPanel= new TitledPanel(targetPanel,"Advanced IO Profile Configuration");
	        targetPanel.setLayout(new GridBagLayout());
	        JScrollPane scrollPane = new JScrollPane();
	        scrollPane.getViewport().add(table);
	        table.setPreferredScrollableViewportSize(new Dimension(470, 170 ));
	        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		    targetPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	        BPanel buttonPanel = new BPanel(new GridBagLayout());
	          
	      
	        monitorButton = new BButton();
			monitorButton.setText("Monitor");
			monitorButton.setMnemonic('M');
			monitorButton.setPreferredSize(new Dimension(65, 25));
			// Monitor and Delete start disabled and are enabled only by the selection listener
			// below.
			monitorButton.setEnabled(false);
			monitorButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae){		
					launchMonitorDialog(ae);			
				}
			});
			 addButton = new BButton();
		     addButton.setText("Add");
		     addButton.setMnemonic('A');
		     addButton.setPreferredSize(new Dimension(65, 25));
		     addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae){		
					launchAddNewLunConfigDialog(ae);			
				}
			});
		    
			deleteButton = new BButton();
		    deleteButton.setText("Delete");
		    deleteButton.setMnemonic('D');
		    deleteButton.setPreferredSize(new Dimension(65, 25));
		    deleteButton.setEnabled(false);
		    deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae){		
					deleteSelectedLunConfig(ae);			
				}
		  });
		  ListSelectionModel rowSM = table.getSelectionModel();
	      rowSM.addListSelectionListener(new ListSelectionListener() {
	    	 
	    	  	public void valueChanged(ListSelectionEvent e) {
	                //Ignore extra messages.
	    		  	if (e.getValueIsAdjusting()) return;
	    		  	ListSelectionModel lsm =(ListSelectionModel)e.getSource();
	    		  	int[] row =table.getSelectedRows();
	                // An empty selection leaves both buttons as they were.
	                if (!lsm.isSelectionEmpty()) {
	                	int selectedRow = lsm.getMinSelectionIndex();
					
					String selectedRportWwn= table.getModel().getValueAt(selectedRow, LunListTableModel.COL_RPORTWWN).toString();
                    String selectedLunId = table.getModel().getValueAt(selectedRow, LunListTableModel.COL_LUN).toString();
                    String selectedStatus= table.getModel().getValueAt(selectedRow, LunListTableModel.COL_STATUS).toString();
                    // Only the lowest selected row is checked; if its remote port WWN, LUN and
                    // status are all empty, both buttons end up disabled.
                    boolean isEmptyRow =  StringUtil.isStringEmpty(selectedRportWwn) && StringUtil.isStringEmpty(selectedLunId) && StringUtil.isStringEmpty(selectedStatus);
					deleteButton.setEnabled(true);
                    monitorButton.setEnabled(true);
                    if(isEmptyRow){
                    	monitorButton.setEnabled(false);
                    	deleteButton.setEnabled(false);
                    }
                    // Monitor works on one profile, so selecting, say, three rows whose first row
                    // has data enables Delete but disables Monitor.
                    if(row.length>1){
                    	monitorButton.setEnabled(false);
                    }
	                }
	            }
	        });
	      	 
	      
    buttonPanel.add(monitorButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
    buttonPanel.add(addButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    buttonPanel.add(deleteButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
	targetPanel.add(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	       
        GridBagConstraints gbc = new GridBagConstraints();
	       
	        gbc.gridx = 0;
	        gbc.gridy = 0;
        add(targetTitledPanel, gbc);
	    }
	 
	 protected void launchMonitorDialog(ActionEvent ae)
	 {
		 // The selected view row is mapped through the sorter to its model index, so the correct
		 // profile is used after the table has been sorted.
		 int row = table.getTableSorter().modelIndex(table.getSelectedRow());
     	AdvancedIoProfileDO oldLun = tableModel.getSelectedLunConfigDO(row);
         StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(tableModel, _portvo, oldLun, "FCP-IM IOP Statistics");
         dialog.setModal(true);
         GuiUtility.centerOnScreen(dialog);
         // The dialog is modal, so this call blocks until it closes; the selection and both
         // buttons are then reset.
         dialog.setVisible(true);
         table.clearSelection();
         monitorButton.setEnabled(false);
         deleteButton.setEnabled(false);
	 }
	 /**
	  * Checks against the static table model, which belongs to the panel constructed most
	  * recently.
	  */
	 public static boolean isNewLunConfigExist(AdvancedIoProfileDO newLun) {
	        return tableModel.isExist(newLun);
	    }
	 
	 /**
	  * Only appends to the shared list; any exception is logged rather than thrown.
	  */
	 public static void addNewLunConfig(AdvancedIoProfileDO AdvancedIoProfileDO) {
		 try {
	            addedLunArray.add(AdvancedIoProfileDO);
	        } catch (Exception e) {
	            ApplicationLog.log(LogSeverity.MAJOR, "Add New Lun config was failed. Error is : " + e);    
	        }
	    }
	 private void launchAddNewLunConfigDialog(ActionEvent ae)
	 {
		
		// At 256 or more rows an error is shown and no add dialog opens; at 255 rows the dialog
		// still opens.
		if (tableModel.getRowCount() >= 256) {
            JOptionPane.showConfirmDialog(AdvancedIOProfilePanel.this, ResourceManager.getString("lunMaskingTab.message.lunConfigReachMax", Integer.toString(256)),
                    "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else {
		AddAdvancedIOProfileDialog dialog = new AddAdvancedIOProfileDialog(HBAApplication.getMainFrame(), "Add Advanced IO Profile", _portvo, addedLunArray, removedLunArray, tableModel);
		        // The list is cleared after the add dialog is constructed but before it is shown,
		        // so entries added while it is open stay in the list.
		        addedLunArray.clear();
		        // This sets the preferred size of this panel, not of the dialog.
		        setPreferredSize(new Dimension(360, 450));
	        GuiUtility.centerOnScreen(dialog);
	        dialog.setVisible(true);
		}
	 }
	 
	 private void deleteSelectedLunConfig(ActionEvent ae)
	 {
		_discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
	    int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.DeleteAdvancedIoProfileAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
	       
	        // Proceeds only for Yes; No or a closed box takes the else branch.
	        if ((option != JOptionPane.NO_OPTION) && (option != JOptionPane.CLOSED_OPTION)) {
	        try {
	        	AdvancedIoProfileParamDO AdvancedIoProfileParamDO = null;
	        	AdvancedIoProfileParamDO = new AdvancedIoProfileParamDO();
	        	boolean silent = false;
	        	table.getSelectionModel();
	        	int[] rows=table.getSelectedRows();
	        	for (int k = 0; k < rows.length; k++)
	        		rows[k] = table.getTableSorter().modelIndex(rows[k]);
	        	// The loop above has already turned each selected view index into a model index,
	        	// so deletion targets the correct profiles in a sorted table.
	        	List<AdvancedIoProfileDO> oldLun = tableModel.getSelectedLunConfigDO(rows);
          	    removedLunArray.clear();
	        	removedLunArray.addAll(oldLun);
	            // With no rows selected, nothing is sent and the table is not reloaded.
	            if (removedLunArray != null && removedLunArray.size() > 0) {
	        	AdvancedIoProfileParamDO.setRemovedAdvancedIoProfiles(removedLunArray.toArray(new AdvancedIoProfileDO[removedLunArray.size()]));
	           
	        	String portWwnOrMac = _portvo.getPortData().getWwn();
	           // The update is sent with silent set to false, and it is sent before the reload
	           // below starts.
	           HBAGuiUtil.updateAdvancedIOProfile(hostReq, silent, AdvancedIoProfileParamDO, portWwnOrMac);
	           new SwingWorker<AdvancedIoProfileDO[], Void>()  {
                  protected AdvancedIoProfileDO[] doInBackground() throws Exception {
                      AdvancedIoProfileDO[] advancedDos = new AdvancedIoProfileDO[0];
                      try {
                    	  // A PortNotFoundException leaves the empty array as the result, which
                    	  // clears the table.
                    	  advancedDos = _discoveryFacade.getAdvancedIoProfile(_portvo.getPortData().getWwn());
                        } catch (PortNotFoundException pnfEx) {
                            log.debug("Exception while deleting LUN from Discovery Facade", pnfEx);
                        }
                        return advancedDos;
                    }
                    protected void done() {
                        try {
                        	// done() runs on the event thread. If get() fails, existingLunMaskList
                        	// keeps its earlier value and the table is reset to that; the rows set
                        	// here are the facade's objects, not copies made by
                        	// createConfiguredArray.
                        	existingLunMaskList = get();
                        } catch (Exception ex) {
                            ApplicationLog.log(LogSeverity.MINOR, "Failed to get persistent binding: " + ex.getMessage());
                            log.debug("Exception while deleting LUN from Discovery Facade", ex);
                        }
                        tableModel.setDataModel(existingLunMaskList);
                    }
                }.execute();
	            // The buttons are disabled as soon as the worker starts, before the reload has
	            // finished.
	            deleteButton.setEnabled(false);
	            monitorButton.setEnabled(false);
	       }
	       
	   
	        }
	     catch (Exception e) {
            // If the update call or the row lookup throws, the failure is logged as MAJOR and the
            // buttons stay as they were.
            ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing Lun config was failed. Error is : " + e);
        }	   
	    }else{
	    	// After No or a closed confirmation, the profiles are kept and the selection and both
	    	// buttons are reset.
	    	table.clearSelection();
	    	deleteButton.setEnabled(false);
	    	monitorButton.setEnabled(false);
	    }
	 }
	 private void createConfiguredArray(){
		 if(existingLunMaskList != null){
		 for (AdvancedIoProfileDO advancedIoProfilevalues : existingLunMaskList)
         {
         	// Null entries are skipped, and each kept entry is copied with only its local port
         	// WWN, remote port WWN, LUN ID and status.
         	if(advancedIoProfilevalues != null){
         		AdvancedIoProfileDO advancedProfile = new AdvancedIoProfileDO(); 
         		advancedProfile.setLportWwn(advancedIoProfilevalues.getLportWwn());
         		advancedProfile.setRportWwn(advancedIoProfilevalues.getRportWwn());
         		advancedProfile.setLunId(advancedIoProfilevalues.getLunId());
         		advancedProfile.setStatus(advancedIoProfilevalues.getStatus());
         		advancedIoProfileValuesforTable.add(advancedProfile);
         		
         	}
         }
		 }
	 }
}
