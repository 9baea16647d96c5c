/*
 * Contract for an application. It has three execution hooks taking ini properties, with executeOn
 * also taking args and allowed to throw. It also provides typed property lookups, property saving,
 * login and logout, and its ini file name, defaults template and startup port.
 */
package com.obroren.efcm.util;

import java.util.Properties;

public interface IApplication
{
   public void preExecuteOn(Properties iniProps);

   public void executeOn(Properties iniProps,
                         String[] args) throws Exception;

   public void postExecuteOn(Properties iniProps);

   public boolean canShutdownOrb();

   public String[][] getDefaultPropertiesTemplate();

   public String getIniFilename();

   public String startupPortAddress(Properties iniProps);

   public Properties getApplicationProperties();

   public Integer getIntegerProperty(String key);

   public Long getLongProperty(String key);
   
   public void saveApplicationProperties();
   
   public void logIn();
   
   public void logOut();
}
