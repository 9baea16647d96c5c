package com.obroren.common.gui.wizard;

import javax.swing.JComponent;

/**
 * ValidationError is an Exception that is thrown when a wizard step does not pass its validation;
 * if the step throwing this exception is the current step, then the next step can not occur until
 * the validation is fixed.
 */
public class ValidationError extends Exception
{
    // -------------------- Internal Attributes ------------------------------

    private String m_errMsg;

    /**
     * The component may be null; handlers should check it before trying to focus it.
     */
    private JComponent m_comp;

    private WizardStep m_step;

    // -------------------- Constructor --------------------------------------
    /**
     * Builds with the passed error message, the step and the component which caused this
     * exception to be thrown.
     *
     * @param errMsg The error message detailing why the validation is throwing
     *        this error
     * @param step The step that threw the exception
     * @param comp The component that must be corrected before the validation
     *        will pass
     */
    public ValidationError( String errMsg, WizardStep step, JComponent comp )
    {
        // The message is stored here and not passed to Exception, so getMessage returns null; read
        // it with getErrMsg.
        m_errMsg = errMsg;
        m_comp = comp;
        m_step = step;
    }

    // ---------------- Public Methods ---------------------------------------
    /**
     * @return Returns the message why validation is throwing the exception
     */
    public String getErrMsg()
    {
        return m_errMsg;
    }

    /**
     * @return Returns the component which must be corrected before
     *         validation will pass
     */
    public JComponent getComponent()
    {
        return m_comp;
    }

    /**
     * @return Returns the step that threw the exception
     */
    public WizardStep getStep()
    {
        return m_step;
    }
}
