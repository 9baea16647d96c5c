package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;
import com.obroren.efcm.framework.modules.IModuleInfo;
import com.obroren.efcm.framework.modules.ResourceBundleFactory;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A helper class representing a module XUL file loader.
 */
class ModuleResourceLoader {
	private IModuleInfo _minfo;


	public ModuleResourceLoader() {
	}


	public ModuleResourceLoader(IModuleInfo minfo) {
		_minfo = minfo;
	}


	/**
	 * Returns null when no module info was given.
	 */
	public String getModule() {
		return _minfo == null ? null : _minfo.getCodeName();
	}


	/**
	 * Without module info the loader of this class is used, so resources resolve against the
	 * framework classpath.
	 */
	private ClassLoader getClassLoader() {
		return _minfo == null ? getClass().getClassLoader() : _minfo.getClassLoader();
	}


	/**
	 * Returns <code>URL</code> for resource with a given name.
	 * Note that this method does not open a connection to the resource,
	 * only returns an URL that can be then used to create an input stream.
	 */
	public URL getResource(String name) {
		return getClassLoader().getResource(toURL(name));
	}


	private String toURL(String href) {
		if(href.startsWith("modules://")) {
			int index = href.indexOf("/", "modules://".length());
			href = href.substring(index + 1);
		}
		return href;
	}


	/**
	 * Find and load the bundle with the given <code>baseName</code> using
	 * the module's class loader.
	 */
	public IBundle getBundle(String baseName) {
		return ResourceBundleFactory.getBundle(baseName, getClassLoader());
	}


	public IBundle getBundle() {
		throw new UnsupportedOperationException();
	}


	public ImageIcon getImageIcon(URL url) {
		ImageIcon icon = null;
		if(url != null) {
			icon = new ImageIcon(url);
		}
		return icon;
	}


	public ImageIcon getImageIcon(String name) {
		ImageIcon icon = null;
		URL url = getClassLoader().getResource(name);
		if(url != null) {
			icon = new ImageIcon(url);
		}
		return icon;
	}


	public Class getClass(String className) throws ClassNotFoundException {
		return Class.forName(className, true, getClassLoader());
	}

}
