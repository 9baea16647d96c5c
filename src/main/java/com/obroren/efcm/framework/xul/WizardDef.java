/*
 * Holds one wizard element of a parsed XUL document and builds a wizard dialog from it. Pages come
 * from the child page definitions, and an optional controller receives each page's controller as a
 * subcontroller. With the cached attribute set, the built wizard and its controller are kept in
 * fields and reused on later calls until the dialog closes. Two listeners on the currentPage
 * property let page controllers veto finishing, advancing or rewinding, then tell them when a page
 * is hidden or shown.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.wizard.IWizardPage;
import com.obroren.efcm.framework.xul.wizard.XulWizard;
import com.obroren.efcm.framework.xul.wizard.XulWizardPage;
import com.obroren.efcm.framework.xul.wizard.XulWizardPageController;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Constructor;

import org.w3c.dom.Element;

public class WizardDef extends XulNode {

    private XulWizard _wizard = null;
    private XulController _controller = null;
    private ControllerDef _controllerDef = null;

    public WizardDef(Element element) {
        super(element);
    }

    /**
     * Only page definitions become children; the controller definition is held apart.
     */
    public void add(XulNode node) {
        if(node instanceof WizardPageDef) {
            children.add(node);
        } else if(node instanceof ControllerDef) {
                _controllerDef = (ControllerDef)node;
        } else
            super.add(node);
    }
    
    /**
     * A title and modality passed in the features take precedence over the element's attributes;
     * the result is null when the visible feature is FALSE, even though a cached wizard is still
     * stored.
     */
    public XulWizard createWizard(final Parameters params, final WindowFeatures windowFeatures, 
        Frame owner, ResourceResolver resolver) {

        String title = windowFeatures.getTitle();
        Boolean modal = windowFeatures.getModal(null);
        boolean cached = getBooleanAttribute("cached", false);

        XulWizard w = _wizard;
        XulController wc = _controller;

        if(cached && w != null) {
            try {
                if(wc != null) {
                    // The default follows visibility: a wizard not on screen is reinitialized,
                    // while one that is showing keeps its state unless the reinit attribute says
                    // otherwise.
                    boolean reinit = getBooleanAttribute("reinit", !w.isShowing());
                    if(reinit)
                        wc.initializeView(params, windowFeatures);
                    // Read again after initializeView, so a title put into the features during
                    // that call is used.
                    if(windowFeatures.getTitle() != null)
                        title = windowFeatures.getTitle();
                }
            } catch(Exception ex) {
                Log.printStackTrace(ex);
            }
            if(title != null)
                w.setTitle(title);
            if(modal != null) {
                // A displayable dialog is hidden before being made modal, so the modal setting
                // takes effect when it is shown again; hiding keeps the cache and controller.
                if(w.isDisplayable() && modal.booleanValue()) {
                    w.setVisible(false);
                }
                w.setModal(modal.booleanValue());
            }
        } else {
            // On this fresh path, missing values fall back to the element, with modality taken
            // from the modal attribute and defaulting to false.
            if(title == null)
                title = getTitle(resolver);
            if(modal == null)
                modal = !getBooleanAttribute("modal", false) ? Boolean.FALSE : Boolean.TRUE;

            try {
                Class c = resolver.getClass(getJavaClass());
                // The wizard class must have a public constructor taking the owner Frame.
                Constructor constructor = c.getConstructor(new Class[] { Frame.class });
                w = (XulWizard)constructor.newInstance(new Object[] { owner });

                w.putClientProperty("xul.module", resolver.getModule());
                // The same constructed marker WindowDef sets right after instantiation.
                w.putClientProperty("xul.view.constructed", Boolean.TRUE);

                w.setTitle(title);
                w.setName(getId());

                if(modal.booleanValue())
                    w.setModal(true);

                if(cached)
                    w.addWindowListener(new CachedDialogHandler());

                w.setShowSteps(getBooleanAttribute("showsteps", true));
                w.createContent();

                // Added before any page, so every later currentPage change passes through the veto
                // and notification listeners.
                w.addVetoableChangeListener(new CurrentPageVetoListener());
                w.addPropertyChangeListener(new CurrentPageListener());
                for(int i=0; i < children.size(); i++) {
                    Object obj = children.get(i);
                    if(obj instanceof WizardPageDef)
                    {
                        WizardPageDef def = (WizardPageDef)obj;
                        XulWizardPage wizardPage = def.createWizardPage(params, w, resolver);
                        if(wizardPage != null) {
                            w.addPage(wizardPage);
                        }
                    }
                }
               
                if(_controllerDef != null) {
                    wc = _controllerDef.createController(w, resolver);
                    w.putClientProperty("xul.controller", wc);
                }

                // Page subcontrollers are attached before initializeView, and the features' title
                // and size, applied afterwards, override what the element gave.
                if(wc != null) {
                    IWizardPage[] pages = w.getAllPages();
                    for(int i=0; i < pages.length; i++) {
                        XulController subcontroller = XulManager.getController(pages[i]);
                        if(subcontroller != null)
                            wc.addSubController(subcontroller);
                    }
                    wc.initializeView(params, windowFeatures);
                    if(windowFeatures.getTitle() != null) {
                        w.setTitle(windowFeatures.getTitle());
                    }
                    if(windowFeatures.getSize() != null) {
                        w.setSize(windowFeatures.getSize());
                    }
                } else if(Log.isEnabled()) {
                    Log.debug("controller is absent in " + getElementName() + " '" + getId() + "'");
                }
                // On close, preferences are saved when persist is set and the controller, if any,
                // is finalized.
                w.addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent evt) {
                        XulWizard view = (XulWizard)evt.getWindow();
                        XulController controller = XulManager.getController(view);
                        if(getBooleanAttribute("persist", false))
                            view.savePreferences();
                        if(controller != null)
                            controller.finalizeView();
                    }
                });
            } catch(Exception ex) {
                // Any failure discards both the wizard and the controller, so the call returns
                // null.
                ex.printStackTrace();
                w = null;
                wc = null;
            } finally {
                if(w != null) {
                    // An explicit size wins; otherwise the packed size is the default for the
                    // width and height attributes, so a wizard packed to 420x310 with width 600
                    // ends up 600x310.
                    if(windowFeatures.getSize() == null) {
                        w.pack();
                        int width = getIntAttribute("width", w.getWidth());
                        int height = getIntAttribute("height", w.getHeight());
                        w.setSize(width, height);
                    }
                    // Resizability is only turned off here, never forced on.
                    boolean resizable = getBooleanAttribute("resizable", true);
                    if(!resizable)
                        w.setResizable(false);

                    // Placed relative to its owner first, so anything restored from preferences is
                    // applied after sizing and placement.
                    w.setLocationRelativeTo(w.getOwner());
                    if(getBooleanAttribute("persist", false))
                        w.restorePreferences();
                }
                // Caches on the fresh path too; if construction threw, nothing is cached. The
                // close handler clears only the wizard, not the controller.
                if(cached) {
                    _wizard = w;
                    _controller = wc;
                }
            }
        }
        return windowFeatures.getVisible(Boolean.TRUE).booleanValue() ? w : null;
    }

    /**
     * Clearing the cached wizard makes the next createWizard call build a new one.
     */
    private class CachedDialogHandler extends WindowAdapter {
        public void windowClosed(WindowEvent e) {
            _wizard = null;
        }
    }

    private static class CurrentPageVetoListener implements VetoableChangeListener {
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // A null new page means the wizard is finishing; otherwise isPageAfter decides whether
            // the move advances or rewinds. The old page's controller can refuse either by
            // returning false, which vetoes the change; an old page without a controller never
            // vetoes.
            if(evt.getPropertyName().equals("currentPage")) {
                XulWizard wizard = (XulWizard)evt.getSource();
                IWizardPage oldPage = (IWizardPage)evt.getOldValue();
                IWizardPage newPage = (IWizardPage)evt.getNewValue();
                if(newPage == null) {
                    XulWizardPageController pageController = 
                        (XulWizardPageController)XulManager.getController(oldPage);
                    if(pageController != null && !pageController.onPageFinishing()) {
                        System.out.println(pageController.getClass().getName() + " refused to finish");
                        throw new PropertyVetoException("Cannot finish", evt);
                    }
                } else {
                    boolean advance = wizard.isPageAfter(newPage, oldPage);
                    if(advance) {
                        XulWizardPageController pageController =
                            (XulWizardPageController)XulManager.getController(oldPage);
                        if(pageController != null && !pageController.onPageAdvancing()) {
                            throw new PropertyVetoException("Cannot advance", evt);
                        }
                    } else {
                        XulWizardPageController pageController =
                            (XulWizardPageController)XulManager.getController(oldPage);
                        if(pageController != null && !pageController.onPageRewinding()) {
                            throw new PropertyVetoException("Cannot rewind", evt);
                        }
                    }
                }
            }
        }
    }

    private static class CurrentPageListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Runs after a change is accepted: the old page's controller is told it was hidden
            // before the new page's is told it was shown, and pages without a controller are
            // skipped.
            if(evt.getPropertyName().equals("currentPage")) {
                IWizardPage oldPage = (IWizardPage)evt.getOldValue();
                IWizardPage newPage = (IWizardPage)evt.getNewValue();
                
                XulController oldPageController = XulManager.getController(oldPage);
                XulController newPageController = XulManager.getController(newPage);
                if(oldPageController != null)
                    oldPageController.onViewHidden();
                if(newPageController != null)
                    newPageController.onViewShown();
            }
        }
    }
}
