package com.obroren.common.ui.listener;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CopyCellAction;
import com.obroren.common.ui.actions.ListSearchAction;
import com.obroren.common.ui.components.ListMenuOptions;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * BListListener is a base listener for a list that is used to provide COPY and FIND actions for the list.
 * 
 * <p>
 * Using ListMenuOptions, it sets a default menu for the list options. It is responsible for adding actions to menu and updating the UI.
 */
public class BListListener extends MouseAdapter
{
	/**
	 * The default name of the menu.
	 */
	public static final String STR_DEFAULT_MENU_NAME = ResourceManager.getString(CommonStrings.BListListener_DEFAULT_MENU_NAME);
	/**
	 * The action used to copy a value from a list.
	 */
	private CopyCellAction copyCellAction;

	/**
	 * The action used to find a value from the list.
	 */
	private ListSearchAction findAction;

	/**
	 * The set of options used to initialize a list.
	 */
	protected ListMenuOptions options;

	/**
	 * The list component that has actions attached to it.
	 */
	protected JList list;

	/**
	 * BListListener constructor will register the default menu options to the list.
	 * 
	 * @param list The list that is to listen to.
	 */
	public BListListener(JList list)
	{
		this(list, new ListMenuOptions());
	}

	/**
	 * BListListener constructor. Sets the list and options.
	 * 
	 * @param list The list that is to listen to.
	 * @param options The set of options to initialize the list to.
	 */
	public BListListener(JList list, ListMenuOptions options)
	{
		// A null options object is not checked here; later getters read its flags without a null
		// check.
		if (list == null)
			throw new IllegalArgumentException("List object cann't be null.");

		this.list = list;
		this.options = options;
	}

	/**
	 * Registers key combinations to a particular action.
	 */
	public void registerKeysToActions()
	{
		ListSearchAction findAction = getSearchAction();
		// The getter returns null when search is turned off, so no Ctrl+F binding is made then.
		if (findAction != null)
			registerKeyboardAction(findAction, "Find", KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK, false));
	}

	/**
	 * Unregisters key listener.
	 */
	public void unregisterKeyboardActions()
	{
		if (getSearchAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK, false));
	}

	/**
	 * Returns the 'Copy Cell' menu action.
	 * 
	 * @return the 'Copy' menu action.
	 */
	public CopyCellAction getCopyCellAction()
	{
		if (!options.showCopyCell)
			return null;

		if (copyCellAction == null)
			copyCellAction = new CopyCellAction();

		return copyCellAction;
	}

	/**
	 * Sets the copy menu action.
	 * 
	 * @param action the new copy menu action.
	 */
	public void setCopyCellAction(CopyCellAction action)
	{
		copyCellAction = action;
	}

	/**
	 * Returns the 'Find' menu action.
	 * 
	 * @return 'Find' menu action.
	 */
	public ListSearchAction getSearchAction()
	{
		if (!options.showSearch)
			return null;

		if (findAction == null)
		{
			findAction = new ListSearchAction();
			findAction.setSearchableComponent(list);
		}

		// Find is enabled only while the list model has at least one element; this is rechecked on
		// every call.
		findAction.setEnabled(list.getModel().getSize() > 0);

		return findAction;
	}

	/**
	 * Sets a new find menu action.
	 * 
	 * @param action the new find menu action.
	 */
	public void setSearchAction(ListSearchAction action)
	{
		KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK, false);
		if (action != null)
			registerKeyboardAction(action, "Find", keystroke);
		else
			unregisterKeyboardAction(keystroke);

		findAction = action;
	}

	/**
	 * Returns the item's total count as a JLabel object.
	 * 
	 * @return the total item count label.
	 */
	public JLabel getItemCountLabel()
	{
		if (!options.showItemCount)
			return null;

		int itemCount = list.getModel().getSize();
		String countString = ResourceManager.getString(CommonStrings.KEY_TOTAL_ITEM_COUNT) + " " + itemCount;
		JLabel itemCountLabel = new JLabel(countString);
		itemCountLabel.setBorder(BorderFactory.createEmptyBorder(2, 27, 2, 2));
		itemCountLabel.setFont(itemCountLabel.getFont().deriveFont(Font.BOLD));

		return itemCountLabel;
	}

	/**
	 * Returns the list that actions are attached to listen.
	 * 
	 * @return the list that actions are attached to listen.
	 */
	public JList getList()
	{
		return list;
	}

	/**
	 * Returns the options that were initialized with the list.
	 * 
	 * @return the options that were initialized with this list.
	 */
	public ListMenuOptions getMenuOptions()
	{
		return options;
	}

	/**
	 * Calls method mouseReleased
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Popup triggers arrive on press on some platforms and on release on others, so both
		// events take the same path.
		mouseReleased(e);
	}

	/**
	 * Shows the popup menu when the event is a popup trigger.
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			buildPopupMenu(e).show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Generates a custom menu for the list. This method can be overridden.
	 * 
	 * @param e The mouse event.
	 * @return The custom menu.
	 */
	public JMenu getCustomMenu(MouseEvent e)
	{
		return null;
	}

	/**
	 * Returns the default menu with the default actions and the item count label.
	 * 
	 * @param e The mouse event.
	 * @return the default menu, or null if it is turned off.
	 */
	protected JMenu getDefaultMenu(MouseEvent e)
	{
		if (!options.showDefaultMenu)
			return null;

		JMenu menu = new JMenu(STR_DEFAULT_MENU_NAME);

		addDefaultMenuActionItems(menu, e);

		JLabel totalItemCountLabel = getItemCountLabel();
		if (totalItemCountLabel != null)
		{
			// A separator is added only when at least one action went into the menu before the
			// count label.
			if (menu.getComponentCount() > 0)
				menu.addSeparator();

			menu.add(totalItemCountLabel);
		}

		return menu;
	}

	/**
	 * Adds the default menu actions for the default menu.
	 * 
	 * @param menu The menu that actions are added to.
	 * @param e The mouse event.
	 */
	protected void addDefaultMenuActionItems(JMenu menu, MouseEvent e)
	{
		String cellValue = getCellValue(e);

		// A missing cell value becomes an empty name, so the Copy item still appears; the null
		// check below then always passes.
		if (cellValue == null)
			cellValue = "";

		CopyCellAction action = getCopyCellAction();

		if (action != null && cellValue != null)
		{
			action.setName(cellValue);
			menu.add(action);
		}
		ListSearchAction searchAction = getSearchAction();
		if (searchAction != null)
		{
			// The search action is installed on the list every time the popup is built.
			searchAction.install(getList());
			menu.add(searchAction);
		}
	}

	/**
	 * Builds a popup menu for the list.
	 * 
	 * @param e The mouse event.
	 * @return Popup menu.
	 */
	protected JPopupMenu buildPopupMenu(MouseEvent e)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		JMenu customMenu = getCustomMenu(e);

		if (customMenu == null)
			customMenu = new JMenu();

		// A custom menu with items lends its popup menu; otherwise a fresh empty popup is kept.
		if (customMenu.getItemCount() != 0)
			popupMenu = customMenu.getPopupMenu();

		JMenu defaultMenu = getDefaultMenu(e);

		if (defaultMenu != null)
		{
			// The default menu becomes a submenu after a separator only when custom items exist;
			// otherwise its own items are shown at top level.
			if (popupMenu.getComponentCount() > 0)
			{
				popupMenu.addSeparator();
				popupMenu.add(defaultMenu);
			}
			else
			{
				popupMenu = defaultMenu.getPopupMenu();
			}
		}

		return popupMenu;
	}

	/**
	 * Returns the cell value of the list.
	 * 
	 * @param e the mouse event.
	 * @return The cell value of the list.
	 */
	protected String getCellValue(MouseEvent e)
	{
		// The event source is cast to JList, so this expects mouse events that come from a list.
		JList list = (JList) e.getSource();
		String value = null;
		int index = list.locationToIndex(e.getPoint());

		// locationToIndex returns -1 for an empty list, giving a null value.
		if (index < 0)
			return value;

		Object obj = list.getModel().getElementAt(index);

		if (obj != null)
		{
			Component component = list.getCellRenderer().getListCellRendererComponent(list, obj, index, list.isSelectedIndex(index), true);

			// The rendered text is preferred so the copied value matches what is shown; other
			// renderers fall back to toString.
			if (component instanceof DefaultListCellRenderer)
				value = ((DefaultListCellRenderer) component).getText();
			else
				value = obj.toString();
		}

		return value;
	}

	/**
	 * Registers keyboard actions.
	 * 
	 * @param action the action to perform.
	 * @param commandName the name of the command.
	 * @param key the keystroke to associate with the command
	 */
	protected void registerKeyboardAction(Action action, String commandName, KeyStroke key)
	{
		// The command name links the keystroke to the action, so a second register with the same
		// name replaces the action.
		list.getInputMap().put(key, commandName);
		list.getActionMap().put(commandName, action);

	}

	/**
	 * Unregisters keyboard actions.
	 * 
	 * @param key the keystroke to unregister.
	 */
	protected void unregisterKeyboardAction(KeyStroke key)
	{
		ActionMap am = list.getActionMap();
		InputMap im = list.getInputMap();

		if (im != null)
		{
			// The keystroke's action map entry is removed first, then the keystroke itself.
			Object actionMapKey = im.get(key);
			if (am != null && actionMapKey != null)
			{
				am.remove(actionMapKey);
			}

			im.remove(key);
		}
	}

}
