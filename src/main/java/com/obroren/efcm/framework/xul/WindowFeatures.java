/*
 * Carries optional window settings (title, modality, location, size, visibility and parent
 * component) in a map keyed by the public constants; WindowDef and WizardDef read them while
 * building windows.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class WindowFeatures {
    public static final String TITLE = "title";
    public static final String MODAL = "modal";
    public static final String LOCATION = "location";
    public static final String SIZE = "size";
    public static final String VISIBLE = "visible";
    public static final String PARENT_COMPONENT = "parentComponent";

    /**
     * Unset features are simply absent; the no-argument getters return null for them, and storing
     * null reads back the same as never setting the value.
     */
    private Map _map = new HashMap();

    public String getTitle() {
        return (String)_map.get(TITLE);
    }

    public void setTitle(String title) {
        _map.put(TITLE, title);
    }

    /**
     * The default is returned only when nothing is stored; for example getModal(null) on an empty
     * instance yields null, which WizardDef treats as 'use the element's modal attribute'.
     */
    public Boolean getModal(Boolean defaultValue) {
        Boolean b = (Boolean)_map.get(MODAL);
        return b == null ? defaultValue : b;
    }

    public void setModal(Boolean modal) {
        _map.put(MODAL, modal);
    }

    public Point getLocation() {
        return (Point)_map.get(LOCATION);
    }

    public void setLocation(Point p) {
        _map.put(LOCATION, p);
    }

    public Dimension getSize() {
        return (Dimension)_map.get(SIZE);
    }

    public void setSize(Dimension s) {
        _map.put(SIZE, s);
    }

    public Boolean getVisible(Boolean defaultValue) {
        Boolean b = (Boolean)_map.get(VISIBLE);
        return b == null ? defaultValue : b;
    }

    public void setVisible(Boolean visible) {
        _map.put(VISIBLE, visible);
    }

    public Component getParentComponent() {
        return (Component)_map.get(PARENT_COMPONENT);
    }

    public void setParentComponent(Component parentComponent) {
        _map.put(PARENT_COMPONENT, parentComponent);
    }
}
