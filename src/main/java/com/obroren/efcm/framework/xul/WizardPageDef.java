/*
 * Builds a wizard page from its XML definition: createWizardPage resolves the configured Java
 * class through a resource resolver, creates it with its public no-argument constructor, sets
 * client properties, name, page ID, title and description on it, and then configures it. The page
 * content is built at once, or it is deferred until the page first becomes showing or its
 * "xul.view.createContentOnDemand" property changes to false. Broadcaster changes to "title" or
 * "visible" go straight onto the page, and a hierarchy listener finalizes the page's controller
 * once the page stops being displayable. Every exception during creation is caught and logged, so
 * the caller gets null if construction failed, or a partly set-up page if a later step threw.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.wizard.XulWizardPage;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

/**
 * The definition for a wizard page.
 *
 */
public class WizardPageDef extends ViewDef
{
    /** The controller definition */
    private ControllerDef _controllerDef = null;
    
    /**
     * Constructs a WizardPageDef object.
     *
     * @param elem  The XML element
     */
    public WizardPageDef(Element elem)
    {
        super(elem);
    }
    
    /**
     * Creates a wizard page with the given parameters.
     * 
     * @param params        The parameters  
     * @param actionManager The action manager
     * @param rs            The resource resolver
     * @return              A wizard page
     */
    public XulWizardPage createWizardPage(final Parameters params, 
                                          ActionManager actionManager, 
                                          ResourceResolver rs)
    {
        // Starts as null so that any failure before the constructor returns leaves null as the
        // result.
        XulWizardPage view = null;
        XulController controller = null;
        
        try
        {
            // Declared final because both anonymous listeners below capture it and use it later,
            // when deferred content is built.
            final ResourceResolver resolver = getResolver(rs);

            // Create the view
            Class<?> c = resolver.getClass(getJavaClass());
            // Requires a public no-argument constructor; without one, NoSuchMethodException is
            // thrown and handled by its own catch below.
            Constructor<?> constructor = c.getConstructor();
            // The class must be a XulWizardPage; otherwise the ClassCastException falls into the
            // generic catch and null is returned.
            view = (XulWizardPage) constructor.newInstance(new Object[]{});

            // Initial set up
            view.putClientProperty("xul.module", resolver.getModule());
            // Marks the page as built by this definition and gives it the action manager, before
            // configure and content creation run.
            view.putClientProperty("xul.view.constructed", Boolean.TRUE);
            view.putClientProperty("xul.actionManager", actionManager);
            view.setName(getId());
            view.setPageID(getAttribute("pageid"));
            view.setTitle(getTitle(resolver));
            view.setDescription(getDescription(resolver));

            // Widgets, number format, layout, etc
            configure(view, resolver);

            // Create the heavier parts later?
            boolean createContentOnDemand = 
                getBooleanAttribute("createcontentondemand", false);
            // The flag is also stored on the page itself; the branch below chooses between
            // deferred and immediate content creation.
            view.setCreateContentOnDemand(createContentOnDemand);
            if (createContentOnDemand)
            {
                view.addHierarchyListener(new HierarchyListener()
                {
                    public void hierarchyChanged(HierarchyEvent e)
                    {
                        // Both conditions must hold: the SHOWING_CHANGED bit is set, and the page
                        // is now showing. An event that only changes the parent, or one that hides
                        // the page, is ignored.
                        if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 
                              HierarchyEvent.SHOWING_CHANGED) &&
                            e.getComponent().isShowing())
                        {
                            XulView view = (XulView) e.getComponent();
                            // Uses the params and resolver captured when the page was created, not
                            // values current at show time.
                            createViewContent(view, params, resolver, true);
                            // The listener removes itself, so showing the page again does not
                            // rebuild content through this path.
                            view.removeHierarchyListener(this);
                        }
                    }
                });

                // Gives callers a way to force content creation before the page is shown, by
                // setting this property to false.
                view.addPropertyChangeListener("xul.view.createContentOnDemand", 
                                               new PropertyChangeListener()
                {
                    public void propertyChange(PropertyChangeEvent e)
                    {
                        // Only a change to Boolean.FALSE triggers creation; true or null values
                        // are ignored.
                        if (Boolean.FALSE.equals(e.getNewValue()))
                        {
                            XulView view = (XulView) e.getSource();
                            createViewContent(view, params, resolver, true);
                            view.removePropertyChangeListener(
                                "xul.view.createContentOnDemand", 
                                this);
                        }
                    }
                });
            }
            else
            {
                // Without on-demand creation, the content is built now, before the page is
                // returned.
                createViewContent(view, params, resolver, false);
            }
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (InvocationTargetException ex)
        {
            Log.error(this + ": an exception thrown within " + getJavaClass() + " constructor");
            // Logs the exception that the constructor itself threw, unwrapped from the reflection
            // wrapper.
            Log.printStackTrace(ex.getTargetException());
        }
        catch (NoSuchMethodException ex)
        {
            Log.error("WizardPageDef: constructor " + getJavaClass() + "() is required");
            Log.printStackTrace(ex);
        }
        catch (InstantiationException ex)
        {
            Log.error("WizardPageDef: " + ex);
        }
        catch (IllegalAccessException ex)
        {
            Log.error("WizardPageDef: " + ex);
        }
        catch (Exception ex)
        {
            Log.error(this + ": " + ex);
            Log.printStackTrace(ex);
        }

        // Null if the page could not be constructed.
        return view;
    }

    /**
     * @see ViewDef#createBroadcasterPropertyChangeListener(Component, IBroadcaster)
     */
    protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, 
                                                                             IBroadcaster bc)
    {
        // Replaces ViewDef's listener with the subclass below, which also applies title and
        // visibility changes to the page.
        return new BroadcasterListener(comp, bc);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Broadcaster listeners                                                  //
    ////////////////////////////////////////////////////////////////////////////

    private static class BroadcasterListener extends BroadcasterPropertyChangeListener
    {
        public BroadcasterListener(Component comp, IBroadcaster bc)
        {
            super(comp, bc);
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            super.propertyChange(e);

            // The target is null until the page has been created, so early broadcasts only reach
            // the base handling.
            XulWizardPage view = (XulWizardPage) getTarget();
            if (view == null)
                return; // not yet instantiated

            // Update immediately
            String name = e.getPropertyName();
            // Assumes string values; a non-string new value throws ClassCastException here.
            String value = (String) e.getNewValue();
            // An "icon" change is accepted but changes nothing on the page.
            if (name.equals("icon"))
            {
            }
            else if (name.equals("title"))
            {
                view.setTitle(value);
            }
            else if (name.equals("visible"))
            {
                // The string value is converted by XulUtil.getBoolean before visibility is set.
                view.setVisible(XulUtil.getBoolean(value));
            }
        }
    }

    /**
     * Returns the page description.
     * 
     * @param resolver  The resolver
     * @return          The page description
     */
    public String getDescription(ResourceResolver resolver)
    {
        // Read in the same way as the title, through getString with the resolver.
        return getString("description", resolver);
    }

    /**
     * @see ViewDef#createHierarchyListener()
     */
    protected HierarchyListener createHierarchyListener()
    {
        // Supplies the adapter below as the hierarchy listener for wizard pages.
        return new HierarchyAdapter();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Inner classes                                                          //
    ////////////////////////////////////////////////////////////////////////////

    /*
     * Finalizes the controller once the view is no longer displayable.
     */
    protected class HierarchyAdapter implements HierarchyListener
    {
        public void hierarchyChanged(HierarchyEvent e)
        {
            // Reacts only when the DISPLAYABILITY_CHANGED bit is set and the page has become
            // non-displayable, for example when its window is disposed.
            if (((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) ==
                 HierarchyEvent.DISPLAYABILITY_CHANGED) &&
                !e.getComponent().isDisplayable())
            {
                // Finalize the controller
                XulView view = (XulView) e.getComponent();
                XulController controller = XulManager.getController(view);
                // Does nothing if no controller is registered for the page.
                if (!view.isDisplayable() && controller != null)
                {
                    controller.finalizeView();
                }
            }
        }
    }
}
