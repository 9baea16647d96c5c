/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.obroren.efcm.laf.senz;

public interface ISENZAttachedTreeNode {
}
