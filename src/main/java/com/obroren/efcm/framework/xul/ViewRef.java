package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

/**
 * A <i>'viewref'</i> element.
 * 
 * <TABLE border="1">
 * <TR valign="top"><TH>attribute
 * <TH>required
 * <TH>remarks
 * <TR valign="top"><TD nowrap><code>id</code>
 * <TD>yes
 * <TD>The id of the referenced view.
 * <TR valign="top"><TD nowrap><code>title</code>
 * <TD>no
 *     <TD>Overrides the title of the referenced view.
 * </TABLE>
 */
public class ViewRef extends AbstractComponentDef
{
	public ViewRef(Element element)
	{
		super(element);
	}
	
	/**
	 * Takes the referenced view by this element's id; a missing one is logged and gives null. A
	 * title here replaces the view's own.
	 */
	public XulView createView(Parameters params, ActionManager actionManager, ResourceResolver resolver)
	{
		String key = getId();
		XulView view = XulManager.getXulManager().createView(key, params, actionManager, resolver);
		if (view == null)
		{
			Log.error("viewref '" + key + "' not found");
			return null;
		}

		String title = getTitle(resolver);
		if (title != null) view.putClientProperty("title", title);
		
		return view;
	}
}
