package com.obroren.efcm.util;

import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class provides a basic implementation of typesafe enumerations.
 * 
 * Each enumeration value registers itself with this class when it is
 * constructed, so only one instance of each value is kept and the '=='
 * operator may be used to test equality.
 * 
 * This class affords the following capabilities:
 * 
 * 1) Integer codes for each enumeration value, used as an index.
 * 
 * 2) String names, used as keys in lookup functions (see below). 
 * 
 * 3) Look-up functions by code and by name.
 */
public abstract class AbstractEnumeration implements IEnumeration, Serializable
{
	static final long serialVersionUID = 1L;

	private static final int _VERSION = 1;
	
	protected String _name;
	protected int _code;

	private final String _localizationSuffix;

	// The internal map that stores all appropriate enumeration types.
	// This is a hash map whose keys are _getMapKey() and
	// whose values are maps that have enumeration names as keys
	// and enumerations as values.
	private static Map _map = new HashMap();
	// Maps _getMapKey() to an array of enumerations indexed by code.
	private static Map _indexMap = new HashMap();

	/**
	 * Constructor for most enumeration classes.
	 */
	protected AbstractEnumeration(String name, int code) {
		this(name, code, false);
	}

	/**
	 * When ignoreMe is true, the instance is neither initialized
	 * nor registered.
	 */
	protected AbstractEnumeration(String name, int code, boolean ignoreMe) {
		// An ignored instance keeps a null name and code 0 and is not put into either map.
		if (ignoreMe == true) {
			_localizationSuffix = "";
			return;
		}

		_name = name;
		_code = code;

		// Spaces become underscores for the localization key, e.g. "Not Found" gives "Not_Found";
		// lookups by name still use the unchanged name.
		_localizationSuffix = name.replace(' ', '_');

		// Both lookups' results are discarded; a duplicate code or name silently replaces the
		// earlier registration.
		IEnumeration en = getEnumeration(code);
		en = getEnumeration(name);

		// Codes must be non-negative; a negative code makes the array store throw. The index array
		// grows to code+1, e.g. registering code 5 into length 2 yields length 6 with gaps left
		// null.
		IEnumeration[] index = getIndex();
		if( code < index.length ) {
			index[code] = this;
		}
		else { // we need to expand the array
			IEnumeration[] newIndex = new IEnumeration[code+1];
			System.arraycopy( index, 0, newIndex, 0, index.length );
			newIndex[code] = this;
			_indexMap.put(_getMapKey(), newIndex);
		}

		// Registries are keyed by the runtime class name, so each subclass has its own namespace.
		Map map = (Map) _map.get(_getMapKey());
		if (map == null) {
			map = new HashMap();
		}
		map.put(getName(), this);
		_map.put(_getMapKey(), map);

	}

	/**
	 * Creates and stores an empty array of length 2 on first use, so a class with no values still
	 * reports an index.
	 */
	public IEnumeration[] getIndex() {
		IEnumeration[] enums = (IEnumeration[])
			_indexMap.get(_getMapKey());
		if( enums == null ) {
			enums = new IEnumeration[2];
			_indexMap.put(_getMapKey(), enums);
		}
		return enums;
	}

	/**
	 * Returns the name of the enumeration.
	 * 
	 * @return The name of this enumeration value.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns the code of this enumeration.
	 * 
	 * @return The code associated with the enumeration.
	 */
	public int getCode() {
		return _code;
	}

	/**
	 * Returns the localized String of the enumeration.
	 * 
	 * @return String representation of the enumeration.
	 * 
	 * @see com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager
	 */
	public String toString() {
		return _getLocalizedPropertyText();
	}

	/**
	 * Looks up the localized String using the localization key built from
	 * getName(). If no localized text is found, the name itself is returned.
	 * 
	 * @return String associated with the key
	 */
	private String _getLocalizedPropertyText() {
		String localizedStringKey = _getLocalizationKey(getName());
		String localizedString = null;

		if (localizedStringKey != null && localizedStringKey.trim().length() > 0) {
			localizedString =  CommonResourceManager.getInstance().getString(localizedStringKey);
			// A lookup result containing the key is treated as "not found" and the raw name is
			// used. A null result throws here.
			if (localizedString.indexOf(localizedStringKey) != -1) {
				localizedString = getName();
			}
		} else {
			localizedString = getName();
		}

		return localizedString;
	}

	/**
	 * Converts this object to a debug string suitable for debugging.
	 * 
	 * @return String object representing this instance.
	 */
	public String toDebugString() {
		StringBuffer sb = new StringBuffer(getClass().getName());
		sb.append("  name: ").append(getName());
		sb.append("  code: ").append(getCode());

		return sb.toString();
	}

	/**
	 * This method performs lookup to find the Enumeration from an integer.
	 * 
	 * @param code
	 *            The code of the Enumeration.
	 * @return the Enumeration for the passed code, null if the code is not
	 *         associated with a Enumeration.
	 */
	public IEnumeration getEnumeration(int code) {
		IEnumeration[] index = getIndex();
		if( code >= 0 && code < index.length ) {
			return index[code];
		}
		else {
			return null;
		}
	}

	/**
	 * This method performs lookup to find the Enumeration from a
	 * localization key of the form className.name.
	 * 
	 * @param key
	 *            The localization key of the Enumeration.
	 * @return the Enumeration for the passed key, null if the key is not
	 *         associated with a Enumeration.
	 */
	public IEnumeration getEnumerationByLocalizationKey(String key) {
		int i = key.lastIndexOf('.');
		if (i < 0) {
			return null;
		}
		String className = key.substring(0, i);
		// Rejects keys ending in '.', e.g. "a.b." has nothing after the last dot.
		if (key.length() < i+2) {
			return null;
		}
		String name = key.substring(i+1, key.length());

		// The class part is everything before the last dot, so nested names with dots still match
		// the runtime class name.
		Map map = (Map) _map.get(className);
		if (map == null) {
			return null;
		}
		return (IEnumeration) map.get(name);
	}

	public IEnumeration getEnumeration(String name) {
		return getEnumerationByLocalizationKey(_getLocalizationKey(name));
	}

	/** 
	 * @return The enumerations of this class as a List.
	 */
	public List getEnumerations() {
		IEnumeration[] enums = getIndex();

		List l = new ArrayList();

		int len = enums.length;
		for( int i = 0; i < len; i++) {
			IEnumeration en = enums[i];
			if( en != null ) {
				l.add(en);
			}
		}

		return l;
	}

	/**
	 * @return The number of enumeration types. Same as (getEnumerations()).size().
	 */
	public int getEnumerationCount() {
		return getEnumerations().size();
	}

	/**
	 * 
	 * @param className
	 *            The name of the Enumeration class.
	 * @return List of all of the <code>IEnumeration</code> objects, or null
	 *         if the class has none registered.
	 */
	public static List getEnumerations(String className) {
		IEnumeration[] enums = (IEnumeration[])
			_indexMap.get(className);
		if( enums == null ) {
			return null;
		}
		else {
			List l = new ArrayList();
			int len = enums.length;
			for( int i = 0; i < len; i++) {
				if( enums[i] != null ) {
					l.add(enums[i]);
				}
			}
			return l;
		}
	}

	/**
	 * Returns the live index array, gaps included; callers can alter the registry through it.
	 */
	public static IEnumeration[] getEnumerationsArray(String className) {
		IEnumeration[] enums = (IEnumeration[])
			_indexMap.get(className);
		return enums;
	}

	public static java.util.Vector getEnumerationVector(String className) {
		Vector ev = new Vector();
		java.util.List list = getEnumerations(className);
		if (list != null) {
			for (int i = 0; i < list.size(); i++)
				ev.add(list.get(i));
		}
		return ev;
	}

	/**
	 * Gets the enumerations corresponding to the specified name in a particular
	 * 'className'.
	 * 
	 * @param className
	 *            The name of the Enumeration class.
	 * @param name
	 *            The name of the enumeration value.
	 */
	public static IEnumeration getEnumeration(String className, String name) {
		Map map = (Map) _map.get(className);
		if (map == null) {
			return null;
		}
		return (IEnumeration) map.get(name);
	}

	/**
	 * Gets the enumerations corresponding to the specified code in a particular
	 * 'className'.
	 * 
	 * @param className
	 *            The name of the Enumeration class.
	 * @param code
	 *            The code value of the enumeration value.
	 */
	public static IEnumeration getEnumeration(String className, int code) {
		IEnumeration[] enums = (IEnumeration[])
			_indexMap.get(className);
		if( enums == null )
			return null;
		if( code >= 0 && code < enums.length )
			return enums[code];
		else
			return null;
	}

	/**
	 * @return The number of enumeration names registered for className.
	 */
	public static int getEnumerationCount(String className) {
		Map map = (Map) _map.get(className);
		if (map == null) {
			return 0;
		}
		return map.size();		
	}

	/**
	 * Returns this instance, since enumerations are immutable.
	 */
	public Object clone() {
		// this object is immutable
		return this;
	}

	/**
	 * Replaces a deserialized copy with the registered instance of the same code so '==' keeps
	 * working; fails if the class has not registered that code in this JVM.
	 */
	protected Object readResolve() throws ObjectStreamException {
		IEnumeration _enum = null;
		int code = getCode();
		_enum = getEnumeration(code);

		if (_enum != null) {
			return _enum;
		}

		throw new InvalidObjectException("Enumeration of name " + getName()
				+ " with code " + getCode()
				+ " is not recognized in class " + getClass().getName());
	}

	private static String _getMapKeyPrefix(String className) {
		return className;
	}

	private String _getMapKey() { return getClass().getName(); }
	private String _getLocalizationKey(String name) {
		StringBuffer sb = new StringBuffer(_getMapKey());
		sb.append('.').append(name);
		return sb.toString();
	}

	/**
	 * Gets the appropriate key for localization. This key can be used as a key
	 * to a ResourceManager.
	 */
	public String getLocalizationKey() { return _getLocalizationKey(_localizationSuffix); }

	/**
	 * Different classes always give -1, in both directions, so mixed collections have no
	 * consistent order.
	 */
	public int compareTo(Object o) {
		// Only compare with objects of the same class.
		if (o.getClass() != getClass()) { return -1; }

		IEnumeration en = (IEnumeration) o;

		return (getCode() - en.getCode());
	}

	public static class EnumerationNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Nulls and non-enumerations sort after; mismatched classes give MAX_VALUE both ways.
			if (o2 == null) { return Integer.MAX_VALUE; }

			if (o1 == null) { return Integer.MIN_VALUE; }

			if (o2 instanceof IEnumeration == false) { return Integer.MAX_VALUE; }

			if (o1 instanceof IEnumeration == false) { return Integer.MIN_VALUE; }

			if (o1.getClass() != o2.getClass()) { return Integer.MAX_VALUE; }

			IEnumeration e1 = (IEnumeration) o1;
			IEnumeration e2 = (IEnumeration) o2;

			return StringComparator.getInstance().compare(e1.getName(),
					e2.getName());
		}
	}

	public static class EnumerationCodeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			if (o2 == null) { return Integer.MAX_VALUE; }

			if (o1 == null) { return Integer.MIN_VALUE; }

			if (o2 instanceof IEnumeration == false) { return Integer.MAX_VALUE; }

			if (o1 instanceof IEnumeration == false) { return Integer.MIN_VALUE; }

			if (o1.getClass() != o2.getClass()) { return Integer.MAX_VALUE; }

			IEnumeration e1 = (IEnumeration) o1;
			IEnumeration e2 = (IEnumeration) o2;

			return e1.getCode() - e2.getCode();
		}
	}

	public static class EnumerationLocalizationKeyComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			if (o2 == null) { return Integer.MAX_VALUE; }

			if (o1 == null) { return Integer.MIN_VALUE; }

			if (o2 instanceof IEnumeration == false) { return Integer.MAX_VALUE; }

			if (o1 instanceof IEnumeration == false) { return Integer.MIN_VALUE; }

			if (o1.getClass() != o2.getClass()) { return Integer.MAX_VALUE; }

			IEnumeration e1 = (IEnumeration) o1;
			IEnumeration e2 = (IEnumeration) o2;

			return StringComparator.getInstance().compare(e1.getLocalizationKey(),
					e2.getLocalizationKey());
		}
	}

	private void readObject(ObjectInputStream inStream)
	throws IOException, ClassNotFoundException
	{
		// Streams with no leading int are read as version 1 after resetting to the mark.
		int version = 1;
		// The version int written by writeObject is read ahead of the default fields.
		BufferedInputStream bis = new BufferedInputStream(inStream);
		bis.mark(256);
		DataInputStream dis = new DataInputStream(bis);
		try {
			version = dis.readInt();
		}
		catch (Exception e) {
			// guess it wasn't data, reset and assume version
			dis.reset();
		}

		// Accepts versions 0 and 1; anything else fails deserialization.
		switch (version) {
		case 0:
		case _VERSION:
			break;
		default:
			throw new IOException("Unknown Version :" + version);
		}

		inStream.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream outputStream)
	throws IOException
	{
		// write the version #.
		outputStream.writeInt(_VERSION);

		outputStream.defaultWriteObject();
	}

}
