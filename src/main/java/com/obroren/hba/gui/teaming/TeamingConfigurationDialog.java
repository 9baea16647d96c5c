/*
 * Modal dialog that hosts a TeamingConfigurationPanel for one host and routes OK, Apply, Cancel
 * and Help to it. OK and Apply run SaveTeamConfigurationAction only when the panel is adding a
 * team or reports edits. OK and Cancel also drop the model-change listeners held in GuiInfoCache.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.teaming.action.SaveTeamConfigurationAction;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class TeamingConfigurationDialog extends BOkCancelApplyHelpDialog {
    
	private HostVO host;
    private TeamingConfigurationPanel teamingConfigPanel;
    private boolean closingDialogFlag = false;
    
    /**
     * Failures in initialize or initGui are logged, not rethrown, so the dialog is still sized,
     * made document-modal and registered with GuiInfoCache.
     */
    public TeamingConfigurationDialog(Frame frame, String title, HostVO host) {
        super(frame, true, title, false);
        this.host = host;
        try{
            initialize();
            initGui();
        }catch (Exception e){
            Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", e);
        }
        setMinimumSize(new Dimension(730,510)); 
        setPreferredSize(new Dimension(730,510));
        setModalityType(ModalityType.DOCUMENT_MODAL);
        GuiInfoCache.setTeamDialog(this);
    }

	protected void initGui() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        teamingConfigPanel = new TeamingConfigurationPanel(this, host);
        teamingConfigPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        getContentPane().add(teamingConfigPanel, BorderLayout.CENTER);
        BPanel buttonsPanel = createButtonPanel();
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        setModalityType(ModalityType.DOCUMENT_MODAL);
        pack();
    }
    
    /**
     * On the save path closingDialogFlag is set first, so isClosingDialog is true while the save
     * runs, and the dialog is not disposed here; with nothing to save it is disposed at once.
     */
    protected void okButtonHandler() throws Exception {
        if(teamingConfigPanel.getAddingTeamFlag() || teamingConfigPanel.isTeamModified()){
            closingDialogFlag = true;
            SaveTeamConfigurationAction saveAction = new SaveTeamConfigurationAction("", this);
            saveAction.executeAction();
            removeModelChangeListeners();
        }else{        
            removeModelChangeListeners();
            dispose();
        }
    }
    
    /**
     * Removes the listeners GuiInfoCache holds under the HostVO and TeamMemberPickerPanel class
     * names; OK and Cancel both call it.
     */
    private void removeModelChangeListeners() {
        GuiInfoCache.getInstance().removeModelChangeListeners(
                HostVO.class.getName(),
                TeamMemberPickerPanel.class.getName());
    }

    /**
     * Unlike OK, Apply leaves closingDialogFlag unchanged and the dialog open, and with nothing to
     * save it shows an information message instead.
     */
    @Override
    protected void applyButtonHandler() throws Exception {
        if(teamingConfigPanel.getAddingTeamFlag() || teamingConfigPanel.isTeamModified()){
            SaveTeamConfigurationAction saveAction = new SaveTeamConfigurationAction("", this);
            saveAction.executeAction();	
        }else{
            JOptionPane.showMessageDialog(this,
                    ResourceManager.getString("text.message.TeamNoChangeApplyMessage"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);        
        }
    }

    protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp((this.getClass()).getName(),this);
	}

	/**
	 * Cancel saves nothing even when edits are pending; the base handler runs first, then the
	 * listeners are removed.
	 */
	@Override
    protected void cancelButtonHandler() throws Exception {
        super.cancelButtonHandler();
        removeModelChangeListeners();
    }

    /**
     * @return the teamingConfigPanel
     */
    public TeamingConfigurationPanel getTeamingConfigPanel() {
        return teamingConfigPanel;
    }
    public boolean isClosingDialog(){
        return closingDialogFlag;
    }
    public void setClosingDialogFlag(boolean flag){
        closingDialogFlag = flag;
    }
}
