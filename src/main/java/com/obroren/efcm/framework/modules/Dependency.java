package com.obroren.efcm.framework.modules;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One dependency of a module, read from a comma-separated manifest attribute. Type 1 is a
 * dependency on another module, named by its code name.
 */
public class Dependency {
    private final int _type;
    private final String _name;

    private Dependency(int type, String name) {
        _type = type;
        _name = name;
    }

    /**
     * Parses a comma-separated list of names into dependencies of the given type, in list order.
     * A null or empty body gives an empty set; blank entries are skipped.
     */
    public static Set create(int type, String body) {
        Set dependencies = new LinkedHashSet();

        // Only null is checked here. An empty string splits into one empty entry, which the length
        // test skips.
        if (body == null)
            return dependencies;

        // Example: " a, ,b " gives names a and b, in that order.
        String[] names = body.split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            if (name.length() > 0)
                dependencies.add(new Dependency(type, name));
        }

        return dependencies;
    }

    public int getType() {
        return _type;
    }

    public String getName() {
        return _name;
    }
}
