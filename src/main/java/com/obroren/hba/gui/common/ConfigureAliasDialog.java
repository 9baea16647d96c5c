/*
 * Shows a modal alias-editing dialog around a ConfigureAliasPanel, with a status bar that reports
 * a row count and a message about discovered WWN changes. OK stops any open cell edit, saves the
 * names through AliasPresentation, stores the table under the key Names and closes the dialog.
 * When AliasPresentation.DISCOVERY_FLAG is set, OK also clears it and runs a refresh. Cancel
 * discards temporary alias data, reloads aliases, stores the table the same way and closes.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.action.RefreshAction;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.presentation.AliasPresentation;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigureAliasDialog extends BOkCancelHelpDialog
{
	
	private ConfigureAliasPanel _mainPanel;
	public static String Status_Label = " Table Rows";
	private int numberOfTableRows;
	private JLabel _messageLabel;
	private static final long serialVersionUID = 1L;	
	private static final Log log = LogFactory.getLog( ConfigureAliasDialog.class ); 
	
	public ConfigureAliasDialog(JFrame frame, String title)
	{
        super( frame, true, title, true );
        // APPLICATION_MODAL blocks input to all other windows of the application while the dialog
        // is open.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        GuiUtility.centerOnScreen(this);
		this.setMinimumSize(new Dimension(720,420));
		this.setPreferredSize(new Dimension(720,420));
	}

	protected BStatusBar createStatusBar()
	{
        statusBar = new BStatusBar();
        
        _messageLabel = new JLabel( ResourceManager.getString("text.message.DiscoveredWWNChanges"));
        _messageLabel.setForeground(Color.BLUE);
        // The first count shown is the number of discovered WWNs in the shared cache, until
        // setNumberofRows supplies another value.
        numberOfTableRows = GuiInfoCache.getInstance()._discoveredWWNNameHashtable.size();
        statusBar.addRightComponent(_messageLabel);
		statusBar.displayMessage(numberOfTableRows+Status_Label);
        return statusBar;
    }

	protected BPanel createMainPanel() throws Exception
	{
		_mainPanel = new ConfigureAliasPanel(this);
		return _mainPanel;
	}

	/**
	 * Only stores the count; the status text changes on the next paint.
	 */
	public void setNumberofRows(int num)
	{
		numberOfTableRows = num;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		// The message is rewritten on every paint so the latest count from setNumberofRows
		// appears.
		statusBar.displayMessage(numberOfTableRows+Status_Label);
	}

	protected void cancelButtonHandler()
	{
		AliasPresentation.getInstance().clearAllTempData();
		AliasPresentation.getInstance().loadAliases();
		persistPortListTable();
		this.dispose();
	}
	
    protected void helpButtonHandler()
    {
    	HCMHelp.getInstance().showHelp( this.getClass().getName(), this );
    }

    protected void okButtonHandler()
    {
        try
        {
        	// Ending cell editing first commits a value still held in an open cell editor, so it
        	// is included in the save.
        	_mainPanel.setStopCellEditing();
        	AliasPresentation.getInstance().saveNames();
        	persistPortListTable();
        	this.dispose();
            if(AliasPresentation.DISCOVERY_FLAG){
            	AliasPresentation.DISCOVERY_FLAG = false;
	            RefreshAction refresh = new RefreshAction();
				refresh.actionPerformed(null);
            }
        }
        catch(Exception se)
        {
        	// A failure before dispose leaves the dialog open with an error box; a failure in the
        	// refresh shows the box after the dialog has closed.
        	log.debug( "Saving Names is failed" ,se);
            String message = ResourceManager.getString("text.message.SaveToPropertiesFailed");
            String titleMessage = ResourceManager.getString("text.message.OptionTitle");
            JOptionPane.showConfirmDialog(null, message, titleMessage,
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
    }
    
	public void persistPortListTable()
	{
		// save the table change to file
		TablePersistence tablePersist = new TablePersistence();
		tablePersist.setKey("Names");
		tablePersist.doSave(_mainPanel.getAliasTable());
	}

}
