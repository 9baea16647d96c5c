/*
 * Splits an object's state into two sorted maps. The "complex" map holds non-primitive values and
 * elements of object arrays, and ReflectNode uses it for tree children. The "simple" map holds
 * primitives and elements of primitive arrays, and ReflectTableModel uses it for table rows. Each
 * side first reads the non-final fields declared by the object's own class, then the no-argument
 * "get" methods of that class and every superclass. Names already in the map are skipped, so
 * fields win over getters and subclass getters win over superclass ones. Each non-null array
 * element becomes its own entry keyed name[i]. A String is not broken down.
 */
package com.obroren.common.gui.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * ReflectHelper provides a common set of routines used by reflection and
 * debugging operations.
 */
public class ReflectHelper {
	/**
	 * Maps each wrapper class to its primitive type name for the table's Class column.
	 */
	private static HashMap primitiveTypeMap = new HashMap();

	static {
		primitiveTypeMap.put(Boolean.class, "boolean");
		primitiveTypeMap.put(Character.class, "char");
		primitiveTypeMap.put(Byte.class, "byte");
		primitiveTypeMap.put(Short.class, "short");
		primitiveTypeMap.put(Integer.class, "int");
		primitiveTypeMap.put(Long.class, "long");
		primitiveTypeMap.put(Float.class, "float");
		primitiveTypeMap.put(Double.class, "double");
		primitiveTypeMap.put(Void.class, "void");
	}

	/**
	 * Returns null for any class not in the map, such as String or an element of an object array.
	 */
	public static String primitiveLookup(Class wrapperClass) {
		return (String) primitiveTypeMap.get(wrapperClass);
	}

	/*
	 * Gets the complex fields of an object. Complex fields are ones that are
	 * non-primitive types, such as object, string or array.
	 */
	public static TreeMap getComplexFields(Object object) {
		// TreeMap orders keys as strings, so "items[10]" sorts before "items[2]".
		TreeMap treeMap = new TreeMap();

		Class objectClass = object.getClass();
		// A String yields an empty map, so string nodes get no children.
		if (!objectClass.equals(String.class)) {
			getComplexFields(treeMap, objectClass, object);
			getComplexBeanProperties(treeMap, objectClass, object);
		}
		return treeMap;
	}

	/*
	 * Gets complex fields that are array of objects, array of string or object.
	 * Only the fields declared by the given class are read.
	 */
	private static void getComplexFields(TreeMap treeMap, Class aClass,
			Object object) {
		// add complex fields
		addComplexFieldsToMap(aClass.getDeclaredFields(), treeMap, object);
	}

	private static void addComplexFieldsToMap(Field[] fields, TreeMap treeMap,
			Object object) {
		for (int idx = 0; idx < fields.length; idx++) {
			Field field = fields[idx];
			// Skips a name already present, so the first member found under that name is the one
			// kept.
			if (!treeMap.containsKey(field.getName())) {
				Class fieldClass = field.getType();
				// Ignore final fields.
				if (!Modifier.isFinal(field.getModifiers())) {
					// Makes private fields readable by field.get below.
					field.setAccessible(true);
					if (fieldClass.isArray()) {
						Class componentClass = fieldClass.getComponentType();
						// Only one-dimensional arrays of objects are expanded here. Primitive
						// arrays belong to the simple side, and arrays of arrays are not shown on
						// either side.
						if (!componentClass.isPrimitive()
								&& !componentClass.isArray()) {
							try {
								Object arrayObject = field.get(object);
								if (arrayObject != null) {
									int arrLen = Array.getLength(arrayObject);
									for (int i = 0; i < arrLen; i++) {
										Object component = Array.get(
												arrayObject, i);
										if (component != null) {
											// For names = {"a", null, "c"} this adds names[0] and
											// names[2]. Null elements are skipped, so indices can
											// have gaps.
											treeMap.put(
													field.getName() + "[" + i
															+ "]", component);
										}
									}
								}
							} catch (Exception e) {
								System.out
										.println("fails to get object for field "
												+ field.getName());
								e.printStackTrace();
							}
						}
					} else if (!fieldClass.isPrimitive()) {
						try {
							// Null object fields are left out entirely, so they never become tree
							// nodes.
							if (field.get(object) != null) {
								treeMap.put(field.getName(), field.get(object));
							}
						} catch (Exception e) {
							System.out
									.println("fails to get object for field "
											+ field.getName());
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private static void getComplexBeanProperties(TreeMap treeMap, Class aClass,
			Object object) {
		// add bean properties which are complex
		addComplexBeanPropertiesToMap(aClass.getDeclaredMethods(), treeMap,
				object);
		// get bean properties of super classes recursively
		Class superClass = aClass.getSuperclass();
		if (superClass != null) {
			// Climbs the hierarchy until getSuperclass returns null after Object, so inherited
			// getters are included.
			getComplexBeanProperties(treeMap, superClass, object);
		}
	}

	/**
	 * getDeclaredMethods includes non-public methods, and since setAccessible is not called on
	 * them, invoking them raises IllegalAccessException, which the catch below drops silently.
	 */
	private static void addComplexBeanPropertiesToMap(Method[] methods,
			TreeMap treeMap, Object object) {
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			// if the method is a getter, get attribute value.
			String methodName = method.getName();
			// Any name starting with "get" counts. The attribute key is the rest of the name as
			// written, so getName gives "Name", which is a different key from a field called
			// "name".
			if (methodName.indexOf("get") == 0) {
				Class returnType = method.getReturnType();
				// Getters returning primitives are handled by the simple side.
				if (returnType.isPrimitive()) {
					continue; // atrtribute type is primitive
				}
				String attributeName = methodName.substring(3);
				if (!treeMap.containsKey(attributeName)) {
					if (method.getParameterTypes().length > 0) {
						continue; // can't be getter of property with
									// arguments
					}
					// objectClass is used only for the getClass test below.
					Class objectClass = object.getClass();
					Object[] args = new Object[0];
					try {
						if (returnType.isArray()) {
							Class componentClass = returnType
									.getComponentType();
							if (!componentClass.isPrimitive()
									&& !componentClass.isArray()) {
								Object arrayObject = method.invoke(object, args);
								if (arrayObject != null) {
									int arrLen = Array.getLength(arrayObject);
									for (int idx = 0; idx < arrLen; idx++) {
										Object component = Array.get(
												arrayObject, idx);
										if (component != null) {
											treeMap.put(
													attributeName + "[" + idx
															+ "]", component);
										}
									}
								}
							}
						} else {
							Object returnValue = null;
							// The call is skipped only when the getter is getClass and its return
							// type equals the object's own class, that is, when the object being
							// inspected is itself a Class. For any other object, getClass is
							// invoked and its result appears as a "Class" child.
							if (!attributeName.equals("Class")
									|| !objectClass.equals(returnType)) {
								returnValue = method.invoke(object, args);
							}
							if (returnValue != null) {
								treeMap.put(attributeName, returnValue);
							}
						}
					} catch (java.lang.IllegalAccessException illegalAccessExcp) {
						// ignore common illegal access property.
					} catch (Exception e) {
						System.out
								.println("fails to get property for method "
										+ methodName + " exception=" + e);
						e.printStackTrace();
					}
				}
			}
		}
	}

	/*
	 * Gets simple fields of an object. Simple fields are ones that are primitive
	 * types or array of primitive types.
	 */
	public static TreeMap getSimpleFields(Object object) {
		// Produces the rows for ReflectTableModel.
		TreeMap treeMap = new TreeMap();

		Class objectClass = object.getClass();
		if (!objectClass.equals(String.class)) {
			getSimpleFields(treeMap, objectClass, object);
			getSimpleBeanProperties(treeMap, objectClass, object);
		} else {
			// A String is shown as a single row keyed "String" that holds the whole value.
			treeMap.put("String", object);
		}
		return treeMap;
	}

	/*
	 * Gets simple fields that are array of primitive type or primitive type.
	 * Only the fields declared by the given class are read.
	 */
	private static void getSimpleFields(TreeMap treeMap, Class aClass,
			Object object) {
		// add simple fields
		addSimpleFieldsToMap(aClass.getDeclaredFields(), treeMap, object);
	}

	private static void addSimpleFieldsToMap(Field[] fields, TreeMap treeMap,
			Object object) {
		for (int idx = 0; idx < fields.length; idx++) {
			Field field = fields[idx];
			if (!treeMap.containsKey(field.getName())) {
				Class fieldClass = field.getType();
				if (!Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					try {
						Object value = null;
						// Each primitive field is read with its typed accessor and then boxed, so
						// the table's Class column can map the wrapper back to the primitive name.
						if (fieldClass.isPrimitive()) {
							if (fieldClass.equals(Boolean.TYPE)) {
								boolean v = field.getBoolean(object);
								value = new Boolean(v);
							} else if (fieldClass.equals(Character.TYPE)) {
								char v = field.getChar(object);
								value = new Character(v);
							} else if (fieldClass.equals(Byte.TYPE)) {
								byte v = field.getByte(object);
								value = new Byte(v);
							} else if (fieldClass.equals(Short.TYPE)) {
								short v = field.getShort(object);
								value = new Short(v);
							} else if (fieldClass.equals(Integer.TYPE)) {
								int v = field.getInt(object);
								value = new Integer(v);
							} else if (fieldClass.equals(Long.TYPE)) {
								long v = field.getLong(object);
								value = new Long(v);
							} else if (fieldClass.equals(Float.TYPE)) {
								float v = field.getFloat(object);
								value = new Float(v);
							} else if (fieldClass.equals(Double.TYPE)) {
								double v = field.getDouble(object);
								value = new Double(v);
							}
							if (value != null) {
								treeMap.put(field.getName(), value);
							}
						} else if (fieldClass.isArray()) {
							Class componentClass = fieldClass
									.getComponentType();
							// For int[] counts = {4, 7} this adds counts[0]=4 and counts[1]=7.
							// Array.get boxes each element as Integer, so the Class column shows
							// "int".
							if (componentClass.isPrimitive()
									&& !componentClass.isArray()) {
								Object arrayObject = field.get(object);
								if (arrayObject != null) {
									int arrLen = Array.getLength(arrayObject);
									for (int i = 0; i < arrLen; i++) {
										Object component = Array.get(
												arrayObject, i);
										if (component != null) {
											treeMap.put(
													field.getName() + "[" + i
															+ "]", component);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// A failure skips only this field, and the loop goes on to the rest.
						System.out
								.println("fails to get object for field "
										+ fields[idx].getName());
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static void getSimpleBeanProperties(TreeMap treeMap, Class aClass,
			Object object) {
		// add bean properties which are simple
		addSimpleBeanPropertiesToMap(aClass.getDeclaredMethods(), treeMap,
				object);
		// get bean properties of super classes recursively
		Class superClass = aClass.getSuperclass();
		if (superClass != null) {
			getSimpleBeanProperties(treeMap, superClass, object);
		}
	}

	/**
	 * Unlike the complex side, static getters are skipped here.
	 */
	private static void addSimpleBeanPropertiesToMap(Method[] methods,
			TreeMap treeMap, Object object) {
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			// if the method is a getter, get attribute value.
			String methodName = method.getName();
			if (methodName.indexOf("get") == 0) {
				if (method.getParameterTypes().length > 0) {
					continue; // can't be getter of property with arguments
				}
				if (Modifier.isStatic(method.getModifiers())) {
					continue; // attribute is static type
				}
				String attributeName = methodName.substring(3);
				if (!treeMap.containsKey(attributeName)) {
					Class returnType = method.getReturnType();
					Object[] args = new Object[0];
					try {
						// invoke boxes primitive results. A "get" method declared void also counts
						// as primitive, and its null result is left out.
						if (returnType.isPrimitive()) {
							Object value = null;
							Object returnValue = method.invoke(object, args);
							if (returnValue != null) {
								treeMap.put(attributeName, returnValue);
							}
						} else if (returnType.isArray()) {
							Class componentClass = returnType
									.getComponentType();
							if (componentClass.isPrimitive()
									&& !componentClass.isArray()) {
								Object arrayObject = method.invoke(object, args);
								if (arrayObject != null) {
									int arrLen = Array.getLength(arrayObject);
									for (int idx = 0; idx < arrLen; idx++) {
										Object component = Array.get(
												arrayObject, idx);
										if (component != null) {
											treeMap.put(
													attributeName + "[" + idx
															+ "]", component);
										}
									}
								}
							}
						}
					} catch (java.lang.IllegalAccessException illegalAccessExcp) {
						// Common illegal access property.  Ignore.
					} catch (Exception e) {
						System.out
								.println("fails to get property for method "
										+ methodName + " exception=" + e);
						e.printStackTrace();
					}
				}
			}
		}
	}
}
