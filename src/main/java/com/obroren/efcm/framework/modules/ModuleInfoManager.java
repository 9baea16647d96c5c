/*
 * Loads module descriptions from every .jar in the directory named by the environment's
 * MODULES_ROOT property and indexes them by code name base. A jar that fails to parse has its
 * trace printed and is skipped. ModuleInfo objects call back into this manager for attribute names
 * and for dependency lookups. The scan finishes inside the constructor, before any lazily built
 * class loader can look up a dependency.
 */
package com.obroren.efcm.framework.modules;

import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ModuleInfoManager implements IModuleInfoManagerEnvironment {
    private final HashSet _modules = new HashSet();
    private final Map _modulesByName = new HashMap();

    private Properties _env = null;

    public ModuleInfoManager(Properties env) {
        _env = env;
        initModules();
    }

    Properties getEnvironment() {
        return _env;
    }

    private void initModules() {
        // MODULES_ROOT must be set in the environment; if the directory does not exist, the
        // manager stays empty.
        File autoload = new File(_env.getProperty(MODULES_ROOT));
        if (autoload.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jar");
                }
            };

            File[] files = autoload.listFiles(filter);

            for (int i = 0; i < files.length; i++) {
                try {
                    ModuleInfo m = new ModuleInfo(this, files[i]);
                    _modules.add(m);
                    // A later jar with the same code name base replaces the earlier one in the
                    // name map, while both remain in the set.
                    _modulesByName.put(m.getCodeNameBase(), m);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public Set getModuleInfos() {
        // Returns a shallow copy, so callers cannot change the manager's own set.
        return (Set) _modules.clone();
    }

    public Object[] getModuleClassInstances(Class type) {
        List mods = new ArrayList();
        Iterator i = _modules.iterator();
        while (i.hasNext()) {
            ModuleInfo m = (ModuleInfo) i.next();
            try {
                // Creating the instance here may also build class loaders for the module and its
                // dependencies.
                Object ci = m.getClassInstance();
                if (type.isInstance(ci))
                    mods.add(ci);
            } catch (Exception ex) {
                Debug.printStackTrace(Debug.CRITICAL, ex.getMessage(), ex);
            }
        }

        // The array's runtime component type is type, so callers can cast the result to an array
        // of that type.
        return mods.toArray((Object[]) Array.newInstance(type, 0));
    }

    /**
     * 
     * @param codeNameBase
     *            Code name of a module
     */
    public final ModuleInfo getModuleInfo(String codeNameBase) {
        return (ModuleInfo) _modulesByName.get(codeNameBase);
    }

}
