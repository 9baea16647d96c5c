package com.obroren.efcm.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Iterator;
import java.util.List;

/**
 * ObjectInputStream that lets an ordered list of ClassDescriptorFilter objects rewrite descriptors
 * and resolve classes.
 */
public class FilteredObjectInputStream extends ObjectInputStream {

    /**
     * May be null, meaning no filtering; the list is used as given and not copied.
     */
    private List _classDescriptorFilterList;

    /**
     * Creates an ObjectInputStream that performs no filtering.
     * @param in The input stream.
     * @throws IOException if input stream cannot be read.
     */
    public FilteredObjectInputStream(InputStream in) throws IOException {
        this(in,null);
    }

    /**
     * The filter list is stored after super(in) returns, so filters play no part in reading the
     * stream header.
     */
    public FilteredObjectInputStream(InputStream in, List filterList) throws IOException {
        super(in);
        _setClassDescriptorFilterList(filterList);
    }

    /**
     * Reads a class descriptor from the serialization stream. This method is chained to the ObjectStream input stream
     * then augmented it by <CODE>ClassDescriptorFilter</CODE>(s) objects chain.
     * @return the class descriptor used to write the object
     * @throws IOException if the stream cannot be read.
     * @throws ClassNotFoundException if filtered class descriptor could not be found.
     */
    public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass osc = super.readClassDescriptor();

        if (_classDescriptorFilterList != null) {
            Iterator iterator = _classDescriptorFilterList.iterator();

            while (iterator.hasNext()) {
                ClassDescriptorFilter classDescriptorFilter = (ClassDescriptorFilter) iterator.next();

                // First filter to accept wins; later filters are not consulted for this
                // descriptor.
                if (classDescriptorFilter.accept(osc)) {
                    return classDescriptorFilter.apply(osc);
                }
            }
        }
        // With no list or no accepting filter the descriptor is returned unchanged.
        return osc;
    }

    /**
     * Load the local class equivalent of the specified stream class description. The first
     * <CODE>ClassDescriptorFilter</CODE> that accepts the description resolves the class.
     * @param objectStreamClass the class descriptor
     * @return The <code>Class</code> object described by the
     *         <code>objectStreamClass</code> parameter
     * @throws IOException if the stream cannot be read.
     * @throws ClassNotFoundException if class could not be found.
     */
    public Class resolveClass(ObjectStreamClass objectStreamClass) throws IOException, ClassNotFoundException {
        if (_classDescriptorFilterList != null) {
            Iterator iterator = _classDescriptorFilterList.iterator();

            while (iterator.hasNext()) {
                ClassDescriptorFilter classDescriptorFilter = (ClassDescriptorFilter) iterator.next();

                if (classDescriptorFilter.accept(objectStreamClass)) {
                    // The accepting filter alone resolves the class; if it fails there is no
                    // fallback to the default lookup.
                    return classDescriptorFilter.resolveClass(objectStreamClass);
                }
            }
        }
        return super.resolveClass(objectStreamClass);
    }

    private void _setClassDescriptorFilterList(List filterList) {
        this._classDescriptorFilterList = filterList;
    }
}
