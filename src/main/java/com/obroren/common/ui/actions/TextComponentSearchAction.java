/*
 * Searches the plain text of a text component for the inherited search action and selects the hit.
 * initSearch seeds the search field with the component's current selection and registers this
 * object as a focus listener on the field, so the caret and selection stay shown while the field
 * has focus. changed looks forward from the caret or backward from just before the selection's
 * mark and retries from the document's start or end on a miss; getNextMatch rereads the whole text
 * on every call.
 */
package com.obroren.common.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

/**
 * A TextComponent search implementation. This is very simple. It gets the text from the component on each search.
 *
 */
public class TextComponentSearchAction extends SearchAction implements FocusListener {

    @Override
    protected void initSearch(ActionEvent ae) {
        super.initSearch(ae);

        String defaultString = ((JTextComponent) searchableComponent).getSelectedText();

        if (defaultString != null) {
            searchField.setText(defaultString);
        }

        // Removing before adding keeps a single registration when initSearch runs repeatedly.
        searchField.removeFocusListener(this);
        searchField.addFocusListener(this);
    }

    /**
     * Will attempt to search for matches by changing the caret position or setSelection.
     */
    @Override
    protected boolean changed(JComponent comp, String searchText, Position.Bias direction) {
        JTextComponent source = (JTextComponent) comp;

        boolean found = false;
        // Forward starts at the caret, which select leaves after the previous match, so that hit
        // is not found again; backward starts one character before the mark, which select leaves
        // at the start of the previous match.
        int position = (direction == Position.Bias.Forward) ? source.getCaretPosition() : source.getCaret().getMark()
                - 1;

        int match = getNextMatch(source, searchText, position, direction);

        if (match != -1) {
            found = true;
            source.select(match, match + searchText.length());
        } else {
            // Wrap-around retry: for example, backward from mark 0 gives position -1, lastIndexOf
            // finds nothing, and the retry starts from the document length.
            position = (direction == null || direction == Position.Bias.Forward) ? 0 : source.getDocument().getLength();
            match = getNextMatch(source, searchText, position, direction);

            if (match != -1) {
                found = true;
                source.select(match, match + searchText.length());
            }
        }

        return found;
    }

    /**
     * @param source
     * @param searchText
     * @param pos
     * @param direction
     * @return position of next match
     *
     */
    protected int getNextMatch(JTextComponent source, String searchText, int pos, Position.Bias direction) {
        int position = pos;
        String string = source.getText();

        // Uppercasing both sides compares case-insensitively while the returned index is still
        // applied to the component's original text.
        if (ignoreCase) {
            searchText = searchText.toUpperCase();
            string = string.toUpperCase();
        }

        // A plain substring search, not the inherited regular-expression pattern; lastIndexOf
        // finds matches starting at or before position.
        return (direction == null || direction == Position.Bias.Forward) ? string.indexOf(searchText, position) : string
                .lastIndexOf(searchText, position);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Making the caret and selection visible keeps the selected match shown while focus sits
        // in the search field.
        Caret caret = ((JTextComponent) searchableComponent).getCaret();
        caret.setVisible(true);
        caret.setSelectionVisible(true);
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
}
