package com.obroren.efcm.gui;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.gui.component.IMcComponent;
import com.obroren.efcm.gui.component.MultiLabel;
import com.obroren.efcm.gui.dialog.OKCancelDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  General Purpose GUI Utilities for the Connex GUI Core.
 *
 * @see com.obroren.common.ui.util.GuiUtility
 *
 ****************************************************************************/
public abstract class GUIUtil extends GuiUtility {

    /**
    *
    *   Return the nearest ConnexFrame that 'cntr' resides within.  This just
    *   travels up the container hierarchy until either an instance of ConnexFrame
    *   or null is encountered.
    *
    */
    public static ConnexFrame
    getNearestContainingConnexFrame( final Component cntr )
    {
        // The argument itself counts as the nearest frame. Returns null when no ancestor is a
        // ConnexFrame; cntr must not be null.
        if( cntr instanceof ConnexFrame ) {
            return( (ConnexFrame)cntr );
        }

        for( Container parent=cntr.getParent(); null != parent; parent=parent.getParent() )
        {
            if( parent instanceof ConnexFrame ) {
                return( (ConnexFrame)parent );
            }
        }

        return( null );
    }


    /**
     * Show a modal message to the user in an {@link OKCancelDialog}
     * with an "OK" button and a help button.
     *
     * @param parent Dialog Parent of the message dialog.
     * @param msg Message to display.
     * @param helpId Help identifier for the help button.
     */
    public static void
    showMessageWithHelp( final Dialog  parent
                         ,final String msg
                         ,final String helpId )
    {
                // Defaults: error icon, the dialog closes when help is pressed, and no cancel
                // button.
                showMessageWithHelp(parent, msg, helpId, true, false, JOptionPane.ERROR_MESSAGE);
    } // end method showMessageWithHelp.


     /**
     * Show a modal message to the user in an {@link OKCancelDialog}
     * with the supplied dialog as the parent.  The icon shown next to the
     * message is determined by the <code>messageType</code> argument.
     *
     * @param parent Dialog Parent of the message dialog.
     * @param msg Message to display.
     * @param helpId Help identifier for the help button.
     * @param disposeDialogOnHelpClick If true, close dialog when help button is activated.
     * @param showCancelBtn If true, a cancel button is shown as well.
     * @param messageType Option pane message type used to select the icon.
     * @return The dialog that was shown.
     */
    public static OKCancelDialog
    showMessageWithHelp( final Dialog  parent
                         ,final String msg
                         ,final String helpId
                         ,final boolean disposeDialogOnHelpClick
                         ,final boolean showCancelBtn
                         ,final int messageType )
    {
        // A null cancel text leaves the dialog with only OK.
        String cancelStr = null;
        if (showCancelBtn) {
            cancelStr = Xul.getString("okCancelDialog.cancelText.text");//$NON-NLS-1$
        }
        Icon icon = getOptionPaneIcon(messageType);

        // -- parent --title---modal?-okText--cancelText
        OKCancelDialog dialog = new OKCancelDialog( parent
                                                    ,Xul.getString("common.message.title.text")//$NON-NLS-1$
                                                    ,true
                                                    ,Xul.getString("okCancelDialog.okText.text")//$NON-NLS-1$
                                                    ,cancelStr  
                                                    ,null)
        {
            {
                // This instance initializer runs after the OKCancelDialog constructor, so the
                // content is set up before show.
                JPanel pnl = new JPanel( new BorderLayout(10,10) );

                JLabel iconLbl = new JLabel(icon);
                pnl.add( iconLbl, BorderLayout.WEST );
                pnl.add( new MultiLabel(msg), BorderLayout.CENTER );

                // Put a space between the info and the buttons.
                pnl.setBorder( BorderFactory.createEmptyBorder(4,4,10,4) );

                JButton helpButton = Xul.createHelpButton(helpId);
                if( disposeDialogOnHelpClick ) {
                    helpButton.addActionListener(
                        new ActionListener() {
                            public void actionPerformed( ActionEvent e ) {
                                // Closes the message along with the help action so the help window
                                // is not hidden behind a modal dialog.
                                dispose();
                            }
                        }
                    );
                }

                setHelpButton( helpButton );

                GUIUtil.setMinimumWidth( pnl, 100 );
                setClientContent( pnl );
                setResizable( false );

            } // end typical constructor body.

            //
            //  Support for abstract methods.
            //
            protected void ddxControlsToData(){} // Nothing to do.

            protected void ddxDataToControls(){} // Nothing to do.

        }; // end anonymous dialog.

        // The dialog is modal, so show returns only after it is closed; the returned dialog has
        // already been dismissed.
        dialog.show();

        return( dialog );
    } // showMessageWithHelp( dialog, ..., boolean, boolean, int ).
    
    public static void decorateForNotInstalled( JComponent component, String comlicenseType ){
        // Clearing the tooltip first makes the following set a real change.
        component.setToolTipText(null);
        component.setEnabled( false );
        component.setToolTipText( CommonResourceManager.getInstance().getString("common.message.FeatureNotInstalled.text") );
        // Also stops later enable calls from turning the control back on; the license type
        // argument is not used.
        if ( component instanceof IMcComponent ){
            (( IMcComponent ) component ).setAllowEnabled( false );
        }
    }
    
    public static void decorateForNotSupported( JComponent component, String comlicenseType ){
        component.setToolTipText(null);
        component.setEnabled( false );
        component.setToolTipText( CommonResourceManager.getInstance().getString("common.message.FeatureNotSupported.text") );
        // Same as decorateForNotInstalled apart from the message; the license type argument is not
        // used.
        if ( component instanceof IMcComponent ){
            (( IMcComponent ) component ).setAllowEnabled( false );
        }
    }
    
    /**
     * Enables or disables sorting, column reordering and column resizing
     * of a list table header.
     * 
     * @param table The table; nothing happens if null.
     * @param enable
     */
    public static void setEnableListTableHeader( ListTable table, boolean enable ){
        if( table == null ){
            return;
        }
        table.setSortingEnabled( enable );
        // The header can be null when the table is not inside a scroll pane, so only sorting is
        // changed then.
        if ( table.getTableHeader() != null ){
            table.getTableHeader().setReorderingAllowed( enable );
            table.getTableHeader().setResizingAllowed( enable );    
        }
    }

} // end class GUIUtil.
