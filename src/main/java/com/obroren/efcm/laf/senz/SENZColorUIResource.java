/*
 * A ColorUIResource that also keeps a plain Color, from which brighter and darker derive their
 * results.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class SENZColorUIResource extends ColorUIResource
{
    private Color _color;

    public SENZColorUIResource(int r, int g, int b)  
    {   
        super(r, g, b);
        _color = new Color(r, g, b);
    }	
    /**
     * The superclass receives only red, green and blue, so the alpha value is kept only in _color.
     */
    public SENZColorUIResource(int r, int g, int b, int a) 
    { 
        super(r, g, b);  
        _color = new Color(r, g, b, a); 
    }
    public SENZColorUIResource(int rgb)             
    {
        super(rgb);
        _color = new Color(rgb);
    }
    public SENZColorUIResource(float r, float g, float b)   
    { 
        super(r, g, b);  
        _color = new Color(r, g, b); 
    }

    public SENZColorUIResource(float r, float g, float b, float a)
    { 
        super(r, g, b);
        _color = new Color(r, g, b, a); 
    }

    /**
     * Keeps the given Color object itself in _color.
     */
    public SENZColorUIResource(Color c)                               
    { 
        super(c);
        _color= c; 
    }
    
    /**
     * Works from _color rather than the superclass value, so it starts from the colour built with
     * the alpha when one was given.
     */
    public Color brighter()
    {
        return _color.brighter();
    }
    
    public Color darker()
    {
        return _color.darker();
    }
}
