/*
 * Modal dialog that edits a port's virtual HBA settings through a VHBAConfigPanel, for either an
 * FC port or an FCoE port. Each constructor stores the value object it is given, refreshes it,
 * then builds the panel and buttons. OK and Apply first validate the panel input, then have the
 * panel write it to the port, then start a background task that reloads the matching tree node.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.RefreshFcTask;
import com.obroren.hba.gui.fcoe.RefreshFcoeTask;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class VHBAConfigDialog extends BOkCancelApplyHelpDialog {

	private static final long serialVersionUID = 1L;
	private VHBAConfigPanel vhbaCfgPanel;
	private FcVO fcVo;
	private FcoeVO fcoeVo;
	
	public VHBAConfigDialog(Frame frame, String title, FcVO fcVo){
		super(frame, true, title, false);
		this.fcVo = fcVo;
		try {
			// The refreshed data replaces the field; a failure here or in setup is logged and the
			// dialog is left without its panel.
			this.fcVo = HBAGuiUtil.refreshFcData(fcVo);
			initialize();
			initGui();
		} catch (Exception e) {
			Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
		}		
	}
	
	public VHBAConfigDialog(Frame frame, String title, FcoeVO fcoeVo){
		super(frame, true, title, false);
		this.fcoeVo = fcoeVo;
		try {
			this.fcoeVo = HBAGuiUtil.refreshFcoeData(fcoeVo);
			initialize();
			initGui();
		} catch (Exception e) {
			Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
		}		
	}

	
	protected void initGui() throws Exception{
		getContentPane().setLayout(new BorderLayout());
		// Each constructor sets only one of the two value objects; FCoE is checked first.
		if(fcoeVo != null){
			vhbaCfgPanel = new VHBAConfigPanel(fcoeVo);
		}else if(fcVo != null){
			vhbaCfgPanel = new VHBAConfigPanel(fcVo);
		}
		getContentPane().add(vhbaCfgPanel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		setMinimumSize(new Dimension(330,300));
		// DOCUMENT_MODAL blocks input only to windows in the same owner hierarchy.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		pack();
	}
	
	protected void okButtonHandler()throws Exception{
		if(isInputValid()){
			// The dialog closes only if updatePort returns true; otherwise it stays open for
			// another attempt. Short-circuiting means updatePort runs only for the value object
			// that is set.
			if(fcoeVo!= null && vhbaCfgPanel.updatePort(fcoeVo, false)){
				// The FCoE node is refreshed at once, and then reloaded again in the background by
				// the task.
				GuiInfoCache.getInstance().getFcoePortNode(fcoeVo.getFcoeDO()).refresh();
				RefreshFcoeTask task = new RefreshFcoeTask(GuiInfoCache.getInstance().getFcoePortNode(fcoeVo.getFcoeDO()));
				task.execute();
				dispose();
			}else if(fcVo != null && vhbaCfgPanel.updatePort(fcVo, false)){
				RefreshFcTask task = new RefreshFcTask(GuiInfoCache.getInstance().getFcPortNode(fcVo.getFcDO()));
				task.execute();
				dispose();
			}
		}
	}

	/**
	 * Unlike OK, Apply ignores the result of updatePort, always starts the refresh, and keeps the
	 * dialog open.
	 */
	protected void applyButtonHandler()throws Exception {
		if(isInputValid()){
			if(fcoeVo != null){
				vhbaCfgPanel.updatePort(fcoeVo, false);
				GuiInfoCache.getInstance().getFcoePortNode(fcoeVo.getFcoeDO()).refresh();
				RefreshFcoeTask task = new RefreshFcoeTask(GuiInfoCache.getInstance().getFcoePortNode(fcoeVo.getFcoeDO()));
				task.execute();
			}else if(fcVo != null){
				vhbaCfgPanel.updatePort(fcVo, false);
				RefreshFcTask task = new RefreshFcTask(GuiInfoCache.getInstance().getFcPortNode(fcVo.getFcDO()));
				task.execute();
			}
		}		
	}
	
	private boolean isInputValid(){
		// An empty or whitespace-only string means the input is valid; any other text is shown to
		// the user as the error.
		String displayStr = vhbaCfgPanel.validateInputs();
		if(displayStr.trim().equalsIgnoreCase("")){
			return true;
		}else {
			// With DEFAULT_OPTION, this acts as an error box with a single button; its return
			// value is ignored.
			JOptionPane.showConfirmDialog(this, displayStr, HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
			return false;
		}
	}
	
    protected void helpButtonHandler() {
        // Help is looked up by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }
}
