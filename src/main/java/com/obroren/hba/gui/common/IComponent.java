package com.obroren.hba.gui.common;

/**
 * <p>
 * Title: IComponent
 * </p>
 * <p>
 * Description: This interface is used to define an interface between the
 * components and the model.
 * </p>
 */
public interface IComponent {

    /**
     * Property names for change notifications about selection and visibility.
     */
    public final String PROPERTY_SELECTED = "selected"; //$NON-NLS-1$

    public final String PROPERTY_VISIBLE = "visible"; //$NON-NLS-1$
    
    /**
     * Lets the component be allowed or stopped from becoming enabled.
     */
    public void setAllowEnabled(boolean b);

    /**
     * Return a boolean indicating the component is visible.
     * 
     * @return true if visible, false otherwise.
     */
    public boolean isVisible();

    /**
     * Return a boolean indicating component is selected.
     * 
     * @return true if selected, false otherwise.
     */
    public boolean isSelected();
}
