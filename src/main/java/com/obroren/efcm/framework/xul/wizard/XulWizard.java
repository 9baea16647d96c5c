/*
 * Runs a modal multi-page dialog whose pages sit in either a left-side tab strip or a card stack,
 * with Back, Next, Finish, Cancel and Help buttons below. Two lists track pages: the visible ones,
 * whose order drives navigation and matches the pane's indexes, and every page given to addPage.
 * Back, Next and Finish first fire a vetoable currentPage event, then run the matching XUL action,
 * then change page or close; Cancel runs its action and closes. The pane's own listeners call back
 * into setCurrentPage whenever it shows a page, keeping wizard and pane in step. createContent
 * must run before pages are added, since every page operation goes through the pane it creates.
 */
package com.obroren.efcm.framework.xul.wizard;

import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.common.ui.resource.IImageManager;
import com.obroren.efcm.framework.xul.AbstractDialog;
import com.obroren.efcm.framework.xul.XulAction;
import com.obroren.efcm.framework.xul.XulActionEvent;
import com.obroren.efcm.framework.xul.XulActionException;
import com.obroren.efcm.framework.xul.XulCommand;
import com.obroren.efcm.framework.xul.widget.XulButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>XulWizard</code> represents a multi-page dialog for wizard like user interfaces.
 *
 *
 */
public class XulWizard extends AbstractDialog implements IWizard {
    /**
     * Outer panel: the page pane fills the centre and the button row sits 15 pixels below it.
     */
    private JPanel _wizardPanel = new JPanel(new BorderLayout(0, 15));

    private static IImageManager im = CommonImageManager.getInstance();
    /**
     * Icon placed on every tab the tabbed pane creates; loaded once and shared by all wizards.
     */
    private static Icon TAB_HEIGHT_ICON = im.getIcon("badges/tab_height.gif");

    /**
     * Null until createContent runs, so addPage and the page-set methods need createContent to
     * have run first.
     */
    private IPagePane _pagePane = null;

    private JPanel _southPanel = new JPanel(new BorderLayout());
    private JSeparator _separator = new JSeparator();
    /**
     * One row with any number of cells and 5-pixel gaps; GridLayout gives every cell the same
     * size.
     */
    private JPanel _buttonPanel = new JPanel(new GridLayout(1,0,5,0));
    /**
     * Back, Next and Help are WizardButtons that report the cancel button's sizes; Finish and
     * Cancel are plain buttons.
     */
    private XulButton _backButton = new WizardButton(BACK_BUTTON_KEY);
    private XulButton _nextButton = new WizardButton(NEXT_BUTTON_KEY);
    private XulButton _finishButton = new XulButton(FINISH_BUTTON_KEY);
    private XulButton _cancelButton = new XulButton(CANCEL_BUTTON_KEY);
    private XulButton _helpButton = new WizardButton(HELP_BUTTON_KEY);

    /**
     * Null until a page is shown; isOnFirstPage, isOnLastPage and the next-page lookup dereference
     * it.
     */
    private IWizardPage _currentPage = null;
    /**
     * Indexes here must match the pane's tab or card indexes, because setCanAdvance and
     * setCanRewind pass list indexes to the pane.
     */
    private ArrayList _wizardPages = new ArrayList();  // Visible Pages.
    /**
     * The page-set and index methods below leave this list unchanged.
     */
    private ArrayList _allWizardPages = new ArrayList();    // All Pages added

    /**
     * Each setter stores its flag and applies the same value to its button in one step.
     */
    private boolean _canRewind = false;
    private boolean _canAdvance = false;
    private boolean _canFinish = false;
    private boolean _canCancel = true;
    /**
     * Read only in createContent, so it picks tabs or cards only when set before that runs.
     */
    private boolean _showSteps = true;

    /**
     * Created by addVetoableChangeListener; while null, vetoable events are skipped.
     */
    private VetoableChangeSupport vetoableChangeSupport;

    /**
     * Creates a modal wizard with the given parent frame.
     */
    public XulWizard(Frame frame) {
        super(frame, null, true);
        setInitialSizeIsMinimum(true);
    }

    /**
     * Default Constructor required for XUL beans.
     * Sets the parent frame to null and calls the parent constructor
     * with modality flag set to true.
     */
    public XulWizard() {
        this(null);
    }

    /**
     * In addition to creating the dialog contents, this method
     * initializes all the dialog widgets.
     */
    @Override
    protected void createContent() {
        // Any failure while building is printed and swallowed, leaving the dialog partly built.
        try {
            // With steps shown, every page gets a tab; otherwise cards show one page at a time
            // with no page list.
            if (_showSteps)
                _pagePane = new MyTabbedPane();
            else
                _pagePane = new MyCardPane();

            // jbInit adds the pane's container to the layout, so the pane must exist first.
            jbInit();
            // With no current page the index is -1, so the rewind loop runs no steps and
            // setCanAdvance walks every visible page, if any.
            setCanRewind(false);
            setCanAdvance(false);
            setCanFinish(false);
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Lays out the wizard widgets and sets up their listeners.
     */
    private void jbInit() throws Exception {
        _backButton.setText("< Back");
        _nextButton.setText("Next >");
        _finishButton.setText("Finish");
        _cancelButton.setText("Cancel");
        _helpButton.setText("Help");

        _wizardPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

//============================================================================
// Set up Button Panel
        _buttonPanel.add(_backButton);
        _buttonPanel.add(_nextButton);
        _buttonPanel.add(_finishButton);
        _buttonPanel.add(_helpButton);

        // Cancel sits on the left edge, the navigation buttons on the right.
        _southPanel.add(_cancelButton, BorderLayout.WEST);
        _southPanel.add(_buttonPanel, BorderLayout.EAST);
        _wizardPanel.add(_pagePane.getContainer(), BorderLayout.CENTER);
        _wizardPanel.add(_southPanel, BorderLayout.SOUTH);
        getContentPane().add(_wizardPanel);

        //============================================================================
        // Set up button listeners.
        _nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Null lets advance work out the next page itself.
                advance(null);
            }
        });
        _finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish();
            }
        });
        _backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rewind();
            }
        });

        // Shared by the button click and the Escape key so both take the same cancel path.
        ActionListener cancelAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        };
        _cancelButton.addActionListener(cancelAction);

        // Allow cancel on ESCAPE
        _cancelButton.registerKeyboardAction(cancelAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Allow help on function key 1
        _helpButton.registerKeyboardAction(new XulCommand(HELP_ACTION_KEY),
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Allow help on enter
        _helpButton.registerKeyboardAction(new XulCommand(HELP_ACTION_KEY),
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_FOCUSED);
        // Clicking Help, F1 anywhere in the window and Enter while Help has focus all run the same
        // help command.
        _helpButton.addActionListener(new XulCommand(HELP_ACTION_KEY));
    }

    /**
     * Returns true if page1 occurs after page2.
     */
    public boolean isPageAfter(IWizardPage page1, IWizardPage page2) {
        // indexOf gives -1 for a page not in the visible list. Example: page1 at index 2 and page2
        // at 0 gives true; a missing page1 is never after, and any visible page1 is after a
        // missing page2.
        int index1 = _wizardPages.indexOf(page1);
        int index2 = _wizardPages.indexOf(page2);
        return (index1 > index2);
    }

    /**
     * The list add must precede the pane add: adding the first page makes either pane call
     * setCurrentPage, which ignores pages not yet in the visible list. Hidden pages go only into
     * the full list.
     */
    public void addPage(IWizardPage wizardPage) {
        if (wizardPage.isPageVisible()) {
            _wizardPages.add(wizardPage);
            _pagePane.addPage(wizardPage);
        }
        _allWizardPages.add(wizardPage);
    }

    /**
     * Finish button was pressed or finish() was called
     */
    public void finish() {
        try {
            IWizardPage oldPage = getCurrentPage();
            // A null new value marks leaving the wizard; a veto throws here, skipping the action
            // and close.
            fireVetoableChange(CURRENT_PAGE_PROPERTY, oldPage, null);
            // send an onfinish still
            XulAction onwizardfinish = getXulAction(FINISH_ACTION_KEY);
            if (onwizardfinish != null)
                onwizardfinish.actionPerformed(new XulActionEvent(_nextButton, ActionEvent.ACTION_PERFORMED, FINISH_ACTION_KEY));
            // Reached only if the veto and the action both pass; either exception is printed and
            // the dialog stays open.
            close();
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        } catch (XulActionException ex) {
            ex.printStackTrace();
        }
    }

    public boolean getCanFinish() {
        return _canFinish;
    }

    public void setCanFinish(boolean canFinish) {
        // The assignment inside the call stores the flag and enables the button with the same
        // value.
        _finishButton.setEnabled(_canFinish = canFinish);
    }

    /**
     * Next button was pressed or advance was called.
     */
    public void advance(IWizardPage newPage) {
        // Does nothing unless Next is enabled and a later visible page exists; isOnLastPage needs
        // a current page.
        if (!getCanAdvance() || isOnLastPage()) return;
        try {
            IWizardPage oldPage = getCurrentPage();
            // Without an explicit target the following page is worked out here so veto listeners
            // see it.
            if (newPage == null)
                newPage = getNextPage();
            // A veto throws here and is swallowed below, so the wizard stays on the old page and
            // the action doesn't run.
            fireVetoableChange(CURRENT_PAGE_PROPERTY, oldPage, newPage);
            XulAction onwizardadvance = getXulAction(ADVANCE_ACTION_KEY);
            if (onwizardadvance != null)
                onwizardadvance.actionPerformed(new XulActionEvent(_nextButton, ActionEvent.ACTION_PERFORMED, ADVANCE_ACTION_KEY));
            // Recomputed after the action runs, so the page shown follows the current page's next
            // id as it stands then; a page passed in is only reported to veto listeners.
            newPage = getNextPage();
            setCurrentPage(newPage);
        } catch (PropertyVetoException ex) {
        } catch (XulActionException ex) {
        }
    }

    public void setCanAdvance(boolean canAdvance) {
        _nextButton.setEnabled(_canAdvance = canAdvance);

        // recompute enabled state of pages following current.
        boolean enabled = canAdvance;
        // Starts after the current page, or at 0 when there is none.
        for (int i = getPageIndex() + 1; i < _wizardPages.size(); i++) {
            // Example: pages A, B, C, D, current A, setCanAdvance(true) with B unable to advance:
            // B enabled, C and D disabled unless alwaysEnabled. With false, every later page is
            // disabled unless alwaysEnabled.
            _pagePane.setEnabledAt(i,
                enabled || ((IWizardPage)_wizardPages.get(i)).isAlwaysEnabled());
            // Once a page can't advance, enabled stays false for every page after it.
            if (enabled)
                enabled = ((IWizardPage)_wizardPages.get(i)).getCanAdvance();
        }
    }

    public boolean getCanAdvance() {
        return _canAdvance;
    }

    /**
     * User can go back to previous page.
     */
    public void rewind() {
        // Checks the current page's own canRewind, not the wizard's flag; isOnFirstPage also needs
        // at least one visible page.
        if (getCurrentPage() == null || !getCurrentPage().getCanRewind() || isOnFirstPage()) return;
        try {
            IWizardPage oldPage = getCurrentPage();
            // Index minus one stays in range because the first-page case returned above.
            IWizardPage newPage = getPreviousPage();
            // Same veto rule as advance: a veto leaves the page unchanged and skips the action.
            fireVetoableChange(CURRENT_PAGE_PROPERTY, oldPage, newPage);
            XulAction onwizardrewind = getXulAction(REWIND_ACTION_KEY);
            if (onwizardrewind != null)
                onwizardrewind.actionPerformed(new XulActionEvent(_backButton, ActionEvent.ACTION_PERFORMED, REWIND_ACTION_KEY));
            setCurrentPage(newPage);
        } catch (PropertyVetoException ex) {
        } catch (XulActionException ex) {
        }
    }

    public void setCanRewind(boolean canRewind) {
        _backButton.setEnabled(_canRewind = canRewind);
        // Walks back from the page before the current one. With false every earlier page is
        // disabled. With true earlier pages are enabled up to and including the first whose own
        // canRewind is false; example: pages A, B, C, current C, B can't rewind: B enabled, loop
        // stops, A left as it was.
        for (int i = getPageIndex()-1; i >= 0; i--) {
            _pagePane.setEnabledAt(i, canRewind);
            if (canRewind && !((IWizardPage)_wizardPages.get(i)).getCanRewind())
                break;
        }
    }

    public boolean getCanRewind() {
        return _canRewind;
    }

    /**
     * cancel
     */
    public void cancel() {
        try {
            // No vetoable event is fired here; an action exception skips close and leaves the
            // dialog open.
            XulAction onwizardcancel = getXulAction(CANCEL_ACTION_KEY);
            if (onwizardcancel != null)
                onwizardcancel.actionPerformed(new XulActionEvent(_cancelButton, ActionEvent.ACTION_PERFORMED, CANCEL_ACTION_KEY));
            close();
        } catch (XulActionException ex) {
        }
    }

    public boolean getCanCancel() {
        return _canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        _cancelButton.setEnabled(_canCancel = canCancel);
    }

    private IWizardPage getPreviousPage() {
        int index = getPageIndex();
        // The caller must not be on the first page; index 0 would ask for -1 and throw.
        IWizardPage prevPage = (IWizardPage) _wizardPages.get(index-1);
        return prevPage;
    }

    private IWizardPage getNextPage() {
        IWizardPage nextPage = null;
        // A next id routes by id; without one the following visible page is used.
        String nextPageID = getCurrentPage().getNext();
        if (nextPageID == null) {
            int index = getPageIndex();
            // Throws IndexOutOfBoundsException on the last page; advance checks isOnLastPage
            // first.
            nextPage = (IWizardPage) _wizardPages.get(index+1);
        } else {
            // Only visible pages are searched, so the id of a hidden or unknown page yields null,
            // and advance then clears the current page.
            nextPage = (IWizardPage) getPageById(nextPageID);
        }
        return nextPage;
    }

    /**
     * Returns the page the wizard is currently showing.
     */
    public IWizardPage getCurrentPage() {
        return _currentPage;
    }

    public void setCurrentPage(IWizardPage newPage) {
        IWizardPage oldPage = _currentPage;

        // Null clears the current page and fires the event but leaves the pane showing what it
        // showed.
        if (newPage == null) {
            _currentPage = newPage;
            firePropertyChange(CURRENT_PAGE_PROPERTY, oldPage, newPage);
        } else {
            // Visible pages reaching this branch must be XulWizardPage instances because of the
            // cast below.
            int index = _wizardPages.indexOf(newPage);
            // A page not in the visible list is ignored: no state change and no event.
            if (index != -1) {
                // Set before the pane is told, because the tabbed pane's change listener calls
                // back here with the same page.
                _currentPage = newPage;
                _pagePane.setCurrentPage(newPage);
                // Enables the shown page's tab even if setCanAdvance or setCanRewind had disabled
                // it.
                _pagePane.setEnabledAt(_pagePane.getCurrentPageIndex(), true);

                // The page is about to be displayed, so its content is no longer
                // created on demand.
                ((XulWizardPage)newPage).setCreateContentOnDemand(false);
                firePropertyChange(CURRENT_PAGE_PROPERTY, oldPage, newPage);
            }
        }
    }

    public IWizardPage getPageById(String pageID) {
        Iterator i = _wizardPages.iterator();
        while (i.hasNext()) {
            IWizardPage page = (IWizardPage) i.next();
            // Linear search of visible pages only; the first match wins, and every page checked
            // before a match needs a non-null id.
            if (page.getPageID().equals(pageID))
                return page;
        }
        return null;
    }

    public boolean isOnFirstPage() {
        // Needs a current page and at least one visible page; compares with equals.
        return getCurrentPage().equals(_wizardPages.get(0));
    }

    public boolean isOnLastPage() {
        return getCurrentPage().equals(_wizardPages.get(_wizardPages.size()-1));
    }

    public int getPageCount() {
        return _wizardPages.size();
    }

    public int getPageIndex() {
        // Gives -1 when there is no current page or the current page isn't visible.
        return _wizardPages.indexOf(getCurrentPage());
    }

    public void setPageIndex(int pageIndex) {
        // An out-of-range index throws IndexOutOfBoundsException; goes straight to setCurrentPage,
        // so no veto or action runs.
        setCurrentPage((IWizardPage) _wizardPages.get(pageIndex));
    }

    public int getPageStep() {
        throw new UnsupportedOperationException("Method getPageStep() not yet implemented.");
    }

    public IWizardPage[] getPages() {
        // Each call builds a new array, so changing it doesn't change the list.
        return (IWizardPage[]) _wizardPages.toArray(new IWizardPage[0]);
    }

    public IWizardPage[] getAllPages() {
        return (IWizardPage[]) _allWizardPages.toArray(new IWizardPage[0]);
    }

    /**
     * This component wraps a given IWizardPage.
     */
    static class Page extends JPanel {
        /**
         * Read back by both panes' getCurrentPage from the selected component.
         */
        IWizardPage wizardPage;

        Page(IWizardPage wizardPage) {
            this.wizardPage = wizardPage;
            // Description sits above the page content in an 18-point plain Dialog font.
            JLabel desc = new JLabel(wizardPage.getDescription());
            desc.setFont(new Font("Dialog", Font.PLAIN, 18));
            setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            setLayout(new BorderLayout(0,10));
            add(desc, BorderLayout.NORTH);
            // The page's container becomes this panel's child, which MyTabbedPane.setCurrentPage
            // relies on; wrapping a page again moves its container into the new wrapper.
            add(wizardPage.getContainer(), BorderLayout.CENTER);
        }
    }

    // Button that takes its sizes from _cancelButton
    private class WizardButton extends XulButton {
        public WizardButton(String id) {
            super(id);
        }
        /**
         * Sizes are asked of the cancel button on every call, so these buttons follow it if its
         * size changes.
         */
        public Dimension getMaximumSize() {
            return _cancelButton.getMaximumSize();
        }
        public Dimension getMinimumSize() {
            return _cancelButton.getMinimumSize();
        }
        public Dimension getPreferredSize() {
            return _cancelButton.getPreferredSize();
        }
    }
    private XulAction getXulAction(String key) {
        // Callers treat a null result as no action bound to the key.
        return (XulAction) getAction(key);
    }

    /**
     * Signals the listeners that a property is about to change. This is a
     * convenience method to fire a vetoable <code>PropertyChangeEvent</code> to the listeners.
     *
     * @param      propertyName    Property name.
     * @param      oldValue Old property value.
     * @param      newValue New property value.
     */
    protected void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
        // Any listener may throw PropertyVetoException; VetoableChangeSupport then re-notifies
        // listeners with old and new swapped before rethrowing.
        if (vetoableChangeSupport == null) return;
        vetoableChangeSupport.fireVetoableChange(propertyName, oldValue, newValue);
    }

    /**
     *
     * Adds a VetoableChangeListener to the list of listeners.
     * The listener is registered for all properties.
     *
     * @param      listener The VetoableChangeListener to be added
     *                                see <code>removeVetoableChangeListener</code>
     *
     */
    public synchronized void addVetoableChangeListener(VetoableChangeListener listener) {
        // Support is made on the first add; removing before any add does nothing.
        if (vetoableChangeSupport == null)
            vetoableChangeSupport = new VetoableChangeSupport(this);
        vetoableChangeSupport.addVetoableChangeListener(listener);
    }

    /**
     * Removes a vetoableChange listener from this view.
     * @param listener Vetoable change listener to be removed.
     */
    public synchronized void removeVetoableChangeListener(VetoableChangeListener listener) {
        if (vetoableChangeSupport == null) return;
        vetoableChangeSupport.removeVetoableChangeListener(listener);
    }

    /**
     * Multiple paths aren't tracked: the setter ignores its argument and the getter always answers
     * false.
     */
    public void setMultiplePaths(boolean multiplePaths) {}
    public boolean isMultiplePaths() {return false;}

    public void setShowSteps(boolean showSteps) {
        _showSteps = showSteps;
    }

    /**
     * Called to supply a new set of pages for the wizard. The current page
     * is set to the first page in the sequence.
     */
    public void resetVisiblePages(Collection wizardPages) {
        // Old visible pages are flagged hidden first; any that are in the new set get flagged
        // visible again below.
        Iterator iterator = _wizardPages.iterator();
        while (iterator.hasNext()) {
            IWizardPage owp = (IWizardPage) iterator.next();
            owp.setPageVisible(false);
        }
        _wizardPages.clear();
        // Clearing the tabbed pane deselects it, and its listener skips the resulting null page.
        _pagePane.removeAll();

        iterator = wizardPages.iterator();
        while (iterator.hasNext()) {
            IWizardPage nwp = (IWizardPage) iterator.next();
            nwp.setPageVisible(true);
            // List before pane, as in addPage, so the pane's first-page callback finds the page.
            _wizardPages.add(nwp);
            _pagePane.addPage(nwp);
        }

        // Clearing to null first makes the next call report a change from null even when the first
        // page was already made current during the rebuild.
        setCurrentPage(null);
        // An empty collection throws IndexOutOfBoundsException here.
        setCurrentPage((IWizardPage)_wizardPages.get(0));
    }

    public void setVisiblePages(Collection newWizardPages) {
        // Captured before the rebuild because the pane's first-page callback changes the current
        // page while pages are added.
        IWizardPage curPage = getCurrentPage();

        Iterator iterator = _wizardPages.iterator();
        while (iterator.hasNext()) {
            IWizardPage owp = (IWizardPage) iterator.next();
            owp.setPageVisible(false);
        }
        _wizardPages.clear();
        _pagePane.removeAll();

        iterator = newWizardPages.iterator();
        while (iterator.hasNext()) {
            IWizardPage p = (IWizardPage) iterator.next();
            p.setPageVisible(true);
            _wizardPages.add(p);
            _pagePane.addPage(p);
        }

        // Keeps the old page if it is still visible, else the first; empty input throws here.
        if (_wizardPages.contains(curPage))
            setCurrentPage(curPage);
        else
            setCurrentPage((IWizardPage)_wizardPages.get(0));
    }

    public void addPageAtIndex(int index, IWizardPage wizardPage) {
        // Inserts at the same index in list and pane so their indexes stay aligned; index must lie
        // in 0..size. The page's visible flag and the full list are left unchanged.
        _wizardPages.add(index, wizardPage);
        _pagePane.insertPage(wizardPage, index);
    }

    public void removePageAtIndex(int index) {
        // Removes by index from both to keep them aligned; the removed page's visible flag is not
        // changed.
        _wizardPages.remove(index);
        _pagePane.removePageAt(index);
    }

    /**
     * A CardLayout-based IPagePane implementation.
     */
    private class MyCardPane extends JPanel implements IPagePane {
        /**
         * Each card is named by its page's hashCode as a decimal string; insertPage and
         * setCurrentPage use that same name.
         */
        private CardLayout _cardLayout = new CardLayout();

        MyCardPane() {
            setLayout(_cardLayout);
            addContainerListener(new ContainerAdapter() {
                @Override
                public void componentAdded(ContainerEvent e) {
                    // setCurrentPage if it's the first one added.
                    if (e.getContainer().getComponentCount() == 1) {
                        // CardLayout shows the first card added, so the wizard's current page is
                        // set to match.
                        XulWizard.this.setCurrentPage(((Page)e.getChild()).wizardPage);
                    }
                }
            });
        }

        public int getCurrentPageIndex() {
            // CardLayout keeps only the shown card visible, so that card's index is current; -1
            // when there are no cards.
            for (int i = getComponentCount()-1; i >= 0; i--) {
                if (getComponent(i).isVisible())
                    return i;
            }
            return -1;
        }

        public IWizardPage getCurrentPage() {
            int i = getCurrentPageIndex();
            return ((i < 0) ?
                null : ((Page)getComponent(i)).wizardPage);
        }

        public void setCurrentPage(IWizardPage page) {
            _cardLayout.show(this, Integer.toString(page.hashCode()));
        }

        public void addPage(IWizardPage page) {
            // Index -1 makes Container.add append at the end.
            insertPage(page, -1);
        }

        public void insertPage(IWizardPage page, int index) {
            super.add(new Page(page), Integer.toString(page.hashCode()), index);
        }

        public void removePageAt(int index) {
            super.remove(index);
        }

        public void removeAll() {
            super.removeAll();
        }

        /**
         * Cards have no per-page enabled state, so the enable and disable loops have no effect in
         * card mode.
         */
        public void setEnabledAt(int index, boolean enabled) {
            // don't support
        }

        public Container getContainer() {
            return this;
        }
    }

    /**
     * A JTabbedPane implementation.
     */
    private class MyTabbedPane extends JTabbedPane implements IPagePane {
        /**
         * Tabs go on the left; setEnabledAt and removeAll come from JTabbedPane itself.
         */
        MyTabbedPane() {
            putClientProperty("xul.widget.persist", Boolean.FALSE);
            setTabPlacement(SwingConstants.LEFT);

            // Runs on every selection change, including a click on a tab, and calls setCurrentPage
            // directly, so a tab click skips veto listeners and the advance and rewind actions;
            // disabled tabs can't be clicked.
            getModel().addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        IWizardPage p = getCurrentPage();
                        // Null while the pane is empty, such as after removeAll.
                        if (p != null) {
                            XulWizard.this.setCurrentPage(p);
                        }
                    }
                });
        }

        public void addPage(IWizardPage view) {
            super.addTab(view.getTitle(), TAB_HEIGHT_ICON, new Page(view));
        }

        public void insertPage(IWizardPage page, int index) {
            super.insertTab(page.getTitle(), TAB_HEIGHT_ICON, new Page(page), null, index);
        }

        public void removePageAt(int index) {
            super.removeTabAt(index);
        }

        public int getCurrentPageIndex() {
            return getSelectedIndex();
        }

        public IWizardPage getCurrentPage() {
            Component comp = getSelectedComponent();
            return (comp == null ? null : ((Page)getSelectedComponent()).wizardPage);
        }

        public void setCurrentPage(IWizardPage page) {
            // The page container's parent is its Page wrapper, which is the tab's component.
            super.setSelectedComponent(page.getContainer().getParent());
        }

        public Container getContainer() {
            return this;
        }
    }
}
