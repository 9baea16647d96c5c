/*
 * Shows and edits the VLAN list of either an Ethernet port or a team, and works out which VLANs
 * were added, removed or renamed. The list as loaded is kept as the baseline, and a deep copy of
 * it becomes the working list inside a VlanListPanel table model. The add, edit and remove actions
 * are given this panel and change the working list through its methods. consolidatVlanData
 * compares the working list with the baseline by VLAN id to fill the three change lists, and
 * resetVlanArrays makes the working list the new baseline. Id 0 marks a passthru VLAN, and a "PORT
 * VLAN" name turns the edit buttons off.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.action.VlanStatisticsAction;
import com.obroren.hba.gui.vlan.action.AddVlanAction;
import com.obroren.hba.gui.vlan.action.EditVlanAction;
import com.obroren.hba.gui.vlan.action.RemoveVlanAction;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VlanConfigurationPanel extends BPanel{

	private static final Log log = LogFactory.getLog(VlanConfigurationPanel.class.getName());
	private VlanListPanel vlanListPanel;
	private EthVO eth = null;
	private TeamVO team = null;
	/**
	 * True for the port constructor and false for the team constructor; it is passed on to the add
	 * and edit actions.
	 */
	private boolean isFromPort = true;

	/**
	 * Baseline list that consolidatVlanData, isChanged and the port VLAN checks compare against;
	 * resetVlanArrays replaces it.
	 */
	private ArrayList<VlanDO> origVlanArray;
	/**
	 * The three change lists stay empty until consolidatVlanData fills them, and resetVlanArrays
	 * clears them.
	 */
	private ArrayList<VlanDO> addedVlanArray = new ArrayList<VlanDO>();
	private ArrayList<VlanDO> removedVlanArray = new ArrayList<VlanDO>();
	private ArrayList<ModifiedVlanDO> modifiedVlanArray = new ArrayList<ModifiedVlanDO>();
	private BButton addButton;
	
	/**
	 * Starts from the baseline list, is flipped by adding or removing an id-0 VLAN, and is read
	 * back negated by getReadyForCreatePassthruFlag.
	 */
	private boolean isPassthru = false;

	public VlanConfigurationPanel(EthVO eth){
		this.eth = eth;
		// eth is dereferenced here, so it must not be null; a null VLAN array from it becomes an
		// empty list.
		origVlanArray = getVlanArray(eth.getVlanList());
		// Must run after origVlanArray is set, because it scans that list.
		isPassthru = hasPassthru();
		
		initGui();
	}

	public VlanConfigurationPanel(TeamVO team) {
		this.team = team;
		isFromPort = false;
		// A null team still gives a usable panel with an empty baseline; it also gets no
		// statistics button, because createRightButtonPanel checks team.
		if(team != null) {
			origVlanArray = getVlanArray(team.getVlanList());
		} else {
			origVlanArray = new ArrayList<VlanDO>();
		}
		isPassthru = hasPassthru();
		
		initGui();
	}

	public void initGui(){
		setLayout(new BorderLayout());
		// The table gets copies so that renaming rows in place through modifyVlan cannot change
		// the baseline objects that consolidatVlanData compares against.
		vlanListPanel = new VlanListPanel(deepCopyVlanArray(origVlanArray));

		// shrinking the vlan table viewport
		vlanListPanel.setPreferredSize(new Dimension(200, 160));
		vlanListPanel.setSize(new Dimension(200, 160));
		vlanListPanel.setBorder(new EmptyBorder(5, 10, 0, 10));
		add(vlanListPanel, BorderLayout.CENTER);

		JPanel rightButtonPanel = createRightButtonPanel();
		add(rightButtonPanel, BorderLayout.EAST);
		
		// check if vlan contains pvid and regular vlan
		if (hasPvidAndRegularVlan()) {
			JPanel warnPanel = new JPanel();
			JTextArea ta = new JTextArea(ResourceManager.getString("text.message.VlanWarnPvid"));
			ta.setForeground(Color.RED);
			ta.setEditable(false);
			// Reads addButton, so createRightButtonPanel has to run before this block.
			ta.setBackground(addButton.getBackground());
			ta.setFont(new Font("SansSerif", Font.ITALIC, 9));
			ta.setAlignmentX(CENTER_ALIGNMENT);
			warnPanel.add(ta);
			add(warnPanel, BorderLayout.SOUTH);
		}
	}	

	private JPanel createRightButtonPanel() {

		JPanel rightPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setBorder(new EmptyBorder(10, 0, 0, 10));
		buttonPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		AddVlanAction addAction = new AddVlanAction("Add", this, isFromPort);
		addButton = new BButton(addAction);
		buttonPanel.add(addButton);
		createButtonProperties(addButton);
		addButton.setAlignmentX(CENTER_ALIGNMENT);
		
		buttonPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		EditVlanAction editAction = new EditVlanAction("Edit", this, isFromPort);
		BButton editButton = new BButton(editAction);
		buttonPanel.add(editButton);
		createButtonProperties(editButton);
		editButton.setAlignmentX(CENTER_ALIGNMENT);
		
		buttonPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		// Unlike Add and Edit, the remove action is always built with false instead of isFromPort.
		RemoveVlanAction removeAction = new RemoveVlanAction("Remove", this, false);
		BButton removeButton = new BButton(removeAction);
		buttonPanel.add(removeButton);
		createButtonProperties(removeButton);
		removeButton.setAlignmentX(CENTER_ALIGNMENT);

		// A port VLAN in the baseline locks Add, Edit and Remove; the statistics button added
		// below is not affected.
		if (hasPvid()) {
			addButton.setEnabled(false);
			editButton.setEnabled(false);
			removeButton.setEnabled(false);

		}

		// Only team panels with a team get the statistics button.
		if (team != null) {
			// Need to display statistics for VLANs
			buttonPanel.add(Box.createRigidArea(new Dimension(0, 10)));

			VlanStatisticsAction statisticsAction = new VlanStatisticsAction(team);
			BButton statisticsButton = new BButton(statisticsAction);
			statisticsButton.setText("Statistics");
			buttonPanel.add(statisticsButton);
			createButtonProperties(statisticsButton);
			statisticsButton.setAlignmentX(CENTER_ALIGNMENT);
		}

		rightPanel.add(buttonPanel, BorderLayout.CENTER);

		return rightPanel;
	}

	public void addNewVlan(VlanDO newVlan){
		vlanListPanel.getVlanListTableModel().addVlan(newVlan);
		// Adding id 0 marks a passthru VLAN as present, so getReadyForCreatePassthruFlag then
		// returns false.
		if(newVlan.getVlanId() == 0) { //passthru vlan
			reSetAddActionForPassthru(true);
		}
	}

	public void removeVlan(VlanDO newVlan){
		vlanListPanel.removeVlan(newVlan);
		if(newVlan.getVlanId() == 0) { //passthru vlan
			reSetAddActionForPassthru(false);
		}
	}

	/**
	 * Matches rows by id and renames them in place; the id itself never changes.
	 */
	public void modifyVlan(VlanDO newVlan){
		vlanListPanel.getVlanListTableModel().modifyVlan(newVlan);
	}

	public void removeAllVlans() {
		vlanListPanel.getVlanListTableModel().removeAllVlan();
	}

	public ArrayList<VlanDO> getAddedVlanArray() {
		return addedVlanArray;
	}

		
	public ArrayList<VlanDO> getRemovedVlanArray() {
		return removedVlanArray;
	}

		
	public ArrayList<ModifiedVlanDO> getModifiedVlanArray() {
		return modifiedVlanArray;
	}


	/**
	 * Only reflects the last consolidatVlanData run, not edits made after it.
	 */
	public int getTotalNumberOfModifications() {
		int totalModifications = 0;
		totalModifications += addedVlanArray.size() + removedVlanArray.size() + modifiedVlanArray.size();
		return totalModifications;
	}

	/**
	 * Accepts the current table contents as the new baseline, copying them so later in-place
	 * renames stay detectable.
	 */
	public void resetVlanArrays() {
		origVlanArray = deepCopyVlanArray(vlanListPanel.getVlanListTableModel().getVlanArray());
		addedVlanArray = new ArrayList<VlanDO>();
		removedVlanArray = new ArrayList<VlanDO>();
		modifiedVlanArray = new ArrayList<ModifiedVlanDO>();

	}


	public VlanDO getSelectedVlan() {
		return vlanListPanel.getSelectedVlan();
	}
	
	public void setSelectedVlan(VlanDO vlanDO) {
		vlanListPanel.setSelectedVlan(vlanDO);
	}

	public ArrayList<VlanDO> getMultiSelectedVlans() {
		return vlanListPanel.getMultiSelectedVlans();
	}

	/**
	 * Compares ids only, so the same id under a different name still counts as existing.
	 */
	public boolean isVlanIdExist(VlanDO newVlan){
		return vlanListPanel.getVlanListTableModel().isVlanIdExist(newVlan);
	}

	public VlanDO getExistingVlan(int vlanId){
		return vlanListPanel.getVlanListTableModel().getExistingVlan(vlanId);
	}

	public ArrayList<VlanDO> getOrigVlanArray() {
		return origVlanArray;
	}

	private void createButtonProperties(JButton button) {
		button.setSize(70, 25);
		button.setPreferredSize(new Dimension(70, 25));
		button.setMaximumSize(new Dimension(70, 25));	
	}

	/**
	 * Joins with the separator only between elements: {"a","b","c"} with ", " gives "a, b, c", and
	 * an empty array gives "".
	 */
	public static String arrayToString(String[] strings, String separator) {

		StringBuffer result = new StringBuffer();
		if (strings.length > 0) {
			result.append(strings[0]);
			for (int i = 1; i < strings.length; i++) {
				result.append(separator);
				result.append(strings[i]);
			}
		}
		return result.toString();
	}

	/**
	 * For each working VLAN it looks for a baseline VLAN with the same id: a match with a
	 * different name goes to modified, a match takes that id out of removed, and no match goes to
	 * added. Example: baseline {10 "a", 20 "b"} and working {10 "x", 30 "c"} give modified 10 (a
	 * to x), added 30 and removed 20.
	 */
	public void consolidatVlanData() {
		addedVlanArray = new ArrayList<VlanDO>();
		removedVlanArray = new ArrayList<VlanDO>();
		modifiedVlanArray = new ArrayList<ModifiedVlanDO>();

		ArrayList<VlanDO> currentVlanArray = vlanListPanel.getVlanListTableModel().getVlanArray();
		// removed starts as a copy of the whole baseline and is trimmed as matches are found;
		// List.remove finds the entry to drop through VlanDO.equals.
		removedVlanArray = deepCopyVlanArray(origVlanArray);
		for(VlanDO newVlan : currentVlanArray) {
			boolean actionFlag = false;
			for(VlanDO oldVlan : origVlanArray) {
				if(newVlan.getVlanId() == oldVlan.getVlanId()) {
					actionFlag = true;
					if(!newVlan.getVlanName().equals(oldVlan.getVlanName()) ){
						modifiedVlanArray.add(new ModifiedVlanDO (oldVlan, newVlan));
					}
				}

				// Stops at the first baseline entry with the same id, so later baseline entries
				// with that id are never matched.
				if(actionFlag){
					removedVlanArray.remove(oldVlan);
					break;
				}
			}
			if(!actionFlag) {
				addedVlanArray.add(newVlan);
			}
		}
	}

	/**
	 * Builds new VlanDO objects from id and name only.
	 */
	private ArrayList<VlanDO> deepCopyVlanArray(ArrayList<VlanDO> vlanArray){
		ArrayList<VlanDO> copiedVlanArray = new ArrayList<VlanDO>();
		for(VlanDO vlan : vlanArray )    {
			copiedVlanArray.add(new VlanDO(vlan.getVlanId(), vlan.getVlanName()));
		}
		return copiedVlanArray;
	}

	/**
	 * The key is the port's MAC address for a port panel, or the team id otherwise.
	 */
	public String getIdentifierStr() {
		if(eth != null) {
			return eth.getEthData().getMacAddress();
		} else {
			return team.getTeamData().getTeamId();
		}
	}

	/**
	 * The list holds the same VlanDO objects as the array, not copies.
	 */
	public ArrayList<VlanDO> getVlanArray(VlanDO[] vlans){
		ArrayList<VlanDO> vlanArray = new ArrayList<VlanDO>();
		if(vlans != null){
			vlanArray.addAll(Arrays.asList(vlans));
		}
		return vlanArray;
	}
	
	// check to see passthru vlan exists or not
	private boolean hasPassthru(){
		for(VlanDO vlan : origVlanArray){
			if(vlan.getVlanId() == 0){
				return true;
			}
		}
		return false;
	}
	
	// check if port vlan (pvid) exists
	private boolean hasPvid(){
		for(VlanDO vlan: origVlanArray){
			// Case-insensitive match on the name alone.
			if(vlan.getVlanName().equalsIgnoreCase("PORT VLAN")) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	// check if port vlan exists and regular vlan
	private boolean hasPvidAndRegularVlan() {
		
		// A port VLAN plus at least one other entry in the baseline.
		if(hasPvid() && origVlanArray.size() > 1){
			return true;
		}
		return false;
	}

	// decide whether vlans has been modified
	public boolean isChanged() {
		boolean modified = false;
		// Any port VLAN in the baseline makes this report no change, whatever is in the table.
		if(hasPvid()){
			return false;
		}
		ArrayList<VlanDO> currentVlanArray = vlanListPanel.getVlanListTableModel().getVlanArray();
		// Arrays.equals compares element by element with VlanDO.equals, so the same VLANs in a
		// different order count as a change.
		modified = !Arrays.equals(origVlanArray.toArray(new VlanDO[origVlanArray.size()]), currentVlanArray.toArray(new VlanDO[currentVlanArray.size()]));
		return modified;
	}

	// decide whether to disable add vlan action
	public void reSetAddActionForPassthru(boolean isPassThru) {
		isPassthru = isPassThru;
	}
	
	public boolean getReadyForCreatePassthruFlag() {
		return !isPassthru;
	}
	
	// limit vlan to 64
	public boolean isReachMaxVlans() {
		// Counts every row, the passthru VLAN included; 64 rows or more returns true.
		return vlanListPanel.getVlanListTableModel().getVlanArray().size() >= 64;
	}
	
	public void loadVlanTable() {
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("VlanList"); //$NON-NLS-1$
			// Uses the same "VlanList" key as persistVlanTable, so saved table state is restored
			// here; a failure is only logged.
			tablePersist.doLoad(vlanListPanel.getVlanTable());
		} catch (Exception e) {
			log.error("Unable to load the vlan table state from persistence.", e); //$NON-NLS-1$
		}
	}
	
	public void persistVlanTable() {
		// Persist the state of table
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("VlanList"); //$NON-NLS-1$
			// A failure to save is logged and not rethrown, so closing the panel goes on.
			tablePersist.doSave(vlanListPanel.getVlanTable());
		} catch (Exception e) {
			log.error("Unable to persist the vlan table state.", e); //$NON-NLS-1$
		}
	}
}
