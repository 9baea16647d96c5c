package com.obroren.efcm.persistence;

import com.obroren.efcm.util.FileFilter;
import com.obroren.efcm.util.IPropertyPersistable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * This storage provider handles Properties-based files. This is an ASCII representation
 * of name/value pairs. It allows you to store values manually in files. It works both
 * with the IPropertyPersistable interface and the Properties class.
 * <p>
 * If an IPropertyPersistable object, then you may not store a Properties object to it.
 * Instead a Properties object will be passed in with a prefix and it will return
 * a populated Properties object.  This is a different convention than other
 * providers.
 * </p><br>
 */
public class PropertiesStorageProvider extends DefaultStorageProvider {

	/**
	 * Set the properties for this provider
	 */
	public PropertiesStorageProvider() {
		// Properties and IPropertyPersistable objects are both handled by this provider.
		this.prototype = new Class[] {IPropertyPersistable.class, Properties.class};
		this.fileExtensionLowerCase = ".properties";
		this.fileFilter = new FileFilter(fileExtensionLowerCase, "Properties file extension");
	}


	/**
	 * Save a properties object as a property file.
	 * @see IStorageProvider#save
	 */
	public synchronized void save(File root, String name, Object subject) throws Exception {
		FileOutputStream stream = null;
		try {
			File path = this.makePath(root, name);
			Properties props;
			if(subject instanceof Properties)
				props = (Properties) subject;
			else {
				// Non-Properties subjects must implement IPropertyPersistable or the cast throws;
				// keys are written with an empty prefix.
				props = new Properties();
				((IPropertyPersistable) subject).toProperties(props, "");
			}
			// The file is opened only after the properties are built, so a failed conversion leaves
			// the saved file as it was. The name doubles as the header comment of the file.
			stream = new FileOutputStream(path);
			props.store(stream, name);
		} finally { close(null, stream); }
	}

	/**
	 * @see com.obroren.efcm.persistence.IStorageProvider#ssave(java.io.File, java.lang.String, java.lang.Object)
	 */
	public void ssave(File root, String name, Object subject) throws Exception {
		throw new IllegalArgumentException("This Storage Provider cannot do ssave!");
	}

	/**
	 * Load properties into the object given.
	 * @see IStorageProvider#refresh
	 */
	public synchronized void refresh(File root, String name, Object refreshee) throws Exception {
		FileInputStream stream = null;
		try {
			File path = this.makePath(root, name);
			// A missing file leaves the refreshee untouched and raises no error.
			if(!path.exists()) return;
			stream = new FileInputStream(path);
			if(Properties.class.isInstance(refreshee)) {
				Properties subject = (Properties) refreshee;
				// Cleared before loading so keys absent from the file do not survive.
				subject.clear();
				subject.load(stream);
			} else {
				Properties props = new Properties();
				props.load(stream);
				IPropertyPersistable subject = (IPropertyPersistable) refreshee;
				subject.fromProperties(props, "");
			}
		} finally { close(stream, null); }
	}

	/**
	 * Returns the object restored.
	 * @see IStorageProvider#restore
	 */
	public synchronized Object restore(File root, String name, Class type) throws Exception {
		FileInputStream stream = null;
		try {
			File path = this.makePath(root, name);
			// A missing file gives null rather than an exception.
			if(!path.exists()) return null;
			stream = new FileInputStream(path);
			if(Properties.class.isAssignableFrom(type)) {
				// The type must have a public no-argument constructor for newInstance to succeed.
				Properties props = (Properties) type.newInstance();
				props.load(stream);
				return props;
			} else {
				Properties props = new Properties();
				props.load(stream);
				IPropertyPersistable subject = (IPropertyPersistable) type.newInstance();
				subject.fromProperties(props, "");
				return subject;
			}
		} finally { close(stream, null); }
	}

	/**
	 * @see com.obroren.efcm.persistence.IStorageProvider#srestore(java.io.File, java.lang.String, java.lang.Class)
	 */
	public Object srestore(File root, String name, Class type) throws Exception {
		throw new IllegalArgumentException("This Storage Provider cannot do srestore!");
	}

	/**
	 * A test class
	 */
	static class Test implements IPropertyPersistable {
		/**
		 * A test subclass
		 */
		static class A implements IPropertyPersistable {
			String X="XXXX", Y="YYYY";
			A() { }
			A(String x, String y) { X = x; Y = y; }

			/**
			 * With prefix "p" the keys are "p.X" and "p.Y"; an empty prefix gives ".X".
			 */
			public void toProperties(Properties P, String prefix) {
				P.setProperty(prefix+".X",X);
				P.setProperty(prefix+".Y",Y);
			}

			public void fromProperties(Properties P, String prefix) {
				X = P.getProperty(prefix+".X");
				Y = P.getProperty(prefix+".Y");
			}

			public String toString() { return "["+X+","+Y+"]"; }
		}
		A foo, bar;
		String fred;
		Test() {}
		Test(String a, String b, String c) {
			fred = a;
			foo = new A(b, c);
			bar = new A(c, b);
		}

		public void toProperties(Properties P, String prefix) {
			P.setProperty(prefix+".fred", fred);
			// Nested prefixes chain, so with an empty prefix foo's X is stored under ".foo.X".
			foo.toProperties(P, prefix+".foo");
			bar.toProperties(P, prefix+".bar");
		}

		public void fromProperties(Properties P, String prefix) {
			fred = P.getProperty(prefix+".fred");
			// Fresh A objects are built so a missing key yields null fields instead of keeping old
			// values.
			foo = new A();
			foo.fromProperties(P, prefix+".foo");
			bar = new A();
			bar.fromProperties(P, prefix+".bar");
		}

		public String toString() {
			return "(" + fred + " : " + foo + " : " + bar + ")";
		}
	}
	/**
	 * Test me
	 */
	public static void main(String[] args) {
		PersistenceEngine E = PersistenceEngine.getEngine();
		Test T = new Test("Mike", "one", "yesterday");

		System.out.println("T: "+T);
		E.save("foobar", T, false);
		System.out.println("Status T save: "+E.status("foobar"));

		T = (Test) E.restore("foobar", Test.class, false);
		System.out.println("Y: "+T);
		System.out.println("Status Y restore: "+E.status("foobar"));

		T = new Test("John", "alice", "bob");
		System.out.println("T John: "+T);
		E.refresh("foobar", T, false);
		System.out.println("T(foobar): "+T);
		System.out.println("Status T refresh: "+E.status("foobar"));
	}
}
