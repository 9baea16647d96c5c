/*
 * Looks up strings, icons, images and classes for XUL definitions and gives resolvers for other
 * modules.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Image;

import javax.swing.Icon;

public interface ResourceResolver {
	String getString(String key);
	Icon getIcon(String name);
	Image getImage(String name);
	Class getClass(String className) throws ClassNotFoundException;
	ResourceResolver getResolver(String module);
	String getModule();
}
