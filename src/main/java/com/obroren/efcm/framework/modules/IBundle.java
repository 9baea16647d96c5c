/*
 * Looks up localized strings, formatted messages, icons and images by key, with keyExists to test
 * for a key before reading it.
 */
package com.obroren.efcm.framework.modules;

import java.awt.Image;

import javax.swing.Icon;

public interface IBundle {

    public String getString(String key);

    public String getString(String key, Object[] args);

    public String getString(String key, Object args);

    public Icon getIcon(String key);

    public Image getImage(String key);

    public boolean keyExists(String key);

}
