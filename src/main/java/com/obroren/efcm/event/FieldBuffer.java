package com.obroren.efcm.event;

import java.util.ArrayList;
import java.util.List;

/**
 * This provides an efficient <code>StringBuffer</code> like interface to
 * accumulate fields needed for the construction of a <code>FieldGroup</code>.
 * 
 */
public class FieldBuffer {

    private List _fields = new ArrayList(); // of Fields

    /** c'tor. */
    public FieldBuffer() {
    }

    /**
     * Appends the specified field to this list. If the key exists, it's
     * replaced.
     * 
     * @param field
     * @return this
     */
    public FieldBuffer append(Field field) {
        // A null field is ignored and the buffer is returned unchanged, so calls can still be
        // chained.
        if (field != null) {
            // replace existing
            Field f = _getField(field.getName());
            if (f != null) {
                // Removing the old entry before adding puts the replacement at the end, so a
                // replaced name moves to the last position.
                _fields.remove(f);
            }
            _fields.add(field);
        }

        return this;
    }

    /**
     * Appends the specified name-value to this list. If the key exists, it's
     * replaced.
     * 
     * @param name
     * @param value
     * @return this
     */
    public FieldBuffer append(String name, Object value) {
        if (name != null) {
            // replace existing
            Field f = _getField(name);
            if (f != null) {
                _fields.remove(f);
            }
            _fields.add(new Field(name, value));
        }

        return this;
    }

    public List toList() {
        // This is the live backing list, not a copy; changes made through it show up in the
        // buffer.
        return _fields;
    }

    private Field _getField(String name) {
        Field rv = null;

        for (int i = 0; i < _fields.size(); i++) {
            Field f = (Field) _fields.get(i);

            // Every stored Field has a non-null name only if callers never append one with a null
            // name, since this dereferences it.
            if (f.getName().equals(name)) {
                rv = f;
                break;
            }
        }

        return rv;
    }
}
