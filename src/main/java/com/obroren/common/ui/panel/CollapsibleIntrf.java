/*
 * Callback a title component invokes to collapse or expand its owner.
 */
package com.obroren.common.ui.panel;

public interface CollapsibleIntrf
{
    void collapse();

    void expand();
}
