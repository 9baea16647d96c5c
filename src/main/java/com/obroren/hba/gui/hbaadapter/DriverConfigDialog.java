/*
 * Modal dialog that places a DriverConfigPanel above the standard button row and relabels the
 * Apply button as Help, which opens help for this class. The constructor runs initialize and then
 * initGui, logging any failure from either instead of propagating it.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.dialog.BOkCancelApplyDialog;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class DriverConfigDialog extends BOkCancelApplyDialog {
    
    private HbaVO hba;
	private DriverConfigPanel drvCfgPanel;
	
    /**
     * Any exception from initialize or initGui is logged and the constructor returns normally, so
     * the caller may get a partly built dialog.
     */
    public DriverConfigDialog(Frame frame, String title, HbaVO hba) {
        
    	super(frame, true, title, false);
    	this.hba = hba;
        try {
            initialize();
            initGui();
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", e);
        }
    }

    protected void initGui() {
	    
		getContentPane().setLayout( new BorderLayout() );
		DriverConfigPanel drvCfgPanel = new DriverConfigPanel();		
		
		getContentPane().add( drvCfgPanel, BorderLayout.CENTER );
		getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );		
		setApplyButtonText("Help");
		setMinimumSize( new Dimension( 380, 400) );				
		// Document modality blocks only windows under this dialog's top-level ancestor; pack runs
		// last so it sizes against every added component and the minimum size.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		pack();
	}

    protected void okButtonHandler() throws Exception {
    }
    
    // the apply button serves as the help button
    protected void applyButtonHandler() {
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }
 
}
