/*
 * Modal dialog for adding one advanced I/O profile entry to an adapter port. The user picks a
 * local (NPIV) port WWN, a remote target port WWN and a LUN scope: none, a typed LUN range, LUNs
 * chosen from a list, or all active LUNs. The pickers are filled by walking the port's FC entries,
 * or its FCoE entries when there are no FC entries, and changing the local port refreshes the
 * remote-port and LUN lists in turn. The OK handler checks the scope, builds an
 * AdvancedIoProfileDO for the profile panel, sends the caller's list of added profiles to the host
 * and reloads the profiles in a background worker into a table model held in a static field. The
 * selected WWNs, the range text and the latest profile array are kept in fields that the pickers,
 * the scope-button listeners and the OK handler all read and write.
 */
package com.obroren.hba.gui.lun;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BRadioButton;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.LunIDDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class AddAdvancedIOProfileDialog extends BOkCancelHelpDialog {

	private static final long serialVersionUID = 1L;
	private Logger log = Logger.getLogger(AddAdvancedIOProfileDialog.class.getName());
	private JComboBox 				lportWwnBox;
	private JComboBox				rportWwnBox;
	private JList					lunBox;
	private JRadioButton 			noneButton;
	private JRadioButton 			lunRangeButton;
	private JRadioButton 			lunButton;
	private JRadioButton 			activeButton;
	/**
	 * Indices into the combos and the LUN list; each is reset to 0 whenever its list is rebuilt.
	 */
	private int 					selectedLport = 0;
	private int 					selectedLun = 0;
	private int						selectedRport = 0;
	/**
	 * Range text captured by okButtonHandler in range mode; both stay null until then.
	 */
	private String					startRange = null;
	private String					endRange = null;
	/**
	 * Selections cached by getLogicalUnitIds and getRportWwns; the scope-button listeners read
	 * selectedRportWwn to refuse per-LUN choices when it is "ALL".
	 */
	private String					selectedLportWwn = "";
	private String					selectedRportWwn = "";
	private PortVO                  portVO;
	/**
	 * Holds the caller's list, which the constructor replaces by reference; okButtonHandler sends
	 * its contents to the host.
	 */
	private ArrayList<AdvancedIoProfileDO> addedLunArray = new ArrayList<AdvancedIoProfileDO>();
	private ArrayList<AdvancedIoProfileDO> removedLunArray = null;
	private HostRequest hostReq = null;
	
	JLabel   startRangeLabel;
	JLabel   EndRangeLabel;
	BTextField startRangeText;
	BTextField EndRangeText;
	private static final String LUN_RANGE_EMPTY = " ";
	private DiscoveryFacade _discoveryFacade = null;
	/**
	 * Static, so the last refreshed profile array is shared by all instances of the dialog.
	 */
	static AdvancedIoProfileDO[] profile;
	/**
	 * Also static: each new dialog overwrites it with its caller's table model, and the refresh
	 * worker updates whichever model was stored last.
	 */
	private static LunListTableModel tableModel;

	/**
	 * Keeps the caller's lists by reference and builds the whole GUI inside the constructor; any
	 * exception during the build is only logged, so the dialog may come up partly built.
	 */
	public AddAdvancedIOProfileDialog(Frame frame, String title, PortVO portVO, ArrayList<AdvancedIoProfileDO> LunArray, ArrayList<AdvancedIoProfileDO> removedLunArray,
			LunListTableModel tableModel1) {
		super(frame, true, title, false);
		tableModel = tableModel1;
		addedLunArray = LunArray;
		this.removedLunArray = removedLunArray;
		this.portVO = portVO;
		this.portVO.getPortData();
		try {
			initialize();
			initGui();
		} catch (Exception e) {
			log.warn("Failed to instantiate: )", e);
		}
	}
	
	/**
	 * Puts the LUN configuration panel in the centre of the main panel and the OK/Cancel/Help
	 * buttons below it; pack sizes the window to its content, after which the size is fixed.
	 */
	protected void initGui() {
		BPanel mainPanel = null;
		try {
			mainPanel = createMainPanel();
		} catch (Exception e) {
			Logger.getLogger(this.getClass()).warn("Failed to createMainPanel: )", e);
		}
		mainPanel.setLayout(new BorderLayout());
		getContentPane().setLayout(new BorderLayout());
		mainPanel.add(getLUNConfigPanel(), BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		JPanel buttonStatusPanel = new JPanel(new BorderLayout());
		buttonStatusPanel.add(createButtonPanel(), BorderLayout.CENTER);
		getContentPane().add(buttonStatusPanel, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}
	
	/**
	 * Builds the pickers from top to bottom, and the order matters. getRportWwns reads the
	 * local-port combo and getLogicalUnitIds reads both combos, so each combo must exist before
	 * the next list is computed. The listeners use rportWwnBox, lunBox and the range fields, which
	 * are created further down; this works because the listeners only run after the panel is
	 * built.
	 */
	private BPanel getLUNConfigPanel() {
		BPanel targetPanel = new BPanel(new GridBagLayout());
		// local port panels
		Vector<String> lportV = getLportWwns();
		JLabel lportWwnLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.lportWwn.text"));
		lportWwnBox = new BComboBox(lportV);
		lportWwnBox.setPreferredSize(new Dimension(145, 23));
		lportWwnBox.setEditable(false);
		DefaultComboBoxModel m = new DefaultComboBoxModel(lportV);
		lportWwnBox.setModel(m);
		// Index 0 is always the "ALL" entry, so the starting selection covers every local port.
		selectedLport = 0;
		if(lportWwnBox.getItemCount() > 0)
			lportWwnBox.setSelectedIndex(selectedLport);
		JTextComponent lportEditor = (JTextComponent) lportWwnBox
				.getEditor().getEditorComponent();
		lportEditor.setDocument(new WWNColonDocument());
		// Changing the local port cascades: the remote-port list is rebuilt for the new port and
		// reset to its first entry ("ALL"), then the LUN list is rebuilt. The remote combo must be
		// refreshed first because getLogicalUnitIds reads its selection.
		lportWwnBox.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						selectedLport = lportWwnBox.getSelectedIndex();
						selectedRport = 0;
						Vector<String> rportV = getRportWwns();
						ComboBoxModel m = new DefaultComboBoxModel(rportV);
						rportWwnBox.setModel(m);
						if(rportWwnBox.getItemCount() > 0)
							rportWwnBox.setSelectedIndex(selectedRport);
						selectedLun = 0;
						Vector<String> lunV = getLogicalUnitIds();
						m = new DefaultComboBoxModel(lunV);
						lunBox.setModel(m);
						// A newly set list model has no selection (index -1), so this branch
						// selects nothing and the LUN list starts unselected.
						if(lunBox.getSelectedIndex() > 0)
							lunBox.setSelectedIndex(selectedLun);
						AddAdvancedIOProfileDialog.this.repaint();
					}
				}
				);
		
		Vector<String> rportV = getRportWwns();
		JLabel rportWwnLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.rportWwn.text"));
		rportWwnBox = new BComboBox(rportV);
		rportWwnBox.setPreferredSize(new Dimension(145, 23));
		rportWwnBox.setEditable(false);
		m = new DefaultComboBoxModel(rportV);
		rportWwnBox.setModel(m);
		selectedRport = 0;
		if(rportWwnBox.getItemCount() > 0)
			rportWwnBox.setSelectedIndex(selectedRport);
		JTextComponent rportEditor = (JTextComponent) rportWwnBox
				.getEditor().getEditorComponent();
		rportEditor.setDocument(new WWNColonDocument());
		rportWwnBox.addActionListener(
				new ActionListener() {
					// Choosing another remote port only rebuilds the LUN list. getLogicalUnitIds
					// also refreshes selectedRportWwn, which the LUN Range and Selected LUNs
					// listeners check.
					public void actionPerformed(ActionEvent e) {
						selectedRport = lportWwnBox.getSelectedIndex();
						selectedLun = 0;
						Vector<String> lunV = getLogicalUnitIds();
						
						ComboBoxModel m = new DefaultComboBoxModel(lunV);
						lunBox.setModel(m);
						if(lunBox.getSelectedIndex() > 0)
							lunBox.setSelectedIndex(selectedLun);
						AddAdvancedIOProfileDialog.this.repaint();
					}
				}
				);
		
		Vector<String> lunV = getLogicalUnitIds();
		JLabel lunLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.lun.text"));
		// The four scope buttons are not in a ButtonGroup; each listener clears the other three
		// itself so that only one stays selected. None is the starting choice, with the LUN list
		// and the range fields disabled.
		noneButton = new BRadioButton();
		noneButton.setText("None");
		noneButton.setSelected(true);
		noneButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// None disables the LUN list but leaves the range fields as editable as they were.
				if(noneButton.isSelected()){
					lunRangeButton.setSelected(false);
					lunButton.setSelected(false);
					activeButton.setSelected(false);
					lunBox.setEnabled(false);
				}
			}
		}
				);

		lunRangeButton = new JRadioButton();
		lunRangeButton.setText("LUN Range");
		lunRangeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Range mode makes both range fields editable and disables the LUN list.
				if(lunRangeButton.isSelected()){
					startRangeText.setEditable(true);
					startRangeText.getText();
					EndRangeText.setEditable(true);
					EndRangeText.getText();
					noneButton.setSelected(false);
					lunButton.setSelected(false);
					activeButton.setSelected(false);	
					lunBox.setEnabled(false);
				}
				
				// A range needs one specific remote port. When "ALL" is chosen, the choice is
				// refused with an error and the dialog falls back to None. The value checked is
				// the one cached by the last getLogicalUnitIds call, which runs whenever either
				// combo changes.
				if(lunRangeButton.isSelected() && "ALL".equalsIgnoreCase(selectedRportWwn))
				{
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.ValidRemotePortAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					lunRangeButton.setSelected(false);
					startRangeText.setEditable(false);
					EndRangeText.setEditable(false);
					noneButton.setSelected(true);
				}
			}
		}
				);

		BPanel rangePanel = new BPanel(new GridBagLayout());
		
		startRangeLabel = new BLabel(ResourceManager.getString("addAdvancedIOProfileDlg.startRange.text"));
		startRangeText = new BTextField(15);
		startRangeText.setEditable(false);
		startRangeText.setDocument(new LunIDDocument());
		EndRangeLabel = new BLabel(ResourceManager.getString("addAdvancedIOProfileDlg.endRange.text"));
		EndRangeText = new BTextField(15);
		EndRangeText.setEditable(false);
		EndRangeText.setDocument(new LunIDDocument());
		
		// The range panel is a two-by-two grid: labels in column 0, text fields in column 1.
		rangePanel.add(startRangeLabel, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		rangePanel.add(startRangeText, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0, 
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		rangePanel.add(EndRangeLabel, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		rangePanel.add(EndRangeText, 
				new GridBagConstraints(1, 1, 1, 1, 0, 0, 
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

		lunButton = new BRadioButton();
		lunButton.setText("Selected LUNs");
		lunButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Selected LUNs enables the list, whose default Swing selection mode allows
				// several rows. Range fields that range mode made editable stay editable.
				if(lunButton.isSelected()){
					lunBox.setEnabled(true);
					noneButton.setSelected(false);
					lunRangeButton.setSelected(false);
					activeButton.setSelected(false);
				}
				// The same rule as for ranges applies: picking single LUNs against remote port
				// "ALL" is refused and the dialog reverts to None.
				if(lunButton.isSelected() && "ALL".equalsIgnoreCase(selectedRportWwn))
				{
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.ValidRemotePortAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					lunButton.setSelected(false);
					lunBox.setEnabled(false);
					noneButton.setSelected(true);
				}
			}
		}
				);
		
		// At first the list holds the LUN IDs for the starting pair ("ALL" local, "ALL" remote)
		// but stays disabled until Selected LUNs is chosen.
		lunBox = new JList(lunV);
		lunBox.setEnabled(false);	
		JScrollPane scrollPane = new JScrollPane(lunBox);
		scrollPane.setPreferredSize(new Dimension(135, 139));
		activeButton = new BRadioButton();
		activeButton.setText("Active LUNs");
		activeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Active LUNs needs no list; okButtonHandler turns it into the single LUN id
				// "ALL".
				if(activeButton.isSelected()){
					lunBox.setEnabled(false);
					noneButton.setSelected(false);
					lunRangeButton.setSelected(false);
					lunButton.setSelected(false);
				}
			}
		}
				);
		selectedLun = 0;
		if(lunBox.getSelectedIndex() > 0){
			lunBox.setSelectedIndex(selectedLun);
		}
		
		// A second listener on the local-port combo stores the LUN list's current selected index
		// (-1 when nothing is selected) in selectedLun.
		lportWwnBox.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						selectedLun = lunBox.getSelectedIndex();				
					}
				}
				);
		
		// In the main grid, column 0 holds the labels and column 1 the controls. Rows 2 to 7 stack
		// the scope buttons, with the range panel under LUN Range and the LUN list under Selected
		// LUNs.
		targetPanel.add(lportWwnLabel, 
				new GridBagConstraints(0, 0, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		targetPanel.add(lportWwnBox, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0, 
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		
		targetPanel.add(rportWwnLabel, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		targetPanel.add(rportWwnBox, 
				new GridBagConstraints(1, 1, 1, 1, 0, 0, 
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		targetPanel.add(lunLabel, 
				new GridBagConstraints(0, 2, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		targetPanel.add(noneButton, 
				new GridBagConstraints(1, 2, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		targetPanel.add(lunRangeButton, 
				new GridBagConstraints(1, 3, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		targetPanel.add(rangePanel, 
				new GridBagConstraints(1, 4, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		targetPanel.add(lunButton, 
				new GridBagConstraints(1, 5, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		targetPanel.add(scrollPane, 
				new GridBagConstraints(1, 6, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		targetPanel.add(activeButton, 
				new GridBagConstraints(1, 7, 1, 1, 0, 0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		
		return targetPanel;
	}
	
	/**
	 * Collects the LUN IDs reachable from the selected local and remote ports and, as a side
	 * effect, caches both selections. FC entries are used when there is at least one; FCoE entries
	 * are searched only when the FC array is null or empty. IDs are appended in walk order and
	 * duplicates are kept, so a LUN ID seen on two targets appears twice.
	 */
	private Vector<String> getLogicalUnitIds() {
		
		Vector<String> lunV = new Vector<String>();
		
		selectedLportWwn = (String) lportWwnBox.getSelectedItem();
		selectedRportWwn = (String) rportWwnBox.getSelectedItem();
		
		// An empty combo selection gives an empty list rather than an error.
		if( (selectedLportWwn == null) || (selectedLportWwn.length() < 1) ||
		 (selectedRportWwn == null) || (selectedRportWwn.length() < 1) )
			return lunV;

		NpivVO[] npivVOList = null;
		FcVO[] fcVOList = portVO.getFcVOList();
		FcoeVO[] fcoeVOList = portVO.getFcoeVOList();

		if (fcVOList != null && fcVOList.length > 0) {
			for (FcVO fcVO : fcVOList) {
				npivVOList = fcVO.getNpivList();
				if (npivVOList == null || npivVOList.length < 1)
					continue; // for loop
				// get the target list for the selected LportWwn
				TargetVO[] targetList = null;
				// Only the first matching NPIV entry of each physical port is used. With local
				// port "ALL" that is simply the first non-null entry. Example: a port with NPIVs A
				// and B and "ALL" selected scans only A's targets.
				for (NpivVO npivVO : npivVOList) {
					if( (npivVO != null) &&
					 ((npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn)) || 
					 ("ALL".equalsIgnoreCase(selectedLportWwn))) ) {
						targetList = npivVO.getDeviceList();
						break; // for loop
					} //end if
				} // end of for loop
				if( targetList == null || targetList.length < 1 )
					continue; // for loop
				
				LunDO[] lunList = null;
				
				for( TargetVO target : targetList ) {
					TargetDO targetDevicedata = target.getDeviceData();
					// With remote port "ALL", the LUNs of every target are taken, including
					// targets whose device data is null.
					if ((targetDevicedata != null && targetDevicedata.getRemotePortWwn().equalsIgnoreCase(selectedRportWwn))
							|| "ALL".equalsIgnoreCase(selectedRportWwn)) {
						lunList = target.getLunList();
						if( lunList != null && lunList.length >= 1 ) {
							for( LunDO lun : lunList ) {
								if(lun!= null && lun.getLunId() != null) {
									lunV.add(lun.getLunId());
								} // end of if
							} // end of for 
						} //end of if (lunList != null)
					} //end of if
				}// end of for 
			} //end of for
		} //end of if (fcVOList != null)
		// for fcoe
		else if (fcoeVOList != null && fcoeVOList.length > 0) {
			for (FcoeVO fcoeVO : fcoeVOList) {
				npivVOList = fcoeVO.getNpivList();
				if (npivVOList == null || npivVOList.length < 1)
					continue; // for loop
				// get the target list for the selected LportWwn
				TargetVO[] targetList = null;
				for (NpivVO npivVO : npivVOList) {
					if( (npivVO != null) &&
					 ((npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn)) || 
					 ("ALL".equalsIgnoreCase(selectedLportWwn))) ) {
						targetList = npivVO.getDeviceList();
						break; // for loop
					} //end if
				} // end of for loop
				if( targetList == null || targetList.length < 1 )
					continue; // for loop
				
				String wwn = null;
				LunDO[] lunList = null;
				
				for( TargetVO target : targetList ) {
					TargetDO targetDevicedata = target.getDeviceData();
					// Unlike the FC branch, a target with null device data is skipped here even
					// when the remote port is "ALL".
					if (targetDevicedata != null && (targetDevicedata.getRemotePortWwn().equalsIgnoreCase(selectedRportWwn)
							|| "ALL".equalsIgnoreCase(selectedRportWwn))) {
						lunList = target.getLunList();
						if( lunList != null && lunList.length >= 1 ) {
							for( LunDO lun : lunList ) {
								if(lun!= null && lun.getLunId() != null) {
									lunV.add(lun.getLunId());
								} // end of if
							} // end of for 
						} //end of if (lunList != null)
					} //end of if
				}// end of for 
			} // end of for
		} // end of else
		
		return lunV;
	}
	
	/**
	 * Returns "ALL" followed by the remote port WWN of every target under the matching NPIV entry
	 * of each port, using FC entries if any exist and FCoE entries otherwise. It refreshes
	 * selectedLportWwn but not selectedRportWwn. Example: local port "ALL" and two FC ports whose
	 * first NPIV entries both see target T1 gives ["ALL", T1, T1].
	 */
	private Vector<String> getRportWwns() {
		
		Vector<String> rportV = new Vector<String>();
		
		selectedLportWwn = (String) lportWwnBox.getSelectedItem();
		rportV.add(0, "ALL");
		
		FcVO[] fcVOList = portVO.getFcVOList();
		FcoeVO[] fcoeVOList = portVO.getFcoeVOList();
		NpivVO[] npivVOList = null;
		
		if (fcVOList != null && fcVOList.length > 0) {
			for (FcVO fcVO : fcVOList) {
				npivVOList = fcVO.getNpivList();
				if (npivVOList == null || npivVOList.length < 1)
					continue; // for loop
				// get the target list for the selected LportWwn
				TargetVO[] targetList = null;
				// Same first-match rule as in getLogicalUnitIds: the search stops at the first
				// NPIV entry that matches or, for "ALL", at the first non-null one.
				for (NpivVO npivVO : npivVOList) {
					if( (npivVO != null) &&
					 ((npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn)) || 
					 ("ALL".equalsIgnoreCase(selectedLportWwn))) ) {
						targetList = npivVO.getDeviceList();
						break; // for loop
					} //end if
				} // end of for loop
				if( targetList == null || targetList.length < 1 )
					continue; // for loop
						
				for( TargetVO targetwwn : targetList ) {
					
					// Targets without device data add no entry.
					if(targetwwn.getDeviceData() != null){
						rportV.add(targetwwn.getDeviceData().getRemotePortWwn());
					}
			    } // end of for 
			} // end of for
		//end of if (fcVOList != null)
			// for fcoe
		}else if(fcoeVOList != null && fcoeVOList.length > 0 ) {
				for (FcoeVO fcoeVO : fcoeVOList) {
					npivVOList = fcoeVO.getNpivList();
					if (npivVOList == null || npivVOList.length < 1)
						continue; // for loop
					// get the target list for the selected LportWwn
					TargetVO[] targetList = null;
					for (NpivVO npivVO : npivVOList) {
						if( (npivVO != null) &&
						 ((npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn)) || 
						 ("ALL".equalsIgnoreCase(selectedLportWwn))) ) {
							targetList = npivVO.getDeviceList();
							break; // for loop
						} //end if
					} // end of for loop
					if( targetList == null || targetList.length < 1 )
						continue; // for loop
							
					for( TargetVO targetwwn : targetList ) {
						
						if(targetwwn.getDeviceData() != null){
							rportV.add(targetwwn.getDeviceData().getRemotePortWwn());
						}
				    } // end of for 
			} // end of for
			
		} // end of else

		return rportV;
	}
	
	/**
	 * "ALL" comes first, so index 0 always means every local port, followed by the port WWN of
	 * each non-null NPIV entry in port order. Example: two FC ports with two NPIVs each give five
	 * entries. FCoE ports are listed only when there are no FC entries.
	 */
	private Vector<String> getLportWwns() {

		Vector<String> lportV = new Vector<String>();
		NpivVO[] npivVOList = null;
		FcVO[] fcVOList = portVO.getFcVOList();
		FcoeVO[] fcoeVOList = portVO.getFcoeVOList();
		lportV.add(0, "ALL");
		
		if (fcVOList != null && fcVOList.length > 0) {
			for (FcVO fcVO : fcVOList) {
				npivVOList = fcVO.getNpivList();
				if (npivVOList == null || npivVOList.length < 1)
					continue; // for loop

				for (NpivVO npivVO : npivVOList) {
					if( npivVO != null ) {
						lportV.add(npivVO.getNpivData().getPortWwn());
					}
				}
			}
		} else if (fcoeVOList != null && fcoeVOList.length > 0) {
			for (FcoeVO fcoeVO : fcoeVOList) {
				npivVOList = fcoeVO.getNpivList();
				if (npivVOList == null || npivVOList.length < 1)
					continue; // for loop

				for (NpivVO npivVO : npivVOList) {
					if( npivVO != null ) {
						lportV.add(npivVO.getNpivData().getPortWwn());
					}
				}
			}
		}
		return lportV;
	}
	
	/**
	 * Reads the combo selections again instead of relying on the cached fields, then checks the
	 * chosen scope. When the scope is incomplete it shows an error and returns early, leaving the
	 * dialog open.
	 */
	@Override                       
	protected void okButtonHandler() throws Exception {
		_discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
		selectedLportWwn = (String)lportWwnBox.getSelectedItem();
		selectedRportWwn = (String)rportWwnBox.getSelectedItem();	
		String[] lun = null;
		Object[] selectedLogicalUnitNo = null;
		// In None mode the selected list values are read but lun stays null, so the profile
		// carries no LUN IDs.
		if(noneButton.isSelected()){
			selectedLogicalUnitNo = lunBox.getSelectedValues();
		}else if(lunRangeButton.isSelected()) {
			// startRange and endRange are written only in range mode. In other modes they keep
			// whatever they last held (null at first), and those values are still copied into the
			// profile below.
			startRange = startRangeText.getText();
			endRange = EndRangeText.getText();
			// When both fields are empty, a dedicated message is shown; otherwise the message
			// names the missing end.
			if((startRange.isEmpty()) && (endRange.isEmpty())){
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.SpecifyLunRangeAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(startRange.isEmpty()) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.SpecifyStartRangeAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(endRange.isEmpty()) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.SpecifyEndRangeAction"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}else if(lunButton.isSelected()){
			selectedLogicalUnitNo = lunBox.getSelectedValues();
			if(selectedLogicalUnitNo.length == 0){
				JOptionPane
						.showMessageDialog(
								HBAApplication.getMainFrame(),
								ResourceManager
										.getString("text.message.SelectedLunAction"),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Copies the selected Object values into a String array; the list entries are the
			// String IDs from getLogicalUnitIds.
			lun = Arrays.asList(selectedLogicalUnitNo).toArray(
					new String[selectedLogicalUnitNo.length]);
		}

		// This is a separate if, not an else branch. It relies on the listeners having cleared the
		// other buttons, and when Active LUNs is selected it replaces lun with the single id
		// "ALL".
		if(activeButton.isSelected()){
			String[] val = new String[1];
			val[0] = "ALL";
			lun = Arrays.asList(val).toArray(new String[val.length]);
		}
		
		AdvancedIoProfileParamDO paramDO = null;
		boolean silent = false;
		paramDO = new AdvancedIoProfileParamDO();
		AdvancedIoProfileDO profileDO = new AdvancedIoProfileDO();
		profileDO.setLportWwn(selectedLportWwn);
		profileDO.setRportWwn(selectedRportWwn);
		profileDO.setStartLunRange(startRange);
		profileDO.setEndLunRange(endRange);
		profileDO.setLunId(lun);
		// The new profile goes to the profile panel through a static call before anything is sent
		// to the host.
		AdvancedIOProfilePanel.addNewLunConfig(profileDO);
		if (paramDO == null)
			return;
		String portWwnOrMac = "";
		// A port with a non-blank local MAC is treated as a CNA port and addressed by its MAC; any
		// other port is addressed by its WWN. Example: a MAC of " " trims to empty, so the WWN is
		// used.
		boolean cnaPort = (portVO.getPortData().getLocalPortMAC() != null) && 
						  (portVO.getPortData().getLocalPortMAC().trim().length() > 0 );
		if( ! cnaPort)
			portWwnOrMac = portVO.getPortData().getWwn();
		else
			portWwnOrMac = portVO.getPortData().getLocalPortMAC();
		try {
			// The host update, confirmation, refresh and dispose happen only when the shared
			// added-profile list is non-empty. With an empty list nothing is sent and the dialog
			// stays open.
			if(addedLunArray != null && addedLunArray.size() > 0){
				paramDO.setAddedAdvancedIoProfiles(addedLunArray
						.toArray(new AdvancedIoProfileDO[addedLunArray.size()]));

				// Sends the whole added list, not just the profile built above, as the added
				// profiles for this port.
				HBAGuiUtil.updateAdvancedIOProfile(hostReq, silent,
						paramDO, portWwnOrMac);
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
						ResourceManager
								.getString("text.message.AddAdvancedIoProfileAction"),
						HBAGuiUtil.getTitleMessage(),
						JOptionPane.INFORMATION_MESSAGE);
				
				// Refreshing Advanced IO Profile table using SwingWorker 
				SwingWorker<AdvancedIoProfileDO[], Void> refreshPBworker = new SwingWorker<AdvancedIoProfileDO[], Void>() {
					protected AdvancedIoProfileDO[] doInBackground()
							throws Exception {
						AdvancedIoProfileDO[] advancedDos = new AdvancedIoProfileDO[0];
						try {
							advancedDos = _discoveryFacade
									.getAdvancedIoProfile(portVO.getPortData()
											.getWwn());
						} catch (PortNotFoundException pnfEx) {
							log.debug(
									"Exception while getting Persistent Binding from Discovery Facade",
									pnfEx);
						}
						return advancedDos;
					}

					@Override
					protected void done() {
						try {
							// If get fails, profile keeps the array from the previous refresh
							// (null before any refresh), and the table receives that array.
							profile = get();
						} catch (Exception ex) {
							ApplicationLog
									.log(LogSeverity.MINOR,
											"Failed to get persistent binding: "
													+ ex.getMessage());
							log.debug(
									"Exception while getting Persistent Binding from Discovery Facade",
									ex);
						}

						tableModel.setDataModel(profile);
					}
				};
				refreshPBworker.execute();
				// dispose does not wait for the worker; done touches only the static profile and
				// table model, not this dialog's widgets.
				dispose();
			      }
		} catch (Exception e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		    dispose();
		}

	}
	
	/**
	 * The help topic is looked up by this class's fully qualified name.
	 */
	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

	
}
