/*
 * Action that copies text from a JTextComponent to the system clipboard. It copies the current
 * selection if that has non-blank content, otherwise the component's whole text. Any Throwable
 * during the copy is printed and reported in an error dialog over the component's root pane.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.util.SwingWorker;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class CopyTextAction extends AbstractAction
{
    private JTextComponent comp = null;

    public CopyTextAction(JTextComponent c)
    {
        this.comp = c;
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY));
        putValue(Action.SHORT_DESCRIPTION, ResourceManager
                .getString(CommonStrings.CopyAction_KEY_COPY_TEXT_DESCRIPTION));
    }

    public void actionPerformed(ActionEvent e)
    {
        // doCopyAction is wrapped in the project's SwingWorker and launched through start, not
        // called directly.
        SwingWorker copyWorker = new SwingWorker()
        {
            public Object construct()
            {
                doCopyAction();
                return null;
            }
        };
        copyWorker.start();
    }

    protected void doCopyAction()
    {
        try
        {
            String copiedText = comp.getSelectedText();
            // A selection of only whitespace counts as none: selecting three spaces copies the
            // full text instead.
            if (copiedText == null || copiedText.trim().length() == 0)
                copiedText = comp.getText();

            StringSelection stringSelection = new StringSelection(copiedText);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, stringSelection);
        }
        catch (Throwable t)
        {
            // Report the exception to the console
            t.printStackTrace();

            // Report the error
            JOptionPane.showMessageDialog(comp.getRootPane(), ResourceManager
                    .getString(CommonStrings.CopyAction_KEY_COPYFAILED_MESSAGE), ResourceManager
                    .getString(CommonStrings.KEY_ERROR), JOptionPane.ERROR_MESSAGE);
        }
    }
}
