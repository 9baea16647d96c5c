package com.obroren.efcm.framework.xul.modules;

import java.io.File;
import java.util.Properties;

/**
 * The default XUL module manager environment that defines the environment properties to use.
 */
public class XulModuleInfoManagerEnvironment extends Properties implements IXulModuleInfoManagerEnvironment
	{
	/**
	 * Create the default environment, mapping each module property to its manifest attribute name.
	 */
	public XulModuleInfoManagerEnvironment()
		{
		// The root is relative, with the file separator of the platform it runs on.
		setProperty("modules.root","Client" + File.separator + "modules");
		// Each value is the manifest attribute name read for the property named by the key.
		setProperty("module","XUL-Module");
		setProperty("module.module.dependencies","XUL-Module-Module-Dependencies");
		setProperty("module.class","XUL-Module-Class");
		setProperty("module.name","XUL-Module-Name");
		setProperty("module.shortDescription","XUL-Module-Short-Description");
		setProperty("module.longDescription","XUL-Module-Long-Description");
		setProperty(MODULE_OVERLAYS,"XUL-Module-Overlays");
		setProperty("module.license.dependencies","XUL-Module-License-Dependencies");
		}

	}
