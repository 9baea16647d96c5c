/*
 * A module carries the IModuleInfo that describes it, set after construction.
 */
package com.obroren.efcm.framework.modules;

public interface IModule {
    public IModuleInfo getModuleInfo();
    
    void setModuleInfo(IModuleInfo minfo);
}
