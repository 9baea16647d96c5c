package com.obroren.efcm.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object input stream that resolves the classes of the objects it reads through a given class
 * loader.
 */
class CustomObjectInputStream extends ObjectInputStream {

    private final ClassLoader _classLoader;

    CustomObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException {
        super(in);
        _classLoader = classLoader;
    }

    /**
     * The given loader is tried first, so classes visible only to it are found.
     */
    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            // false: the class is not initialized while it is resolved, only on first use.
            return Class.forName(desc.getName(), false, _classLoader);
        } catch (ClassNotFoundException ex) {
            // primitive types and classes of the platform
            return super.resolveClass(desc);
        }
    }
}
