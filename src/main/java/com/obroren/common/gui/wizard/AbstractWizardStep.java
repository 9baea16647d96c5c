package com.obroren.common.gui.wizard;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class implements the WizardStep interface and creates all the fields required for managing the individual display 
 * on the each step. Common fields that can be used by any wizard type application are the name, title, action button 
 * enable/disable support. This is abstract class intended to be extended with each step is created.
 */
public abstract class AbstractWizardStep extends JPanel implements WizardStep
{
//#######################################################################################################################
// Private data
//#######################################################################################################################

    protected WizardDlg m_wizardDlg = null;
    /**
     * An empty title makes getStepTitle fall back to the step name, so "" here means "use the
     * name".
     */
    protected String m_stepTitle = "";
    protected String m_name = "";
    protected String m_helpText = "";
    /**
     * These flags only record state; nothing in this class reads them, so a dialog must poll the
     * getters after each change.
     */
    protected boolean m_isOptional = false;
    protected boolean m_previousButtonEnabled = true;
    protected boolean m_nextButtonEnabled = true;
    protected boolean m_cancelButtonEnabled = true;
    /**
     * Defaults to false, so a step is never treated as final unless a subclass or caller sets it.
     */
    protected boolean m_finalStep = false;

    
//#######################################################################################################################
// Constructors
//#######################################################################################################################

    public AbstractWizardStep()
    {

    }

    /**
     * @param wizardDlg  will set the reference to the dialog that will display the contents of this step.
     * @param name sets the name of the step.
     */
    public AbstractWizardStep( WizardDlg wizardDlg, String name )
    {
        // The name is not checked for null; getName and the getStepTitle fallback return whatever
        // is stored here.
        m_name = name;
        m_wizardDlg = wizardDlg;
    }

    /**
     * @param name sets the name of the step.
     */
    public AbstractWizardStep( String name )
    {
        // This constructor leaves m_wizardDlg null, so getWizardDlg returns null unless another
        // constructor supplied the dialog.
        m_name = name;
    }

    /**
     * @param wizardDlg  will set the reference to the dialog that will display the contents of this step.
     * @param stepTitle sets the title of the step
     *                      
     * @param name sets the name of the step.
     */
    public AbstractWizardStep( WizardDlg wizardDlg, String stepTitle, String name )
    {
        m_stepTitle = stepTitle;
        m_wizardDlg = wizardDlg;
        m_name = name;
    }
    
//#######################################################################################################################
// Protected methods
//#######################################################################################################################
    
    /**
     * 
     * @return  WizardDlg
     */
    
    protected WizardDlg getWizardDlg()
    {
        return m_wizardDlg;
    }
    
    /**
     * @return returns the name of the wizard step.
     */
    public String getName()
    {
        // This overrides Component.getName with the step name; setName below writes the same
        // field, so Swing name lookups and the wizard step name share one value.
        return m_name;
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#preNextStep()
     */
    public void preNextStep() throws ValidationError
    {

    }
    
    /**
     * @return returns boolean value to say whether the step is optional or not.
     */
    public boolean isOptional()
    {
        return m_isOptional;
    }

    /**
     * @param isOptional set the flag if the wizardstep is optional or not.
     */
    public void setOptional( boolean isOptional )
    {
        this.m_isOptional = isOptional;
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#prePrevStep()
     */
    public void prePrevStep() throws ValidationError
    {

    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getComponent()
     */
    public JComponent getComponent()
    {
        // The step panel itself is the displayed component, so subclasses add their widgets to
        // this panel directly.
        return this;
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#preActivate()
     */
    public void preActivate()
    {

    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#activated()
     */
    public void activated()
    {

    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#deactivated()
     */
    public void deactivated()
    {

    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#validateInput()
     */
    public void validateInput() throws ValidationError
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obroren.common.gui.wizard.WizardStep#getHelpId()
     */
    public String getHelpId()
    {
        // Null means the step has no help id; callers must check for null before using it.
        return null;
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getExplainationString()
     */
    public String getExplainationString()
    {
        // An empty string, not null, so callers can show the explanation without a null check.
        return ""; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getStepTitle()
     */
    public String getStepTitle()
    {
        // A null or empty title falls back to the name, e.g. title "" and name "Setup" gives
        // "Setup"; both unset returns "".
        if ( m_stepTitle != null && m_stepTitle.length() > 0 )
            return m_stepTitle;
        return m_name;
    }

    /**
     * @param title Sets the wizard step title.
     */
    public void setStepTitle( String title )
    {
        m_stepTitle = title;
    }

    /**
     * @param m_name
     */
    public void setName( String m_name )
    {
        // This also replaces the JPanel component name, because the getter is overridden to read
        // this field.
        this.m_name = m_name;
    }

    /**
     * @return boolean value to say whether the previous button for the step in the dialog is enabled or disabled.
     */
    public boolean getPreviousButtonEnabled()
    {
        return m_previousButtonEnabled;
    }

    /**
     * @param prevButtonEnabled sets the value for the previous button.
     */
    public void setPreviousButtonEnabled( boolean prevButtonEnabled )
    {
        m_previousButtonEnabled = prevButtonEnabled;
    }
   
    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getNextButtonEnabled()
     */
    public boolean getNextButtonEnabled()
    {
        return m_nextButtonEnabled;
    }

    
    /**
     * @param nextButtonEnabled  set the next button enabled or disabled
     */
    public void setNextButtonEnabled( boolean nextButtonEnabled )
    {
        m_nextButtonEnabled = nextButtonEnabled;
    }
    
    /* (non-Javadoc)
     * @see com.obroren.common.gui.wizard.WizardStep#getCancelButtonEnabled()
     */
    public boolean getCancelButtonEnabled()
    {
        return m_cancelButtonEnabled;
    }
    
    /**
     * @param cancelButtonEnabled disables or enables the cancel button for the given step.
     */
    public void setCancelButtonEnabled( boolean cancelButtonEnabled )
    {
        m_cancelButtonEnabled = cancelButtonEnabled;
    }
    
    /**
     * @return Returns the boolean flag to the calling for the determining if it is final step in the wizard.
     */
    public boolean isFinalStep()
    {
        return m_finalStep;
    }

    /**
     * @param finalStep sets the final step flag.
     */
    public void setFinalStep( boolean finalStep )
    {
        m_finalStep = finalStep;
    }
    
    /**
     * @return returns the help text for this step.
     */
    public String getHelpText()
    {
        return m_helpText;
    }
    
    /**
     * @param helpText sets the help text for this step.
     */
    public void setHelpText( String helpText )
    {
        this.m_helpText = helpText;
    }
    
    /**
     * @return null by default
     * 
     */
    public Object getCurrentStepInfo()
    {
       // Null by default; a step that hands data to the next step overrides this.
       return null;
    }
    
    /**
     * 
     * @param o
     */
    public void setPreviousStepInfo( Object o )
    {
        
        
    }
    
    /**
     * @return null by default
     */
    public String getFormattedStepName( boolean showNumbers)
    {
        // Null by default, whatever showNumbers is, so callers must handle a missing formatted
        // name.
        return null;
    }
}
