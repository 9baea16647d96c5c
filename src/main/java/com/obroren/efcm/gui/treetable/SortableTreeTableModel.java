package com.obroren.efcm.gui.treetable;

import javax.swing.tree.MutableTreeNode;

/**
 * Extends the BSortableTreeTableModel class.
 */
public abstract class SortableTreeTableModel extends BSortableTreeTableModel {

    public SortableTreeTableModel(MutableTreeNode root) {
        super(root);
    }

    /** Compares two domain IDs numerically, ignoring any parenthesized suffix;
     * falls back to string comparison when they are not numbers.
     */
    private int compareDomainIDs(String value1, String value2) {
        int radix = 10;
        // Text from the first "(" on is dropped, so "12(a)" compares as 12.
        if (value1.indexOf("(") >= 0)
            value1 = value1.substring(0, value1.indexOf("("));

        if (value2.indexOf("(") >= 0)
            value2 = value2.substring(0, value2.indexOf("("));

        int sourceDomainId = 0;
        int targetDomainId = 0;

        try {
            // An empty part stays 0, so "" equals "0". Neither argument may be null.
            if (value1.length() > 0)
                sourceDomainId = Integer.parseInt(value1, radix);
            if (value2.length() > 0)
                targetDomainId = Integer.parseInt(value2, radix);
        } catch (Exception ex) {
            // If either part is not a decimal int, the stripped strings are compared as text.
            return value1.compareTo(value2);
        }

        return (sourceDomainId < targetDomainId) ? (-1) :
            (sourceDomainId == targetDomainId) ? 0 : 1;
    }
}
