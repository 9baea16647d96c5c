/*
 * Shows message, confirm, input and option dialogs over a parent component and title stored in the
 * instance, and can show them modal or non-modal. The message and confirm methods all end in
 * showOptionDialog. It loads the message, types, options and initial value into this pane, builds
 * a dialog, shows it and turns the chosen value into an int. The input methods instead call
 * JOptionPane's static showInputDialog with the same parent and title. A line width given at
 * construction replaces the look-and-feel default for wrapping message text.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

class XulOptionPane extends JOptionPane implements IOptionPane
{
	private Component	_parentComponent;
	private String		_title;
	private boolean		_modal = true;
	private Integer		_maxCharactersPerLineCount;
	private String		_helpID;

	public XulOptionPane(Component parentComponent, String title, boolean modal, int maxCharactersPerLineCount)
	{
		_parentComponent = parentComponent;
		_title = title;
		_modal = modal;
		_maxCharactersPerLineCount = new Integer(maxCharactersPerLineCount);
	}

	public void showInformDialog(Object message)
	{
		showMessageDialog(message, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showWarnDialog(Object message)
	{
		showMessageDialog(message, JOptionPane.WARNING_MESSAGE);
	}

	public void showErrorDialog(Object message)
	{
		showMessageDialog(message, JOptionPane.ERROR_MESSAGE);
	}

	public void showMessageDialog(Object message, int messageType)
	{
		showOptionDialog(message, JOptionPane.DEFAULT_OPTION, messageType, null, null, null);
	}
	
	/**
	 * Returns true only when Yes is chosen; No or closing the dialog gives false.
	 */
	public boolean showConfirmDialog(Object message)
	{
		return showConfirmDialog(message, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public String showUserInputDialog(Object message)
	{
		return showInputDialog(_parentComponent, message, _title, JOptionPane.QUESTION_MESSAGE);
	}
	
	public String showUserInputDialog(Object message, String initialValue)
	{
		// The Object-returning showInputDialog is cast to String because, with no selection
		// values, it returns the typed text, or null on cancel.
		return (String)showInputDialog(_parentComponent, message, _title,
				JOptionPane.QUESTION_MESSAGE, null, null, initialValue);
	}

	public int showConfirmDialog(Object message, int optionType)
	{
		return showOptionDialog(message, optionType, JOptionPane.QUESTION_MESSAGE, null, null, null);
	}

	public int showConfirmDialog(Object message, int optionType, int messageType)
	{
		return showOptionDialog(message, optionType, messageType, null, null, null);
	}

	public int showOptionDialog(Object message, 
						  		int optionType, int messageType,
						  		Icon icon, Object[] options,
						  		Object initialValue)
	{
		setMessage(message);
		setMessageType(messageType);
		setOptionType(optionType);
		
		setIcon(icon);
		setOptions(options);
		setInitialValue(initialValue);
		// Clears any answer left from an earlier call on this same pane, so that closing without a
		// choice reads as null.
		setValue(null);

		final JDialog dialog = createDialog(_parentComponent, _title);
		// A non-modal show does not wait, so the dialog is disposed by the listener once it is
		// hidden, not after show as in the modal branch.
		if (!_modal)
		{
			dialog.setModal(false);
			dialog.addComponentListener(new ComponentAdapter()
			{
				public void componentHidden(ComponentEvent e)
				{
					dialog.dispose();
				}
			});
		}
		// Asks the pane's UI to focus the initial value before the dialog appears.
		selectInitialValue();
		dialog.show();
		if (_modal)
			dialog.dispose();
		Object selectedValue = getValue();

		if (selectedValue == null)
			return JOptionPane.CLOSED_OPTION;
		// With no custom options, the value is the Integer set by the standard buttons, for
		// example YES_OPTION, and is returned as is.
		if (options == null) {
			if (selectedValue instanceof Integer)
				return ((Integer)selectedValue).intValue();
			return JOptionPane.CLOSED_OPTION;
		}
		int maxCounter = options.length;
		// With custom options the result is the index of the match: for options
		// {"Save","Discard"}, choosing "Discard" returns 1.
		for (int counter = 0; counter < maxCounter; counter++) {
			if (options[counter].equals(selectedValue))
				return counter;
		}
		return JOptionPane.CLOSED_OPTION;
	}
	
	/**
	 * The pane's UI calls this to break long message strings into lines; the superclass value is
	 * used only if the field is null.
	 */
	public int getMaxCharactersPerLineCount()
	{
		return _maxCharactersPerLineCount == null ?
				super.getMaxCharactersPerLineCount() : _maxCharactersPerLineCount.intValue();
	}
	
	public void setHelpID(String helpID)
	{
		_helpID = helpID;
	}
	
	public void setTitle(String title)
	{
		_title = title;
	}
	
	/**
	 * Applies the look-and-feel click threshold and the button font if one is set, then wires the
	 * button so that a click stores its option value.
	 */
	private void configureButton(JButton button, Object value)
	{
		int threshhold = UIManager.getInt("OptionPane.buttonClickThreshhold");
		Font buttonFont = UIManager.getFont("OptionPane.buttonFont");

		button.setMultiClickThreshhold(threshhold);
		if (buttonFont != null)
			button.setFont(buttonFont);
		ActionListener buttonListener = new ButtonActionListener(value);

		if (buttonListener != null)
			button.addActionListener(buttonListener);
	}

	/**
	 * Storing the value fires the pane's value property change, which the dialog from createDialog
	 * listens for in order to close itself.
	 */
	class ButtonActionListener implements ActionListener
	{
		private Object _value;
		
		public ButtonActionListener(Object value)
		{
			_value = value;
		}
		public void actionPerformed(ActionEvent e)
		{
			setValue(_value);
		}
	};
}
