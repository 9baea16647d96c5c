package com.obroren.efcm.framework.xul.wizard;

import com.obroren.efcm.framework.xul.IView;

import java.util.Collection;

/**
 * Wizard interface for Xul Wizard.
 *
 */
public interface IWizard extends IView {
    /**
     * Backward navigation button key. Default value = "back.button".
     */
    public static final String BACK_BUTTON_KEY = "back.button";

    /**
     * Close/cancel button key. Default value = "cancel.button".
     */
    public static final String CANCEL_BUTTON_KEY = "cancel.button";

    /**
     * Finish button key. Default value = "finish.button".
     */
    public static final String FINISH_BUTTON_KEY = "finish.button";

    /**
     * Forward navigation button key. Default value = "next.button".
     */
    public static final String NEXT_BUTTON_KEY = "next.button";

    /**
     * Help button key. Default value = "help.button".
     */
    public static final String HELP_BUTTON_KEY = "help.button";

    /**
     * Property name for rewind action.
     * Default value = "onwizardrewind.action".
     */
    public static final String REWIND_ACTION_KEY = "onwizardrewind.action";

    /**
     * Property name for cancel action.
     * Default value = "onwizardcancel.action".
     */
    public static final String CANCEL_ACTION_KEY = "onwizardcancel.action";

    /**
     * Property name for finish action.
     * Default value = "onwizardfinish.action".
     */
    public static final String FINISH_ACTION_KEY = "onwizardfinish.action";

    /**
     * Property name for advance action.
     * Default value = "onwizardadvance.action".
     */
    public static final String ADVANCE_ACTION_KEY = "onwizardadvance.action";

    /**
     * Property name for help action.
     * Default value = "onwizardhelp.action".
     */
    public static final String HELP_ACTION_KEY = "onwizardhelp.action";

    /** Property name for current page. Default Value = "currentPage". */
    public static final String CURRENT_PAGE_PROPERTY = "currentPage";

//===========================================================================
// Wizard Methods.

    /**
     * Moves wizard to the specified page.
     *
     * @param newPage Page to which to push the wizard.
     */
    public void advance(IWizardPage newPage);

    /**
     * Whether the wizard can be advanced.
     *
     * @param canAdvance can wizard be advanced.
     */
    public void setCanAdvance(boolean canAdvance);

    /**
     * Whether the wizard can be advanced.
     *
     * @return can advance or not.
     */
    public boolean getCanAdvance();

    /**
     * fire finish.
     */
    public void finish();



    /**
     * get whether Finish is enabled/disabled.
     *
     * @return whether Finish is enabled/disabled.
     */
    public boolean getCanFinish();

    /**
     * set whether Finish is enabled/disabled.
     *
     * @param canFinish whether Finish is enabled/disabled.
     */
    public void setCanFinish(boolean canFinish);

    /**
     * Moves wizard to the previous page.
     */
    public void rewind();

    /**
     * Sets if the wizard may be moved to the previous page.
     *
     * @param canRewind Whether backward navigation should be enabled.
     */
    public void setCanRewind(boolean canRewind);

    /**
     * Returns if the wizard may be moved to the previous page.
     *
     * @return Whether backward navigation is enabled.
     */
    public boolean getCanRewind();

    /**
     * Cancels the wizard.
     */
    public void cancel();

    /**
     * Returns true if wizard can be cancelled (dialog closed) otherwise
     * returns false.
     *
     * @return true if cancel action is enabled.
     */
    public boolean getCanCancel();

    /**
     * Sets if wizard may be cancelled (dialog closed).
     *
     * @param canCancel Whether cancel action is enabled.
     */
    public void setCanCancel(boolean canCancel);

//====================================================================
// Methods exposing accessible helper or nav utility properties of the wizard.

    public IWizardPage[] getPages();

    /**
     * Returns every page added, including ones not currently visible, unlike getPages.
     */
    public IWizardPage[] getAllPages();

    /**
     * May return null before the first page is shown or after setCurrentPage(null).
     */
    public IWizardPage getCurrentPage();

    /**
     * Returns null when no visible page has the given id.
     */
    public IWizardPage getPageById(String pageID);

    /**
     * Compares against the first visible page; the current page must be non-null.
     */
    public boolean isOnFirstPage();

    /**
     * Compares against the last visible page; the current page must be non-null.
     */
    public boolean isOnLastPage();

    public int getPageCount();

    /**
     * Index of the current page among visible pages, or -1 when there is none.
     */
    public int getPageIndex();

    /**
     * Shows the visible page at the given index; an out-of-range index throws from the list
     * lookup.
     */
    public void setPageIndex(int pageIndex);

    public int getPageStep();

//====================================================================
// Methods related to steps, navigation and helper methods.

    public String getTitle();

    public void setTitle(String title);

    public void setMultiplePaths(boolean multiplePaths);

    public boolean isMultiplePaths();

    /**
     * Replaces the visible pages with the given ones and restarts on the first of them; the
     * collection must not be empty.
     */
    public void resetVisiblePages(Collection wizardPages);

    /**
     * Replaces the visible pages but keeps the current page when it remains among them, otherwise
     * moves to the first.
     */
    public void setVisiblePages(Collection visiblePages);

}
