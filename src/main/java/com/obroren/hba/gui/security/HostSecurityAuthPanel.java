/*
 * Shows a host's adapters in a tree beside an HbaSecurityAuthPanel, which edits the authentication
 * of one adapter's port at a time. When the user picks another adapter, valueChanged reads the
 * panel's edits into modifiedPortAuth and compares them with the stored port data. If the user
 * agrees, it checks the CHAP fields, writes the edits through a ConfigurationFacade and reloads
 * the stored values before switching the panel. A failed check or write puts the tree selection
 * back on the old adapter, so the tree and the panel keep showing the same adapter.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.tree.BTree;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.CardTypeIconRenderer;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel is able to store a HCM HostVO object. HCM supports for multiple adapters.
 * 
 */
public class HostSecurityAuthPanel extends HBAMgmtPanel implements
		                             TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Left-hand adapter list; each visible node's user object is an HbaVO, which valueChanged
	 * casts directly.
	 */
	private BTree tree = new BTree();

	private HbaSecurityAuthPanel hbaAuthPanel;
	
	private HostVO host;
	
	/**
	 * Edits read from the panel on each selection change; isPortAuthChanged compares them with the
	 * shown port's data, and after a save they are replaced by the copy read back from the server.
	 */
	private PortAuthentication modifiedPortAuth;
	
	public HostSecurityAuthPanel(HostVO host) {
		this.host = host;

		initGui();
	}
	
	 public void valueChanged(TreeSelectionEvent e) 
	    { 
	    	   DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

	    	   // A null node arrives when the selection is cleared, so nothing is done.
	    	   if(node == null) return;
	             
	    	   HbaVO hba = (HbaVO)node.getUserObject();
	    	       	 
	    	   // Reselecting the adapter already shown changes nothing; this includes the
	    	   // reselection done after a failed check.
	    	   if(isSameHbaSelected(hba)) {
	    	       return;
	    	   }
	    	   
	    	   // Must be read before isPortAuthChanged, which compares this field, and before
	    	   // setHba replaces the panel contents.
	    	   modifiedPortAuth = hbaAuthPanel.getModifiedPortAuthObj();

	    	   // An adapter with no authenticated port cannot be shown, so the selection goes back to
	    	   // the previous adapter and the edits stay in place.
	    	   if(!isPortAuthAvailable(hba)) {
	    	       	JOptionPane.showMessageDialog(hbaAuthPanel, 
	    	    		                          ResourceManager.getString("security.message.NoAuthDetected"), 
			   	                                  "HCM Message", JOptionPane.ERROR_MESSAGE);
	    	       	// This reselection fires valueChanged again, and that call returns early because
	    	       	// the panel still shows that adapter.
	    	       	tree.setSelectionPath(e.getOldLeadSelectionPath());
	    	       	return;	
	    	   }

	    	   //If authentication settings changed, ask user if changes should be saved.
	    	   if(isPortAuthChanged()) {
	    		   // Only OK saves; any other answer skips the save, and the switch to the new
	    		   // adapter still happens at the end.
	    		   int option = JOptionPane.showConfirmDialog(hbaAuthPanel, ResourceManager.getString("security.message.SaveModified"), "HCM Message", JOptionPane.OK_CANCEL_OPTION);
	        
	    		   if(option == JOptionPane.OK_OPTION) {	

	    			   // Each failed check returns before setHba, so the panel keeps the old
	    			   // adapter and the tree selection goes back to it.
	    			   if(hbaAuthPanel.getPortAuthPanel().isChapSecretEmpty())  {
	    	     			 // The CHAP field is empty when the port has no stored secret of 8 to
	    	     			 // 40 characters and none was typed.
	    	     			 JOptionPane.showConfirmDialog(hbaAuthPanel, ResourceManager.getString("security.message.ChapSecNotBlank"), "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    	     			 tree.setSelectionPath(e.getOldLeadSelectionPath());
	    	     	       	 	     	         
	    	     			 return;
	    	     		}
	    	     		    	     		
	    	     		// The retype and length checks apply only when the fields differ from
	    	     		// their initial state: a placeholder in the first field and an empty
	    	     		// retype field.
	    	     		if(hbaAuthPanel.getPortAuthPanel().isChapSecretChanged()) {	 	     			
	    	     			if(!hbaAuthPanel.getPortAuthPanel().isSameChap()){
	    	    	           	
	    		     			JOptionPane.showMessageDialog(hbaAuthPanel, ResourceManager.getString("security.message.ChapSecTypeSame"), "HCM Message", JOptionPane.ERROR_MESSAGE);
	    		     			tree.setSelectionPath(e.getOldLeadSelectionPath());
	    	    	           	
	    		     			return;
	    		     		}
	    		     		
	    	     			// For example, a six-character secret in either field fails this
	    	     			// check, while one of 8 or more characters passes.
	    	     			if(hbaAuthPanel.getPortAuthPanel().isChapSecretShortLength()) {
	    		     			JOptionPane.showConfirmDialog(hbaAuthPanel, ResourceManager.getString("security.message.ChapSecAlphaNum"), "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    		     			tree.setSelectionPath(e.getOldLeadSelectionPath());
	    	     	           		
	    		     			return;
	    		     		}
	    	     		}
	        
	    	     		// Built from the host request held in GuiInfoCache; the finally block
	    	     		// closes it on every path, including the early returns below.
	    	     		ConfigurationFacade conFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
	    		
	    	     		PortVO port;		
	    	     		try {
			     			port = hbaAuthPanel.getPortAuthPanel().getPort();

			     		    // Sends the whole modified object keyed by the port's WWN; with an
			     		    // untouched secret it carries an empty secret and length -1.
			     		    conFacade.setPortAuthentication(port.getPortData().getWwn(), modifiedPortAuth);
			
	    	     		} catch (PortNotFoundException e1) {
	    	     			JOptionPane.showMessageDialog(hbaAuthPanel, ResourceManager.getString("text.message.PortNotFound") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);
	    	     			tree.setSelectionPath(e.getOldLeadSelectionPath());

	    	     			return;
	    	     		} catch (ConnectionFailureException e1) {
	    	     			JOptionPane.showMessageDialog(hbaAuthPanel, ResourceManager.getString("text.message.ServerNotConnected") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);
	    	     			tree.setSelectionPath(e.getOldLeadSelectionPath());
    			
	    	     			return;
	    	     		} catch (Exception ex) {
	    	     			JOptionPane.showMessageDialog(hbaAuthPanel, ResourceManager.getString("text.message.UnexpectedError") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);
	    	     			tree.setSelectionPath(e.getOldLeadSelectionPath());
    			
	    	     			return;
	    	     		} finally {
	    				
	    	     			if (conFacade != null) {
	    	                    conFacade.close();
	    	                }
	    				
	    	     		}

	    	     		//sync data
			     		try {
			     			// Reloads what the server now stores so the panel and the cached
			     			// PortVO match it; a failure here is only logged, and the switch goes
			     			// on with the cached data unchanged.
			     			modifiedPortAuth = GuiInfoCache.getInstance().getDiscoveryFacade().getPortAuthentication(port.getPortData().getWwn());
						
			     			port.setPortAuthentication(modifiedPortAuth);
						
			     			hbaAuthPanel.getPortAuthPanel().setPort(port);
						
			     		}catch (ConnectionFailureException e1) {	
			     			ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Cached Authentication data is not updated.");
			     			e1.printStackTrace();
			     		} catch (PortNotFoundException e1) {
			     			ApplicationLog.log(LogSeverity.MAJOR, "Port not found. Cached Authentication data is not updated.");
			     			e1.printStackTrace();
			     		} catch (Exception e1) {
			     			ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Cached Authentication data is not updated");
			     			e1.printStackTrace();
			     		}
    	     		
	    	     		// Puts the placeholder back in the CHAP field and clears the retype field
	    	     		// before the panel moves on.
	    	     		hbaAuthPanel.getPortAuthPanel().resetChapSecretFields();
	    	 		}
	    	   }  
	    	   
	       		// Reached after a successful save, after a declined save, or when nothing changed.
	       		hbaAuthPanel.setHba(hba);
	     	
	    }
	    
	    /**
	     * @exclude
	     * @return Returns the hbaAuthPanel.
	     */	    
	    public HbaSecurityAuthPanel getHbaAuthPanel() {
			return hbaAuthPanel;
	    }
	    
	    boolean isSameHbaSelected(HbaVO hba) {
	    	HbaVO previousHba = hbaAuthPanel.getHba();
	       
	    	// Adapters are matched by WWN string, not by object identity, so a fresh HbaVO for the
	    	// same adapter counts as the same one.
	    	if(previousHba.getHbaData().getWwn().equals(hba.getHbaData().getWwn())) {
	    		return true;
	    	}
	       
	    	return false;
	    }
	    
	    boolean isPortAuthChanged() {
	    	//CHAP secret entered in the panel
	    	if(modifiedPortAuth.getChapSecretLen() != -1) {
	    		return true;
	    	}
	    	  
		    //Others changed
	    	PortAuthentication previousPortAuth = hbaAuthPanel.getPortAuthPanel().getPort().getPortAuthentication();
	    	
	    	if(previousPortAuth.isPolicyOn() != modifiedPortAuth.isPolicyOn()) {
	    		return true;
	    	}
	    	// Algorithms are int codes, so != compares their values.
	    	if(previousPortAuth.getAlgorithm() != modifiedPortAuth.getAlgorithm()) {
	    		return true;
	    	}
	    	if(!previousPortAuth.getGroup().equals(modifiedPortAuth.getGroup())) {
	    		return true;
	    	}
	    	
	    	return false;
	    }
	    
	  
    private void initGui() {

    	// The tree is filled from this host array; hbaAuthPanel starts on its first entry.
    	HbaVO[] list = host.getHbaList();
    	
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);       
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(tree);		
		
		JSplitPane splitPane = new JSplitPane();
		splitPane.setDividerLocation(120);
		splitPane.setDividerSize(5);

		splitPane.setLeftComponent(scrollPane);		
		
        // With no adapters the method returns here, so the split pane is not added, no listener is
        // registered and hbaAuthPanel stays null.
        if (list.length < 1) return;
            
	    for (HbaVO hba : list) {

			// Adapters that are not CNAs are always listed; a CNA is listed only when at least one
			// of its ports has FCoE data.
			if (!HBAGuiUtil.isAdapterCNA(hba.getHbaData()) || hasFCoEPort(hba)) {
				DefaultMutableTreeNode hbaNode;
				hbaNode = new DefaultMutableTreeNode(hba);
				// Inserting at the child count appends, so the tree order follows the host list.
				rootNode.insert(hbaNode, rootNode.getChildCount());
			}
		}   

        	
    	CardTypeIconRenderer renderer = new CardTypeIconRenderer();
    	tree.setCellRenderer(renderer);
		
        hbaAuthPanel = new HbaSecurityAuthPanel(list[0]);	
	    hbaAuthPanel.setPreferredSize(new Dimension(400, 460));
		splitPane.setRightComponent(hbaAuthPanel);
		// Replaces the divider size of 5 set above.
		splitPane.setDividerSize(2);
		
		add(splitPane);
                              
	    tree.setModel(treeModel);
	       
	    // Single selection limits getLastSelectedPathComponent to one adapter.
	    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);    
	    // Registered after hbaAuthPanel exists, since valueChanged reads it on the first
	    // selection.
	    tree.addTreeSelectionListener(this);

	    //expand the tree
    	int depth = rootNode.getDepth();

    	tree.setRootVisible(false);
    	// With the adapters as leaves of the root, getDepth returns 1, so row 1 is expanded.
    	tree.expandRow(depth);   
		    
    	// Fires valueChanged for the first listed adapter; when hbaAuthPanel already holds that
    	// adapter, the handler returns at the same-adapter check.
    	tree.setSelectionRow(0);
    }

    private boolean hasFCoEPort(HbaVO hbaVO) {
		boolean FCoEPresent = false;
		PortVO[] ports = hbaVO.getPortList();

		// A null port list counts as having no FCoE port.
		if (ports == null) return false;
		// The loop scans every port without breaking; the result is true if any port has FCoE
		// data.
		for (PortVO port : ports) {
			if (port.getFcoeVO() != null) {
				FCoEPresent = true;
			}
		}
		return FCoEPresent;
	}

	private boolean isPortAuthAvailable(HbaVO hbavo) {
    	 
		boolean flag = false;
    	 
		PortVO[] ports = hbavo.getPortList();
		// Stops at the first port that carries authentication data.
		for(PortVO port : ports) {
			if(port.getPortAuthentication() != null) {
				flag = true;
				break;
			}   
		}
		 
		return flag;
    }

}
