/*
 * Contract for panels that collapse, expand and report that state.
 */
package com.obroren.common.ui.panel;

public interface Collapsible
{
    boolean collapsible = true;

    void collapse();

    void expand();

    boolean isCollapsible();

    boolean isCollapsed();
}
