package com.obroren.efcm.framework.xul.modules;

import com.obroren.efcm.framework.modules.IModuleInfoManagerEnvironment;

/**
 * The interface used to identify the XUL module manager environment
 * that defines the environment properties to use.
 */
public interface IXulModuleInfoManagerEnvironment
	extends IModuleInfoManagerEnvironment
	{
	/**
	 * The property to use to hold the list of modules that are overlays of
	 * other modules.
	 */
	public static final String MODULE_OVERLAYS = "module.overlays";
	}
