package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulButton;
import com.obroren.efcm.framework.xul.widget.XulToggleButton;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
 * A <i>'toolbarbutton'</i> element.
 * 
 * <TABLE border="1">
 * <TR valign="top"><TH>attribute
 * <TH>required<TH>remarks
 * <TR valign="top"><TD><code>id</code>
 * <TD>yes
 * <TR valign="top"><TD><code>group</code>
 * <TD>no
 * <TD>The group name which this button belongs to. 
 * <TR valign="top"><TD nowrap><code>type</code>
 * <TD>no
 * <TD>'toggle', 'radio', 'push'(default)
 * <TR valign="top"><TD><code>javaclass</code>
 * <TD>no
 * <TD>The name of a class implementing a button which must have a public
 * no-argument constructor and construct instances of
 * <code>javax.swing.AbstractButton</code>.
 * <TD>If the <code>javaclass</code> attribute is specified, the 
 * <code>type</code> attribute is ignored.
 * <TR valign="top"><TD><code>featureId</code>
 * <TD>no
 * <TD>The feature ID used to manage the button enablement.
 */
public class ToolBarButtonDef extends ButtonDef
{
	public ToolBarButtonDef(Element element)
	{
		super(element);
	}

	/*
	 * @see ButtonDef#createButton(ResourceResolver)
	 */
	public AbstractButton createButton(ResourceResolver resolver)
	{
		return createButton(false, resolver);
	}

	/**
	 * Builds the toolbar button: a javaclass attribute wins over type, and a null type gives a
	 * push button. A javaclass that fails to load or construct is only logged, so b stays null and
	 * the configure call below then fails on it.
	 */
	public AbstractButton createButton(final boolean isRollover, ResourceResolver resolver)
	{
		AbstractButton b = null;
		String className = getJavaClass();
		if (className != null)
		{
			try
			{
				Class clazz = Class.forName(className);
				Constructor constructor = clazz.getConstructor();
				b = (AbstractButton)constructor.newInstance();
				b.setName(getId());
			}
			catch (ClassNotFoundException ex)
			{
				Log.error("ToolBarButtonDef: " + ex + ": " + getJavaClass());
			}
			catch (InvocationTargetException ex)
			{
				Log.error("an exception thrown by " + getJavaClass() + " constructor inside " + this);
				Log.printStackTrace(ex);
			}
			catch (NoSuchMethodException ex)
			{
				Log.error("ToolBarButtonDef: constructor " + getJavaClass() + "() is required");
				Log.printStackTrace(ex);
			}
			catch (InstantiationException ex)
			{
				Log.error("ToolBarButtonDef: " + ex);
			}
			catch (IllegalAccessException ex)
			{
				Log.error("ToolBarButtonDef: public constructor " + getJavaClass() + "() is required");
				Log.printStackTrace(ex);
			}
			catch (Exception ex)
			{
				Log.error(this + ": " + ex);
				Log.printStackTrace(ex);
			}
		}
		else
		{
			String type = getType();
			if (type == null || !(type.equals("toggle") || type.equals("radio")))
			{
				// Rollover buttons never take focus, so clicking one leaves focus where it was.
				// Only rollover buttons get a featureId, parsed from the attribute with 0 as
				// default; a non-numeric value throws NumberFormatException.
				if (isRollover)
				{
					b = new XulButton(getId())
					{
						{setRequestFocusEnabled(false);}
						public boolean isFocusTraversable(){return false;}
					};
					((XulButton)b).setFeatureId(Integer.parseInt(getAttribute("featureId", "0")));
				}
				else
				{
					b = new XulButton(getId());
				}
			}
			else if (type.equals("toggle") || type.equals("radio"))
			{
				if (isRollover)
				{
					b = new XulToggleButton(getId())
					{
						{setRequestFocusEnabled(false);}
						public boolean isFocusTraversable(){return false;}
					};
					((XulToggleButton)b).setFeatureId(Integer.parseInt(getAttribute("featureId", "0")));
				}
				else
				{
					b = new XulToggleButton(getId());
				}
			}
			
			// Any type other than toggle or radio, or a missing type, gives a push button.
			if (type != null)
			{
				if (type.equals("radio"))
				{
					// A radio button keeps its selection when pressed again, so a group always has
					// one selected member instead of being toggled off.
					b.setModel(new JToggleButton.ToggleButtonModel()
					{
						public void setPressed(boolean b)
						{
							// Pressing a radio button that is already
							// selected does nothing.
							if (b == true && isSelected())
							{
								return;
							}
							else
							{
								super.setPressed(b);
							}
						}
					});
				}
			}
		}
		
		configure(b, resolver);
		// Text sits centered below the icon, and the margin is removed so toolbar buttons stay
		// compact.
		b.setHorizontalTextPosition(SwingConstants.CENTER);
		b.setVerticalTextPosition(SwingConstants.BOTTOM);
		b.setMargin(new Insets(0,0,0,0));
		
		// Assign the accelerator.
		KeyStroke key = getAccelerator(resolver);
		// The accelerator is bound in WHEN_IN_FOCUSED_WINDOW, so it fires from anywhere in the
		// window without the button having focus.
		if (key != null)
		{
			InputMap inputMap = b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			inputMap.put(key, "accelerator");
			ActionMap actionMap = b.getActionMap();
			actionMap.put("accelerator", new ClickAction());
		}
		
		return b;
	}
	
	/**
	 * Clicks the source button as if the user pressed it. The source is cast to AbstractButton, so
	 * an accelerator works on push, toggle and radio buttons alike.
	 */
	private static class ClickAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractButton b = (AbstractButton)e.getSource();
			b.doClick();
		}
	}
}
