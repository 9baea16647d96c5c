package com.obroren.efcm.util;

import com.obroren.efcm.exception.ParseException;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public final class PropertiesUtil {

    /**
     * A default value for an integer property.
     */
    final public static int DEFAULT_INT_VALUE = -1;

    /**
     * A default value for a long integer property.
     */
    final public static long DEFAULT_LONG_VALUE = -1L;

    /**
     * A default value for a boolean property.
     */
    final public static boolean DEFAULT_BOOLEAN_VALUE = false;

    /**
     * Pulls the integer value out of a properties object.
     * 
     * @param properties
     *            the properties object to extract the value from
     * @param key
     *            the name of the parameter
     * @return the value converted to an integer or DEFAULT_INT_VALUE
     * if there was an error
     */
    public static final int getInt(final Properties properties, final String key) {
        return getInt(properties, key, DEFAULT_INT_VALUE);
    }

    /**
    * Pulls the integer value out of a properties object.
    * 
    * @param properties
    *            the properties object to extract the value from
    * @param key
    *            the name of the parameter
    * @param defaultValue
    *            the value is empty or invalid
    * @return the value converted to an integer or defaultValue
    * if there was an error
    */
    public static final int getInt(
        final Properties properties,
        final String key,
        final int defaultValue) {
        return getInt(properties, key, defaultValue, null);
    }

    /**
    * Pulls the integer value out of a properties object.
    * 
    * @param properties
    *            the properties object to extract the value from
    * @param key
    *            the name of the parameter
    * @param defaultValue
    *            the value is empty or invalid
    * @param errorMessage
    *            an optional error message prefix to be prepended onto
    * the error message that will be printed to the console
    * @return the value converted to an integer or defaultValue
    * if there was an error and the errorMessage is not null, an error message
    * will be printed to the console along with the default value used.
    */
    public static final int getInt(
        final Properties properties,
        final String key,
        final int defaultValue,
        final String errorMessage) {

        // A missing key returns the default without printing anything. Only a value that fails to
        // parse triggers the optional message.
        String property = properties.getProperty(key);

        if (property == null) {
            return defaultValue;
        }

        int value = defaultValue;

        try {
            // Surrounding spaces or a decimal point make parsing fail, and the default is used.
            value = Integer.parseInt(property);
        } catch (Exception e) {

            if (errorMessage != null) {
                System.err.println(errorMessage + " " + property //$NON-NLS-1$
                    + " - using: " + defaultValue); //$NON-NLS-1$
            }

        }

        return value;
    }

    /**
     * Pulls the long value out of a properties object.
     * 
     * @param properties
     *            the properties object to extract the value from
     * @param key
     *            the name of the parameter
     * @return the value converted to an long or DEFAULT_LONG_VALUE
     * if there was an error
     */
    public static final long getLong(final Properties properties, final String key) {
        return getLong(properties, key, DEFAULT_LONG_VALUE);
    }

    /**
     * Pulls the long value out of a properties object.
     * @param properties the properties object to extract the value from
     * @param key the name of the parameter
     * @param defaultValue the value is empty or invalid
     * @return the value converted to an long or the default value
     */
    public static final long getLong(
        final Properties properties,
        final String key,
        final long defaultValue) {
        return getLong(properties, key, defaultValue, null);
    }

    /**
     * Pulls the long value out of a properties object.
     * @param properties the properties object to extract the value from
     * @param key the name of the parameter
     * @param defaultValue the value is empty or invalid
     * @param errorMessage  an optional error message prefix to be printed
     * if there was an error
     * @return the value converted to an long or the default value and if the errorMessage is not null, this will be printed to the console
     */
    public static final long getLong(
        final Properties properties,
        final String key,
        final long defaultValue,
        final String errorMessage) {

        String property = properties.getProperty(key);

        if (property == null) {
            return defaultValue;
        }

        long value = defaultValue;

        try {
            // Follows the same rules as getInt: missing means default, and unparsable means
            // default plus an optional message.
            value = Long.parseLong(property);
        } catch (Exception e) {

            if (errorMessage != null) {
                System.err.println(errorMessage + " " + property //$NON-NLS-1$
                    + " - using: " + defaultValue); //$NON-NLS-1$
            }

        }

        return value;
    }

    /**
     * Pulls the boolean value out of a properties object.
     * @param properties the properties object to extract the value from
     * @param key the name of the parameter
     * @return the value converted to an boolean or the default value
     */
    public static final boolean getBoolean(final Properties properties, final String key) {
        return getBoolean(properties, key, DEFAULT_BOOLEAN_VALUE);
    }


    /**
     * Pulls the String value out of a properties object. If the property
     * does not exist returns the default value.
     * @param properties the properties object to extract the value from
     * @param key the name of the parameter
     * @param defaultValue the value is empty or invalid
     * @return the value converted to an String or the default value
     */
    public static final String getString(final Properties properties, final String key, final String defaultValue) {
        String property = properties.getProperty(key);

        if (property == null) {
            return defaultValue;
        } else {
            return property;
        }
    }

    /**
     * Pulls the boolean value out of a properties object.
     * @param properties the properties object to extract the value from
     * @param key the name of the parameter
     * @param defaultValue the value is empty or invalid
     * @return the value converted to an boolean or the default value
     */
    public static final boolean getBoolean(
        final Properties properties,
        final String key,
        final boolean defaultValue) {

        // Any present value that StringUtil.isTrue rejects gives false, not the default.
        String property = properties.getProperty(key);

        if (property == null) {
            return defaultValue;
        }

        return StringUtil.isTrue(property);
    }

    /**
     * Converts a properties object to a string representation where the properties
     * are name/value pairs.
     * @param properties the properties object convert
     * @return a string representation of the properties object.  The values will be
     * name=value pairs with values separated by a pipe character '|'.
     */
    public static String toString(Properties properties){

        StringBuffer buffer = new StringBuffer();
        //start with the first key in order and then get the corresponding
        //value and save this back in the new key
        for( Iterator iterator = properties.keySet().iterator(); iterator.hasNext(); ){

            String s = (String)iterator.next();

            String property = properties.getProperty(s);

            buffer.append( s + "=" + property + "|");
        }

        return buffer.toString();
    }

    /**
     * Converts a string representation of a rectangle object into a real rectangle.
     * 
     * @param text
     *            a comman delimited string representing a rectangle with the syntax
     * left x, top y, width, height
     * @return the Rectangle object
     * @throws ParseException 
     * throw a ParseException if the string is not correctly formatted.
     */
    public static final Rectangle getRectangle(final String text) throws ParseException {

        // An empty string yields null rather than an exception. A null text throws
        // NullPointerException.
        if (text.equals("")) {
            return null;
        }

        StringTokenizer tokenizer = new StringTokenizer(text, ","); //$NON-NLS-1$

        if (!tokenizer.hasMoreTokens()) {
            throw new ParseException(
                "String does not parse into a Rectangle: " + text); //$NON-NLS-1$
        }

        String token = null;
        int x, y, width, height;

        // Exactly the first four comma-separated integers are used, and extra tokens are ignored.
        // Fewer than four throws ParseException naming the last token read.
        try {

            // get the left x position
            token = tokenizer.nextToken();
            x = Integer.parseInt(token.trim());
            // get the top y position
            token = tokenizer.nextToken();
            y = Integer.parseInt(token.trim());
            // now get the width
            token = tokenizer.nextToken();
            width = Integer.parseInt(token.trim());
            // finally the height
            token = tokenizer.nextToken();
            height = Integer.parseInt(token.trim());

        } catch (Exception e) {
            throw new ParseException(
                "String does not parse into a Rectangle: " + text + " - failed on token: " + token); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return new Rectangle(x, y, width, height);
    }
}
