/*
 * Backs the naming, listener, lookup and XUL-context methods of a view by forwarding them to the
 * Swing container its client view returns. Component lookups walk that container's tree on each
 * call, and the XUL context is built lazily once the view has been marked as constructed through a
 * client property.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

/**
 * An implementation delegate to which IView implementations
 * may delegate some of the methods declared in IView.
 */
public class ViewSupport {

    private IView _client = null;

    public ViewSupport(IView client) {
        _client = client;
    }

    /**
     * Searches the client's container by component name; a result that is null or is not itself a
     * view yields null.
     */
    public IView getSubView(String name) {
        Component c = XulUtil.findComponent(getContainer(), name);
        return (c instanceof IView) ? (IView)c : null;
    }

    private Container getContainer() {
        return _client.getContainer();
    }

    public String getName() {
        return getContainer().getName();
    }

    public void setName(String name) {
        getContainer().setName(name);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getContainer().addPropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getContainer().addPropertyChangeListener(listener);
    }

    /**
     * Builds a fresh map on each call, so components added since the last call are included.
     */
    public ComponentMap getComponentMap() {
        ComponentMap map = new ComponentMap();
        collectComponents(getContainer(), map);
        return map;
    }

    /**
     * Depth-first walk: unnamed components are skipped but their children are still visited, and a
     * later component with a duplicate name replaces the earlier map entry.
     */
    private void collectComponents(Container container, Map map) {
        Component[] components = container.getComponents();
        for(int i=0; i < components.length; i++) {
            if(components[i].getName() != null)
                map.put(components[i].getName(), components[i]);
            if(components[i] instanceof Container)
                collectComponents((Container)components[i], map);
        }
    }

    public void showHelp() {
    }

    private IXulContext _context = null;
    /**
     * Created once and then cached; WindowDef and WizardDef set the constructed flag only after
     * the view's constructor returns, so a call made from inside that constructor throws.
     */
    public IXulContext getXulContext() {
        if(_context == null) {
            if(!Boolean.TRUE.equals(_client.getClientProperty("xul.view.constructed")))
                throw new IllegalStateException(
                    "Cannot access XUL context before the view constructor execution is finished.");
            Map env = new HashMap();
            env.put("xul.module", getModule());
            _context = XulContextFactory.getXulContext(getContainer(), env);
        }
        return _context;
    }

    private String getModule() {
        return (String)_client.getClientProperty("xul.module");
    }

    public void setCreateContentOnDemand(boolean b) {
        _client.putClientProperty("xul.view.createContentOnDemand", b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Persistable unless the property is explicitly FALSE, so an unset property counts as
     * persistable.
     */
    public boolean isPersistable() {
        return !Boolean.FALSE.equals(_client.getClientProperty("xul.view.persist"));
    }
}
