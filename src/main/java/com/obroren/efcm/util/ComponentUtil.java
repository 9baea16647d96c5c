/*
 * Finds a component of an exact class at a chosen depth under an AWT container, and renders a
 * container's subtree as indented text. Both public searches recurse through
 * Container.getComponents: the descendant search walks depth-first and stops at the first match,
 * while the string builder visits each component before its children, adding one tab per depth.
 * When asked, the string builder also appends the class names of each component's registered
 * listeners in brackets after its own class name.
 */
package com.obroren.efcm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.util.EventListener;

import javax.swing.event.ChangeListener;

public class ComponentUtil
{
	/**
	 * Level 1 means the direct children of component, level 2 their children, and so on; any level
	 * of 1 or less is handled like 1. For example, with level 2 each child container is searched
	 * in order, and the first grandchild whose class matches is returned. A component that is not
	 * a Container, or a subtree with no match, gives null.
	 */
	public static Component getDescendantComponent (Component component,
													Class classType,
													int level)
	{
		Component comp = null ;

		if (component instanceof Container)
		{
			Component [] cs = ((Container) component).getComponents () ;

			if (level > 1)
			{
				/**
				 * Continue descending
				 */
				for (int i = 0; i < cs.length; i++)
				{
					// Each recursive call lowers the level by one, so the exact-class check
					// happens only at the requested depth and never at shallower ones.
					comp = getDescendantComponent (cs[ i ], classType, level - 1) ;

					if (comp != null)
					{
						// Later siblings are skipped once a match is found, so the result is the
						// first match in child order.
						break ;
					}
				}
			}
			else
			{
				for (int i = 0; i < cs.length; i++)
				{
					// The check uses class equality rather than instanceof, so an instance of a
					// subclass of classType does not match.
					if (cs [ i ].getClass ().equals (classType))
					{
						comp = cs [ i ] ;
						break ;
					}
				}
			}

			return comp ;
		}

		return comp ;
	}

	public static String getHierachyDescendantString (Component component,
													  int level)
	{
		// Delegates with listListener set to false, so only the indented class names are produced.
		return getHierachyDescendantString (component, level, false) ;
	}

    /**
     * Return a string value that shows the hierarchy of the components.
     * The class name of each component is shown, optionally with its listeners.
     *
     * @param component The component to return string.
     * @param level The level in the hierarchy of the component.
     * @param listListener true if want to list the listener.
     */
    public static String getHierachyDescendantString (Component component,
                                                      int level,
                                                      boolean listListener)
    {
        ContainerListener []      containerListeners    = null ;
        EventListener []          changeListeners       = null ;
        EventListener []          actionListeners       = null ;
        PropertyChangeListener [] propertyChangeListeners = null ;
        ComponentListener []      componentListeners    = component.getComponentListeners () ;
        FocusListener []          focusListeners        = component.getFocusListeners () ;
        MouseListener []          mouseListeners        = component.getMouseListeners () ;
        MouseMotionListener []    mouseMotionListeners  = component.getMouseMotionListeners () ;
        KeyListener []            keyListeners          = component.getKeyListeners () ;

        boolean bracket = false ;
		boolean componentHasListener = false ;

		StringBuffer sb = new StringBuffer () ;

		if (component != null)
		{
			// Indentation equals the level: a component rendered at level 2 is preceded by two
			// tabs.
			for (int i = 0; i < level; i++)
			{
				sb.append ("\t") ;
			}

			sb.append (component.getClass ().getName ()) ;

			if (listListener)
			{
				if (component instanceof Container)
				{
					containerListeners =
						((Container) component).getContainerListeners () ;
				}

				changeListeners = component.getListeners (ChangeListener.class) ;
				actionListeners = component.getListeners (ActionListener.class) ;
	            propertyChangeListeners = component.getPropertyChangeListeners () ;
	            componentListeners = component.getComponentListeners () ;
	            focusListeners = component.getFocusListeners () ;
	            mouseListeners = component.getMouseListeners () ;
	            mouseMotionListeners = component.getMouseMotionListeners () ;
	            keyListeners = component.getKeyListeners () ;

	            // The opening bracket is written only when at least one listener array is
	            // non-empty, so a component with no listeners gets no empty brackets.
	            if (
	            	(changeListeners != null && changeListeners.length > 0)  ||
	                (actionListeners != null && actionListeners.length > 0) ||
	                (containerListeners != null && containerListeners.length > 0) ||
	                (propertyChangeListeners != null && propertyChangeListeners.length > 0) ||
	                (componentListeners != null && componentListeners.length > 0) ||
	                (focusListeners != null && focusListeners.length > 0) ||
	                (mouseListeners != null && mouseListeners.length > 0) ||
	                (mouseMotionListeners != null && mouseMotionListeners.length > 0) ||
	                (keyListeners != null && keyListeners.length > 0))
	            {
	            	// The bracket flag records that a matching closing bracket must be appended
	            	// after all listener names.
	            	sb.append ("[") ;
	            	bracket = true ;
	            }

	            // containerListeners stays null for a component that is not a Container
	            for (int j = 0; containerListeners != null && j < containerListeners.length; j++)
	            {
	                ContainerListener cl = containerListeners [ j ] ;

	                // The flag is shared by every listener loop, so commas separate names across
	                // listener kinds as well as within one; with one focus listener and one mouse
	                // listener the text is "[FocusImpl,MouseImpl]", with the first name having no
	                // leading comma.
	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (cl.getClass ().getName ()) ;
	                componentHasListener = true ;
	            }

	            for (int j = 0; j < changeListeners.length; j++)
	            {
	                EventListener cl = changeListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (cl.getClass ().getName ()) ;
	                componentHasListener = true ;
	            }

	            for (int j = 0; j < actionListeners.length; j++)
	            {
	                EventListener cl = actionListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (cl.getClass ().getName ()) ;
	                componentHasListener = true ;
	            }

	            for (int j = 0; j < propertyChangeListeners.length; j++)
	            {
	                PropertyChangeListener pl = propertyChangeListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (pl.getClass ().getName ()) ;
	                componentHasListener = true ;
	            }

	            for (int j = 0; j < componentListeners.length; j++)
	            {
	                ComponentListener cl = componentListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (cl.getClass ().getName ()) ;
	                componentHasListener = true ;
	            }

	            for (int j = 0; j < focusListeners.length; j++)
	            {
	                FocusListener fl = focusListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

	                sb.append (fl.getClass ().getName ()) ;
					componentHasListener = true ;
	            }

	            for (int j = 0; j < mouseListeners.length; j++)
	            {
	                MouseListener ml = mouseListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

					sb.append (ml.getClass ().getName ()) ;
					componentHasListener = true ;
	            }

	            for (int j = 0; j < mouseMotionListeners.length; j++)
	            {
	                MouseMotionListener mml = mouseMotionListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

					sb.append (mml.getClass ().getName ()) ;
					componentHasListener = true ;
	            }

	            for (int j = 0; j < keyListeners.length; j++)
	            {
	                KeyListener kl = keyListeners [ j ] ;

	                if (componentHasListener)
	                	sb.append (",") ;

					sb.append (kl.getClass ().getName ()) ;
					componentHasListener = true ;
	            }

				if (bracket)
				{
					sb.append ("]") ;
				}
			}

			// Each component ends with a newline, whether or not listeners were listed, so every
			// component takes exactly one line.
			sb.append ("\n") ;
		}

		// Children are rendered after their parent's line, which produces a pre-order listing of
		// the tree.
		if (component instanceof Container)
		{
			Component [] cs = ((Container) component).getComponents () ;

			for (int i = 0; i < cs.length; i++)
			{
				// The listListener flag is passed down, so either every level shows listeners or
				// none does, and each child is indented one tab deeper than its parent.
				String s = getHierachyDescendantString (cs [ i ], level + 1, listListener) ;

				sb.append (s) ;
			}
		}

		return sb.toString () ;
    }
}
