package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Utility class for dealing with serialization and deserialization of objects.
 *
 */
public class SerializeUtil {
	private static final DebugTag _TAG = CommonConstants.UTIL_TAG;

	/**
	 * Returns the size of the argument after being serialized
	 *
	 * @param obj
	 *            - Serializable object
	 * @return -1 if could not serialized; size otherwise
	 */
	public static int getSize(Serializable obj) {
		// Returns -1 if serialization fails. The count includes the stream header written by the
		// ObjectOutputStream constructor.
		int rc = -1;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bo);
			out.writeObject(obj);
			rc = bo.size();
		} catch (IOException ex) {
			Debug.println(Debug.INFO, _TAG, "Failed to getSize() of "
					+ "Serializable object of class "
					+ obj.getClass().getName()
					+ ", must not really be Serializable - "
					+ ex.getMessage());
		}

		return rc;
	}

	/**
	 * Returns the serialized byte array of the argument.
	 *
	 * @param obj
	 *            - Serializable object
	 * @throws IOException
	 *             if the specified object is not serializable
	 */
	public static byte[] getSerializedByteArray(Serializable obj)
			throws IOException {
		ObjectOutputStream out = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bo);
			out.writeObject(obj);
			// The caller gets its own array; later writes to bo cannot change it.
			return bo.toByteArray();
		} finally {
			try {
				out.close();
			} catch (IOException ex) {
				Debug.printStackTrace(Debug.INFO, _TAG,
						"Failed to close ObjectOutputStream while serializing",
						ex);
			}
		}
	} // byte[] getSerializedByteArray(Serializable

	/**
	 * Returns the an object that has been created by deserializing the byte
	 * array passed.
	 *
	 * @param bytes
	 *            - serialized object in byte array form
	 * @param cl
	 *            - ClassLoader or null for default
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object getDeserializedObject(byte[] bytes, ClassLoader cl)
			throws IOException, ClassNotFoundException {
		// Only null is rejected here. An empty or malformed array fails inside the stream and
		// surfaces as an exception from the constructor or readObject.
		if (bytes == null) {
			throw new IllegalArgumentException("NULL argument!");
		}

		if (cl == null) {
			// Without a loader, classes resolve through the loader that loaded SerializeUtil, so
			// CustomObjectInputStream always gets a non-null loader.
			cl = SerializeUtil.class.getClassLoader();
		}

		CustomObjectInputStream s = null;
		try {
			s = new CustomObjectInputStream(new ByteArrayInputStream(bytes), cl);
			// The result is untyped; callers must cast it and handle a ClassCastException
			// themselves.
			return s.readObject();
		} finally {
			try {
				// The stream is null if its constructor failed on bad data
				if (s != null) {
					s.close();
				}
			} catch (IOException ex) {
				Debug.printStackTrace(Debug.INFO, _TAG,
						"Failed to close ObjectInputStream while deserializaing",
						ex);
			}
		}
	} // Object getDeserializedObject(byte[]

} // class SerializeUtil
