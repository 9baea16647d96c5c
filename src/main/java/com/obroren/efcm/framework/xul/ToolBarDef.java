/*
 * Builds a Swing toolbar from a parsed 'toolbar' element. add() keeps button, separator, combo
 * box, panel and glue children in document order and hands anything else to the superclass.
 * createToolBar() turns each kept child into a component laid out with a GridBagLayout. A button
 * naming a group joins a ButtonGroup looked up by name in a table that lives only for one
 * createToolBar call. Horizontal toolbars let glue and panels stretch, while vertical ones stack
 * every child on its own row and end with vertical glue.
 */
package com.obroren.efcm.framework.xul;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
 * A <i>'toolbar'</i> element.
 * 
 * <TABLE border="1">
 * <TR valign="top"><TH>attribute
 * <TH>required<TH>remarks
 * <TR valign="top" nowrap><TD><code>orientation</code>
 * <TD>no
 * <TD>'horizontal' (default), 'vertical'
 * <TR valign="top"><TD><code>rollover</code>
 * <TD>no
 * <TD>true, false                                            
 * </TABLE>
 */
public class ToolBarDef extends AbstractComponentDef
{
	/**
	 * Hashtable<String groupName, ButtonGroup group>
	 */
	private Hashtable<String, ButtonGroup> buttonGroups = null;

	public ToolBarDef(Element element)
	{
		super(element);
	}
	
	/*
	 * @see com.obroren.efcm.framework.xul.XulNode#add(XulNode)
	 */
	public void add(XulNode node)
	{
		// Only these five child kinds become toolbar items; createToolBar later walks them in the
		// order they were added here.
		if (node instanceof ToolBarButtonDef ||
			node instanceof ToolBarSeparatorDef ||
			node instanceof ComboBoxDef ||
			node instanceof PanelDef ||
		    node instanceof GlueDef)
		{
			children.add(node);
		}
		else
		{
			super.add(node);
		}
	}
	
	/**
	 * Returns the ButtonGroup for a name, creating and storing it on first use. For example, two
	 * buttons with group "align" get one shared ButtonGroup, so selecting one deselects the other.
	 */
	private ButtonGroup getButtonGroup(String name)
	{
		if (buttonGroups == null)buttonGroups = new Hashtable<String, ButtonGroup>();
		
		ButtonGroup group = buttonGroups.get(name);
		if (group == null)
		{
			group = new ButtonGroup();
			buttonGroups.put(name, group);
		}
		return group;
	}
	
	public JToolBar createToolBar(ResourceResolver resolver)
	{
		// Clearing the table first keeps groups from an earlier build from absorbing the new
		// buttons. It is cleared again at the end, so groups span exactly one toolbar.
		buttonGroups = null;

		String orientation = getAttribute("orientation", "horizontal");
		JToolBar toolbar = new JToolBar(orientation.equals("vertical") ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL)
		{
			{
				// We do not want a toolbar to be traversable or 
				// to have the focus when clicked a toolbar button.
				setRequestFocusEnabled(false);
			}
	
			public boolean isFocusTraversable()
			{
				return false;
			}
		};
		toolbar.setLayout(new GridBagLayout());
		// Default constraints for buttons, separators and combo boxes: natural size, no share of
		// spare width.
		GridBagConstraints bgc = new GridBagConstraints();
		bgc.fill = GridBagConstraints.NONE;
		bgc.weightx = 0.0;
		
		// Glue and panels in a horizontal toolbar get weightx 1.0 and soak up the spare width,
		// pushing the items after them toward the far end.
		GridBagConstraints filler = new GridBagConstraints();
		filler.fill = GridBagConstraints.HORIZONTAL;
		filler.weightx = 1.0;
		
		GridBagConstraints vgc = new GridBagConstraints();
		// REMAINDER ends the row after each component, so in a vertical toolbar every item sits on
		// its own row.
		vgc.gridwidth = GridBagConstraints.REMAINDER;

		
		boolean isVertical = toolbar.getOrientation() == SwingConstants.VERTICAL; 
		//==========================================
		// Configure the toolbar.
		//==========================================
		boolean isRollover = getBooleanAttribute("rollover", false);
		if (isRollover)
		{		
			// The same rollover flag is also passed to each button below, which then refuses
			// focus.
			toolbar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		}
		toolbar.setFloatable(false);

		for(int i=0; i < children.size(); i++)
		{
			Object obj = children.get(i);
			if (obj instanceof ToolBarButtonDef)
			{
				ToolBarButtonDef def = (ToolBarButtonDef)obj;
				// Buttons are created fresh on every call, so each toolbar gets its own button
				// instances.
				AbstractButton b = def.createButton(isRollover, resolver);
				toolbar.add(b, isVertical ? vgc : bgc);

				String group = def.getGroup();
				if (group != null)
				{
					getButtonGroup(group).add(b);
				}
			}
			else if (obj instanceof ToolBarSeparatorDef)
			{
				ToolBarSeparatorDef def = (ToolBarSeparatorDef)obj;
				toolbar.add(def.createSeparator(resolver), isVertical ? vgc : bgc);
			}
			else if (obj instanceof ComboBoxDef)
			{
				ComboBoxDef def = (ComboBoxDef)obj;
				JComboBox cb = def.createComboBox(resolver);
				// A combo box or panel whose definition yields null is left out instead of being
				// added.
				if (cb != null)
				{
					toolbar.add(cb, isVertical ? vgc : bgc);
				}
			}
			else if (obj instanceof GlueDef)
			{
				GlueDef def = (GlueDef)obj;
				toolbar.add(def.createGlue(), isVertical ? vgc : filler);
			}
			else if (obj instanceof PanelDef)
			{
				PanelDef def = (PanelDef)obj;
				JPanel panel = def.createPanel(resolver);
				if (panel != null)
				{
					toolbar.add(panel, isVertical ? vgc : filler);
				}
			}
		}
		
		// GridBagLayout keeps its own copy of the constraints on each add, so changing vgc here
		// affects only this glue. With weighty 1.0 it takes the leftover height, which keeps the
		// items packed at the top instead of centred.
		if (isVertical == true)
		{
			vgc.fill = GridBagConstraints.VERTICAL;
			vgc.weighty = 1.0;
			toolbar.add(Box.createVerticalGlue(), vgc);
		}
		buttonGroups = null;
		
		return toolbar;
	}
}
