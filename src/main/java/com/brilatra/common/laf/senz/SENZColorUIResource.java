/*
 * A ColorUIResource that keeps a second Color built from its constructor arguments and computes
 * brighter and darker from that Color, not from its own value. Every constructor sets both the
 * inherited value and _color.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class SENZColorUIResource extends ColorUIResource {
    
    /**
     * Source for brighter and darker; the Color constructor stores the given instance itself.
     */
    private Color _color;

    public SENZColorUIResource(int r,int g,int b) {
        super(r,g,b);
        _color = new Color(r,g,b);
    }

    public SENZColorUIResource(int r,int g,int b,int a) {
        super(r,g,b);
        _color = new Color(r,g,b,a);
    }

    public SENZColorUIResource(int rgb) {
        super(rgb);
        _color = new Color(rgb);
    }

    public SENZColorUIResource(float  r,float g,float b) {
        super(r,g,b);
        _color = new Color(r,g,b);
    }

    public SENZColorUIResource(float r,float g,float b,float a) {
        super(r,g,b);
        _color = new Color(r,g,b,a);
    }

    public SENZColorUIResource(Color color) {
        super(color);
        _color = color;
    }

    public Color brighter() {
        return _color.brighter();
    }

    public Color darker() {
        return _color.darker();
    }
}
