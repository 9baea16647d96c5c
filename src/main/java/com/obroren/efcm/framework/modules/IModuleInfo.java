/*
 * Read-only view of a module's names, descriptions, class loader, enabled state and properties
 * looked up by key.
 */
package com.obroren.efcm.framework.modules;

public interface IModuleInfo {
    public String getCodeName();
    public String getDisplayName();
    public String getShortDescription();
    public String getLongDescription();
    public ClassLoader getClassLoader();
    public boolean isEnabled();
    public String getProperty(String key);
}
