package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.MasterLogPanel;
import com.obroren.hba.gui.port.ConfigurePortParamsPanel;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class ConfigurePortsPanel extends BPanel implements ActionListener  {
	
	private HbaVO hba;
	private BSortedTable table;
	private HBAPortListTableModel tableModel;
    private HBAPortListTableModelForCNA tableModelForCNA;
	private ConfigurePortParamsPanel portPanel;
	private BButton applyButton;
	private BButton applyAllButton;
	private RowListener rowListener;
	/**
	 * Static, so it is shared by every instance; it is reset to false each time a button panel is
	 * built.
	 */
	public static boolean applyAllFlag;
	private HostRequest hostReq;
	private HostDO host;
	
	
	/**
	 * Set per instance in initGui to decide which table model this panel uses; initGui,
	 * updateGui and the listeners all branch on this and isRelease22orUp together.
	 */
	private boolean isAdapterCNA = false;    
    private static int TOPLOGY_COLUMN_INDEX =8;

    private boolean isRelease22orUp = false;
    
	
	/**
	 * A null hostReq falls back to the cached request; initGui runs at the end, so hba must be
	 * non-null and have at least one port, since port 0 seeds the editor.
	 */
	public ConfigurePortsPanel( HostRequest hostReq, HostDO host, HbaVO hba) {
		
		if (hostReq == null)
	        this.hostReq =  GuiInfoCache.getInstance().getHostReq();
		else 
			this.hostReq = hostReq;
		
		this.hba = hba;
		this.host = host;
		initGui();		
	}

	public void initGui() {
		
		this.setBorder(new EmptyBorder(0,0,0,0));
		
		HbaDO hbaDo = hba.getHbaData();
		// A null HbaDO leaves isAdapterCNA false, so the plain port model is used.
		if(hbaDo != null ){
		    isAdapterCNA= HBAGuiUtil.isAdapterCNA(hba.getHbaData());
		}
		
		isRelease22orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.2.0.0+"
				, GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
           
		// Only one of the two model fields is assigned here; the other stays null, so any code
		// touching a model must test this same condition.
		if( isAdapterCNA && isRelease22orUp )
		{
		    tableModelForCNA = new HBAPortListTableModelForCNA(hba);    
	        this.table = new BSortedTable(this.tableModelForCNA);
		}else {
		    tableModel = new HBAPortListTableModel(hba);  
		    this.table = new BSortedTable(this.tableModel);
		}
		

		
		// With no row sorter, view rows equal model rows, which lets RowListener and
		// isSameRowSelected use the selected row directly as an index into hba.getPortList().
		this.table.setRowSorter( null );
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(this.table);

		// The saved column layout under "OperatingParamsPort" is restored only outside DCFM; if
		// doLoad throws, the assignment is skipped and the table built above is kept.
		if (!GuiInfoCache.isDCFM()) {
			try {
				TablePersistence tablePersist = new TablePersistence();
				tablePersist.setKey("OperatingParamsPort");
				this.table = tablePersist.doLoad(this.table);
			} catch ( Exception e ) 
			{
				Logger.getLogger(MasterLogPanel.class).warn("Failed to reassign port log table properties : ", e);
			}	
		}
		
		JScrollPane scrollPane = new JScrollPane(this.table);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setDividerLocation(100);
		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(true);
		splitPane.setTopComponent(scrollPane);
		
		
        // The editor starts on port 0 to match the row 0 selection made below.
        portPanel = new ConfigurePortParamsPanel(this.hostReq, host,hba.getPortList()[0]);
        portPanel.setPreferredSize(new Dimension(400, 250));
        portPanel.setSize( new Dimension(400, 250));
        portPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        
        JPanel buttomPanel = new JPanel();
        buttomPanel.setLayout(new BorderLayout());
        buttomPanel.add(portPanel, BorderLayout.CENTER);
        buttomPanel.add(createRightButtonPanel(), BorderLayout.EAST);
        
        splitPane.setBottomComponent(buttomPanel);
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
		// Row 0 is selected before the listener is attached, so this initial selection never
		// triggers the save prompt.
		table.setRowSelectionInterval(0,  0);
		
		rowListener = new RowListener();
		table.getSelectionModel().addListSelectionListener(rowListener);					

		
	}
	
	
	/**
	 * Both buttons send their action command to this panel's actionPerformed, which tells "apply"
	 * from "applyAll".
	 */
	private JPanel createRightButtonPanel() {
    	JPanel rightPanel = new JPanel();    	
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        
        buttonPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        String apbt = ResourceManager.getString("text.button.configPortsPanel.apply");
        applyButton = new BButton(apbt);
        applyButton.setActionCommand("apply");
        applyButton.addActionListener(this);
        buttonPanel.add(applyButton);
        applyButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        
        buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        applyAllFlag = false;
        String allbutton = ResourceManager.getString("text.button.configPortsPanel.applyToAll");
        applyAllButton= new BButton(allbutton);
        applyAllButton.setActionCommand("applyAll");
        buttonPanel.add(applyAllButton);
        applyAllButton.setAlignmentX(Component.CENTER_ALIGNMENT);        
        applyAllButton.addActionListener(this);
        
	// Extend the apply button size to that of apply to all, without modifying actual button definition
	// to support general case
        applyButton.setPreferredSize(applyAllButton.getPreferredSize());
	applyButton.setMaximumSize(applyAllButton.getMaximumSize());
        
        buttonPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        rightPanel.add(buttonPanel, BorderLayout.CENTER);
        
        return rightPanel;
    }
	
    protected JLabel createLabel(String text) {
        return new JLabel(text);
    }
 	
	public void setHba(HbaVO hba) {
		this.hba = hba;
		updateGui();
	}
	
	/**
	 * Order matters: the listener is removed first, so the data refresh and the reselection of row
	 * 0 don't ask to save edits that belong to the old adapter; it is re-added only after the
	 * editor holds the new port 0.
	 */
	public void updateGui() {
		table.getSelectionModel().removeListSelectionListener(rowListener);
		if ( isAdapterCNA && isRelease22orUp ){
		    tableModelForCNA.setHba(hba);
	        tableModelForCNA.fireTableDataChanged();
		}else{
	        tableModel.setHba(hba);
	        tableModel.fireTableDataChanged();
		}
		
		table.setRowSelectionInterval(0,0);
		portPanel.setPort(hba.getPortList()[0]);
		table.getSelectionModel().addListSelectionListener(rowListener);
		updateUI();
	}

	   
    @Override
    public void actionPerformed(ActionEvent e) {
    	boolean succeed = false;
        try
        {
        	
	    	if ("apply".equals(e.getActionCommand())) {
	    		succeed = portPanel.updatePort(true, false);  
	    	} else if ("applyAll".equals(e.getActionCommand())) {
	    		String msg = ResourceManager.getString("text.message.configPortsPanel.portParamUpdateSuccessful");
	    		String failedmsg = ResourceManager.getString("text.message.configPortsPanel.failedToUpdatePortParams");
	    		// Apply-to-all first saves the editor's own port, then copies the editor's values
	    		// to each other port, matched by WWN, stopping at the first failure; with four
	    		// ports and the editor on port 2, port 2 is saved, then ports 1, 3 and 4, and if
	    		// port 3 fails, port 4 is skipped and the failure dialog shows.
	    		succeed = portPanel.updatePort(true, false);
	    		if (succeed) {
		    		for (PortVO port: hba.getPortList()){
		    			if (!port.getPortData().getWwn().equals(portPanel.getPort().getPortData().getWwn())) {
		    				succeed = succeed && portPanel.updatePort(port, false);
		    				if (!succeed) break;
		    			}
		    		}
	    		}
	    		// Only the apply-to-all path shows a result dialog; a single Apply relies on
	    		// updatePort for any feedback.
	    		if (succeed)  {
	        		JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), msg, 
	        				HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
	    		} else {
	        		JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), failedmsg, 
	        				HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);	    			    			
	    		}
	    	}
	    	
			// The table is refreshed after either command whatever the result; the two caught
			// exceptions skip this refresh.
			if ( isAdapterCNA && isRelease22orUp ){
			    tableModelForCNA.fireTableDataChanged();
			}else{
			    tableModel.fireTableDataChanged();
			}
			
        } catch (WrongPortParametersException ex) {
        	// do nothing
        } catch (UnknownHostException ex) {
        	// do nothing
        }
    }
    
	/**
	 * Returns true only when the editor holds unsaved changes and the user answers Yes; no
	 * changes, or No, gives false.
	 */
	public boolean userConfirm() {
		if (portPanel.isChanged())
		{
			String errmessage = ResourceManager.getString("text.message.configPortsPanel.saveChanges");
			if ( JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(),
						errmessage,HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				return true;
		}
		return false;
	}
    
	public ConfigurePortParamsPanel getPortPanel()
	{
		return portPanel;
	}
	
    /**
     * Keeps the editor in step with the table's selected row.
     */
    private class RowListener implements ListSelectionListener
    {
        @Override
		public void valueChanged( ListSelectionEvent event )
        {
        	// Intermediate events during a drag are ignored; only the final selection is acted on.
        	if ( event.getValueIsAdjusting() )  return;

        	int i = table.getSelectedRow();
        	// A cleared selection gives -1 and is ignored, as is a row whose port is already in
        	// the editor, so reselecting it doesn't prompt again.
        	if (i >= 0 && !isSameRowSelected(i))
        	{
        		// Ask the user whether pending changes should be saved before switching ports.
        		if (userConfirm())
				{
					try
					{
						// If the save throws, the listener returns before loading the new port, so
						// the editor keeps the old one.
						portPanel.updatePort(true, false);
					} catch( Exception e ) { return; }
				}
				
				if ( isAdapterCNA && isRelease22orUp ){
				    tableModelForCNA.fireTableDataChanged();
				}else{
				    tableModel.fireTableDataChanged();
				}
				portPanel.setPort(hba.getPortList()[i]);
        	}
        	
        }
    }

    /**
     * Runs only when the agent supports fcTrunkMasterPortWwn; with trunking enabled, Apply All is
     * disabled and Apply stays enabled only when the editor's port WWN equals the master port WWN,
     * ignoring case.
     */
    private void updateApplyButtonStateBasedOnFcTrunking()
    {
        if (GuiInfoCache.getInstance().getHcmVersionInfo()
            .isPropertySupportedByAgent("hba", "fcTrunkMasterPortWwn",
                HCMVersionInfoUtil.getCurrentAgentVersion()))
        {
            HbaDO hbaData = hba.getHbaData();
            PortVO portVO = portPanel.getPort();
            String masterPortWwn = hbaData.getFcTrunkMasterPortWwn();
            boolean enableApplyAll = !hbaData.isEnableTrunking();
            boolean enableApply = !hbaData.isEnableTrunking()
                || portVO.getPortData().getWwn().equalsIgnoreCase(masterPortWwn);
            applyButton.setEnabled(enableApply);
            applyAllButton.setEnabled(enableApplyAll);
        }
    }
    
    /**
     * Compares ports by local MAC, falling back to WWN when the MAC is null or empty; two ports
     * with empty MACs and the same WWN count as the same, while a port with a MAC is compared by
     * MAC against the other's WWN.
     */
    boolean isSameRowSelected(int i)
    {
    	PortVO previousPort = portPanel.getPort();
    	PortVO selectedPort = hba.getPortList()[i];
    	String previousPortWwnOrMac = previousPort.getPortData().getLocalPortMAC();
    	if(previousPortWwnOrMac == null || previousPortWwnOrMac.isEmpty()) {
    		previousPortWwnOrMac = previousPort.getPortData().getWwn();
    	}
    	String selectedPortWwnOrMac = selectedPort.getPortData().getLocalPortMAC();
    	if(selectedPortWwnOrMac == null || selectedPortWwnOrMac.isEmpty()) {
    		selectedPortWwnOrMac = selectedPort.getPortData().getWwn();
    	}
    	
    	return previousPortWwnOrMac.equals(selectedPortWwnOrMac);
    }
    
    public BSortedTable getPortParamsTable() {
		return table;
	}
    
    /**
     * Unregisters whichever table model initGui built from GuiInfoCache's PortVO change
     * notifications.
     */
    public void removeModelChangeListener(){

    	if (isAdapterCNA && isRelease22orUp)
    		GuiInfoCache.getInstance().removeModelChangeListener(PortVO.class.getName(), tableModelForCNA);
    	else
    		GuiInfoCache.getInstance().removeModelChangeListener(PortVO.class.getName(), tableModel);
    	
    }
    	
}
