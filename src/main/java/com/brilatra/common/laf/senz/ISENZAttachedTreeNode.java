package com.brilatra.common.laf.senz;

/**
 * Marker interface for tree nodes; it declares no methods.
 */
public interface ISENZAttachedTreeNode 
{
}
