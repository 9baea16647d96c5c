package com.obroren.efcm.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base of the common dialogs: shows one content panel, lets Escape press the cancel button, and
 * closes by hiding and disposing the dialog.
 */
public class ConnexDialog extends JDialog {

    public ConnexDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public ConnexDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public void setContent(JPanel content) {
        setContentPane(content);
    }

    /**
     * Escape in the dialog presses the button.
     */
    public void setCancelButton(final JButton cancelButton) {
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus. doClick
        // runs the button's own listeners, so the cancel logic stays in one place.
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void close() {
        // Hidden first. dispose then releases the window's native resources, and a later
        // setVisible(true) builds them again.
        setVisible(false);
        dispose();
    }
}
