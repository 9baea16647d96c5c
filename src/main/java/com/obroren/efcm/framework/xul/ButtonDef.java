/*
 * Builds a XulButton named with the element id, applies the shared button configuration, and adds
 * an optional keyboard accelerator. It also reads the dlgtype and default attributes. Its
 * broadcaster listener adds one step to the usual handling: a button hidden by a "visible" change
 * is removed from its parent.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.widget.XulButton;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;

public class ButtonDef extends AbstractButtonDef
{
	public ButtonDef(Element element)
	{
		super(element);
	}
	
	public AbstractButton createButton(ResourceResolver resolver)
	{
		XulButton b = new XulButton(getId());
		configure(b, resolver);		
		return b;
	}

	protected void configure(XulButton button, ResourceResolver resolver)
	{
		super.configure(button, resolver);
		
		KeyStroke key = getAccelerator(resolver);
		if(key != null)
		{
			button.setAccelerator(key);
		}
	}
	
	public String getDlgType()
	{
		return getAttribute("dlgtype");
	}

	public boolean getDefault()
	{
		// An absent default attribute reads as false.
		return getBooleanAttribute("default", false);
	}
    
    @Override
    protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc)
    {
        // A null target ends handling after the inherited step. A hidden button is detached from
        // its parent, and nothing here adds it back, so a later visible="true" does not return it
        // to its container.
        return new ButtonBroadcasterListener(comp, bc) {
            public void propertyChange(PropertyChangeEvent e)
            {
                super.propertyChange(e);
                
                AbstractButton b = (AbstractButton) getTarget();
                if(b == null)
                    return;
                    
                 // if button is hidden, remove it from its container
                 if(e.getPropertyName().equals("visible") && !XulUtil.getBoolean((String)e.getNewValue())) {
                    // button's container still exists?
                    Container parent = b.getParent();
                    if(parent != null)
                        parent.remove(b); 
                 }                    
            }    
        };
    }
}
