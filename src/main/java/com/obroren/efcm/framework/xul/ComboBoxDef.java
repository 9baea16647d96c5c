/*
 * Builds the JComboBox for a combo box element. With no Java class, it is a XulComboBox named with
 * the element id. Otherwise it is an instance of that class, built with its public no-argument
 * constructor and then named with the id. The box gets the inherited component configuration, plus
 * the element's command as an action listener when one exists. If creation throws, the error is
 * logged and null is returned; if configuration throws, the box is returned partly configured.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulComboBox;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComboBox;

import org.w3c.dom.Element;

public class ComboBoxDef
	extends AbstractComponentDef
{
    public ComboBoxDef(Element element)
    {
        super(element);
    }
    
	/**
	 * The inherited configuration runs first, so the command listener is added to an already bound
	 * box.
	 */
	protected void configure(JComboBox comboBox, ResourceResolver resolver)
	{
		// adds bindings to control 
		super.configure(comboBox, resolver);

		// add an action listener (oncommand attribute) if present 
 		XulCommand command = getCommand();
		if(command != null)
		{
			// add action listener to handle xul command 			
			comboBox.addActionListener(command);
		}
    }
    
    /** 
     * Creates the combo box and configures it with XUL-specific extensions.
     */
    public JComboBox createComboBox(ResourceResolver resolver)
    {
        JComboBox comp = null;

        try {
            // instantiate
            String className = getJavaClass();
            if (className == null) {
                comp = new XulComboBox(getId());
            }
            else {
                // The class is loaded with Class.forName directly, without asking the resolver to
                // remap the name.
                Class c = Class.forName(className);
                Constructor constructor = c.getConstructor();
                comp = (JComboBox) constructor.newInstance();
                comp.setName(getId());
            }

            // configure
            configure(comp, resolver);
        } catch (ClassNotFoundException ex) {
			Log.error("AbstractComponentDef: " + ex + ": " + getJavaClass());
 		} catch (InvocationTargetException ex) {
			Log.error("an exception thrown by " + getJavaClass() + " constructor inside " + this);
			Log.printStackTrace(ex);
 		} catch (NoSuchMethodException ex) {
 			Log.error("AbstractComponentDef: " + "constructor " + getJavaClass() + "() is required");
			Log.printStackTrace(ex);
		} catch (InstantiationException ex) {
			Log.error("AbstractComponentDef: " + ex);
		} catch (IllegalAccessException ex) {
			Log.error("AbstractComponentDef: " + "public constructor " + getJavaClass() + "() is required");
			Log.printStackTrace(ex);
		} catch (Exception ex) {
			Log.error(this + ": " + ex);
			Log.printStackTrace(ex);
		}                    
        
        return comp;
    }
}
