package com.obroren.common.gui.wizard;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class provides the default implementation of a WizardStep which is used usually when the
 * steps with static texts to be displayed and no user interaction.
 */
public class DefaultWizardStep extends AbstractWizardStep
{
    // -------------------- Internal Attributes ------------------------------

    private JLabel displayLbl = new JLabel();

    private String m_explain;

    // -------------------- Constructors -------------------------------------
    /**
     * Builds and initializes the DefaultWizardStep with the passed 'stepId' name, text to be
     * displayed and a flag to tell whether the step is optional or not.
     * 
     * @param stepId the name of this step
     * @param text the text to be displayed
     * @param isOptional flag to say if the step if optional or not
     */
    public DefaultWizardStep(String stepId, String text, boolean isOptional)
    {
        super();
        // A null step id is stored as "", so the name is never null.
        setName(stepId == null ? "" : stepId); //$NON-NLS-1$
        setOptional(isOptional);
        setLayout(new BorderLayout());
        
        displayLbl.setText(text == null ? "" : text); //$NON-NLS-1$
        displayLbl.setVerticalAlignment(SwingConstants.TOP);
        // The top inset of 12 matches LayoutHelper.EMPTY_BORDER_TOP; there is no left inset.
        displayLbl.setBorder(BorderFactory.createEmptyBorder( 12, 0, 0, 11 )); // Top, Left, Bottom, Right
        add(displayLbl, BorderLayout.CENTER);
    }

    /**
     * Sets the passed String to the displayLbl.
     * 
     * @param text  the string to be displayed on the displayLbl
     */
    public void setDisplayText(String text)
    {
        displayLbl.setText(text == null? "": text); //$NON-NLS-1$
    }

    /**
     * Implement no work method.
     */
    public void preNextStep() throws ValidationError
    {
    }

    /**
     * Implement no work method.
     */
    public void prePrevStep() throws ValidationError
    {
    }

    /**
     * Gets the primary display of the wizard step
     */
    public JComponent getComponent()
    {
        return this;
    }

    /**
     * Implement no work method.
     */
    public void activated()
    {
    }

    /**
     * Implement no work method.
     */
    public void deactivated()
    {
    }
    
    /**
     * @see WizardStep#validateInput()
     */
    public void validateInput() throws ValidationError
    {
        
    }

    /**
     * @param string
     */
    public void setExplainationString(String string)
    {
        // Null is stored as is, so getExplainationString can return null here, unlike the ""
        // default in the base class.
        m_explain = string;
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getExplainationString()
     */
    public String getExplainationString()
    {
        return m_explain;
    }

}
