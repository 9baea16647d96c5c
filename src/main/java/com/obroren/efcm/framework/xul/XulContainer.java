package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

/**
 * The base class for XUL containers.
 *
 */
public abstract class XulContainer extends XulNode
{
    /**
     * Constructs an XUL container.
     * 
     * @param elem    The XML element
     */
    public XulContainer(Element elem)
    {
        super(elem);
    }
    
    /**
     * Adds a node to this container.
     * 
     * @param child   The node
     */
    public abstract void add(XulNode child);
}
