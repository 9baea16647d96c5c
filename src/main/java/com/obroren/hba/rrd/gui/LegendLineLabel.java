/*
 * Provides small filled labels used as colour swatches in legends. Each one is painted opaque with
 * its border and background both in the given colour. The two factories differ only in preferred
 * size: a 20x5 horizontal bar or a 1x20 vertical line.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.common.ui.components.BLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;

public class LegendLineLabel extends BLabel
{
    private static final long serialVersionUID = 0L;

    private Color             legendColor;

    private static Dimension  SIZE  = new Dimension(20, 5);
    private static Dimension SMALL_SIZE = new Dimension(1,20);
    /**
     * Replaced by the constructor argument before initPanel reads it, so this initial value is
     * never used for sizing.
     */
    private Dimension size = new Dimension(20,5);

    /**
     * Private so that instances come only from the two factories, which fix the size.
     */
    private LegendLineLabel(Color legendColor,Dimension size)
    {
        this.legendColor = legendColor;
        this.size = size;
        initPanel();
    }

    public static LegendLineLabel getLegendLine(Color legendColor)
    {
        return new LegendLineLabel(legendColor,SIZE);
    }
    
    public static LegendLineLabel getSmallLegendLine(Color legendColor)
    {
        return new LegendLineLabel(legendColor,SMALL_SIZE);
    }

    private void initPanel()
    {
        this.setLayout(new GridBagLayout());
        this.setPreferredSize(size);
        // Opaque is required for the background colour to be painted, which gives the filled
        // swatch.
        this.setOpaque(true);
        this.setBorder(BorderFactory.createLineBorder(legendColor));
        this.setBackground(legendColor);
    }

}
