/*
 * Home object that exposes the IModuleInfo of its module.
 */
package com.obroren.efcm.framework.modules;

public interface IModuleHome {
    public IModuleInfo getModuleInfo();
}
