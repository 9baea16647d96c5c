package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.panel.BPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This object is an ok/cancel/help dialog.
 */
public class BOkCancelHelpDialog extends BOkCancelDialog
{
	/**
	 * Action-map key for the F1 binding, kept apart from the Escape binding of the superclass.
	 */
	public static final String F1_KEY = "F1";
	
	/**
	 * The help button. 
	 */
    protected JButton helpButton;

    // Interface Implementation

    /**
     * Handle button pressed events.
     * @param evt The ActionEvent passed in.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == helpButton)
            performHelpButtonAction();
        else
        	super.actionPerformed(evt);
    }

    /**
     * Set the help button text.
     * @param text The button text.
     */
	public void setHelpButtonText(String text)
 	{
	    helpButton.setText(text);
    	StringBuffer sb = new StringBuffer(text);
    	sb.append("   ");
    	// Tooltip pairs the text with F1, e.g. "Help   F1".
    	sb.append(KeyEvent.getKeyText(KeyEvent.VK_F1));
    	helpButton.setToolTipText(sb.toString());
    }

    /**
     * Set the visiblity of the help button. Note, the default is visible.
     * @param visible True = visible. False = not.
     */
    public void setHelpButtonVisible(boolean visible)
    {
        helpButton.setVisible(visible);
    }

    /**
     * Constructor with a parent frame passed in.
     * @param parent The parent frame.
     */
    public BOkCancelHelpDialog(Frame parent)
    {
        super(parent);
    }

    /**
     * Constructor with a parent frame passed in and a modal indicator.
     * @param parent The parent frame.
     * @param isModal Flag indicating if the dialog should be modal.
     */
    public BOkCancelHelpDialog(Frame parent, boolean isModal)
    {
        super(parent, isModal);
    }

    public BOkCancelHelpDialog(Frame parent, boolean isModal, boolean hasAppStatus)
	{
		super(parent, isModal, hasAppStatus);
	}

	public BOkCancelHelpDialog(Frame parent, boolean isModal, String title, boolean hasAppStatus)
	{
		super(parent, isModal, title, hasAppStatus);
	}

	public BOkCancelHelpDialog(Frame parent, boolean isModal, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, width, height, hasAppStatus);
	}
	
	public BOkCancelHelpDialog(Frame parent, boolean isModal, String title, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, title, width, height, hasAppStatus);
	}

    /**
     * Constructor with a parent dialog passed in.
     * @param parent The parent dialog.
     */
    public BOkCancelHelpDialog(JDialog parent)
    {
        super(parent);
    }

    /**
     * Constructor with a parent dialog passed in and a modal indicator.
     * @param parent The parent dialog.
     * @param isModal Flag indicating if the dialog should be modal.
     */
    public BOkCancelHelpDialog(JDialog parent, boolean isModal)
    {
        super(parent, isModal);
    }

    public BOkCancelHelpDialog(JDialog parent, boolean isModal, boolean hasAppStatus)
	{
		super(parent, isModal, hasAppStatus);
	}

	public BOkCancelHelpDialog(JDialog parent, boolean isModal, String title, boolean hasAppStatus)
	{
		super(parent, isModal, title, hasAppStatus);
	}

	public BOkCancelHelpDialog(JDialog parent, boolean isModal, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, width, height, hasAppStatus);
	}
	
	public BOkCancelHelpDialog(JDialog parent, boolean isModal, String title, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, title, width, height, hasAppStatus);
	}

	/**
     * Subclass responsibility to override this method and perform
     * the logic for what to do when the help button is pressed
     */
    protected void helpButtonHandler() throws Exception
    {
        JOptionPane.showMessageDialog(this, getHelpText());
    }
    
    /**
     * Subclass responsibility to provide the help text.
     * @return The help text.
     */
    protected String getHelpText()
    {
        return "Place Your Help Message Here";
    }

    /**
     * Create the button panel.
     * @return The button panel.
     */
    protected BPanel createButtonPanel()
    {
        // The superclass adds OK and Cancel, so Help is always last in the row.
        buttonPanel = super.createButtonPanel();

        String helpText = ResourceManager.getString(CommonStrings.KEY_HELP);
        helpButton = new JButton(helpText);
        helpButton.addActionListener(this);
        helpButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));
        // Sets the tooltip together with the text, as the setter does.
        setHelpButtonText(ResourceManager.getString(CommonStrings.KEY_HELP));
    	buttonPanel.add(helpButton);

        return buttonPanel;
    }

    public void helpButtonEnabled(boolean isEnabled)
    {
    	helpButton.setEnabled(isEnabled);
    }
    
    /**
     * Handle the logic for when the help button is pressed.
     */
     private void performHelpButtonAction()
     {
        try
        {
            helpButtonHandler();
        }
        catch (Exception cause)
        {
            displayError(cause);
        }  
        
        clickedButtonId = 5;   
     }          
	
	/**
	 * Runs from the superclass constructors, before this class's own fields are initialized, so it
	 * must not rely on them.
	 */
	void initializeKeyHandler()
	{
		super.initializeKeyHandler();
		
		// F1 opens help from any component in the dialog, but not while OK processing is running.
		KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		AbstractAction abstractAction = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e)
	        {
	        	try
	        	{
		        	if (!glassPane.isVisible())
		        	{
		        		performHelpButtonAction();
		        	}
	        	}
	        	catch (Exception ex)
	        	{
	        	}
	        }
	    };

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(f1, F1_KEY);
		getRootPane().getActionMap().put(F1_KEY, abstractAction);
	}
}
