package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.debug.StackInspector;
import com.obroren.efcm.persistence.Deployment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Registry of the VM parameters (system properties) known to the application.
 * VM parameters are defined as constants with additional information
 * (category, description, value class), mostly in the CommonConstants class.
 * Each parameter's value is checked when it is created, so that invalid
 * values and misspelled parameter names can be reported early in startup.
 *
 * When this class is loaded, the "config" deployment properties are merged
 * with the system properties; values given on the command line win, and
 * properties whose value is "!" are removed.
 *
 * Values are read lazily and cached; the cache is refreshed whenever a value
 * is set through one of the set methods.
 */
public class VMParameters {
  /** debug tag for VMParameters methods */
  private static DebugTag _TAG = DebugTag.createDebugTag("application", null, //$NON-NLS-1$
      "Application framework"); //$NON-NLS-1$

  /**
   * Name of the parameter that sets the default Locale, given as
   * language_country_variant (all three parts are required).
   */
  public static final String LOCALE_CUSTOMIZATION_PARAMETER_NAME = "smp.locale.customization"; //$NON-NLS-1$

  /**
   * Name of the deployment properties that are merged into the system
   * properties.
   */
  public static final String CONFIG_PROPERTIES_NAME = "config";

  /**
   * Property value that removes the property from the merged system
   * properties.
   */
  private static final String UNDEFINE = "!"; //$NON-NLS-1$

  /**
   * <code>java.lang.String</code> to <code>VMParameter</code> map.
   */
  private static Map/* <String, VMParameter> */_vmParameterMap = new HashMap();

  /**
   * <code>java.lang.String</code> to <code>VMParameter</code> map for
   * <code>isSecret()</code> VM parameters.
   */
  private static Map/* <String, VMParameter> */_secretVMParameterMap = new HashMap();

  /**
   * Parameter names from VM invocation command line.
   */
  private static List/* <String> */_commandLineParameterNames = new ArrayList();

  /**
   * Parameter names from configuration file.
   */
  private static List/* <String> */_configFileParameterNames = new ArrayList();

  /**
   * Sorted list of the categories of all created parameters.
   */
  private static List/* <String> */_categoryList = new ArrayList();

  /**
   * Set once {@link #hasInvalidVMParameters()} has run; invalid parameters
   * created after that are rejected.
   */
  private static boolean _alreadyChecked = false;

  /*
   * Set the default Locale from the customization parameter and merge the
   * configuration file into the system properties.
   */
  static {
    /*
     * set customization from this parameter if present; an illegal value
     * stops the startup.
     */
    String localeString = System.getProperty(LOCALE_CUSTOMIZATION_PARAMETER_NAME);
    try {
      if (localeString != null && localeString.trim().length() > 0) {
        Debug.println(Debug.INFO, _TAG, "Set customization to " + localeString //$NON-NLS-1$
            + " was " + Locale.getDefault()); //$NON-NLS-1$
        StringTokenizer parts = new StringTokenizer(localeString, "_"); //$NON-NLS-1$
        // StringTokenizer skips empty tokens, so a value like "en__X" yields only two tokens and
        // the third nextToken() throws; any missing part therefore ends the startup through the
        // catch below, and tokens after the third are ignored.
        Locale.setDefault(new Locale(parts.nextToken(), parts.nextToken(), parts.nextToken()));
        Debug.println(Debug.INFO, _TAG, "Customization now " + Locale.getDefault()); //$NON-NLS-1$
      }
    } catch (Exception ex) {
      // Any failure while parsing the locale, including NoSuchElementException from a short value,
      // is turned into this exception, which escapes the static initializer and makes the class
      // unusable.
      throw new IllegalArgumentException(
          "Tried to start with illegal locale parameter " + LOCALE_CUSTOMIZATION_PARAMETER_NAME + "=" + localeString); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    // The merge below reads this object and later replaces it with System.setProperties, so every
    // name present here counts as a command-line parameter even if the platform itself supplied
    // it.
    Properties systemProperties = System.getProperties();

    /*
     * put the possible command line parameters into the command-line list of
     * the VMParameter
     */
    Enumeration e = systemProperties.propertyNames();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      // This runs before the config file is read, so the list holds only the names that existed
      // before the merge.
      _commandLineParameterNames.add(key);
    }

    /**
     * get the list of config file parameters, and overlay the command line. If
     * there is a command line parameter that matches a config file parameter,
     * command line wins.
     */
    Properties overlayProperties = Deployment.getProperties(CONFIG_PROPERTIES_NAME);
    // With no config deployment properties the system properties are left untouched, the "!"
    // removal is skipped and support mode is not checked.
    if (overlayProperties != null) {
      /*
       * put the possible config file parameters into the config file list of
       * the VMParameter
       */
      e = overlayProperties.propertyNames();
      while (e.hasMoreElements()) {
        String key = (String) e.nextElement();
        _configFileParameterNames.add(key);
      }

      /**
       * now do the overlay
       */
      e = systemProperties.propertyNames();
      while (e.hasMoreElements()) {
        String key = (String) e.nextElement();
        // Adds the same names a second time; the list is only searched with contains, so the
        // duplicates change no result.
        _commandLineParameterNames.add(key);
        String prop = systemProperties.getProperty(key);
        // Copying the system properties onto the config properties is what makes the command line
        // win: for a name in both places the later setProperty overwrites the config value.
        overlayProperties.setProperty(key, prop);
      }

      /*
       * drop the properties whose value is UNDEFINE (namely, set to !).
       */

      Properties temp = new Properties();
      // propertyNames includes names that only live in the defaults of a Properties object, so
      // defaults are carried into the merged result as well.
      Enumeration e1 = overlayProperties.propertyNames();
      while (e1.hasMoreElements()) {
        String key = (String) e1.nextElement();
        String prop = overlayProperties.getProperty(key);
        // A value of exactly "!" drops the name from the merged set, whether it came from the
        // config file or the command line; "!" with spaces around it is kept.
        if (!UNDEFINE.equals(prop)) {
          temp.setProperty(key, prop);
        }
      }

      /**
       * finished. Set it in
       */
      System.setProperties(temp);

      // see if we are in special "support mode"
      if (Boolean.getBoolean("smp.support.mode")) { //$NON-NLS-1$
        // The prefix is compared ignoring case, so "server/" also selects the server log; any
        // other or missing prefix selects the client log.
        if ("Server/".equalsIgnoreCase(System.getProperty("smp.deployment.prefix"))) { // $NON-NLS-1$ //$NON-NLS-2$
          Debug.setSupportLoggingOn("server_support.log"); // $NON-NLS-1$
        } else {
          Debug.setSupportLoggingOn("client_support.log"); // $NON-NLS-1$
        }
      }
    }
  }

  /**
   * wraps a VM parameter with its category, description, value class and
   * allowed range, and with the result of the check of its value.
   */
  public static class VMParameter implements Comparable, java.io.Serializable {
    /** serialization version */
    static final long serialVersionUID = 1L;

    /**
     * VM parameter name.
     *
     * @serial
     */
    private String _parameter = null;

    /**
     * VM parameter description.
     *
     * @serial
     */
    private String _description = null;

    /**
     * VM parameter category.
     *
     * @serial
     */
    private String _category = null;

    /**
     * VM parameter value class.
     *
     * @serial
     */
    private java.lang.Class _valueClass = null;

    /**
     * VM parameter creation stack line.
     *
     * @serial
     */
    private String _creationLine = null;

    /**
     * VM parameter secrecy flag.
     *
     * @serial
     */
    private boolean _isSecret = false;

    /**
     * Integer VM parameter minimum value.
     *
     * @serial
     */
    private int _minValue = Integer.MIN_VALUE;

    /**
     * Integer VM parameter maximum value.
     *
     * @serial
     */
    private int _maxValue = Integer.MAX_VALUE;

    /**
     * VM parameter validity fault indicator and message.
     *
     * @serial
     */
    private String _fault = null;

    /**
     * VM parameter cached value.
     *
     * @serial
     */
    private Object _cachedValue = null;

    /**
     * flag for lazily evaluated value caching
     *
     * @serial
     */
    private boolean _valueCached = false;

    /**
     * flag for existence of value
     *
     * @serial
     */
    private boolean _valueSet = false;

    /**
     * indicate that it was set via the command line
     *
     * @serial
     */
    private boolean _commandLineParameter;

    /**
     * indicate that it was set via the config file
     *
     * @serial
     */
    private boolean _configFileParameter;

    /**
     * The value of the property when it was first read, kept because programs
     * may change the property later.
     */
    private String _originalValue = null;

    /**
     * true if the property had no value when it was first read.
     */
    private boolean _originalValueIsNull = false;

    /**
     * Construct a parameter, will be called only from within this class.
     *
     * @param parameter
     *                  VM parameter name
     * @param category
     *                  VM parameter category
     * @param description
     *                  VM parameter description
     * @param valueClass
     *                  VM parameter value class
     * @param creationLine
     *                  VM parameter creation stack line
     */
    private VMParameter(String parameter, String category, String description, Class valueClass, String creationLine) {
      // Defaults to the full int range, so no range check can fail until setRange narrows it.
      this(parameter, category, description, valueClass, creationLine, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Construct a secret parameter, will be called only from within this class.
     *
     * @param parameter
     *                  Cf. VMParameter constructor
     * @param category
     *                  Cf. VMParameter constructor
     * @param description
     *                  Cf. VMParameter constructor
     * @param valueClass
     *                  Cf. VMParameter constructor
     * @param creationLine
     *                  Cf. VMParameter constructor
     * @param isSecret
     *                  VM parameter <code>isSecret()</code> flag
     */
    private VMParameter(String parameter, String category, String description, Class valueClass, String creationLine,
        boolean isSecret) {
      // Keeps the full int range while passing the secrecy flag through.
      this(parameter, category, description, valueClass, creationLine, Integer.MIN_VALUE, Integer.MAX_VALUE, isSecret);
    }

    /**
     * Construct a parameter with specific value range, will be called only from
     * within this class.
     *
     * @param parameter
     *                   Cf. VMParameter constructor
     * @param category
     *                   Cf. VMParameter constructor
     * @param description
     *                   Cf. VMParameter constructor
     * @param valueClass
     *                   Cf. VMParameter constructor
     * @param creationLine
     *                   Cf. VMParameter constructor
     * @param minValue
     *                   VM parameter minimum value
     * @param maxValue
     *                   VM parameter maximum value
     */
    private VMParameter(String parameter, String category, String description, Class valueClass, String creationLine,
        int minValue, int maxValue) {
      // Parameters built through this constructor are never secret.
      this(parameter, category, description, valueClass, creationLine, minValue, maxValue, false); // not
      // secret
    }

    /**
     * Construct a parameter with specific value range and secrecy, will be
     * called only from within this class.
     *
     * @param parameter
     *                   Cf. VMParameter constructor
     * @param category
     *                   Cf. VMParameter constructor
     * @param description
     *                   Cf. VMParameter constructor
     * @param valueClass
     *                   Cf. VMParameter constructor
     * @param creationLine
     *                   Cf. VMParameter constructor
     * @param minValue
     *                   Cf. VMParameter constructor
     * @param maxValue
     *                   Cf. VMParameter constructor
     * @param isSecret
     *                   Cf. VMParameter constructor
     */
    private VMParameter(String parameter, String category, String description, Class valueClass, String creationLine,
        int minValue, int maxValue, boolean isSecret) {
      _category = category;
      _description = description;
      _parameter = parameter;
      _valueClass = valueClass;
      _creationLine = creationLine;
      _minValue = minValue;
      _maxValue = maxValue;
      _isSecret = isSecret;

      // A null value class is allowed and means only the existence of the property matters; every
      // other class except these four is refused.
      if (_valueClass != null && _valueClass != Integer.class && _valueClass != Long.class && _valueClass != String.class
          && _valueClass != Boolean.class) {
        throw new IllegalArgumentException("Tried to construct a VMParameter " + _parameter //$NON-NLS-1$
            + " with unsupported value class: " + _valueClass); //$NON-NLS-1$
      }

      /*
       * remember whether the parameter came from the command line or from the
       * configuration file.
       */
      if (_commandLineParameterNames.contains(parameter)) {
        // The name lists are filled by the static initializer, which has run before any instance
        // can be built, so these flags reflect the state at class load.
        _commandLineParameter = true;
      }
      if (_configFileParameterNames.contains(parameter)) {
        _configFileParameter = true;
      }

      /**
       * cause the value to be read and cached.
       */
      getValue();

      /**
       * run the checker for validity. This will detect bad values for
       * parameters.
       */
      _checkValidity();
    }

    /** Accessor for _originalValue. */
    public String getOriginalValue() {
      return _originalValue;
    }

    /** Accessor for _category. */
    public String getCategory() {
      return _category;
    }

    /** Accessor for _description. */
    public String getDescription() {
      return _description;
    }

    /** Accessor for _parameter. */
    public String getParameter() {
      return _parameter;
    }

    /** Accessor for _valueClass. */
    public Class getValueClass() {
      return _valueClass;
    }

    /** Accessor for _creationLine. */
    public String getCreationLine() {
      return _creationLine;
    }

    /** Accessor for _fault. */
    public String getFault() {
      return _fault;
    }

    /** Accessor for _maxValue. */
    public int getMaxValue() {
      return _maxValue;
    }

    /** Accessor for _minValue. */
    public int getMinValue() {
      return _minValue;
    }

    /** Accessor for _isSecret. */
    public boolean isSecret() {
      return _isSecret;
    }

    /** Accessor for _commandLineParameter. */
    public boolean isCommandLineParameter() {
      return _commandLineParameter;
    }

    /** Accessor for _configFileParameter. */
    public boolean isConfigFileParameter() {
      return _configFileParameter;
    }

    /** Sets the minValue and maxValue of an integer-only VMParameter. */
    public void setRange(int minValue, int maxValue) {
      // Only Integer parameters accept a range, even though the Long check in _checkValidity also
      // compares against the same bounds.
      if (_valueClass != Integer.class) {
        throw new UnsupportedOperationException("Tried to set range [" + minValue + "-" + maxValue //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + " for non-numeric VMParameter" + getParameter()); //$NON-NLS-1$
      }
      // The new range is not checked against the current value; _checkValidity is private and is
      // only run from the constructor, so isValid keeps the earlier result.
      _minValue = minValue;
      _maxValue = maxValue;
    }

    /**
     * Orders by category first and by parameter name second; nulls sort
     * first.
     *
     * @param o
     *                       Object to compare to.
     * @return negative integer, zero, or a positive integer as this object is
     *         less than, equal to, or greater than the specified object.
     */
    @Override
    public int compareTo(Object o) {
      // null handling
      if (o == null) {
        // A null argument sorts after this object, which places nulls last, unlike the null
        // categories and names below.
        return -1;
      }

      // equality shortcut
      if (this == o) {
        return 0;
      }

      // type check
      if (!(o instanceof VMParameter)) {
        // Objects of other types sort after every VMParameter; the ordering is not symmetric for
        // them.
        return -1;
      }

      VMParameter vmParameter = (VMParameter) o;

      // category comparison
      if (getCategory() == null) {
        if (vmParameter.getCategory() != null) {
          return -1;
        }
      } else {
        if (vmParameter.getCategory() == null) {
          return 1;
        } else {
          // Categories are compared with String.compareTo, which is case sensitive, while the
          // category lists elsewhere are sorted with StringComparator.
          int c = getCategory().compareTo(vmParameter.getCategory());
          if (c != 0) {
            return c;
          }
        }
      }

      // parameter comparison
      if (getParameter() == null) {
        if (vmParameter.getParameter() != null) {
          return -1;
        }
      } else {
        if (vmParameter.getParameter() == null) {
          return 1;
        } else {
          int c = getParameter().compareTo(vmParameter.getParameter());
          if (c != 0) {
            return c;
          }
        }
      }

      // Two parameters with the same category and name compare as equal even when equals differs,
      // because description and value class are not compared here.
      return 0;
    }

    /**
     * Equality is based upon _category, _parameter, _description and
     * _valueClass.
     *
     * @param o
     *                     Object to compare to for equality.
     * @return True if this object is the same as the specified object.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof VMParameter)) {
        return false;
      }
      final VMParameter vmParameter = (VMParameter) o;
      // Range and secrecy are not part of equality, so a second creation with a different range or
      // secrecy still counts as identical.
      if (_category != null ? !_category.equals(vmParameter._category) : vmParameter._category != null) {
        return false;
      }
      if (_parameter != null ? !_parameter.equals(vmParameter._parameter) : vmParameter._parameter != null) {
        return false;
      }
      if (_description != null ? !_description.equals(vmParameter._description) : vmParameter._description != null) {
        return false;
      }
      if (_valueClass != null ? !_valueClass.equals(vmParameter._valueClass) : vmParameter._valueClass != null) {
        return false;
      }
      return true;
    }

    /**
     * Returns a hash code for the object. Consistent with equals() method.
     *
     * @return A hash code for the object.
     */
    @Override
    public int hashCode() {
      // Uses a subset of the fields compared by equals, so equal objects always get equal hash
      // codes.
      int result = (_parameter != null ? _parameter.hashCode() : 0);
      result = 29 * result + (_description != null ? _description.hashCode() : 0);
      result = 29 * result + (_category != null ? _category.hashCode() : 0);
      return result;
    }

    /**
     * return the Object representation of the property value, parsed.
     *
     * @return Object value
     */
    public Object getValue() {
      // A non-null cached value is returned without reading the system property again; only _reset
      // or unset changes what is returned.
      if (_cachedValue != null) {
        return _cachedValue;
      }

      // Once the property was found missing, null is cached as well, so a property set directly
      // through System.setProperty afterwards stays invisible until _reset runs.
      if (_valueCached) {
        return _cachedValue;
      }
      _valueCached = true;
      // _valueSet is cleared before the read and only becomes true when the property has a value;
      // an empty string still counts as set.
      _valueSet = false;

      String s = System.getProperty(getParameter());
      /*
       * capture the original at this point, only on the first read.
       */
      if ((_originalValue == null) && !_originalValueIsNull) {
        _originalValue = s;
        if (s == null) {
          _originalValueIsNull = true;
        }
      }
      if (s == null) {
        return null;
      }

      _valueSet = true;

      if (_valueClass == Boolean.class) {
        // Boolean(String) is true only for "true" in any case; every other string, including an
        // empty one, becomes false. All other classes keep the raw string and are parsed by the
        // typed getters.
        _cachedValue = new Boolean(s);
      } else {
        _cachedValue = s;
      }

      return _cachedValue;
    }

    /**
     * return VM Parameter value as a raw string, can be <code>null</code>
     * (unset). Note a {@link java.lang.String#length()} of zero indicates
     * emptiness.
     *
     * @return String value
     */
    public String getStringValue() {
      Object value = getValue();
      if (value == null) {
        return null;
      } else {
        return value.toString();
      }
    }

    /**
     * return VM Parameter value as a raw string, or the default value if
     * unset.
     *
     * @param default_val
     *                Specified default value
     * @return String value, or the default value
     */
    public String getStringValue(String default_val) {
      String value = getStringValue();
      if (value != null) {
        return value;
      } else {
        return default_val;
      }
    }

    /**
     * return VM Parameter value as a Boolean, can be <code>null</code>
     * (unset).
     *
     * @return Boolean value
     */
    public Boolean getBooleanValue() {
      Object value = getValue();

      if (value == null) {
        return null;
      } else {
        // Parses the string form again, so a raw string value such as "TRUE" also yields true, and
        // anything other than "true" yields false rather than null.
        return new Boolean(value.toString());
      }
    }

    /**
     * return VM Parameter value as a boolean, non-<code>null</code>-guarded
     * access of {@link #getBooleanValue()}
     *
     * @param default_val
     *                Specified default value
     * @return boolean value, guaranteed to be <code>false</code> or
     *         <code>true</code>
     */
    public boolean getBooleanValue(boolean default_val) {
      Object value = getValue();
      if (value != null) {
        // Only an unset parameter returns the default; a set value that is not "true" returns
        // false, not the default.
        default_val = Boolean.valueOf(value.toString()).booleanValue();
      }
      return default_val;
    }

    /**
     * Parse and return VM Parameter value as an Integer, can be
     * <code>null</code> (unset).
     *
     * @return Integer value
     * @exception java.lang.NumberFormatException
     *                    If there is a Number formatting problem.
     */
    public Integer getIntegerValue() throws NumberFormatException {
      Object value = getValue();

      if (value == null) {
        return null;
      } else {
        String s = value.toString();
        // Throws NumberFormatException for text that is not a decimal int, including surrounding
        // spaces and values beyond the int range, for example "2147483648".
        int i = Integer.parseInt(s);
        return new Integer(i);
      }
    }

    /**
     * Parse and return VM Parameter value as a Long, can be <code>null</code>
     * (unset).
     *
     * @return Long value
     * @exception java.lang.NumberFormatException
     *                    If there is a Number formatting problem.
     */
    public Long getLongValue() throws NumberFormatException {
      Object value = getValue();

      if (value == null) {
        return null;
      } else {
        String s = value.toString();
        // Accepts any decimal long; surrounding spaces make it throw.
        long i = Long.parseLong(s);
        return new Long(i);
      }
    }

    /**
     * return VM Parameter value as an int, or the default value if unset or
     * not parsable.
     *
     * @param default_val
     *                Specified default value
     * @return int value
     */
    public int getIntValue(int default_val) {
      Object value = getValue();
      if (value != null) {
        try {
          // A value that cannot be parsed leaves the default in place without any log entry.
          default_val = Integer.parseInt(value.toString());
        } catch (NumberFormatException X) {
        }
      }
      return default_val;
    }

    /**
     * Parse acc. to class and return VM Parameter value as java.lang.Number
     * object, can be <code>null</code> (unset).
     *
     * @return Number object
     */
    public Number getNumber() {
      Object value = getValue();

      if (value != null) {
        try {
          if (getValueClass().equals(Integer.class)) {
            // Only Integer and Long values are parsed; for String or Boolean classes the cast
            // below throws ClassCastException, which this catch does not handle, and a null value
            // class throws NullPointerException.
            value = new Integer(Integer.parseInt(value.toString()));
          } else if (getValueClass().equals(Long.class)) {
            value = new Long(Long.parseLong(value.toString()));
          }
          return (Number) value;
        } catch (NumberFormatException ex) {
          Debug.printStackTrace(Debug.ERROR, _TAG, "Parameter " //$NON-NLS-1$
              + getParameter() + " is supposed to be of type " + getValueClass() //$NON-NLS-1$
              + " but is not parsable", ex); //$NON-NLS-1$
          // An unparsable value is logged with a stack trace and reported as null, the same result
          // as an unset parameter.
          return null;
        }
      }
      return null;
    }

    /**
     * Set the value of the VMParameter as a String, set the system property.
     */
    public void set(String value) {
      if (getValueClass() != String.class) {
        throw new IllegalArgumentException("Data type of VMParameter " //$NON-NLS-1$
            + getParameter() + " is " + getValueClass() //$NON-NLS-1$
            + ", programatically tried to set value to string: " + value); //$NON-NLS-1$
      }
      // System.setProperty throws NullPointerException for a null value, before the cache is
      // reset.
      System.setProperty(getParameter(), value);
      _reset();
    }

    /**
     * Set the value of the VMParameter as an int, set the system property.
     */
    public void set(Integer value) {
      if (getValueClass() != Integer.class) {
        throw new IllegalArgumentException("Data type of VMParameter " //$NON-NLS-1$
            + getParameter() + " is " + getValueClass() //$NON-NLS-1$
            + ", programatically tried to set value to Integer: " + value); //$NON-NLS-1$
      }
      // String.valueOf turns a null Integer into the text "null", which getIntegerValue later
      // fails to parse.
      System.setProperty(getParameter(), String.valueOf(value));
      _reset();
    }

    /**
     * Set the value of the VMParameter as a boolean, set the system property.
     */
    public void set(Boolean value) {
      if (getValueClass() != Boolean.class) {
        throw new IllegalArgumentException("Data type of VMParameter " //$NON-NLS-1$
            + getParameter() + " is " + getValueClass() //$NON-NLS-1$
            + ", programatically tried to set value to Boolean: " + value); //$NON-NLS-1$
      }
      System.setProperty(getParameter(), String.valueOf(value));
      _reset();
    }

    /**
     * Set the VMParameter to exist by setting the system property to an empty
     * value.
     */
    public void set() {
      // Does not check the value class; an empty value on a typed parameter makes getIntegerValue
      // and getLongValue throw.
      System.setProperty(_parameter, ""); //$NON-NLS-1$
      _reset();
    }

    /**
     * Unset the VMParameter. A system property cannot be removed here, so it is
     * set to an empty value and the parameter is marked as having no value.
     */
    public void unset() {
      // The property stays present with an empty value, so code that reads System.getProperty
      // directly still sees it; only this object treats it as unset.
      System.setProperty(getParameter(), ""); //$NON-NLS-1$
      _cachedValue = null;
      // Marking the value as cached stops getValue from reading the empty string back and setting
      // _valueSet again.
      _valueCached = true;
      _valueSet = false;
    }

    /**
     * Accessor to determine if the value has been set.
     *
     * @return flag for existence of value
     */
    public boolean isSet() {
      return _valueSet;
    }

    /**
     * Accessor for the validity of the parameter (the 'fault' w/value is
     * _fault).
     *
     * @return boolean validity of the parameter
     */
    public boolean isValid() {
      return getFault() == null;
    }

    /**
     * Make sure that the cached value has been reset.
     */
    private void _reset() {
      // Both fields must be cleared: getValue returns early on a non-null cached value and also on
      // the cached flag.
      _cachedValue = null;
      _valueCached = false;
      // Reading at once refreshes _valueSet, so isSet reflects the new value without another call.
      getValue(); // re-caching
    }

    /**
     * Checks the value against the value class and the allowed range, logs
     * problems and records them as the fault.
     *
     * @return indicator of success. <code>true</code> is success.
     */
    private boolean _checkValidity() {
      // Only the first matching branch runs, and a parameter with no value never gets a fault,
      // whatever its class.
      if (getValueClass() == Integer.class) {
        String s = getStringValue();
        if (s != null) {
          // Blank values are reported separately because parseInt would also reject them with a
          // less clear message.
          if (s.trim().length() == 0) {
            StringBuffer sb = new StringBuffer("integer value is empty"); //$NON-NLS-1$
            Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            _fault = sb.toString();
          } else {
            try {
              Integer iValue = getIntegerValue();
              if (iValue != null) {
                int iV = iValue.intValue();
                // Both bounds are inclusive; with the range 1 to 10, the value 0 and 11 are faults
                // and 1 and 10 are not.
                if (iV < getMinValue()) {
                  StringBuffer sb = new StringBuffer("numeric value ").append(iV) //$NON-NLS-1$
                      .append(" less than minimum allowed value ").append(getMinValue()); //$NON-NLS-1$
                  Debug.printStackTrace(Debug.ERROR, _TAG,
                      "Found illegal VM parameter value for numeric parameter: " + getParameter() //$NON-NLS-1$
                          + " - " + sb.toString()); //$NON-NLS-1$
                  _fault = sb.toString();
                }
                // Both tests run, so with an inverted range the second message replaces the first
                // as the fault.
                if (iV > getMaxValue()) {
                  StringBuffer sb = new StringBuffer("numeric value ").append(iV) //$NON-NLS-1$
                      .append(" greater than maximum allowed value ").append(getMaxValue()); //$NON-NLS-1$ 
                  Debug.printStackTrace(Debug.ERROR, _TAG,
                      "Found illegal VM parameter value for numeric parameter: " + getParameter() //$NON-NLS-1$
                          + " - " + sb.toString()); //$NON-NLS-1$
                  _fault = sb.toString();
                }
              }
            } catch (NumberFormatException ex) {
              StringBuffer sb = new StringBuffer("numeric value could not be parsed"); //$NON-NLS-1$
              sb.append(": ").append(getStringValue()); //$NON-NLS-1$
              Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                  + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
              _fault = sb.toString();
            }
          }
        }
      } else if (getValueClass() == Long.class) {
        String s = getStringValue();
        if (s != null) {
          if (s.trim().length() == 0) {
            StringBuffer sb = new StringBuffer("long value is empty"); //$NON-NLS-1$
            Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            _fault = sb.toString();
          } else {
            try {
              Long iValue = getLongValue();
              if (iValue != null) {
                // The long is narrowed to int before the range check, so large values wrap;
                // 4294967297 becomes 1 and is compared as 1.
                int iV = iValue.intValue();
                if (iV < getMinValue()) {
                  StringBuffer sb = new StringBuffer("numeric value ").append(iV) //$NON-NLS-1$
                      .append(" less than minimum allowed value ").append(getMinValue()); //$NON-NLS-1$
                  Debug.printStackTrace(Debug.ERROR, _TAG,
                      "Found illegal VM parameter value for numeric parameter: " + getParameter() //$NON-NLS-1$
                          + " - " + sb.toString()); //$NON-NLS-1$
                  _fault = sb.toString();
                }
                if (iV > getMaxValue()) {
                  StringBuffer sb = new StringBuffer("numeric value ").append(iV) //$NON-NLS-1$
                      .append(" greater than maximum allowed value ").append(getMaxValue()); //$NON-NLS-1$ 
                  Debug.printStackTrace(Debug.ERROR, _TAG,
                      "Found illegal VM parameter value for numeric parameter: " + getParameter() //$NON-NLS-1$
                          + " - " + sb.toString()); //$NON-NLS-1$
                  _fault = sb.toString();
                }
              }
            } catch (NumberFormatException ex) {
              StringBuffer sb = new StringBuffer("numeric value could not be parsed"); //$NON-NLS-1$
              sb.append(": ").append(getStringValue()); //$NON-NLS-1$
              Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                  + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
              _fault = sb.toString();
            }
          }
        }
      } else if (getValueClass() == Boolean.class) {
        String s = System.getProperty(getParameter());
        if (s != null) {
          if (s.trim().length() == 0) {
            StringBuffer sb = new StringBuffer("boolean value is empty"); //$NON-NLS-1$
            Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            _fault = sb.toString();
          } else {
            // Upper-casing makes the check case-insensitive, matching the Boolean(String) parsing
            // in getValue; surrounding spaces still make a value invalid.
            s = s.toUpperCase();
            if (!s.equals("TRUE") && !s.equals("FALSE")) { //$NON-NLS-1$ //$NON-NLS-2$
              StringBuffer sb = new StringBuffer("boolean value could not be parsed: "); //$NON-NLS-1$
              sb.append(s);
              Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                  + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
              _fault = sb.toString();
            }
          }
        }
      } else if (getValueClass() == null) { // e.g., parameter exists or does
        // not
        String s = getStringValue();
        // An empty value is valid for an existence-only parameter, since it is how set() marks the
        // parameter as present.
        if ((s != null) && (s.length() > 0)) {
          /*
           * Only existence counts: "true"/"set" keep the parameter, while
           * "false"/"unset" unset it; any other value is a fault.
           */
          if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("set")) { //$NON-NLS-1$ //$NON-NLS-2$
            StringBuffer sb = new StringBuffer(
                "value for this parameter is mapped to existent case, only existence is used, but found value: "); //$NON-NLS-1$
            sb.append(getStringValue());
            Debug.printStackTrace(Debug.INFO, _TAG, "Found VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            // Clears any earlier fault; the check only runs during construction, so this is
            // normally a no-op.
            _fault = null;
          } else if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("unset")) { //$NON-NLS-1$ //$NON-NLS-2$
            StringBuffer sb = new StringBuffer(
                "value for this parameter is mapped as non-existent case, only existence is used, but found value: "); //$NON-NLS-1$
            sb.append(getStringValue());
            Debug.printStackTrace(Debug.INFO, _TAG, "Found VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            // unset() also changes the system property to an empty value, so other readers of the
            // property see the change during construction.
            unset();
          } else {
            StringBuffer sb = new StringBuffer("value is ignored for this parameter, only existence is used, but found value: "); //$NON-NLS-1$
            sb.append(getStringValue());
            Debug.printStackTrace(Debug.ERROR, _TAG, "Found illegal VM parameter value for: " //$NON-NLS-1$
                + getParameter() + " - " + sb.toString()); //$NON-NLS-1$
            // Any value other than the four recognised words is recorded as a fault, though the
            // parameter stays set.
            _fault = sb.toString();
          }
        }
      }
      return (getFault() == null);
    }

    /**
     * Describes the parameter, its current and original value and its
     * definition.
     *
     * @return String VMParameter status
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("VMParameter: ").append(getParameter()); //$NON-NLS-1$
      String s = getStringValue();
      sb.append("   value: "); //$NON-NLS-1$
      if (s == null) {
        sb.append("[unset]"); //$NON-NLS-1$
      } else {
        // Whitespace-only values are shown as empty even though they count as set.
        if (s.trim().length() == 0) {
          sb.append("[empty]"); //$NON-NLS-1$
        } else {
          sb.append(s);
        }
      }
      sb.append("   original value: ").append(getOriginalValue()); //$NON-NLS-1$
      sb.append("   category: ").append(getCategory()); //$NON-NLS-1$
      sb.append("   description: ").append(getDescription()); //$NON-NLS-1$
      sb.append("   value class: ").append(getValueClass()); //$NON-NLS-1$
      sb.append("   creation line: ").append(getCreationLine()); //$NON-NLS-1$
      sb.append("   command line: ").append(isCommandLineParameter()); //$NON-NLS-1$
      sb.append("   config file: ").append(isConfigFileParameter()); //$NON-NLS-1$
      // The range is shown only for Integer parameters, even though Long values are checked
      // against it too.
      if (getValueClass() == Integer.class) {
        sb.append("   minvalue: " + getMinValue()); //$NON-NLS-1$
        sb.append("   maxvalue: " + getMaxValue()); //$NON-NLS-1$
      }
      if (getFault() != null) {
        sb.append("   **FAULT**: " + getFault()); //$NON-NLS-1$
      }
      return sb.toString();
    }
  }

  /**
   * Prevent instantiation.
   */
  private VMParameters() {
  }

  /**
   * Public accessor for the category list. Elements of the return are String
   * typed. This method returns an unmodifiable list.
   *
   * @return List of defined category Strings
   */
  public static List getCategoryList() {
    // The view follows later changes to the category list and is not synchronized with creation.
    return Collections.unmodifiableList(_categoryList);
  }

  /**
   * Public accessor for the category list. Elements of the return are String
   * typed. This method returns an unmodifiable list of categories that have at
   * least one associated parameter which `is set`.
   *
   * @return the categories of defined VM parameters
   */
  public static List/* <String> */getCategoryListOfDefinedParameters() {
    List/* <String> */definedCategories = new ArrayList();
    Map map = getDefinedVMParameterMapByCategory();
    List all = getCategoryList();
    Iterator iterator = all.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      List l = (List) map.get(category);
      // Every category the map still holds has at least one set parameter, because empty
      // categories are pruned there.
      if (l != null) {
        if (!definedCategories.contains(category)) {
          definedCategories.add(category);
        }
      }
    }
    // The list is sorted again even though the category list was already kept sorted.
    Collections.sort(definedCategories, StringComparator.getInstance());
    return Collections.unmodifiableList(definedCategories);
  }

  /**
   * return the array of the non-secret VMParameters.
   *
   * @return VMParameter[] of list values
   */
  public static VMParameter[] getVMParameters() {
    return getVMParameters(false);
  }

  /**
   * return the array of VMParameters, sorted. With <code>showSecret</code>
   * argument set to <code>true</code>, the resulting array will also contain
   * all <code>isSecret()</code> VM parameters.
   *
   * @param showSecret
   *                <code>boolean</code> flag for including
   *                <code>isSecret()</code> parameters into returned array
   * @return VMParameter[] of list values
   */
  public static VMParameter[] getVMParameters(boolean showSecret) {
    VMParameter[] vmpA = null;
    // Creation locks this same map, so the snapshot never sees a half-registered parameter; the
    // secret map is read under the same lock.
    synchronized (_vmParameterMap) {
      List l = new ArrayList();
      Set keySet = _vmParameterMap.keySet();
      Iterator iterator = keySet.iterator();
      while (iterator.hasNext()) {
        String parameter = (String) iterator.next();
        VMParameter vmp = (VMParameter) _vmParameterMap.get(parameter);
        l.add(vmp);
      }
      if (showSecret) {
        keySet = _secretVMParameterMap.keySet();
        iterator = keySet.iterator();
        while (iterator.hasNext()) {
          String parameter = (String) iterator.next();
          VMParameter vmp = (VMParameter) _secretVMParameterMap.get(parameter);
          l.add(vmp);
        }
      }
      // Sorting uses compareTo, so the result is ordered by category and then name, independent of
      // hash order.
      Collections.sort(l); // Use guaranteed comparison order
      vmpA = new VMParameter[l.size()];
      for (int i = 0; i < l.size(); i++) {
        VMParameter vmp = (VMParameter) l.get(i);
        vmpA[i] = vmp;
      }
    }
    return vmpA;
  }

  /**
   * Counts the parameters in all lists of a map collated by category.
   *
   * @param map
   *                collated by category
   * @return the count of the sub-lists along with their elements
   */
  public static int getVMParameterCountInCollatedMap(Map map) {
    int count = 0;
    List l = null;
    Set keySet = map.keySet();
    Iterator iterator = keySet.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      l = (List) map.get(category);
      // Every value must be a non-null List; a null entry throws NullPointerException.
      count += l.size();
    }
    return count;
  }

  /**
   * @param map
   *                collated by category
   * @return ordered list of category keys.
   */
  public static List getCategoriesFromCollatedMap(Map map) {
    List l = new ArrayList();
    Set keySet = map.keySet();
    Iterator iterator = keySet.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      l.add(category);
    }
    // The result is a new modifiable list, sorted with StringComparator like the category list.
    Collections.sort(l, StringComparator.getInstance());
    return l;
  }

  /**
   * return a map containing VM parameters collated by category. See the
   * overloaded method note below.
   *
   * @return Map w/values for category String keys
   */
  public static Map getVMParameterMapByCategory() {
    return getVMParameterMapByCategory(false);
  }

  /**
   * return a map containing VM parameters collated by category. The same
   * facility in {@link #getVMParameters()} is used to obtain all parameters.
   * Having `is set` is not a condition for parameter being returned in the map.
   * See also {@link #getDefinedVMParameterMapByCategory()}.
   *
   * With <code>showSecret</code> argument set to <code>true</code>, the
   * resulting map will also contain all <code>isSecret()</code> VM parameters.
   *
   * @param showSecret
   *                <code>boolean</code> flag for including
   *                <code>isSecret()</code> parameters into returned map
   * @return Map w/values for category String keys
   */
  public static Map getVMParameterMapByCategory(boolean showSecret) {
    Map map = new HashMap();
    List categories = getCategoryList();
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      // Every known category is given a list first, so the get below never returns null for a
      // registered parameter's category.
      List emptyList = new ArrayList(); // filled below
      map.put(category, emptyList);
    }
    VMParameter[] vmpA = getVMParameters(showSecret);
    for (int i = 0; i < vmpA.length; i++) {
      VMParameter vmParameter = vmpA[i];
      // getVMParameters already leaves out secret parameters when showSecret is false, so this
      // test never removes anything.
      if (showSecret || (vmParameter.isSecret() == false)) {

        List l = (List) map.get(vmParameter.getCategory());
        l.add(vmParameter);
        // Sorting after each insert keeps each list ordered; the array from getVMParameters is
        // already sorted, so the order stays the same.
        Collections.sort(l);
      }
    }
    return map;
  }

  /**
   * return a map containing VM parameters collated by category. See the
   * overloaded method note above. Primary difference from
   * {@link #getVMParameterMapByCategory} is that here only 'defined' parameters
   * are put into the map.
   *
   * @return Map w/values for category String keys
   */
  public static Map/* <String, List> */getDefinedVMParameterMapByCategory() {
    return getDefinedVMParameterMapByCategory(false);
  }

  /**
   * return a map containing VM parameters collated by category. See the
   * overloaded method note above. Primary difference from
   * {@link #getVMParameterMapByCategory} is that here only 'defined' parameters
   * are put into the map; categories without such parameters are left out.
   *
   * With <code>showSecret</code> argument set to <code>true</code>, the
   * resulting map will also contain all <code>isSecret()</code> VM parameters.
   *
   * @param showSecret
   *                <code>boolean</code> flag for including
   *                <code>isSecret()</code> parameters into returned map
   * @return Map w/values for category String
   */
  public static Map/* <String, List> */getDefinedVMParameterMapByCategory(boolean showSecret) {
    Map/* <String, List> */map = new HashMap();
    List categories = getCategoryList();
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      List emptyList = new ArrayList();
      map.put(category, emptyList);
    }
    VMParameter[] vmpA = getVMParameters(showSecret);
    for (int i = 0; i < vmpA.length; i++) {
      VMParameter vmParameter = vmpA[i];
      /**
       * only parameters that have a value are collected.
       */
      if (showSecret || (vmParameter.isSecret() == false)) {
        List l = (List) map.get(vmParameter.getCategory());
        // Parameters that are not set are skipped, but the list still exists for the category
        // until the pruning below.
        if (vmParameter.isSet()) {
          l.add(vmParameter);
        }
        Collections.sort(l);
      }
    }
    /**
     * prune the list now of any empty elements
     */
    iterator = categories.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      List l = (List) map.get(category);
      // Categories left with no set parameter are removed, so callers get only non-empty lists.
      if (l.size() == 0) {
        map.remove(category);
      }
    }
    return map;
  }

  /**
   * Collected and collated by category, this list represents the approximate
   * ordering we'd like to see for VM Parameters.
   *
   * This List is a list of Lists, collated by category. Each of the categories
   * is represented in the interior list of the List in a VMParameter arranged
   * in the guaranteed comparison order.
   *
   * @return List of Lists
   */
  public static List getVMParametersCollatedByCategory() {
    return getVMParametersCollatedByCategory(false);
  }

  /**
   * Collected and collated by category, this list represents the approximate
   * ordering we'd like to see for VM Parameters.
   *
   * This List is a list of Lists, collated by category. Each of the categories
   * is represented in the interior list of the List in a VMParameter arranged
   * in the guaranteed comparison order.
   *
   * With <code>showSecret</code> argument set to <code>true</code>, the
   * resulting List will contain all <code>isSecret()</code> VM Parameters.
   *
   * @param showSecret <code>boolean</code> flag for including <code>isSecret()</code> parameters into returned List
   * @return List of Lists
   */
  public static List getVMParametersCollatedByCategory(boolean showSecret) {
    List outer = new ArrayList();
    Map map = new HashMap();
    List categories = getCategoryList();
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      map.put(category, new ArrayList());
    }
    VMParameter[] vmpA = getVMParameters(showSecret);
    for (int i = 0; i < vmpA.length; i++) {
      VMParameter vmParameter = vmpA[i];
      // The array is already sorted by category and name, so each inner list keeps that order
      // without sorting again.
      List l = (List) map.get(vmParameter.getCategory());
      l.add(vmParameter);
    }
    iterator = categories.iterator();
    while (iterator.hasNext()) {
      String category = (String) iterator.next();
      List l = (List) map.get(category);
      // Outer lists appear in category list order and may be empty when a category holds only
      // secret parameters that are not shown.
      outer.add(l);
    }
    return outer;
  }

  /**
   * Lists, by category, the parameters that were given on the command line or
   * in the configuration file.
   *
   * @return formatted list String
   */
  public static String getCurrentParametersString() {
    StringBuffer sb = new StringBuffer("The following VM Parameters have been set\n"); //$NON-NLS-1$
    // Secret parameters are listed only when the SHOW_SECRET_PARAMETERS parameter is set.
    List outer = getVMParametersCollatedByCategory(CommonConstants.SHOW_SECRET_PARAMETERS.isSet());
    boolean anyParameterSet = false;
    Iterator iterator = outer.iterator();
    while (iterator.hasNext()) {
      boolean seenSet = false;
      List l = (List) iterator.next();
      // a category may hold only parameters that are not shown
      if (l.isEmpty()) {
        continue;
      }
      // All entries of one inner list share a category, so the first one supplies the heading.
      VMParameter vmp = (VMParameter) l.get(0);
      Iterator iterator2 = l.iterator();
      while (iterator2.hasNext()) {
        VMParameter vmParameter = (VMParameter) iterator2.next();
        // Only parameters that have a value and whose name came from the command line or config
        // file are listed; values set only in code are left out.
        if (vmParameter.isSet()
            && (vmParameter.isCommandLineParameter() || vmParameter.isConfigFileParameter())) {
          anyParameterSet = true;
          if (!seenSet) {
            seenSet = true;
            sb.append(vmp.getCategory()).append('\n');
          }
          sb.append('\t').append(vmParameter.toString()).append('\n');
        }
      }
    }
    if (!anyParameterSet) {
      // When nothing qualifies, the heading built so far is replaced by this single message.
      sb = new StringBuffer("No VM Parameters have been set"); //$NON-NLS-1$
    }
    return sb.toString();
  }

  /**
   * Create a VMParameter in the Map assigned to this framework. A parameter
   * cannot be created again with a differing definition.
   *
   * @param parameter
   *                  String parameter name
   * @param category
   *                  String category assigned
   * @param description
   *                  String parameter description
   * @param valueClass
   *                  java.lang.Class object
   * @return the created VMParameter
   */
  public static VMParameter createVMParameter(String parameter, String category, String description,
      java.lang.Class valueClass) throws IllegalArgumentException {
    return _createVMParameter(parameter, category, description, valueClass, Integer.MIN_VALUE, Integer.MAX_VALUE,
        false);
  }

  /**
   * Create a VMParameter in the Map assigned to this framework. A parameter
   * cannot be created again with a differing definition.
   *
   * @param parameter
   *                  String parameter name
   * @param category
   *                  String category assigned
   * @param description
   *                  String parameter description
   * @param valueClass
   *                  java.lang.Class object
   * @param isSecret
   *                  boolean individual secrecy
   * @return VMParameter object - the created VM parameter
   */
  public static VMParameter createVMParameter(String parameter, String category, String description,
      java.lang.Class valueClass, boolean isSecret) throws IllegalArgumentException {
    return _createVMParameter(parameter, category, description, valueClass, Integer.MIN_VALUE, Integer.MAX_VALUE,
        isSecret);
  }

  /**
   * Create a VMParameter in the Map assigned to this framework. A parameter
   * cannot be created again with a differing definition.
   *
   * @param parameter
   *                  String parameter name
   * @param category
   *                  String category assigned
   * @param description
   *                  String parameter description
   * @param valueClass
   *                  java.lang.Class object
   * @param minValue
   *                  minimum numeric value
   * @param maxValue
   *                  maximum numeric value
   * @return the created or existing VMParameters
   */
  public static VMParameter createVMParameter(String parameter, String category, String description,
      java.lang.Class valueClass, int minValue, int maxValue) throws IllegalArgumentException, IllegalStateException {
    return _createVMParameter(parameter, category, description, valueClass, minValue, maxValue, false);
  }

  /**
   * Create a VMParameter in the Map assigned to this framework. A parameter
   * cannot be created again with a differing definition.
   *
   * @param parameter
   *                  String parameter name
   * @param category
   *                  String category assigned
   * @param description
   *                  String parameter description
   * @param valueClass
   *                  java.lang.Class object
   * @param minValue
   *                  minimum numeric value
   * @param maxValue
   *                  maximum numeric value
   * @param isSecret
   *                  boolean individual secrecy
   * @return VMParameter object - the created or existing VM parameter
   */
  private static VMParameter _createVMParameter(String parameter, String category, String description,
      java.lang.Class valueClass, int minValue, int maxValue, boolean isSecret) throws IllegalArgumentException,
          IllegalStateException {
    // Names starting with "java" are also accepted; startsWith is case sensitive, and a null name
    // throws NullPointerException.
    if (!parameter.startsWith("smp.") && !parameter.startsWith("java")) { //$NON-NLS-1$ //$NON-NLS-2$
      throw new IllegalArgumentException(
          "The rule around here is that VMParameters begin with 'smp.', violation with proposed parameter name: " //$NON-NLS-1$
              + parameter);
    }

    VMParameter existingParameter = null;
    synchronized (_vmParameterMap) {
      // Locks are always taken in this order, map first and category list second; any other code
      // that takes both must keep the same order.
      synchronized (_categoryList) {
        /*
         * Check for existence in appropriate collection (taking into account
         * secrecy).
         */
        existingParameter = (isSecret ? (VMParameter) _secretVMParameterMap.get(parameter) : (VMParameter) _vmParameterMap.get(parameter));

        if (existingParameter == null) {
          /**
           * create and set into the map w/the description as well
           */
          String creationLine = StackInspector.getCallerStackLine(2);
          // The constructor reads and checks the value, so a bad value is logged here even if the
          // parameter is then refused below.
          existingParameter = new VMParameter(parameter, category, description, valueClass, creationLine, minValue,
              maxValue, isSecret);

          // After hasInvalidVMParameters has run, an invalid parameter is refused and not
          // registered, so it would not appear in any later report.
          if (_alreadyChecked && !existingParameter.isValid()) {
            throw new IllegalStateException("Late creation of VMParameter is not allowed. See CommonConstants."); //$NON-NLS-1$
          }

          if (isSecret) {
            _secretVMParameterMap.put(existingParameter.getParameter(), existingParameter);
          } else {
            _vmParameterMap.put(existingParameter.getParameter(), existingParameter);
          }

          if (!_categoryList.contains(category)) {
            _categoryList.add(category);
            // The list is kept sorted on every insert so getCategoryList always returns categories
            // in order.
            Collections.sort(_categoryList, StringComparator.getInstance());
          }
        } else {
          /**
           * an existing parameter may only be created again with an identical
           * definition.
           */
          VMParameter proposedVMParameter = new VMParameter(parameter, category, description, valueClass, null);
          // Equality ignores range and secrecy, so only category, name, description and value
          // class must match the existing definition.
          if (!existingParameter.equals(proposedVMParameter)) {
            throw new IllegalArgumentException("Tried to create inconsistent duplicate VMParameter, existing"); //$NON-NLS-1$
          }
        }
      }
    }

    // Returns the existing instance for an identical definition, so repeated creation shares one
    // object.
    return existingParameter;
  }

  /**
   * Reports the parameters with invalid values and the system properties that
   * look like parameters of this application but were never created
   * (probably misspelled). After this check, creating an invalid parameter is
   * rejected.
   *
   * @return boolean state that errors are detected.
   */
  public static boolean hasInvalidVMParameters() {
    // Set before the checks, so parameters created from now on must already be valid.
    _alreadyChecked = true;

    boolean b = false;
    // Secret parameters are not checked for invalid values here, although their names do count as
    // known below.
    VMParameter[] vmpA = getVMParameters();

    for (int i = 0; i < vmpA.length; i++) {
      VMParameter vmParameter = vmpA[i];
      if (!vmParameter.isValid()) {
        b = true;
        String message = "Invalid VM parameter '" + vmParameter.getParameter() + "' " + vmParameter.getFault(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        System.out.println(message);
        Debug.println(Debug.CRITICAL, _TAG, message);
      }
    }

    /**
     * look for unknown properties that look like ours.
     */
    Properties props = System.getProperties();
    Enumeration names = props.propertyNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      // The result is discarded, so the name keeps its case; like() lowers its own copy, but the
      // map lookups below use the original case.
      name.toLowerCase();
      // Properties named "smp" or "com.brilatra" that were never created are reported as probable
      // misspellings; names starting with "java" are not checked.
      if (like(name)) {
        if ((_vmParameterMap.get(name) == null) && (_secretVMParameterMap.get(name) == null)) {
          String message = "Invalid VM parameter '" + name + "'. Spelling error?"; //$NON-NLS-1$ //$NON-NLS-2$
          System.out.println(message);
          Debug.println(Debug.ERROR, _TAG, message);
          // An unknown name counts as an error just like an invalid value.
          b = true;
        }
      }
    }

    return b;
  }

  /**
   * @param S
   *                String for comparison
   * @return true if the name looks like a parameter of this application
   */
  static boolean like(String S) {
    S = S.toLowerCase();
    // "smp" also matches names such as "smpx", not only "smp." prefixes.
    return S.startsWith("com.brilatra") || S.startsWith("smp"); //$NON-NLS-1$
  }

  /**
   * Prints the current parameters, the categories and all existing
   * parameters.
   *
   * @param args
   *                String[] for program arguments
   */
  public static void main(String[] args) {
    Debug.quickStart();
    // Touching this constant loads CommonConstants, which creates its parameters before anything
    // is listed.
    VMParameter vmP = CommonConstants.DEBUG_PARAMETER;
    Debug.println(Debug.INFO, _TAG, getCurrentParametersString());
    List categories = getCategoryList();
    int catCounter = 0;
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      System.out.println("category " + catCounter + ": " + iterator.next()); //$NON-NLS-1$ //$NON-NLS-2$
      catCounter++;
    }
    // The result is ignored; the call is made for the messages it prints and to mark parameters as
    // checked.
    if (hasInvalidVMParameters()) {
    }
    VMParameter[] vmpA = getVMParameters();
    System.out.println("All existing VMParameters"); //$NON-NLS-1$
    for (int i = 0; i < vmpA.length; i++) {
      VMParameter vmParameter = vmpA[i];
      System.out.println(i + ": " + vmParameter); //$NON-NLS-1$
    }
  }
}
