package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.awt.Frame;

import javax.swing.JDialog;

/**
* Dialog box base class that only has the CLOSE button
*
*/
public class BCloseDialog extends BOkCancelDialog {

    /**
     * Constructor with parent Frame
     * 
     * @param parent
     */
    public BCloseDialog(Frame parent) {
        // Every constructor only forwards to BOkCancelDialog; the CLOSE setup happens in
        // initialize, so initialize must be called after construction.
        super(parent);
    }

    /**
     * Constructor with parent Frame and modality
     * 
     * @param parent
     * @param modal
     */
    public BCloseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Constructor with parent Frame, modality and status bar option
     * 
     * @param parent
     * @param modal
     * @param statusBarDisplayed
     */     
    public BCloseDialog(Frame parent, boolean modal, boolean statusBarDisplayed) {
        super(parent, modal, statusBarDisplayed);
    }

    /**
     * Constructor with parent Frame, modality, dialog title and status bar option        
     * 
     * @param parent
     * @param modal
     * @param dialogTitle
     * @param statusBarDisplayed
     */
    public BCloseDialog(
        Frame parent,
        boolean modal,
        String dialogTitle,
        boolean statusBarDisplayed) {
        super(parent, modal, dialogTitle, statusBarDisplayed);
    }

    /**
     * Constructor with parent Frame, modality, width, height and status bar option
     * 
     * @param parent
     * @param modal
     * @param dialogWidth
     * @param dialogHeight
     * @param statusBarDisplayed
     */   
    public BCloseDialog(
        Frame parent,
        boolean modal,
        int dialogWidth,
        int dialogHeight,
        boolean statusBarDisplayed) {
        super(parent, modal, dialogWidth, dialogHeight, statusBarDisplayed);
    }

    /**
     * Constructor with parent Frame, modality, dialog title, width, height
     * and status bar option
     * 
     * @param parent parent frame
     * @param modal modality
     * @param dialogTitle dialog title
     * @param dialogWidth width of the dialog
     * @param dialogHeight height of the dialog
     * @param statusBarDisplayed true, if the application status bar needs to be
     *                           displayed, false otherwise.
     */
    public BCloseDialog(
        Frame parent,
        boolean modal,
        String dialogTitle,
        int dialogWidth,
        int dialogHeight,
        boolean statusBarDisplayed) {
        super(
            parent,
            modal,
            dialogTitle,
            dialogWidth,
            dialogHeight,
            statusBarDisplayed);
    }

     
     /**
      * Constructor with parent dialog.
      * 
      * @param parent
      */
     public BCloseDialog(JDialog parent) {
         super(parent);
     }

     /**
      * Constructor with parent dialog, modality.
      * 
      * @param parent
      * @param modal
      */
     public BCloseDialog(JDialog parent, boolean modal) {
         super(parent, modal);
     }

     /**
      * Constructor with parent dialog and status bar option
      *
      * @param parent
      * @param modal
      * @param statusBarDisplayed
      */
     public BCloseDialog(JDialog parent, boolean modal, boolean statusBarDisplayed) {
         super(parent, modal, statusBarDisplayed);
     }

     /**
      * Constructor with parent dialog, modality, dialog title and status bar Option
      * 
      * @param parent
      * @param modal
      * @param dialogTitle
      * @param statusBarDisplayed
      */
     public BCloseDialog(
         JDialog parent,
         boolean modal,
         String dialogTitle,
         boolean statusBarDisplayed) {
         super(parent, modal, dialogTitle, statusBarDisplayed);
     }

     /**
      * Constructor with parent dialog, modality, width, height and status bar option
      * 
      * @param parent
      * @param modal
      * @param dialogWidth
      * @param dialogHeight
      * @param statusBarDisplayed
      */
     public BCloseDialog(
         JDialog parent,
         boolean modal,
         int dialogWidth,
         int dialogHeight,
         boolean statusBarDisplayed) {
         super(parent, modal, dialogWidth, dialogHeight, statusBarDisplayed);
     }

     /** 
     * Constructor with parent dialog, modality, dialog title, width, height and
     * status bar option
     * 
     * @param parent parent dialog
     * @param modal modality of the dialog
     * @param dialogTitle dialog title
     * @param dialogWidth width of the dialog
     * @param dialogHeight height of the dialog
     * @param statusBarDisplayed true, if the application status bar needs to be
     *                           displayed, false otherwise.
     */ 
     public BCloseDialog(
         JDialog parent,
         boolean modal,
         String dialogTitle,
         int dialogWidth,
         int dialogHeight,
         boolean statusBarDisplayed) {
         super(parent, modal, dialogTitle, dialogWidth, dialogHeight, statusBarDisplayed);
     }
     

    /**
     * <p>
     * Initialization performed by this class.
     * Set OK button text and mnemonic.
     * Cancel button is hidden.
     * </p>
     * 
     * @throws Exception if any exception occurs during initialization
     */
    public void initialize() throws Exception {

        // The base initialize must run first, since it builds the panels and the okButton that the
        // following lines relabel; calling them earlier would touch a button not yet set up.
        super.initialize();
		
        // The OK button is reused as the CLOSE button, so this dialog has only one visible action
        // button, and its label and mnemonic come from the CLOSE resource keys.
        setOkButtonText(ResourceManager.getString(CommonStrings.KEY_CLOSE));
		// The mnemonic is set on okButton directly, so it replaces whatever mnemonic the base
		// class gave the OK button.
		okButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));	 		
		// Only the cancel button is hidden; it still exists, so code that calls the cancel handler
		// can still run it.
		setCancelButtonVisible(false);

    }

    /**
     * <p>
     * Handle the CLOSE button click event.
     * </p>
     * <p>
     * It simply sets the clickedButtonId member with the BUTTON_ID_CLOSE
     * value and calls function okButtonHandler().
     * </p>
     * 
     * @throws Exception if any exception occurs during execution
     */    
    protected void closeButtonHandler() throws Exception {

		// The id is set before okButtonHandler runs, so a caller of showModal sees
		// BUTTON_ID_CLOSE; an okButtonHandler that overwrites clickedButtonId would change the
		// returned value.
		clickedButtonId = BUTTON_ID_CLOSE;
		okButtonHandler();

    }

} // end of BCloseDialog class
