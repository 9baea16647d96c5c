package com.obroren.common.gui.wizard;

import javax.swing.JComponent;

/**
 * The WizardStep interface must be implemented to create the wizard steps. It must be noted that each of the steps will be responsible 
 * for overriding the preNextStep() and the prePrevStep() to generate the data required to be put as input prior to the next and previous 
 * operations on the wizard steps. 
 *
 *
 */
public interface WizardStep
{
    /*
     *   preNextStep()
     *   prePrevStep()
     *   pre-/post- checks are done by the wizard holder
     */
    /**
     * @return Return the name of the wizard step
     */
    public String getName();

    /**
     * @return Return boolean value indicating whether the step is optional or not
     */
    public boolean isOptional();

    /**
     * Gets the primary display of the wizard step.
     * @return component to be displayed
     */
    public JComponent getComponent();

    /**
     * @throws ValidationError Triggered on advancing to the next step
     */
    public void preNextStep() throws ValidationError;

    /**
     * @throws ValidationError  Triggered on returning to the prior step
     */
    public void prePrevStep() throws ValidationError;

    /** 
     * Called before the Current step is activated. This is called before the current step is made visible to the user.
     */
    public void preActivate();

    /**
     * Called when the step is being activated.
     */
    public void activated();

    /**
     * Notification from the screen holder that this step is no longer active.
     */
    public void deactivated();
    
    /**
     * @return returns the path for locating the help for the step.
     */
    public String getHelpId();
    
    /**
     * @return returns the explanation text for the step
     */
    public String getExplainationString();
    
    /**
     * @return returns the title for the step.
     */
    public String getStepTitle();

    /**
     * @throws ValidationError The step implementation can validate the entered data here
     */
    public void validateInput() throws ValidationError;

    // ---------------------- Step Enablement of Action buttons -----------------------
    
    /**
     * @return whether the previous button is enabled or not for the given wizard step
     */
    public boolean getPreviousButtonEnabled();
    
    /**
     * @return whether the next button is enabled or not for the given wizard step
     */

    public boolean getNextButtonEnabled();
    
    /**
     * @return whether the cancel button is enabled or not for the given wizard step
     */

    public boolean getCancelButtonEnabled();
    
    /**
     * @return returns if the step is the final step or not. 
     */
    public boolean isFinalStep();

    
    /**
     * @return Text to be displayed inside a dialog help box 
     */
    public String getHelpText();

    /**
     * @return the current step data
     */
    public Object getCurrentStepInfo();

    /**
     * @param newInfo the step info passed on from the previous step
     */
    public void setPreviousStepInfo( Object newInfo );
    
}
