package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.dialog.XulDialog;
import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.widget.XulButtonGroup;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public abstract class AbstractButtonDef extends AbstractComponentDef {

	public AbstractButtonDef(Element element) {
		super(element);
	}

	public void add(XulNode node) {
		if (node instanceof ActionDef)
			children.add(node);
		else
			super.add(node);
	}

	protected void configure(AbstractButton button, ResourceResolver resolver) {
		super.configure(button, resolver);
		String value;

		value = getValue();
		if (value != null)
			button.setText(value);

		String label = getText(resolver);
		if (label != null)
			button.setText(label);

		Icon icon = getIcon(resolver);
		if (icon != null)
			button.setIcon(icon);

		icon = getSelectedIcon(resolver);
		if (icon != null)
			button.setSelectedIcon(icon);

		icon = getDisabledSelectedIcon(resolver);
		if (icon != null)
			button.setDisabledSelectedIcon(icon);

		icon = getRolloverIcon(resolver);
		if (icon != null)
			button.setRolloverIcon(icon);

		char mnemonic = getMnemonic();
		int mnemonicIndex = -1;

		String buttonText = button.getText();
		mnemonicIndex = buttonText.indexOf(mnemonic);

		// For the "Show Ports" button the last match of the mnemonic is underlined.
		if (buttonText.equals("Show Ports")) {
			mnemonicIndex = buttonText.lastIndexOf(mnemonic);
		}

		if (mnemonic != '\u0000') {
			button.setMnemonic(mnemonic);
			if (mnemonicIndex != -1)
				button.setDisplayedMnemonicIndex(mnemonicIndex);
		}

		boolean checked = getBooleanAttribute("checked", false);
		if (checked)
			button.setSelected(checked);

		String actionCommand = getAttribute("action");
		if (actionCommand != null)
			button.addActionListener(new ButtonActionListener(actionCommand));

		actionCommand = getAttribute("oncommand");
		String dlgType = getAttribute("dlgtype");
		if (dlgType == null) {
			if (actionCommand != null)
				button.addActionListener(new XulCommand(actionCommand));
		} else if (actionCommand != null) {
			if (dlgType.equals("accept")) {
				configureAcceptButton(button, actionCommand);
			} else if (dlgType.equals("cancel")) {
				configureCancelButton(button, actionCommand);
			} else if (dlgType.equals("help")) {
				configureHelpButton(button, actionCommand);
			} else if (dlgType.equals("apply")) {
				configureApplyButton(button, actionCommand);
			}
		}
	}

	static void configureAcceptButton(AbstractButton b, String actionCommand) {
		if (actionCommand == null)
			return;
		XulCommand action = new XulCommand(actionCommand) {
			public void actionPerformed(ActionEvent e) {
				Window w = SwingUtilities.getWindowAncestor((AbstractButton) e.getSource());
				if (w instanceof XulDialog)
					((XulDialog) w).setSelectedOption(XulDialog.ACCEPT_OPTION);
				super.actionPerformed(e);
			}
		};
		b.addActionListener(action);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 0);
	}

	static void configureApplyButton(AbstractButton b, String actionCommand) {
		if (actionCommand == null)
			return;
		XulCommand action = new XulCommand(actionCommand);
		b.addActionListener(action);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 0);
	}

	static void configureCancelButton(AbstractButton b, String actionCommand) {
		if (actionCommand == null)
			return;
		XulCommand action = new XulCommand(actionCommand) {
			public void actionPerformed(ActionEvent e) {
				Window w = SwingUtilities.getWindowAncestor((AbstractButton) e.getSource());
				if (w instanceof XulDialog)
					((XulDialog) w).setSelectedOption(XulDialog.CANCEL_OPTION);
				super.actionPerformed(e);
			}
		};
		b.addActionListener(action);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 0);
	}

	static void configureHelpButton(AbstractButton b, String actionCommand) {
		if (actionCommand == null)
			return;
		XulCommand action = new XulCommand(actionCommand);
		b.addActionListener(action);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		b.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 0);
	}

	private static class ButtonActionListener implements ActionListener {
		private String _actionID;

		ButtonActionListener(String actionID) {
			_actionID = actionID;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				new XulActionWrapper(_actionID).actionPerformed(new XulActionEvent(e));
			} catch (XulActionException ex) {
				// roll back action
				AbstractButton b = (AbstractButton) e.getSource();
				ButtonModel bm = b.getModel();
				if (bm instanceof DefaultButtonModel) {
					ButtonGroup bg = ((DefaultButtonModel) bm).getGroup();
					if (bg instanceof XulButtonGroup)
						((XulButtonGroup) bg).undo();
				}
			}
		}
	}

	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
		return new ButtonBroadcasterListener(comp, bc);
	}

	protected static class ButtonBroadcasterListener extends BroadcasterPropertyChangeListener {
		public ButtonBroadcasterListener(Component comp, IBroadcaster bc) {
			super(comp, bc);
		}

		public void propertyChange(PropertyChangeEvent e) {
			super.propertyChange(e);
			AbstractButton button = (AbstractButton) getTarget();
			if (button == null)
				return;

			String name = e.getPropertyName();
			String value = (String) e.getNewValue();
			if (name.equals("text")) {
				button.setText(Xul.getBundle().getString(value));
			} else if (name.equals("icon")) {
				button.setIcon(Xul.getBundle().getIcon(value));
			} else if (name.equals("rollovericon")) {
				button.setRolloverIcon(Xul.getBundle().getIcon(value));
			} else if (name.equals("selectedicon")) {
				button.setSelectedIcon(Xul.getBundle().getIcon(value));
			} else if (name.equals("mnemonic")) {
				button.setMnemonic(XulManager.getXulManager().getMnemonic(value));
			} else if (name.equals("tooltiptext")) {
				button.setToolTipText(Xul.getBundle().getString(value));
			} else if (name.equals("checked")) {
				button.setSelected(XulUtil.getBoolean(value));
			} else if (name.equals("visible")) {
				button.setVisible(XulUtil.getBoolean(value));
			} else if (name.equals("oncommand")) {
				ActionListener[] list = (ActionListener[]) button.getListeners(ActionListener.class);
				for (int i = 0; i < list.length; i++) {
					if (list[i] instanceof XulCommand)
						button.removeActionListener(list[i]);
				}
				XulCommand command = XulManager.getXulManager().getCommand(value);
				button.addActionListener(command);
			}
		}
	}

	public char getMnemonic() {
		String key = getAttribute("mnemonic");
		if (key == null)
			return 0;
		char value = XulManager.getXulManager().getMnemonic(key);
		return value;
	}
}
