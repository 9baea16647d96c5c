/*
 * URL class loader for one module's jar that remembers the module code name it was built for,
 * readable through getModule.
 */
package com.obroren.efcm.framework.modules;

import java.net.URL;
import java.net.URLClassLoader;

public final class ModuleClassLoader extends URLClassLoader {

    private String _module;
    
    public ModuleClassLoader(String module, URL[] urls, ClassLoader parent) {
        super(urls, parent);
        _module = module;
    }
    
    public String getModule() {
        return _module;
    }

}
