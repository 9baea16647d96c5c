/*
 * Abstract Swing frame that is its own ActionManager, holding named actions in a private map that
 * getActionManager hands back as this window. All other view queries are forwarded to a
 * ViewSupport built with this window: XUL context, popup menus, component map, help, sub-views,
 * on-demand content and persistence. Subclasses supply createContent.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.ConnexFrame;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public abstract class AbstractWindow extends com.obroren.efcm.gui.ConnexFrame implements ActionManager, ActionManagerFactory, IView
{
	// subview support
	private ViewSupport _viewSupport = new ViewSupport(this);

	// action support
	private Map _actions = new HashMap();
	
	/**
	 * Returns null when nothing was stored under the key.
	 */
	public Action getAction(String key)
	{
		return (Action) _actions.get(key);
	}
	
	/**
	 * A second put with the same key replaces the earlier action.
	 */
	public void putAction(String key, Action value)
	{
		_actions.put(key, value);
	}
	
	void removeActions()
	{
		if(_actions != null)
			_actions.clear();
	}
	
	protected abstract void createContent();

	public ActionManager getActionManager()
	{
		return this;
	}
	/**
	 * Popup menus come from the XUL context, not from the action map above.
	 */
	public javax.swing.JPopupMenu getPopupMenu(String key)
	{
		return getXulContext().getPopupMenu(key);
	}
	public IXulContext getXulContext()
	{		
		return _viewSupport.getXulContext();
	}
	
	public ComponentMap getComponentMap()
	{
		return _viewSupport.getComponentMap();
	}

	public void showHelp()
	{
		_viewSupport.showHelp();
	}

	public IView getSubView(String name)
	{
		return _viewSupport.getSubView(name);
	}

	// delayed content support
	public void setCreateContentOnDemand(boolean createOnDemand)
	{
		_viewSupport.setCreateContentOnDemand(createOnDemand);
	}

	// persistent view support
	public boolean isPersistable()
	{
		return _viewSupport.isPersistable();
	}
}
