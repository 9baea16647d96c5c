/*
 * Shows a host's teams as a list on the left and an add/edit panel for the selected team on the
 * right of a split pane. Selection changes go through valueChanged, which offers to save an
 * unsaved new team or pending edits before swapping in a TeamAddEditPanel for the new selection.
 * teamArray holds this panel's copy of the teams and is passed to TeamListModel. Add, delete and
 * refresh update the list model, teamArray, the host and the right pane together. addingTeamFlag
 * marks that the right pane holds a team not yet saved.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BList;
import com.obroren.common.ui.dialog.BDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.action.TeamingStatisticsAction;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.gui.teaming.action.AddTeamAction;
import com.obroren.hba.gui.teaming.action.DeleteTeamAction;
import com.obroren.hba.gui.teaming.action.SaveTeamConfigurationAction;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TeamingConfigurationPanel extends HBAMgmtPanel implements ListSelectionListener {
    
    private TeamAddEditPanel teamAddEditPanel;
    private HostVO host;
    private ArrayList<TeamVO> teamArray = new ArrayList<TeamVO>();
    private BButton addButton;
    private BButton deleteButton;
    private BButton statisticsButton;
    private BList teamList ;
    private  TeamListModel teamListModel;
    private JSplitPane splitPane;
    /**
     * True while the right pane holds a team not yet saved; initGui sets it when the host has no
     * teams, and setAddingTeamFlag lets callers change it.
     */
    private boolean addingTeamFlag = false;
	private BDialog owner;

    public TeamingConfigurationPanel(BDialog owner, HostVO host) {
        this.host = host;
		this.owner = owner;

        TeamVO[] teams = host.getTeamList();
        if(null != teams && teams.length > 0) {
            teamArray.addAll(Arrays.asList(teams));
        }
        initGui();
    }
    /**
     * Acts only once the selection has settled, and asks to save an unsaved new team or pending
     * edits before switching.
     */
    public void valueChanged(ListSelectionEvent e){
        // -1 arrives when the selection is cleared, as resetRightSplitpane does, and is ignored.
        int selected = teamList.getSelectedIndex();
        boolean operationFlag = false;
        if(selected == -1){
            return;
        }
        else if(!e.getValueIsAdjusting()){ 
        	if(addingTeamFlag){
        		// OK_OPTION and YES_OPTION are both 0, so choosing OK passes the check below;
        		// Cancel drops the unsaved new team and shows the selected one.
        		int option = JOptionPane.showConfirmDialog(this, 
        				ResourceManager.getString("text.message.TeamSaveNew"), "HCM Message", JOptionPane.OK_CANCEL_OPTION);
        		if(option == JOptionPane.YES_OPTION){
        			SaveTeamConfigurationAction saveAction = new SaveTeamConfigurationAction("Adding Team", this);

                    // A failed save returns without rebuilding the right pane, so the unsaved team
                    // stays shown and addingTeamFlag stays set; a successful one sets
                    // operationFlag so the pane is not rebuilt for this selection here.
                    if (saveAction.addTeam() == false) {
                        return;
                    } else {
                        operationFlag = true;
                    }
        		}
        		else{
        			addingTeamFlag = false;
        		}
        	}
        	else if (isTeamModified()) {
                // Declining to save edits discards them: nothing is saved and the newly selected
                // team is shown.
                int option = JOptionPane.showConfirmDialog(this,
                        ResourceManager.getString("text.message.TeamSaveModify"),
                        "HCM Message", JOptionPane.OK_CANCEL_OPTION);
                if (option == JOptionPane.YES_OPTION) {
                    SaveTeamConfigurationAction saveAction = new SaveTeamConfigurationAction(
                            "Modifying Team", this);
        		// As with a new team, a failed modify keeps the current pane and a successful one
        		// skips the rebuild below.
        		if (saveAction.ModifyTeam() == false) {
        			return;
                    } else {
                        operationFlag = true;
        		}
        	}
            }
            if (!operationFlag) {
                // Rebuilds the right pane from teamArray at the selected index; the divider is
                // reset to 120 to match the left panel's width.
                teamAddEditPanel = new TeamAddEditPanel(teamArray.get(selected));
                splitPane.setDividerLocation(120);
                splitPane.setRightComponent(teamAddEditPanel);
                revalidate();
                repaint();
            }
        }
    }
    
    boolean isSameTeamSelected(TeamVO TeamVO){
        
        
        return false;
    }
    
    /**
     * Returns false when the add/edit panel reports it is empty, otherwise its own check decides;
     * valueChanged and the dialog's OK and Apply handlers rely on it.
     */
    public boolean isTeamModified() {
        if(teamAddEditPanel.isEmptyPanel()){
            return false;
        }
        else{
            return teamAddEditPanel.isTeamModified();

        }

    }

    /**
     * With teams present the first one is shown; with none the pane starts empty with
     * addingTeamFlag set, so OK or Apply in the dialog saves it as a new team.
     */
    private void initGui() {
        splitPane = new JSplitPane();
        splitPane.setDividerLocation(120);
        BPanel leftPanel = createLeftPanel();
        leftPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        splitPane.setLeftComponent(leftPanel);
        
        if (teamArray.size() > 0) {
        	teamAddEditPanel = new TeamAddEditPanel(teamArray.get(0));
		} else {
			teamAddEditPanel = new TeamAddEditPanel(null);
			addingTeamFlag = true;
		}
        splitPane.setRightComponent(teamAddEditPanel);
        add(splitPane);        
    }
    
    private BPanel createLeftPanel(){
        BPanel leftPanel = new BPanel();
        leftPanel.setPreferredSize(new Dimension(120,510));
        leftPanel.setMinimumSize(new Dimension(120,510));
        leftPanel.setLayout(new BorderLayout());
        
        BLabel teamLabel = new BLabel ("Teams");
        teamLabel.setHorizontalAlignment(SwingConstants.CENTER);
        teamLabel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        teamLabel.setVerticalTextPosition(BLabel.BOTTOM);
        leftPanel.add(teamLabel, BorderLayout.NORTH);
        
        leftPanel.add(createTeamListPanel(), BorderLayout.CENTER);
        BPanel buttonPanel = createTeamButtonPanel();
        leftPanel.add(buttonPanel, BorderLayout.SOUTH);
            
        return leftPanel;
    }
    
    private JScrollPane createTeamListPanel(){
        teamListModel = new TeamListModel(teamArray);
        teamList = new BList(teamListModel);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(teamList);
        // The first row is selected before the listener is added, so this initial selection does
        // not go through valueChanged.
        if (teamArray.size() > 0) {
        	teamList.setSelectedIndex(0);
		}
        teamList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        teamList.addListSelectionListener(this);
        
        return scrollPane;
    }
    
    private BPanel createTeamButtonPanel(){
        BPanel buttonPanel = new BPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS ));
        buttonPanel.setBorder(new EmptyBorder(10, 0, 10, 10));
        buttonPanel.add(Box.createRigidArea(new Dimension(0,10)));
        AddTeamAction addAction = new AddTeamAction("Add", this) ;
        addButton = new BButton(addAction);
        buttonPanel.add(addButton);
        createButtonProperties(addButton);
        addButton.setAlignmentX(0.5f);        
        buttonPanel.add(Box.createRigidArea(new Dimension(0,10)));
        DeleteTeamAction deleteAction = new DeleteTeamAction("Delete", this, false) ;
        deleteButton = new BButton(deleteAction);
        buttonPanel.add(deleteButton);
        createButtonProperties(deleteButton);
        deleteButton.setAlignmentX(0.5f);
        buttonPanel.add(Box.createRigidArea(new Dimension(0,10)));
        TeamingStatisticsAction statisticsAction = new TeamingStatisticsAction(this);
        statisticsButton = new BButton(statisticsAction);
        statisticsButton.setText("Statistics");
        buttonPanel.add(statisticsButton);
        createButtonProperties(statisticsButton);
        statisticsButton.setAlignmentX(0.5f);
            
        return buttonPanel;
    }
    /**
     * Preferred and maximum size are both 70 by 25, which keeps all three buttons the same size in
     * the BoxLayout column.
     */
    private void createButtonProperties(JButton button){
        button.setSize(70,25);
        button.setPreferredSize(new Dimension(70,25));
        button.setMaximumSize(new Dimension(70,25));
    }

    /**
     * Clearing the selection fires valueChanged with -1, which returns early, so the new empty
     * pane is kept; addingTeamFlag is not changed here.
     */
    public void resetRightSplitpane(){
        teamAddEditPanel =  new TeamAddEditPanel(null);
        splitPane.setDividerLocation(120);
        splitPane.setRightComponent(teamAddEditPanel);
        if(null != teamList) {
            teamList.clearSelection();
        }
        revalidate();
        repaint();
        updateUI();
    }
    
    public void setAddingTeamFlag(boolean isAddingTeam){
        addingTeamFlag = isAddingTeam;
    }
    public boolean getAddingTeamFlag(){
        return addingTeamFlag;
    }
    public TeamAddEditPanel getTeamAddEditPanel(){
        return teamAddEditPanel;
    }
    /**
     * The new team is taken to be last in teamArray after the model adds it, and selecting that
     * index fires valueChanged.
     */
    public void addNewTeam(TeamVO newTeam){
    	teamListModel.addNewTeam(newTeam);
    	teamList.setSelectedIndex(teamArray.size()-1);
    }

    public BList getTeamList() {
        return teamList;
    }

    public ArrayList<TeamVO> getTeamArray() {
		return teamArray;
	}
    
    /**
     * After the model removes the row, teamArray is reloaded from the cached host, so that host's
     * list decides what remains. With none left the pane is reset; otherwise the list is copied to
     * this panel's host and the first team is shown, and selecting index 0 also passes through
     * valueChanged.
     */
    public void deleteTeam(int selectedIndex){
    	
    	        
    	teamListModel.deleteTeam(selectedIndex);
    	getUpdatedTeamInfo();
    	if(teamArray.size() == 0){
    		resetRightSplitpane();
    		
    	}else{
    	TeamVO[] teamlist = teamArray.toArray(new TeamVO[teamArray.size()]);
		host.setTeamList(teamlist);
		teamAddEditPanel =  new TeamAddEditPanel(teamArray.get(0));
		splitPane.setDividerLocation(120);
		splitPane.setRightComponent(teamAddEditPanel);
		teamList.setSelectedIndex(0);
		revalidate();
		repaint();
		updateUI();
    	}
    	
    }
   
    /**
     * Replaces teamArray with a new list built from teams and shows the team whose id is
     * selectedTeamId. teams must be non-empty and getSelectedIndex must return an index inside it,
     * or teamArray.get throws.
     */
    public void refreshPanel(TeamVO[] teams, String selectedTeamId){
		host.setTeamList(teams);
		teamArray = new ArrayList<TeamVO>();
		if (null != teams && teams.length > 0) {
			teamArray.addAll(Arrays.asList(teams));
		}
		teamList.setModel(teamListModel);
		teamListModel.updateAllData(teamArray);
		int selectedIndex = teamListModel.getSelectedIndex(selectedTeamId);
		teamAddEditPanel = new TeamAddEditPanel(teamArray.get(selectedIndex));
		teamList.setSelectedIndex(selectedIndex);
		splitPane.setDividerLocation(120);
		splitPane.setRightComponent(teamAddEditPanel);
		revalidate();
		repaint();
		updateUI();
	}

	/**
	 * Names are compared exactly, case included, after the typed name is trimmed. When adding, any
	 * match is a duplicate; when editing, only a match with another team counts, so editing t1
	 * among t1 and t2, typing t2 returns true and keeping t1 returns false.
	 */
	public boolean isTeamNameDuplicated() {
		String nameStr = teamAddEditPanel.getTeamPropPanel().getTeamNameStr();
		for(TeamVO team : teamArray){
			if(nameStr.equals(team.getTeamData().getTeamId())){
				if(addingTeamFlag){
					return true;
				}else if(!(nameStr.equals(teamAddEditPanel.getDisplayedTeam().getTeamData().getTeamId()))){
					return true;
				}
			}
		}
		return false;
	}

    public BDialog getOwner() {
        return owner;
    }

    /**
     * Reloads the team list from the cached host.
     */
    private void getUpdatedTeamInfo(){
        // This local host, taken from GuiInfoCache, hides the field; when it is null teamArray is
        // left as it was.
        HostVO host = GuiInfoCache.getInstance().getHost();
        
        if(null != host){
            TeamVO[] teams = host.getTeamList();
            teamArray.clear();
            
            if (null != teams && teams.length > 0) {
                teamArray.addAll(Arrays.asList(teams));
            }           
        }
    }   
   
}
