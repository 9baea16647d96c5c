/*
 * Converts a raw value into an instance of a requested target class, and collects a bean class's
 * getters and setters by property name. serialize sends primitive types to toPrimitive; for
 * wrapper and String types it looks up a method name in a shared static map and invokes that
 * public method on this instance by reflection. Any other class yields null. parseBean is
 * separate: it uses java.beans introspection to fill a BeanData with getter and setter maps.
 */
package com.obroren.hba.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SerializerUtil {
	private Log LOG = LogFactory.getLog(SerializerUtil.class.getName());

    /**
     * Keyed by fully qualified class name. Each value must exactly match the name of a public
     * method on this class taking (Class, Object), because serialize finds the method with
     * getMethod. The map is filled once in the static block and shared by every instance.
     */
    private static Map<String, String> serMethodMap = null;
    static {
        serMethodMap = new HashMap<String, String>();
        serMethodMap.put(Integer.class.getName(), "toNumber");
        serMethodMap.put(Long.class.getName(), "toNumber");
        serMethodMap.put(Short.class.getName(), "toNumber");
        serMethodMap.put(Byte.class.getName(), "toNumber");
        serMethodMap.put(Float.class.getName(), "toNumber");
        serMethodMap.put(Double.class.getName(), "toNumber");

        serMethodMap.put(Boolean.class.getName(), "toBoolean");
        serMethodMap.put(String.class.getName(), "toString");
    }

    /**
     * Example: serialize(Integer.class, "42") finds "toNumber" and returns Integer 42.
     * serialize(int.class, null) goes to toPrimitive and returns -1. A failure on the primitive
     * path, such as serialize(int.class, "x"), is not caught here and propagates as a
     * NumberFormatException.
     */
    public Object serialize(Class<?> clazz, Object value) {
        Object result = null;
        if (clazz.isPrimitive()) {
            result = toPrimitive(clazz, value);
        } else if (serMethodMap.containsKey(clazz.getName())) {
            String methodName = serMethodMap.get(clazz.getName());
            try {
                Method serUtilMethod = this.getClass().getMethod(methodName, Class.class, Object.class);
                result = serUtilMethod.invoke(this, clazz, value);
            } catch (Exception ex) {
            	// A NumberFormatException, ClassCastException or NullPointerException thrown
            	// inside the invoked method arrives here wrapped by invoke. It is logged without
            	// the exception and leaves result null.
            	LOG.error("Error while serializing: class: " + clazz + "; Value " + value);
            }
        }
        return result;
    }
    
    /**
     * Returns null unless the class is exactly String. A null value throws, and serialize catches
     * that.
     */
    public Object toString(Class<?> clazz, Object value) {
        Object result = null;
        if (clazz == String.class) {
            result = value.toString();
        }
        return result;
    }
    
    public Object toBoolean(Class<?> clazz, Object value) {
        Object result = null;
        // Accepts the primitive boolean type and the Boolean wrapper class, which serialize
        // routes here.
        if (clazz == Boolean.TYPE || clazz == Boolean.class) {
            // Only text equal to "true", ignoring case, gives true. For example "yes" or Integer 1
            // gives false.
            result = Boolean.valueOf(value.toString());
        }
        return result;
    }

    public Object toPrimitive(Class<?> clazz, Object value) throws NumberFormatException {
        // A missing value becomes the text "-1", so every numeric primitive gets -1. For boolean,
        // Boolean.valueOf("-1") gives false. Strings are parsed and Numbers are narrowed. Any
        // other object type throws ClassCastException, and unparsable text throws
        // NumberFormatException.
        value = value == null ? "-1" : value;
        if (Integer.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Integer((String) value);
            else
                return new Integer(((Number) value).intValue());
        } else if (Long.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Long((String) value);
            else
                return new Long(((Number) value).longValue());
        } else if (Short.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Short((String) value);
            else
                return new Short(((Number) value).shortValue());
        } else if (Byte.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Byte((String) value);
            else
                return new Byte(((Number) value).byteValue());
        } else if (Float.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Float((String) value);
            else
                return new Float(((Number) value).floatValue());
        } else if (Double.TYPE.equals(clazz)) {
            if (value instanceof String)
                return new Double((String) value);
            else
                return new Double(((Number) value).doubleValue());
        } else if (Boolean.TYPE.equals(clazz)) {
            return Boolean.valueOf(value.toString());
        }
        return null;
    }
    
    /**
     * Mirrors toPrimitive for wrapper classes, but without a null substitute. Narrowing follows
     * Java rules, so Byte.class with Integer 300 gives 44. Classes outside the six numeric
     * wrappers return null.
     */
    public Object toNumber(Class<?> clazz, Object obj) throws NumberFormatException {
        if (clazz == Integer.class)
            if (obj instanceof String)
                return new Integer((String) obj);
            else
                return new Integer(((Number) obj).intValue());
        else if (clazz == Long.class)
            if (obj instanceof String)
                return new Long((String) obj);
            else
                return new Long(((Number) obj).longValue());
        else if (clazz == Short.class)
            if (obj instanceof String)
                return new Short((String) obj);
            else
                return new Short(((Number) obj).shortValue());
        else if (clazz== Byte.class)
            if (obj instanceof String)
                return new Byte((String) obj);
            else
                return new Byte(((Number) obj).byteValue());
        else if (clazz== Float.class)
            if (obj instanceof String)
                return new Float((String) obj);
            else
                return new Float(((Number) obj).floatValue());
        else if (clazz== Double.class)
            if (obj instanceof String)
                return new Double((String) obj);
            else
                return new Double(((Number) obj).doubleValue());

        return null;
    }
    
    /**
     * getBeanInfo stops at Object, so getClass is not reported as a property. A property with both
     * accessors lands in both maps, and a read-only one only in readableProps.
     * IntrospectionException propagates to the caller.
     */
    public BeanData parseBean(Class<?> clazz) throws IntrospectionException {
        BeanData bd = new BeanData();
        bd.beanInfo = Introspector.getBeanInfo(clazz, Object.class);
        PropertyDescriptor[] props = bd.beanInfo.getPropertyDescriptors();
        bd.readableProps = new HashMap<String, Method>();
        bd.writableProps = new HashMap<String, Method>();

        for (int i = 0; i < props.length; i++) {
            if (props[i].getWriteMethod() != null) {
                bd.writableProps.put(props[i].getName(), props[i].getWriteMethod());

            }
            if (props[i].getReadMethod() != null) {
                bd.readableProps.put(props[i].getName(), props[i].getReadMethod());
            }

        }
        return bd;
    }

    /**
     * Inner (non-static) holder that parseBean fills directly through its public fields; it can
     * only be created through a SerializerUtil instance.
     */
    public class BeanData {

        public BeanInfo beanInfo;
        public HashMap<String, Method> readableProps;
        public HashMap<String, Method> writableProps;
    }
}
