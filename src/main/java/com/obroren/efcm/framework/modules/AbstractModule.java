/*
 * Base module whose name and description getters each read from the IModuleInfo held in one field.
 * setModuleInfo must be called before any of these getters, since until then the field is null and
 * each delegating getter throws NullPointerException.
 */
package com.obroren.efcm.framework.modules;

public abstract class AbstractModule implements IModule {
    private IModuleInfo _minfo;

    /**
     * @see IModuleInfo#getCodeName()
     */
    public String getCodeName() {
        return getModuleInfo().getCodeName();
    }
    
    /**
     * @see IModuleInfo#getDisplayName()
     */
    public String getDisplayName() {
        return getModuleInfo().getDisplayName();
    }
    
    /**
     * @see IModuleInfo#getShortDescription()
     */
    public String getShortDescription() {
        return getModuleInfo().getShortDescription();
    }
    
    /**
     * @see IModuleInfo#getLongDescription()
     */
    public String getLongDescription() {
        return getModuleInfo().getLongDescription();
    }
    
    /**
     * @see IModule#getModuleInfo()
     */
    public IModuleInfo getModuleInfo() {
        return _minfo;
    }
    
    /**
     * This method is called by the module infrastructure.
     */
    public void setModuleInfo(IModuleInfo minfo) {
        // ModuleInfo.createClassInstance calls this right after constructing the module, before
        // handing the instance out.
        _minfo = minfo;
    }

}
