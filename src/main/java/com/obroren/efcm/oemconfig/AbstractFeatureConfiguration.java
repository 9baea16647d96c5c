/*
 * Empty base type that FeatureManager casts every pooled configuration object to.
 */
package com.obroren.efcm.oemconfig;

abstract public class AbstractFeatureConfiguration
{
}
