/*
 * Strips every character found in a fixed set out of each inserted string, then hands the shorter
 * string to a wrapped Document. Every other Document call, including remove, goes straight to the
 * wrapped document, so the text, positions, properties and listeners all live there. The set is
 * built once in the constructor from the characters of a string, and repeated characters collapse
 * into one entry.
 */
package com.obroren.efcm.gui.text;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/**
 *  A Document that filters the input stream to disallow characters in a given
 *  set from being inserted into Document
**/
public class FilteredDocument implements Document {
    /**
     * Holds each filtered character boxed as a Character, so the lookup in insertString has to box
     * each character the same way.
     */
    private Set _filterChars;
    private Document _delegate;

    public FilteredDocument(Document delegate, String filterChars) {
        _filterChars = new HashSet();
        _delegate = delegate;

        // An empty filterChars leaves the set empty, so nothing is filtered; a null one throws
        // NullPointerException here.
        for (int ix = 0; ix < filterChars.length(); ix++) {
            _filterChars.add(new Character(filterChars.charAt(ix)));
        }
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // The original length is enough capacity because filtering can only shrink the text. With
        // the set "\t'", inserting "a'b" passes "ab" to the delegate.
        StringBuffer bufStr = new StringBuffer(str.length());

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            if (!_filterChars.contains(new Character(c))) {
                bufStr.append(c);
            }
        }

        str = bufStr.toString();
        // The offset is passed on unchanged for the delegate to check, and the call is made even
        // when every character was stripped.
        _delegate.insertString(offset, str, attr);
    }

    // Standard delegated methods
    public void addDocumentListener(DocumentListener listener) {
        // Listeners are attached to the delegate, so the edits they see hold only the filtered
        // text.
        _delegate.addDocumentListener(listener);
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        _delegate.addUndoableEditListener(listener);
    }

    public Position createPosition(int offs) throws BadLocationException {
        return _delegate.createPosition(offs);
    }

    public Element getDefaultRootElement() {
        return _delegate.getDefaultRootElement();
    }

    public Position getEndPosition() {
        return _delegate.getEndPosition();
    }

    public int getLength() {
        return _delegate.getLength();
    }

    public Object getProperty(Object key) {
        return _delegate.getProperty(key);
    }

    public Element[] getRootElements() {
        return _delegate.getRootElements();
    }

    public Position getStartPosition() {
        return _delegate.getStartPosition();
    }

    public String getText(int offset, int length) throws BadLocationException {
        return _delegate.getText(offset, length);
    }

    public void getText(int offset, int length, Segment txt) throws BadLocationException {
        _delegate.getText(offset, length, txt);
    }

    public void putProperty(Object key, Object value) {
        _delegate.putProperty(key, value);
    }

    public void remove(int offs, int len) throws BadLocationException {
        _delegate.remove(offs, len);
    }

    public void removeDocumentListener(DocumentListener listener) {
        _delegate.removeDocumentListener(listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        _delegate.removeUndoableEditListener(listener);
    }

    public void render(Runnable r) {
        _delegate.render(r);
    }
}
