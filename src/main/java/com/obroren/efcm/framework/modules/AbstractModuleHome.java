/*
 * Base home that keeps its IModuleInfo in a settable field and provides empty begin and end hooks.
 */
package com.obroren.efcm.framework.modules;

public abstract class AbstractModuleHome implements IModuleHome {

    private IModuleInfo _minfo;
    
    public IModuleInfo getModuleInfo() {
        return _minfo;
    }

    public void setModuleInfo(IModuleInfo minfo) {
        _minfo = minfo;
    }
    
    public void begin() {}
    
    public void end() {}
}
