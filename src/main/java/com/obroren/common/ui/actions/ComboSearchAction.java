/*
 * Type-ahead search for a JComboBox. changed picks a start index one step from the current
 * selection in the requested direction, then getNextMatch walks the model circularly. It compares
 * each item's displayed text against a pattern built from the typed token by the inherited
 * getRegExPattern and matches. A hit becomes the combo's selection and changed returns true; on no
 * hit the selection is left alone and it returns false.
 */
package com.obroren.common.ui.actions;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.Position.Bias;

public class ComboSearchAction extends ListSearchAction
{
    protected boolean changed(JComponent comp, String token, Bias direction)
    {
        JComboBox combo = (JComboBox) comp;
        boolean wrap = true;
        int size = combo.getModel().getSize();
        // An empty model returns before getNextMatch, which would otherwise throw for a start
        // index outside 0..size-1.
        if (size == 0)
            return false;
        int direct = 0;
        if (direction != null)
            direct = (direction == Bias.Forward) ? 1 : -1;
        // Adding size keeps the modulo non-negative. With size 5, selection 0 and Backward: (0 - 1
        // + 5) % 5 = 4. With no selection (-1) and Forward: (-1 + 1 + 5) % 5 = 0. With a null
        // direction, direct stays 0, so the search starts at the current item.
        int startIndex = (combo.getSelectedIndex() + direct + size) % size;
        if (startIndex < 0 || startIndex >= combo.getModel().getSize())
        {
            startIndex = 0;
            wrap = false;
        }

        int nextMatch = getNextMatch(combo, combo.getModel(), token, startIndex, direction);
        if (nextMatch != -1)
        {
            combo.setSelectedIndex(nextMatch);
            return true;
        }
        else
        {
            if (wrap)
            {
                nextMatch = getNextMatch(combo, combo.getModel(), token, 0, direction);
                if (nextMatch != -1)
                {
                    combo.setSelectedIndex(nextMatch);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Function to do searching in ComboBox
     * 
     * @param prefix
     * @param model
     * @param startIndex
     * @return the index of the matching item, or -1 if none matches
     */
    public int getNextMatch(JComboBox combo, ComboBoxModel model, String prefix, int startIndex, Bias direction)
    {
        int max = model.getSize();
        if (prefix == null)
        {
            throw new IllegalArgumentException();
        }
        // Both checks throw IllegalArgumentException: one for a null prefix, one for a start index
        // outside the model.
        if (startIndex < 0 || startIndex >= max)
        {
            throw new IllegalArgumentException();
        }
        String regEx = getRegExPattern(prefix);

        // Search in the given direction, start is included.
        ListCellRenderer renderer = combo.getRenderer();
        int direct = 0;
        // Here a null direction searches forward, while in changed it only means the start index
        // is not moved.
        if ((direction == null) || (direction == Bias.Forward))
            direct = 1;
        else
            direct = -1;
        int current = startIndex;
        do
        {
            Object obj = model.getElementAt(current);
            String data = null;
            if (obj != null)
            {
                // Get the rendered cell to get the text of the real
                // data.
                data = obj.toString();
                // Accessible child 0 of the combo UI is used as the popup. When it is a
                // ComboPopup, its list is handed to the renderer, so the match uses the label text
                // the user sees. Otherwise the text falls back to the item's toString.
                Accessible child = combo.getUI().getAccessibleChild(combo, 0);
                if (child != null && child instanceof ComboPopup)
                {
                    JList list = ((ComboPopup) child).getList();
                    Component c = renderer.getListCellRendererComponent(list, obj, 0, false, false);
                    if (c != null && c instanceof JLabel)
                    {
                        data = ((JLabel) c).getText();
                    }
                }
                if (matches(regEx, data))
                {
                    return current;
                }
            }
            // The index steps circularly, and the loop ends on returning to startIndex, so each
            // item is checked at most once; null items are skipped. With max 3, start 2 and a
            // backward direction, it visits 2, 1, 0.
            current = (current + direct + max) % max;
        } while (current != startIndex);
        return -1;
    }
}
