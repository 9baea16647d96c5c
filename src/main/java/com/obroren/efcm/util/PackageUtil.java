package com.obroren.efcm.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PackageUtil {

    /**
     * Indicates whether one package is a subpackage of another package.
     *
     * @param s inquiring subpackage name
     * @param o superpackage name
     * @return true if the inquiring subpackage is indeed a subpackage of the
     * superpackage, or false otherwise
     */
    public static boolean isSubpackage(String s, String o) {

        // Equal names count as a subpackage, and a null argument throws.
        if (s.equals(o)) {
            return true;
        }

        // Only a match at position 0 counts. Any other position, including no match, is rejected.
        int index = s.indexOf(o);

        // the superpackage name must be a prefix of the subpackage name
        if (index != 0) {
            return false;
        }

        // if the package names are the same length being subpackages
        // we have already tested for this
        if (s.length() == o.length()) {
            return true;
        }

        // An empty superpackage matches every package.
        if (StringUtil.isStringEmpty(o)) {
            // if o is empty, s is a sub package by definition
            return true;
        }
        // The next character must be a dot, so "a.bc" is not a subpackage of "a.b".
        return s.charAt(o.length()) == '.';
    }

    /**
     * Returns the set of packages in the system as a sorted list.
     *
     * @return list of packages
     *
     */
    public static List getPackages() {
        // Lists only the packages the runtime currently knows about. The list is sorted by name.
        Package[] packageArray = Package.getPackages();
        List packages = new ArrayList();
        for (int i = 0; i < packageArray.length; i++) {
            packages.add(packageArray[i].getName());
        }

        Collections.sort(packages);

        return packages;
    }

    /**
     * Returns the subpackages of a package.
     *
     * @return list of subpackages
     *
     */
    public static List getSubpackages(String name) {

        List allPackages = getPackages();
        List subPackages = new ArrayList();

        Iterator itr = allPackages.iterator();

        while (itr.hasNext()) {
            String pak = (String) itr.next();

            if (isSubpackage(pak, name)) {
                subPackages.add(pak);
            }
        }

        return subPackages;
    }

}
