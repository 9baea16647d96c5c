/*
 * Action that copies one stored cell string to the system clipboard. The owner calls setName with
 * the cell's value before showing the action; that stores the value, rebuilds the labels and
 * enables the action only for a non-empty value. actionPerformed then puts the stored value on the
 * clipboard and ignores any failure.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CopyCellAction extends AbstractAction
{
    /**
     * Starts empty, so firing before setName copies an empty string.
     */
    private String cellValue = "";

    public CopyCellAction()
    {
        super(ResourceManager.getString(CommonStrings.KEY_COPY));
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY) + " ");
        putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString(CommonStrings.KEY_COPY) + " ");
        putValue(Action.SMALL_ICON, CopyTableAction.ICON_COPY_STATIC);
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            StringSelection stringSelection = new StringSelection(cellValue);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The StringSelection is passed both as the contents and as the clipboard owner.
            clipboard.setContents(stringSelection, stringSelection);
        }
        catch (Exception exception)
        {
            // Clipboard failures are silently ignored
        }
    }

    public void setName(String value)
    {
        cellValue = value;
        if (value != null && !"".equals(value))
        {
            String toDispValue = value;
            // The label is cut to 25 characters plus "...", so a 30-character value shows only its
            // first 25; the tooltip and long description keep the full value.
            if (value.length() > 25)
                toDispValue = value.substring(0, 25) + "...";

            putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY) + " '" + toDispValue + "'");
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString(CommonStrings.KEY_COPY) + " '" + value + "'");
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString(CommonStrings.KEY_COPY) + " '" + value + "'");
            setEnabled(true);
        }
        else
        {
            // A null or empty value leaves a label with empty quotes and disables the action.
            putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY) + " ''");
            putValue(Action.SHORT_DESCRIPTION, "");
            putValue(Action.LONG_DESCRIPTION, "");
            setEnabled(false);
        }
    }
}
