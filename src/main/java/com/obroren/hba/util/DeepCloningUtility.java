package com.obroren.hba.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Makes deep copies of serializable objects by writing them out and reading them back.
 */
public class DeepCloningUtility {

	/**
	 * This is a hiding Constructor
	 */
	private DeepCloningUtility() {
	}

	/**
	 * @param object
	 *            the object to copy; it and everything it refers to must be serializable
	 * @return a copy that shares no mutable state with the original, or null for null.
	 */
	public static Object deepCopy(Object object) throws IOException, ClassNotFoundException {
		if (object == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		try {
			out.writeObject(object);
		} finally {
			// Closed before the bytes are taken, so everything written is flushed into the buffer.
			out.close();
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		try {
			// Every class in the copied graph must be loadable here, or ClassNotFoundException is
			// thrown.
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
