/*
 * Describes one module jar. The constructor reads the jar manifest, takes the code name and the
 * module dependencies from attributes whose names come from the manager's environment, and keeps
 * the manifest for later property lookups. The class loader and the module instance are built
 * lazily on first request and then cached. The loader resolves each dependency through the shared
 * ModuleInfoManager, so every module named as a dependency must already be registered there. The
 * enabled state also follows dependencies recursively through the manager.
 */
package com.obroren.efcm.framework.modules;

import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ModuleInfo implements IModuleInfo, IModuleInfoManagerEnvironment {
    private ClassLoader _classloader = null;
    private Dependency[] _dependencies;
    private Manifest _manifest;
    private File _jar;
    private String _codeNameBase;
    private String _codeName;
    private boolean _enabled = true;
    private Object _classInstance;
    private ModuleInfoManager _mgr;

    public ModuleInfo(ModuleInfoManager mgr, File jar) throws IOException {
        _mgr = mgr;
        _jar = jar;

        // Opened with verification off and closed in the finally block whether or not parsing
        // succeeds, since only the Manifest object is kept.
        JarFile jarFile = new JarFile(jar, false);

        try {
            Manifest m = jarFile.getManifest();

            if (m == null)
                throw new IOException("No manifest found in " + jar);

            _manifest = m;
            parseManifest(m);
        } finally {
            jarFile.close();
        }
    }

    /**
     * Translates a logical key such as MODULE into the manifest attribute name configured in the
     * environment, so the environment must define every key used here.
     */
    private String getAttrName(String key) {
        return _mgr.getEnvironment().getProperty(key);
    }

    private void parseManifest(Manifest m) throws IOException {
        Attributes attr = m.getMainAttributes();

        _codeName = attr.getValue(getAttrName(MODULE));

        if (_codeName == null)
            throw new IOException(
                "Not a module: no Server-Module tag in manifest of " + _jar);

        // A comma anywhere in the code name is rejected; for example, "a,b" throws IOException.
        if (_codeName.indexOf(',') != -1)
            throw new IOException(
                "Illegal code name syntax parsing Server-Module: " + _codeName);

        // The base name equals the full code name; the manager indexes modules by this base, and
        // dependency names are looked up against that index.
        _codeNameBase = _codeName;

        // type 1: dependencies on other modules
        Set dependencies =
            Dependency.create(
                1,
                attr.getValue(getAttrName(MODULE_MODULE_DEPENDENCIES)));

        // isEnabled and createClassLoader both walk this array, and the loader's search order for
        // dependencies follows its order.
        _dependencies = (Dependency[]) dependencies.toArray(new Dependency[0]);
    }

    Object getClassInstance() {
        // Created on first call and cached; a failed creation returns null, and because the field
        // stays null, creation is tried again on the next call.
        if (_classInstance == null)
            _classInstance = createClassInstance();

        return _classInstance;
    }

    private Object createClassInstance() {
        try {
            String moduleClass = getProperty(MODULE_CLASS);

            // A module with no class attribute yields null, which getModuleClassInstances filters
            // out because isInstance(null) is false.
            if (moduleClass == null)
                return null;

            // Loading through the module's own loader lets the class see its jar and its
            // dependencies' classes. The class needs a public no-argument constructor and must
            // implement IModule; otherwise the exception is logged as fatal and null is returned.
            Class c = Class.forName(moduleClass, true, getClassLoader());
            Constructor constructor = c.getConstructor();

            IModule m = (IModule) constructor.newInstance();
            // Gives the instance this ModuleInfo before returning it, so the AbstractModule
            // getters work at once.
            m.setModuleInfo(this);
            return m;
        } catch (Exception ex) {
            Debug.printStackTrace(Debug.FATAL, ex.getMessage(), ex);
        }
        return null;
    }

    Dependency[] getDependencies() {
        return _dependencies;
    }

    File getJarFile() {
        return _jar;
    }

    public String getProperty(String key) {
        String name = getAttrName(key);
        // Reads from the stored manifest; an absent attribute gives null.
        return getManifest().getMainAttributes().getValue(name);
    }

    public String getShortDescription() {
        return getProperty(MODULE_SHORT_DESCRIPTION);
    }

    public String getLongDescription() {
        return getProperty(MODULE_LONG_DESCRIPTION);
    }

    public String getDisplayName() {
        return getProperty(MODULE_NAME);
    }

    public String getCodeName() {
        return _codeName;
    }

    String getCodeNameBase() {
        return _codeNameBase;
    }

    public Manifest getManifest() {
        return _manifest;
    }

    /**
     * Disabled if this module is disabled or any module it depends on is disabled, checked
     * recursively. A dependency name with no known module counts as disabled.
     */
    public boolean isEnabled() {
        // The module's own flag is checked first; for example, disabling module A also disables
        // any module B that lists A, because B's check recurses into A.
        if (!_enabled)
            return false;

        Dependency[] dependencies = getDependencies();

        for (int i = 0; i < dependencies.length; i++) {
            // Only type 1 entries, which are module dependencies, take part in the check.
            if (dependencies[i].getType() == 1) {
                ModuleInfo mi = _mgr.getModuleInfo(dependencies[i].getName());
                if (mi == null || !mi.isEnabled())
                    return false;
            }
        }

        return true;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public ClassLoader getClassLoader() {
        // Built on the first call and cached; if creation failed, the field stays null and
        // creation is tried again on the next call.
        if (_classloader == null)
            _classloader = createClassLoader();

        return _classloader;
    }

    private ClassLoader createClassLoader() {
        ClassLoader loader = null;
        Dependency[] dependencies = getDependencies();

        // The loader's parent is the system loader, and with type 1 dependencies it then
        // searches the class loader of each dependency in list order.
        ClassLoader parent = ClassLoader.getSystemClassLoader();
        final List parents = new ArrayList();
        try {
            for (int i = 0; i < dependencies.length; i++) {
                if (dependencies[i].getType() == 1) {
                    ModuleInfo sm =
                        _mgr.getModuleInfo(dependencies[i].getName());

                    // A dependency missing from the manager aborts loader creation: the
                    // IOException is logged and null is returned.
                    if (sm == null)
                        throw new IOException(
                            "ModuleInfo is not available for module: "
                                + dependencies[i].getName());

                    // Asking for a dependency's loader here recursively builds that dependency's
                    // own dependency loaders first.
                    parents.add(sm.getClassLoader());
                }
            }

            // With no module dependencies, the jar loader's parent is the system loader itself.
            if (!parents.isEmpty())
                parent = new ClassLoader(parent) {
                    // Reached only after the system loader fails. It tries each dependency loader
                    // in order and takes the first that loads the class; for example, with
                    // dependencies A then B, a class found in both comes from A.
                    protected Class findClass(String name) throws ClassNotFoundException {
                        for (int i = 0; i < parents.size(); i++) {
                            try {
                                return ((ClassLoader) parents.get(i)).loadClass(name);
                            } catch (ClassNotFoundException ex) {
                            }
                        }
                        throw new ClassNotFoundException(name);
                    }

                    // Returns the first resource found across the dependency loaders, stopping as
                    // soon as one is found.
                    protected URL findResource(String name) {
                        URL url = null;
                        for (int i = 0; url == null && i < parents.size(); i++)
                            url = ((ClassLoader) parents.get(i)).getResource(name);
                        return url;
                    }
                };

            // The jar URL is built from the canonical path, whose resolution can also throw the
            // IOException caught below.
            loader =
                new ModuleClassLoader(
                    getCodeName(),
                    new URL[] { getJarFile().getCanonicalFile().toURL()},
                    parent);

        } catch (IOException ex) {
            Debug.printStackTrace(Debug.CRITICAL, ex.getMessage(), ex);
        }

        return loader;
    }
}
