/*
 * Builds the Swing panel that shows one port's persistent bindings. It has read-only node and port
 * fields, an LPort or virtual port field when an NPIV is given, and a table of bound targets with
 * Add, Edit and Delete buttons. The constructor lays out the widgets around an empty table, then a
 * SwingWorker fetches the bindings off the event thread and hands them to
 * PersistentBindingTableModel in done(). Selecting a row enables Edit and Delete. The shared
 * action handler opens the add or edit dialog, or clears a binding through ConfigurationFacade,
 * and then changes the same model so the table shows the result without a refetch.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.PersistentBindingException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * This class is the Panel that holds the Persistent Binding tab
 */
public class PersistentBindingPanel extends BPanel 
{
	private static final long serialVersionUID = 1L;
	/**
	 * The port whose bindings are shown; its WWN is the key for finding the parent HBA, for the
	 * fetch and for each clear call.
	 */
	private PortVO _portvo;

    /**
     * Null for a whole-port view; when set, an extra LPort or Virtual Port row is shown and the
     * fetch may be narrowed to that logical port.
     */
    private NpivVO _npivVO;
    
	private PersistentBindingTableModel tableModel;
    private final DiscoveryFacade _discoveryFacade;
    private BSortedTable table;
    private static final Log log = LogFactory.getLog(PersistentBindingPanel.class);
    /**
     * Starts as an empty array so the model can be built before the background fetch; done()
     * replaces it with the fetched bindings.
     */
    private TargetDO[] targetdos = null;
    private BButton addButton;
    private BButton editButton;
    private BButton deleteButton;
    /**
     * @param portvo
     */
    public PersistentBindingPanel( PortVO portvo)
    {
    	this(portvo,null);
    }

    public PersistentBindingPanel( PortVO portvo, NpivVO npivVO)
    {
    	this._portvo = portvo;
        this._npivVO = npivVO;
        _discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();

        // The parent HBA is found by matching this port's WWN against every port of every HBA in
        // the cached host. The break leaves only the inner loop, so the scan goes on over later
        // HBAs and the last HBA listing the WWN is kept; with no match parentHbaVo stays null.
        String portWWN=portvo.getPortData().getWwn();
        HbaVO hbavo[]=GuiInfoCache.getInstance().getHost().getHbaList();

        HbaVO parentHbaVo=null;
        int i=0,j=0;
        for(i=0;i<hbavo.length;i++){
            PortVO[] port=hbavo[i].getPortList();
            for(j=0;j<port.length;j++){
                if ((portWWN).equals(port[j].getPortData().getWwn())){
                    parentHbaVo=hbavo[i];
                    break;
                }
            }
        }
        
        targetdos = new TargetDO[0];

        tableModel = new PersistentBindingTableModel( targetdos );

        // Select row event model
        table = new PersistentBindingTable( tableModel );
        ListSelectionModel rowSM = table.getSelectionModel();
        // The check runs only once the selection stops adjusting and reads the lowest selected
        // row. Edit and Delete are enabled for any such row unless its remote port WWN, target ID
        // and bus all read as empty; an empty selection leaves the buttons as they were.
        rowSM.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				
				 //Ignore extra messages.
			     if(e.getValueIsAdjusting())
			     {
			    	 return;
			     }
			     ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			        if (!lsm.isSelectionEmpty()) {
			        	int selectedRow = lsm.getMinSelectionIndex();
			        	String selectedRportNumber = table.getModel().getValueAt(selectedRow, PersistentBindingTableModel.COL_PORT_WWN).toString();
			        	String selectedTargetId = table.getModel().getValueAt(selectedRow, PersistentBindingTableModel.COL_TARGET_ID).toString();
			        	String selectedBus = table.getModel().getValueAt(selectedRow, PersistentBindingTableModel.COL_BUS).toString();
			        	boolean isEmptyRow = StringUtil.isStringEmpty(selectedRportNumber) && StringUtil.isStringEmpty(selectedTargetId) && StringUtil.isStringEmpty(selectedBus);
			        	deleteButton.setEnabled(true);
			        	editButton.setEnabled(true);
			        	if(isEmptyRow){
			        		deleteButton.setEnabled(false);
			        		editButton.setEnabled(false);
			        	}
			        }
			}
       });
      
    	BPanel targetPanel = new BPanel();
    	TitledPanel targetTitledPanel = new TitledPanel(targetPanel, "Associated Targets");
    	targetPanel.setLayout(new GridBagLayout());
    	JScrollPane scrollPane = new JScrollPane();
    	scrollPane.getViewport().add( table );
    	table.setPreferredScrollableViewportSize(new Dimension(550, 200));
    	table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
    	
    	// The table sits in column 0 and the button column in column 1 of targetPanel, which is
    	// wrapped by the "Associated Targets" titled panel added further down.
    	targetPanel.add( scrollPane, new GridBagConstraints(0,0, 1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0) );

    	BPanel buttonPanel = new BPanel(new GridBagLayout());

        addButton = new BButton();
        addButton.setText("Add");
        addButton.setActionCommand("Add");
        addButton.addActionListener(new PersistentBindingActionHandler());

        editButton = new BButton();
        // Edit and Delete start disabled; only the selection listener turns them on, and the Add
        // and Edit handlers turn them off again.
        editButton.setEnabled(false);
        editButton.setText("Edit");
        editButton.setActionCommand("Edit");
        editButton.addActionListener(new PersistentBindingActionHandler());

        deleteButton = new BButton();
        deleteButton.setEnabled(false);
        deleteButton.setText("Delete");
        deleteButton.setActionCommand("Delete");
        deleteButton.addActionListener(new PersistentBindingActionHandler());

        addButton.setPreferredSize(new Dimension(50, 25));
        editButton.setPreferredSize(new Dimension(50, 25));
        deleteButton.setPreferredSize(new Dimension(50, 25));

        buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
        buttonPanel.add(editButton, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        buttonPanel.add(deleteButton, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(10, 10, 0, 0), 0, 0));
        targetPanel.add( buttonPanel, new GridBagConstraints(1,0, 1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0) );

        JTextField NodeText = new JTextField(58);
        JTextField PortText = new JTextField(58);
        NodeText.setEditable(false);
        PortText.setEditable(false);

        // One GridBagConstraints is reused for every cell of this panel, so each block resets
        // gridx, gridy, fill and insets; the WEST anchor set here carries over to later cells.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 15, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        // In case agent version is 3.0 or greater, use cardMode parameter
       //Port mode
        String portMode =  _portvo.getPortData().getPortMode();
        String cardModeOrCardType="";
        
        // Agents at version 3.0 or above supply the card mode and older agents the card type;
        // either value feeds the label choice below.
        if (parentHbaVo == null) {
        	// parentHbaVo is null when no HBA port has this WWN, and the card mode or type then
        	// stays empty.
        } else if(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
        	cardModeOrCardType = parentHbaVo.getHbaData().getCardMode();
        } else {
        	cardModeOrCardType = parentHbaVo.getHbaData().getCardType();
        }
        
        // The branches are tried in order, so CNA on either the card or the port wins over the
        // other kinds; the Mezzanine names are checked only against the card value, and FC or HBA
        // on either value gives the HBA label. For example, card type "FC" with port mode "CNA"
        // shows "CNA Node", while a value matching none of the names adds no label at all.
        if (cardModeOrCardType.equalsIgnoreCase("CNA")||portMode.equalsIgnoreCase("CNA"))
            add(new JLabel("CNA Node"),gbc);
        else if (cardModeOrCardType.equalsIgnoreCase("Mezzanine FC")
                 || cardModeOrCardType.equalsIgnoreCase("Mezzanine HBA")
                 || cardModeOrCardType.equalsIgnoreCase("Mezzanine CNA"))
            add(new JLabel("Mezz Node"), gbc);
        else if (cardModeOrCardType.equalsIgnoreCase("FC") || cardModeOrCardType.equalsIgnoreCase("HBA")||portMode.equalsIgnoreCase("FC") || portMode.equalsIgnoreCase("HBA")) 
            add(new JLabel("HBA Node"), gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 5, 5, 15);
        this.add(NodeText,gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 15, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;

        // Uses the same checks in the same order as the node label, so the node and port rows get
        // labels of the same kind.
        if (cardModeOrCardType.equalsIgnoreCase("CNA")
            || portMode.equalsIgnoreCase("CNA")) {
            add(new JLabel("CNA Port"), gbc);
        } else if (cardModeOrCardType.equalsIgnoreCase("Mezzanine FC")
            || cardModeOrCardType.equalsIgnoreCase("Mezzanine HBA")
            || cardModeOrCardType.equalsIgnoreCase("Mezzanine CNA")) {
            add(new JLabel("Mezz Port"), gbc);
        } else if (cardModeOrCardType.equalsIgnoreCase("FC")   
                   || cardModeOrCardType.equalsIgnoreCase("HBA")||portMode.equalsIgnoreCase("FC") || portMode.equalsIgnoreCase("HBA")) {
            add(new JLabel("HBA Port"), gbc);
        }
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(10, 5, 5, 15);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.add(PortText,gbc);            
        
        boolean lPortView = (this._npivVO !=null);
        if (lPortView) {
            // These changes are for NPIV support
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(10, 15, 5, 5);
            gbc.anchor = GridBagConstraints.WEST;
            
            // The NPIV data's base-port flag picks "LPort" over "Virtual Port", and the field
            // beside the label shows that NPIV's own port WWN.
            String lportText = this._npivVO.getNpivData().isIsBasePort() ? "LPort" : "Virtual Port";
            
            add(new JLabel(lportText),gbc);
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(10, 5, 5, 15);

            JTextField vportText = new JTextField(58);
            vportText.setEditable(false);
            vportText.setText(this._npivVO.getNpivData().getPortWwn());
            this.add(vportText, gbc);
        }
        gbc.gridx=0;
        // The targets panel goes below the last field row and spans both columns because gridwidth
        // is 2: row 3 without an NPIV, row 4 with one, which leaves row 3 empty.
        gbc.gridy=lPortView? 4:3;
        gbc.gridwidth=2;
        gbc.insets = new Insets(2, 15, 5, 15);
        this.add( targetTitledPanel,gbc);

        // Populate the text fields
        String displayNode = "";
        String displayPort = "";
        // Without a parent HBA both fields stay blank, even though the port WWN itself is known.
        if( parentHbaVo != null )
        {
            displayNode = parentHbaVo.getHbaData().getSerialNumber();
            displayPort = _portvo.getPortData().getWwn();
        }
        NodeText.setText(displayNode);
        PortText.setText(displayPort);

        // doInBackground runs the agent query off the event thread and done() runs on it, so only
        // done() touches the table model.
        SwingWorker<TargetDO[], Void> worker = new SwingWorker<TargetDO[], Void>()
        {
        	@Override
			protected TargetDO[] doInBackground() throws Exception
        	{
        	    TargetDO[] tDos = new TargetDO[0];
            	try
        		{
                    // The per-LPort query is used only when an NPIV was passed and the current
                    // agent version supports getPersistentBindingByLPort; otherwise all bindings
                    // of the physical port are fetched.
                    if (PersistentBindingPanel.this._npivVO != null && 
                            GuiInfoCache.getInstance().getHcmVersionInfo().isMethodSupportedByAgent("discovery", "getPersistentBindingByLPort", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                        tDos = _discoveryFacade.getPersistentBindingByLPort(_portvo.getPortData().getWwn(), PersistentBindingPanel.this._npivVO.getNpivData().getPortWwn());
                	}
                	else
                	{
                	    tDos = _discoveryFacade.getPersistentBinding( _portvo.getPortData().getWwn() );
                	}
        		}
                catch (PortNotFoundException pnfEx)
        		{
                    // A port the agent does not know is logged only at debug level and yields an
                    // empty table; a binding failure is also reported in the application log.
                    log.debug( "Exception while getting Persistent Binding from Discovery Facade", pnfEx );
        		}
        		catch (PersistentBindingException e1)
        		{
        			ApplicationLog.log(LogSeverity.MINOR, "Failed to get persistent binding: " + e1.getMessage());
        			log.debug( "Exception while getting Persistent Binding from Discovery Facade", e1 );
        		}

        		// Both caught failures fall through to here with the empty array, so done() still
        		// gets a non-null result.
        		return tDos;
        	}

        	@Override
			protected void done()
        	{
        		try
        		{
                    // If get() throws, for example with an exception other than the two caught
                    // above, targetdos keeps its previous value and the model is reset from that.
                    targetdos = get();
        		}
                catch (Exception ex)
        		{
        			ApplicationLog.log(LogSeverity.MINOR, "Failed to get persistent binding: " + ex.getMessage());
        			log.debug( "Exception while getting Persistent Binding from Discovery Facade", ex );
        		}
        		tableModel.setDataModel( targetdos );

        		try 
        		{ 
        			// The table persistence object is only created and keyed here; any exception
        			// from it is logged as a warning and does not affect the loaded rows.
        			TablePersistence tablePersist = new TablePersistence(); 
        			tablePersist.setKey("PersistentBindingPort");
        		}
        		catch (Exception e) 
        		{
        			Logger.getLogger( PersistentBindingPanel.class ).warn("Failed to reassign Application log table properties : ", e);
        		}

        	}
    	};

    	worker.execute();
    }

    /**
     * Returns a 200-column text field holding the given text; the constructor above builds its own
     * 58-column fields instead.
     */
    protected JTextField createTextField(String text, boolean editable)
    {
        JTextField tf = new JTextField(200);
        tf.setText(text);
        tf.setEditable(editable);
        return tf;
    }

    public PortVO getPort()
    {
        return _portvo;
    }
    
    public JTable getPersistentBindingTable() {
    	return table;
    }

    /**
     * A separate instance is attached to each button and dispatches on the action command set when
     * that button was built: "Add", "Edit" or "Delete".
     */
    private class PersistentBindingActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            String actionCommand = event.getActionCommand();
            if ("Add".equalsIgnoreCase(actionCommand))
            {
                try
                {
                	// Candidates for a new binding are the remote port WWNs of devices seen by any
                	// NPIV of this port, skipping null entries and WWNs already in the table. For
                	// example, with devices A, B and C found and A already bound, the dialog is
                	// offered B and C.
                	List<String> targetListFromModel = tableModel.getTargetList();
                	List<String> rPortList = new ArrayList<String>();
                	
                	List<NpivVO> allNpivList= HBAGuiUtil.getAllNpivsByPort(_portvo);
                	
					for (NpivVO npivvo : allNpivList) {
						TargetVO[] targetVos = npivvo.getDeviceList();
						for (TargetVO targetVO : targetVos) {
                			if((targetVO != null) && (targetListFromModel == null || 
		                			!targetListFromModel.contains(targetVO.getDeviceData().getRemotePortWwn()))){
                				rPortList.add(targetVO.getDeviceData().getRemotePortWwn());
                			}
                		}
                	}

                    AddPersistentBindingDialog addPersistentBinding = 
                        new AddPersistentBindingDialog(HBAApplication.getMainFrame(), "Add Persistent Binding", _portvo.getPortData(), 
                                PersistentBindingPanel.this._npivVO, rPortList);

                    // Edit and Delete are disabled before the dialog is shown; the selection
                    // listener enables them again on the next row selection.
                    GuiUtility.centerOnScreen(addPersistentBinding);
                    editButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    addPersistentBinding.setVisible(true);
                    // The dialog's ROW_UPDATE flag is read after setVisible returns and decides
                    // whether the dialog's target data is appended to the table; nothing is
                    // refetched.
                    if (addPersistentBinding.ROW_UPDATE)
                    {
                        tableModel.addSelectedBindingConfig(addPersistentBinding.getTargetData());
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            else if ("Edit".equalsIgnoreCase(actionCommand))
            {
                try
                {
                    ListSelectionModel lsm = table.getSelectionModel();

                    if (!lsm.isSelectionEmpty())
                    {
                        // Edit acts on the lowest selected row index, and the dialog is given this
                        // port's WWN for two of its arguments.
                        TargetDO selectedTarget = tableModel.getSelectedBindingConfig(lsm.getMinSelectionIndex());
                		String portWwn = _portvo.getPortData().getWwn();
                		@SuppressWarnings("unused")
						String rportWwn = selectedTarget.getRemotePortWwn();
                		@SuppressWarnings("unused")
						int bus = Integer.parseInt(selectedTarget.getBus());
                		selectedTarget.getTargetID();
                		
                        EditPersistentBindingDialog dialog = 
                            new EditPersistentBindingDialog( HBAApplication.getMainFrame(), "Edit PersistentBinding", portWwn, selectedTarget, portWwn);

                        dialog.setVisible(true);
                        // The target data the dialog returns is merged back by remote port WWN,
                        // updating that row's bus and target ID in place.
                        tableModel.updateSelectedBindingConfig(dialog.getTargetData());
                        editButton.setEnabled(false);
                        deleteButton.setEnabled(false);
                    }
                }
                catch ( Exception e )
                {
                    ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing Lun config was failed. Error is : " + e);
                }
            }
            else if ("Delete".equalsIgnoreCase(actionCommand))
            {
            	// Answering No or closing the confirmation returns before anything is cleared.
            	int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), 
                    ResourceManager.getString("text.message.ClearPersistentBindingAction"),HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);

            	if(option == JOptionPane.NO_OPTION || option == JOptionPane.CLOSED_OPTION){
                    	return;
                }
            	try
                {
                		ListSelectionModel lsm = table.getSelectionModel();

                    if ( ! lsm.isSelectionEmpty() )
                    {
                    	int selectedIndex = lsm.getMinSelectionIndex();
                    	//Currently we delete only one row at a time
                        TargetDO selectedTarget = tableModel.getSelectedBindingConfig(selectedIndex);
                        
                        final ConfigurationFacade configFacade = new ConfigurationFacade( GuiInfoCache.getInstance().getHostReq() );
                        String portWwn = _portvo.getPortData().getWwn();
                		String rportWwn = selectedTarget.getRemotePortWwn();
                        // The binding is cleared on the agent first, and the row leaves the table
                        // only if that call returns without throwing; otherwise the failure goes
                        // to the application log and the table is unchanged.
                        configFacade.clearPersistentBinding(portWwn, rportWwn, portWwn);
                        tableModel.removeSelectedBindingConfig( selectedIndex );
                        table.setFocusable(true);
                        // After a removal, the row that moved into the deleted slot is selected.
                        // For example, deleting index 1 of 3 rows leaves 2 rows, and 2 > 1, so
                        // index 1 is selected; deleting index 2 of 3 leaves 2 rows and selects
                        // nothing.
                        if(tableModel.getTargetListLength()>selectedIndex){
                        	table.setRowSelectionInterval(selectedIndex, selectedIndex);
                        }
                    }
                }
                catch ( Exception e )
                {
                    ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing Lun config was failed. Error is : " + e);
                }
            }
        }
    }
}
