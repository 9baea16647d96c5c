package com.obroren.common.ui.listener;

import com.obroren.common.ui.actions.BCheckBoxListDeselectAllAction;
import com.obroren.common.ui.actions.BCheckBoxListSelectAllAction;
import com.obroren.common.ui.components.BCheckBoxList;
import com.obroren.common.ui.components.ListMenuOptions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * This class deals with the events that happens within a checkbox list.
 * 
 * <p>This class registers key strokes to their respective actions and removes 
 * keyboard actions. It is responsible for adding Select All and De-select All menu items to {@link #addDefaultMenuActionItems(javax.swing.JMenu, MouseEvent)} and updates the UI.
 */
public class BCheckBoxListListener extends BListListener {

	/**
	 * Select All Action for the CheckBox List
	 */
	private BCheckBoxListSelectAllAction selectAllAction;

	/**
	 * De-select All Action for the CheckBox List
	 */
	private BCheckBoxListDeselectAllAction deselectAllAction;

	/**
	 * BCheckBoxListListener constructor will register the 
	 * default {@link ListMenuOptions}.
	 * @param list the checkbox list to register listeners on
	 * @see BCheckBoxList
	 */
	public BCheckBoxListListener(BCheckBoxList list)
	{
		super(list);
	}

	/**
	 * BCheckBoxListListener constructor.
	 * 
	 * @param list          the checkbox list to register listeners on.
	 * @param options       set of options to initialize the listener to.
	 *
	 */
	public BCheckBoxListListener(BCheckBoxList list, ListMenuOptions options)
	{
		super(list, options);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void registerKeysToActions()
	{
		super.registerKeysToActions();

		BCheckBoxListSelectAllAction selAll = getSelectAllAction();

		if (selAll != null)
		{
			// Ctrl+S is bound through the list's input map; the action is created here if it has
			// not been yet.
			registerKeyboardAction(selAll, "Select All", KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, false));
		}

		BCheckBoxListDeselectAllAction deselAll = getDeselectAllAction();

		if (deselAll != null)
		{
			registerKeyboardAction(deselAll, "Deselect All", KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK, false));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unregisterKeyboardActions()
	{
		super.unregisterKeyboardActions();

		// Calling the getter can create the action as a side effect; it returns null only when the
		// option is off.
		if (getSelectAllAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, false));

		// Ctrl+D is removed only when the option is on, mirroring registerKeysToActions.
		if (getDeselectAllAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK, false));
	}

	/**
	 * Returns the Select All checkbox action.
	 * @return the Select All checkbox action
	 */
	public BCheckBoxListSelectAllAction getSelectAllAction()
	{
		// if we turned off the option, return null
		if (!options.showSelectAll)
			return null;

		// create a new action if there is not one already
		if (selectAllAction == null)
			selectAllAction = new BCheckBoxListSelectAllAction((BCheckBoxList) list);

		// we always want to enable this action
		selectAllAction.setEnabled(true);

		return selectAllAction;
	}

	/**
	 * Sets a new select checkbox action.
	 * @param action a new select checkbox action
	 */
	public void setSelectAllAction(BCheckBoxListSelectAllAction action)
	{
		KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, false);

		// A null action removes the Ctrl+S binding but leaves the getter free to build a new
		// default later.
		if (action != null)
			registerKeyboardAction(action, "Select All", keystroke);
		else
			unregisterKeyboardAction(keystroke);

		selectAllAction = action;
	}

	/**
	 * Returns the De-Select All checkbox action.
	 * @return the De-Select All checkbox action
	 */
	public BCheckBoxListDeselectAllAction getDeselectAllAction()
	{
		// if we turned off the option, return null
		if (!options.showDeselectAll)
			return null;

		// create a new action if there is not one already
		if (deselectAllAction == null)
			deselectAllAction = new BCheckBoxListDeselectAllAction((BCheckBoxList) list);

		// we always want to enable this action
		deselectAllAction.setEnabled(true);

		return deselectAllAction;
	}

	/**
	 * Sets a new deselect checkbox action.
	 * @param action a new deselect checkbox action
	 */
	public void setDeselectAllAction(BCheckBoxListDeselectAllAction action)
	{
		KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK, false);

		// A null action removes the Ctrl+D binding; a later getDeselectAllAction call rebuilds a
		// default action.
		if (action != null)
			registerKeyboardAction(action, "Deselect All", keystroke);
		else
			unregisterKeyboardAction(keystroke);

		deselectAllAction = action;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addDefaultMenuActionItems(JMenu menu, MouseEvent e)
	{
		super.addDefaultMenuActionItems(menu, e);

		BCheckBoxListSelectAllAction selAction = getSelectAllAction();

		// Select All is offered only while some check box is still unchecked.
		if (selAction != null)
			if (!((BCheckBoxList) getList()).areAllCheckBoxesSelected())
				menu.add(selAction);

		BCheckBoxListDeselectAllAction deselAction = getDeselectAllAction();

		// Deselect All is offered only while some check box is still checked.
		if (deselAction != null)
			if (!((BCheckBoxList) getList()).areAllCheckBoxesDeselected())
				menu.add(deselAction);
	}
}
