/*
 * Panel laid out by a `CollapsibleContainerLayout` built with a gap of 3 unless another gap is
 * given.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.ui.layout.CollapsibleContainerLayout;

public class CollapsiblePanelContainer extends BPanel
{
    public static final int DEFAULT_GAP = 3;

    public CollapsiblePanelContainer()
    {
        this(DEFAULT_GAP);
    }

    public CollapsiblePanelContainer(int nGap)
    {
        super(new CollapsibleContainerLayout(nGap));
    }
}
