package com.obroren.hba.gui.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Base action that keeps an untyped target object and stores a help message in the long
 * description.
 */
@SuppressWarnings("serial")
public abstract class McAbstractAction extends AbstractAction {

    private Object _target;

    private McAbstractAction() {
        super();
    }

    public McAbstractAction(String actionName) {
        this(actionName, null, null);
    }

    public McAbstractAction(String actionName, String message) {
        this(actionName, null, message);
    }

    /**
     * Passes a null name and icon, so the action has no label.
     */
    public McAbstractAction(Object target, String message) {
        this(null, null, target, message);
    }

    public McAbstractAction(String actionName, Object target, String message) {
        this(actionName, null, target, message);
    }

    public McAbstractAction(String name, Icon icon, Object target, String message) {
        super(name, icon);

        // A null message leaves any existing long description untouched.
        setMessage(message);
        _target = target;
    }

    public void setMessage(String message) {
        if (message != null) {
            /***************************************************************/
            // Set the message into a long description field so that we have
            // access to it later on via Swing actions. (Note: Swing actions
            // make available a long description as well as a short description.
            // thus we use the long description for our message.)
            /***************************************************************/
            putValue(Action.LONG_DESCRIPTION, message);
        }
    }

    /**
     * Returns null if no message was ever set, since the long description is then absent.
     */
    public String getHelpMessage() {
        Object message = getValue(Action.LONG_DESCRIPTION);
        return message == null ? null : message.toString();
    }

    public void setTarget(Object target) {
        _target = target;
    }

    public Object getTarget() {
        return _target;
    }

    /**
     * Cast fails with ClassCastException when the target is not a JFrame; returns null when no
     * target is set.
     */
    protected JFrame getTargetFrame() {
        return (JFrame) getTarget();
    }

    /**
     * Drops the target reference so the action no longer holds the frame or object.
     */
    public void cleanUp() {
        setTarget(null);
    }
}
