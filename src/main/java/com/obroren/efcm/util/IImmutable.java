package com.obroren.efcm.util;

/**
 * Marker interface for objects that are not modified after creation.
 */
public interface IImmutable
{
}
