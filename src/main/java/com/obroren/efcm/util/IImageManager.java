package com.obroren.efcm.util;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * Allows icons to be located by name.
 */
public interface IImageManager extends Serializable
{
   /**
    * Finds an icon by name.
    */
   Icon getIcon(String name);
}
