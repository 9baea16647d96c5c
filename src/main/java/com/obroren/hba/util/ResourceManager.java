package com.obroren.hba.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * <br><p>
 *
 * Manages Property values based on the property file that is passed to the
 * <code>load</code> method.
 *
 */

public class ResourceManager {

    /**
     * Starts empty, so lookups before load return their defaults.
     */
    private static Properties _properties = new Properties();

    private ResourceManager() {

    }

    public static String getStringProperty( String key, String defaultValue) {
        return _properties.getProperty(key, defaultValue);
    }

    public static void load(String propertiesFilename) throws IOException, FileNotFoundException {
        // Replaces the whole property set, so keys from an earlier load are lost.
        _properties = PropertyLoader.loadProperties(propertiesFilename);
    }

    /**
     * Gets a string from the properties file.
     *
     * @param item the key of the resource value
     * @exception MissingResourceException if key was not found or value is blank
     */
     public static String getString( final String item) throws MissingResourceException {
         String string = getStringProperty(item, "");
         // Blank and whitespace-only values are treated the same as missing keys.
         if( string.trim().length() == 0)
             throw new MissingResourceException( "ResourceManager.getString() - value not found for " + item, ResourceManager.class.getName(), item );
         return string;
     }

    /**
     * Gets a string from the properties file and replaces the parameters in the specified string.
     *
     * @param item the key of the resource value
     * @exception MissingResourceException if key was not found or value is blank
     */
     public static String getString( final String item, final Object[] messageArgs) throws MissingResourceException {
         String string = getString(item);

         if( messageArgs != null ) {
             // MessageFormat is fixed to Locale.US, so number and date arguments are formatted the
             // same on every system. A single quote in the pattern escapes text, so "''" is needed
             // to print one.
             MessageFormat messageFormat = new MessageFormat(string, Locale.US);
             string = messageFormat.format( messageArgs);
         }
         return string;
     }

    /**
     * Gets a string from the properties file and replaces the parameter in it.
     *
     * @param item the key of the resource value
     * @param messageArg the value replacing the parameter
     * @exception MissingResourceException if key was not found or value is blank
     */
    public static String getString( final String item, final String messageArg) throws MissingResourceException
    {
        return getString(item, new Object[] { messageArg });
    }

     /**
      * This method returns the instance of {@link Properties}
      * @return Properties object
      */
     public static Properties getInstance() {
         // Returns the live object; changes made through it affect every later lookup until the
         // next load.
         return _properties;
     }
}
