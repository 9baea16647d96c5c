package com.obroren.efcm.framework.xul.wizard;

import com.obroren.efcm.framework.xul.IView;

import javax.swing.event.ChangeListener;

/**
 * A single step of a wizard; visibility and navigation flags here drive how the owning wizard
 * enables buttons and tabs.
 */
public interface IWizardPage extends IView {
//===========================================================================
//  Constants.

    /**
     * Fixed bound property to signal that particular page's canAdvance
     * property has changed. "canAdvance".
     */
    public final static String CAN_ADVANCE_PROPERTY = "canAdvance";

    /**
     * Fixed bound property to signal that particular page's canRewind
     * property has changed. "canRewind".
     */
    public final static String CAN_REWIND_PROPERTY = "canRewind";

    /**
     * Fixed bound property to signal that particular page's canCancel
     * property has changed. "canCancel".
     */
    public final static String CAN_CANCEL_PROPERTY = "canCancel";

    /**
     * Fixed bound property to signal that particular page's alwaysEnabled
     * property has changed. "alwaysEnabled".
     */
    public final static String ALWAYS_ENABLED_PROPERTY = "alwaysEnabled";


//===========================================================================
//  Backing Object properties.

    /**
     * Returns the description for this page.
     *
     * @return Description for this page.
     */
    public String getDescription();

    /**
     * Sets the description of this page.
     *
     * @param description The description of this page.
     */
    public void setDescription(String description);

    /**
     * Returns the title of this page.
     *
     * @return Title of this page.
     */
    public String getTitle();

    /**
     * Sets the title of this page.
     *
     * @param title The title of this page.
     */
    public void setTitle(String title);

    /**
     * Sets the id of the next page.
     *
     * @param next The pageID of the next page.
     */
    public void setNext(String next);

    /**
     * Returns the id of the next page.
     *
     * @return The pageID of the next page.
     */
    public String getNext();

    /**
     * Sets the id of this page.
     *
     * @param pageID The id of this page.
     */
    public void setPageID(String pageID);

    /**
     * Returns the id of this page.
     *
     * @return The pageID of this page.
     */
    public String getPageID();

    /**
     * Adds a change listener to this page.
     *
     * @param changeListener The change listener to be added.
     */
    public void addChangeListener(ChangeListener changeListener);

    /**
     * Returns whether this page is visible in the wizard.
     *
     * @return Value of pageVisible.
     */
    public boolean isPageVisible();

    /**
     * Sets whether this page is visible in the wizard.
     *
     * @param pageVisible New value for pageVisible.
     */
    public void setPageVisible(boolean pageVisible);

    /**
     * Returns whether this page can be advanced.
     *
     * @return Value of canAdvance.
     */
    public boolean getCanAdvance();

    /**
     * Sets whether this page can be advanced.
     *
     * @param canAdvance Value of canAdvance.
     */
    public void setCanAdvance(boolean canAdvance);

    /**
     * Returns whether this page can be rewinded to.
     *
     * @return Value of canRewind.
     */
    public boolean getCanRewind();

    /**
     * Sets whether this page can be rewinded to.
     *
     * @param canRewind Value of canRewind.
     */
    public void setCanRewind(boolean canRewind);

   /**
     * Sets whether this page can be cancelled.
     *
     * @param canCancel Value of canCancel.
     */
    public void setCanCancel(boolean canCancel);

    /**
     * Returns whether this page can be cancelled.
     *
     * @return Value of canCancel.
     */
    public boolean getCanCancel();

    /**
     * Returns whether this page is always enabled regardless
     * of whether a previous page is marked canAdvance false.
     *
     * @return Value of alwaysEnabled flag.
     */
    public boolean isAlwaysEnabled();


    /**
     * Sets whether this page is always enabled regardless
     * of whether a previous page is marked canAdvance false.
     *
     * @param alwaysEnabled Value of the alwaysEnabled flag.
     */
    public void setAlwaysEnabled(boolean alwaysEnabled);
}
