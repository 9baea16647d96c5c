package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.panel.BPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * This object is an ok/cancel/apply dialog. Apply runs applyButtonHandler() and leaves the dialog
 * open.
 */
public class BOkCancelApplyDialog extends BOkCancelDialog
{
    /**
     * The apply button.
     */
    protected JButton applyButton;

    public BOkCancelApplyDialog(Frame parent, boolean isModal, String title, boolean hasAppStatus)
    {
        super(parent, isModal, title, hasAppStatus);
    }

    /**
     * Handle button pressed events.
     * @param evt The ActionEvent passed in.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == applyButton)
        {
            try
            {
                // On failure the error is shown and the dialog stays open.
                applyButtonHandler();
            }
            catch (Exception cause)
            {
                displayError(cause);
            }
            // Recorded whether or not applyButtonHandler threw.
            clickedButtonId = BUTTON_ID_APPLY;
        }
        else
            super.actionPerformed(evt);
    }

    /**
     * Subclass responsibility to override this method and perform
     * the logic for what to do when the apply button is pressed.
     */
    protected void applyButtonHandler() throws Exception
    {
    }

    /**
     * Set the apply button text.
     * @param text The button text.
     */
    public void setApplyButtonText(String text)
    {
        // Valid only after createButtonPanel has created the button.
        applyButton.setText(text);
    }

    /**
     * Create the button panel: OK, Cancel, Apply.
     * @return The button panel.
     */
    protected BPanel createButtonPanel()
    {
        // The superclass builds the OK and Cancel buttons; Apply is appended after them.
        buttonPanel = super.createButtonPanel();
        applyButton = new JButton(ResourceManager.getString(CommonStrings.KEY_APPLY));
        applyButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_APPLY_MNEMONIC));
        // This dialog's actionPerformed sends apply clicks to applyButtonHandler.
        applyButton.addActionListener(this);
        buttonPanel.add(applyButton);
        return buttonPanel;
    }
}
