package com.obroren.efcm.gui.component;

import com.obroren.efcm.gui.text.SingleLineStringDocument;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * An extension of JTextField to implement {@link ITextLikeComponent} interface. This
 * allows JTextField-s to be used interchangeably with JLabels in {@link TableLikeCellItem}-s.
 */
public class TextLikeJTextField extends JTextField implements ITextLikeComponent {

    /**
     * Constructor sets the document to a SingleLineStringDocument.
     */
    public TextLikeJTextField() {
        setDocument(new SingleLineStringDocument());
    }
 
    /**
     * Return this.
     */
    public JComponent getComponent() {
        return this;
    }

    public void setText(String t) {
        // Editability is lifted for the write and then restored, so read-only fields still take
        // programmatic text.
        boolean wasEditable = isEditable();

        setEditable(true);
        super.setText(t);
        setEditable(wasEditable);
    }

    public void setEditable(boolean b) {
        Document document = getDocument();

        // A non-editable field registers itself as the document parent, which ties the document to
        // the field's read-only state.
        if (document instanceof SingleLineStringDocument) {
            ((SingleLineStringDocument) document).setParent(b ? null : this);
        }
        super.setEditable(b);
    }

}
