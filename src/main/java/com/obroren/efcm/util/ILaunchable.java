package com.obroren.efcm.util;

/**
 * An interface that is used to ID any launchable application.
 */
public interface ILaunchable
{
}
