/*
 * Empty marker interface with no members for implementations to provide.
 */
package com.obroren.efcm.oemconfig;

public interface IFeatureConfiguration
{
}
