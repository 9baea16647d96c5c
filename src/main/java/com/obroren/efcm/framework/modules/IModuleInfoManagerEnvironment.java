/*
 * Keys looked up in the manager's environment Properties. For most keys the value found there is
 * the manifest attribute name to read; for example, ModuleInfo maps MODULE to the attribute that
 * holds the code name. MODULES_ROOT is the exception: its value is used directly as the directory
 * scanned for module jars.
 */
package com.obroren.efcm.framework.modules;

public interface IModuleInfoManagerEnvironment {
    public static final String MODULES_ROOT = "modules.root";
    public static final String MODULE = "module";
    public static final String MODULE_MODULE_DEPENDENCIES = "module.module.dependencies";
    public static final String MODULE_CLASS = "module.class";
    public static final String MODULE_NAME = "module.name";
    public static final String MODULE_SHORT_DESCRIPTION = "module.shortDescription";
    public static final String MODULE_LONG_DESCRIPTION = "module.longDescription";
    public static final String MODULE_LICENSE_DEPENDENCIES = "module.license.dependencies";
    public static final String MODULE_LEAST_PRIVILEGE = "module.least.privilege";
    public static final String MODULE_INTERFACE_CLASS = "module.interface.class";
}
