/*
 * Adds incremental search to a JList on top of SearchAction. SearchAction calls changed whenever
 * the typed text changes or a navigation key is pressed. changed picks a start index one step from
 * the lead selection in the requested direction. getNextMatch then walks the model circularly,
 * matching each item's rendered text against the wildcard pattern. A hit is selected and scrolled
 * into view by changeSelection, which adds to the selection while Ctrl is held.
 */
package com.obroren.common.ui.actions;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.text.Position;
import javax.swing.text.Position.Bias;

public class ListSearchAction extends SearchAction {

    /** Constructor    */
    public ListSearchAction() {
        // Lists show the search popup at the left edge of the visible area.
        isRightAligned = false;
    }

    /**
     * Gets's the index of the next matching item
     */
    public int getNextMatch(JList list, ListModel model, String prefix,
            int startIndex, Bias bias) {
        int max = model.getSize();
        // Preconditions: prefix is non-null and startIndex lies in [0, size). An empty model
        // therefore always throws, because no start index is valid.
        if (prefix == null) {
            throw new IllegalArgumentException();
        }

        if (startIndex < 0 || startIndex >= max) {
            throw new IllegalArgumentException();
        }

        prefix = getRegExPattern(prefix);

        int increment = 0;
        int index = startIndex;

        // The renderer is used so that matching compares the text the user sees, falling back to
        // toString when the rendered component is not a JLabel.
        ListCellRenderer renderer = list.getCellRenderer();

        // Search backwards?
        boolean backward = bias == null || bias == Bias.Forward ? false : true;
        if (backward) {
            increment = -1;
        } else {
            increment = 1;
        }

        do { // Search for first item that matches text
            Object element = model.getElementAt(index);
            if (element != null) {
                // Row 0 and unselected, unfocused state are passed because only the rendered text
                // is needed.
                Component component =
                    renderer.getListCellRendererComponent(
                        list, element, 0, false, false);
                String text = element.toString();
                if (component != null) {
                    if (component instanceof JLabel) {
                        text = ((JLabel) component).getText();
                    }
                }
                if (matches(prefix, text)) {
                    return index;
                }
            }
            // Adding max before the modulo keeps backward steps non-negative: with max 5, index 0
            // and increment -1, (0 - 1 + 5) % 5 = 4. The loop ends once it is back at startIndex,
            // so each item is tested at most once.
            index = (index + increment + max) % max; // wraps around
        } while (index != startIndex);

        return -1;
    }

    /** Text in the editor has changed. Follow text.    */
    @Override
    protected boolean changed(JComponent searchableComponent, String text,
    		Position.Bias direction) {
        JList list = (JList) searchableComponent;

        boolean followSelection = false;

        int size = list.getModel().getSize();
        if (size == 0) {
            return false; // Nothing to find
        } else {
            int dir = 0;
            // With no direction (typing), dir stays 0 so the current lead item is tried first and
            // stays selected while it still matches. F3 and the arrow keys move one step away from
            // it.
            if (direction != null) {
                dir =  direction == Bias.Forward ? 1 : -1;
            }

            int startIndex = 0;
            startIndex =
                (list.getLeadSelectionIndex() + dir + size) % size; // wrap
            if (startIndex >= 0 && startIndex < list.getModel().getSize()) {
                followSelection = true;
            } else {
                // Make sure that the start index is valid.
                startIndex = 0;
            }

            int index = getNextMatch(list, list.getModel(), text,
                                     startIndex, direction);
            if (index != -1) { // Make the new selection.
                changeSelection(list, index);
                return true;
            }

            // When the start came from the selection, a second pass is made from index 0 before
            // reporting no match.
            if (followSelection) { // Try again.  Wrap around from the top.
                index =
                    getNextMatch(list, list.getModel(), text, 0, direction);
                if (index != -1) { // Make the new selection.
                    changeSelection(list, index);
                    return true;
                }
            }
        }

        return false; // no changes.
    }

    /** Make the new selection at index.    */
    protected void changeSelection(JList list, int index) {
        // controlDown holds the Ctrl state from the last key press in the search field.
        if (controlDown) {
            list.addSelectionInterval(index, index);
        } else {
            list.setSelectedIndex(index);
        }
        list.ensureIndexIsVisible(index);
    }
}
