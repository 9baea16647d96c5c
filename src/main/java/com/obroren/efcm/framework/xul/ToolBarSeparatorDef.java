package com.obroren.efcm.framework.xul;

import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.w3c.dom.Element;

/**
 * A <i>'separator'</i> element.
 * 
 * <TABLE border="1">
 * <TR valign="top"><TH>attribute
 * <TH>required<TH>remarks                                 
 * <TR valign="top"><TD><code>width</code>
 * <TD>no
 *     <TD>The width of the separator.
 * Refer to <code>javax.swing.JToolBar.Separator(Dimension)</code>
 * <TR valign="top"><TD><code>height</code>
 * <TD>no
 *     <TD>The height of the separator.
 * Refer to <code>javax.swing.JToolBar.Separator(Dimension)</code>
 * </TABLE>
 */
public class ToolBarSeparatorDef extends AbstractComponentDef
{
	public ToolBarSeparatorDef(Element element)
	{
		super(element);
	}
	
	/**
	 * Either dimension left unset stays -1 inside the Dimension; when both are unset the separator
	 * is built with null and uses the default size.
	 */
	public JSeparator createSeparator(ResourceResolver resolver)
	{
		Dimension size = null;
		int width = getWidth();
		int height = getHeight();
		if (width != -1 || height != -1)
		{
			size = new Dimension(width, height);
		}
		JToolBar.Separator s = new JToolBar.Separator(size);
		configure(s, resolver);
		return s;
	}

	//===============================
	// PACKAGE
	//===============================
	int getWidth()
	{
		return getIntAttribute("width", -1);
	}

	int getHeight()
	{
		return getIntAttribute("height", -1);
	}
}
