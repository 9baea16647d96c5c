package com.obroren.efcm.util;

import com.obroren.efcm.platform.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Sets/gets properties from registry file.  Constructs the registry file as follows 
 * if the input product name is SampleProduct and version is 4.2:
 * 
 * <p>
 * /etc/SampleProduct/4.2/registry
 */
public class RegistryUtil {
    /**
     * Slash
     */
    public static final String SLASH = "/"; //$NON-NLS-1$
    /**
     * Etc
     */
    public static final String ETC = "etc"; //$NON-NLS-1$
    /**
     * Registry
     */
    public static final String REGISTRY = "registry"; //$NON-NLS-1$

    /**
     * Constructs a file for the registry.
     * 
     * @param installPrefix
     * @param version
     * @return file reference to the registry classification
     * @throws IllegalArgumentException
     */
    public static File getRegistryFile(final String installPrefix, final String version)
            throws IllegalArgumentException {
        final String name = getRegistryFileName(installPrefix, version);
        return new File(name);
    }

    /**
     * Constructs path to a file of the registry.
     * 
     * @param installPrefix
     * @param version
     * @return file reference to the registry classification
     * @throws IllegalArgumentException
     */
    public static String getRegistryFileName(final String installPrefix, final String version)
            throws IllegalArgumentException {
        // Null parts are rejected, but empty ones are not, so "" produces a double slash.
        if (installPrefix == null) {
            throw new IllegalArgumentException("Install Prefix Parameter is null"); //$NON-NLS-1$
        }
        if (version == null) {
            throw new IllegalArgumentException("Version Parameter is null"); //$NON-NLS-1$
        }

        // The result is always an absolute path with "/" separators:
        // /etc/<prefix>/<version>/registry.
        final StringBuffer sb = new StringBuffer();
        sb.append(SLASH).append(ETC);
        sb.append(SLASH).append(installPrefix);
        sb.append(SLASH).append(version);
        sb.append(SLASH).append(REGISTRY);

        return sb.toString();
    }

    /**
     * Saves the properties file.
     * 
     * @param installPrefix
     * @param version
     * @param ps 
     * @throws IllegalArgumentException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void save(final String installPrefix, final String version, final Properties ps)
            throws IllegalArgumentException, FileNotFoundException, IOException {
        final File file = getRegistryFile(installPrefix, version);
        save(file, ps);
    }

    /**
     * Saves a properties file
     * 
     * @param file 
     * @param ps 
     * @throws IllegalArgumentException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void save(final File file, final Properties ps) throws IllegalArgumentException,
            FileNotFoundException, IOException {
        if ((file == null) || (ps == null)) {
            throw new IllegalArgumentException("Input parameter cannot be null."); //$NON-NLS-1$
        }
        // Creates the file first if needed. The header comment records the time of the save.
        if (!file.exists()) {
            FileUtil.create(file, true);
        }
        final FileOutputStream os = new FileOutputStream(file);
        final StringBuffer sb = new StringBuffer();
        sb.append("Last modified time: ");//$NON-NLS-1$
        sb.append(DateUtil.toSortableStringWithTimeZone(System.currentTimeMillis()));
        ps.store(os, sb.toString());
        // The stream is not closed if store throws.
        os.close();
        return;
    }

    /**
     * Get a value for a key provided a product and version
     * @param installPrefix
     * @param version
     * @param key 
     * @return a property value from the properites file
     */
    public static Object getProperty(final String installPrefix, final String version,
            final String key) {
        if (key != null) {
            // Any failure, including a missing or unreadable file, gives null.
            try {
                final Properties ps = getProperties(installPrefix, version);
                return ps.getProperty(key);
            }catch(Exception ex) {
                // not significant enough or used enough to worry, just
                // return a null
                return null;
            }
        }
        return null;
    }

    /**
     * Retrieves A properties set for a registry for a particular product,
     * by the product name and version.  The following file is assessed:
     * /etc/<productName>/<version>/registry
     * @param installPrefix
     * @param version 
     * @return a <code>Properties</code> object from the registry file
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static Properties getProperties(final String installPrefix, final String version)
            throws FileNotFoundException, IOException {

        final File propertyFile = getRegistryFile(installPrefix, version);
        // Passes true, so a missing registry is created empty and nothing is thrown for it.
        final Properties ps = getProperties(propertyFile, true /*
                                                                 * create
                                                                 * directory if
                                                                 * not exist
                                                                 */);
        return ps;
    }

    /**
     * Retrieves the {@link Properties} object associated with the given
     * <code>File</code> object. If <code>createFlag</code> is set and the
     * file does not exist, the file and its parent directories are created
     * first, so a new (empty) <code>Properties</code> object is returned.
     * 
     * @param propertyFile
     *            the <code>File</code> object representing the properties file
     * @return the <code>Properties</code> object, which may or may not contain
     *         any property names.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static Properties getProperties(final File propertyFile, final boolean createFlag)
            throws FileNotFoundException, IOException {
        if (createFlag && (propertyFile != null)

        && !propertyFile.exists()) {

            // create directory structure first

            final File parent = propertyFile.getParentFile();

            // The result of mkdirs is ignored. If it fails, createNewFile below throws
            // IOException.
            if (!parent.exists()) {
                System.out.println("Directory not exist. Creating " + parent.getPath());//$NON-NLS-1$
                parent.mkdirs();
            }
            System.out.println("Property file not exist. Creating " + propertyFile.getPath());//$NON-NLS-1$
            propertyFile.createNewFile();
        }
        return getProperties(propertyFile);
    }

    /**
     * Retrieves the {@link Properties} object associated with the given
     * <code>File</code> object.
     * 
     * @param propertyFile
     *            the <code>File</code> object representing the properties file
     * @return the <code>Properties</code> object, which may or may not contain
     *         any property names.
     * @throws FileNotFoundException if the file does not exist
     * @throws IOException
     */
    public static Properties getProperties(final File propertyFile) throws FileNotFoundException,
            IOException {
        InputStream is = null;
        final Properties ps = new Properties();

        try {
            is = new FileInputStream(propertyFile);
            ps.load(is);
        } catch (FileNotFoundException fnfex) {
            throw fnfex;
        } catch (IOException ioxe) {
            throw ioxe;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    // Don't know what to do with this
                }
            }
        }
        return ps;
    }

    /**
     * gets the loopback address for the system
     * @return the binding ip
     * changes the IP address to use IPV6 in a dual stack mode
     */
    public static String getBindingIP() {
        // Both values are loopback names: the bracketed form suits IPv6 in URLs.
        if (Platform.isIPv6Enabled()) {
            return "[::1]";
        } else {
            return "localhost";
        }
    }

    /**
     * Takes a host and returns an IP address with scope id at the end.
     * This will only be necessary if the host is an IPV6 address.
     * If this is not an ipv6 address or if there is an error with
     * the resolution, the method simply returns the host, unchanged.
     * 
     * A scope ID is necessary if running in a dual stack mode and using an ipv6
     * link local address. The IPV6 address would look like
     * 
     * ffe0::56d6:eed2%6
     * 
     * Where the % separates the address and the ipv6 link local interface id.
     * (Link local interface id's are 6 in the above example.)
     * 
     * @param host
     *            the host to convert.
     * @return either the original host, or a host with the interface id on the end. 
     */
    public static String getHostAddressWithScopeId(String host) {
        // family 1 is IPv6
        if (IPUtil.getIPFamily(host) == 1) {

            try {
                host = host + "%" + Platform.getScopeID(host); //$NON-NLS-1$
            } catch (UnknownHostException e) {
                System.out.println(e.getMessage());
            }

        }

        return host;
    }

    /**
     * Sample main method can be used to test util routines.
     * @param args 
     */
    public static void main(String args[]) {

        String n = getRegistryFileName("SampleProduct", "4.2");//$NON-NLS-1$ //$NON-NLS-2$
        System.out.println(n);

        final String registryKey = "path";//$NON-NLS-1$
        final String registryValue = "/pathname/subdir/value";//$NON-NLS-1$
        final String product = "SampleProduct";//$NON-NLS-1$
        final String version = "4.2";//$NON-NLS-1$
        Properties registryProperties;

        try {
        registryProperties = RegistryUtil.getProperties(product, version);
        System.out.println(registryProperties);
            if (registryKey != "") //$NON-NLS-1$
            {
                registryProperties.setProperty(registryKey, registryValue);
                RegistryUtil.save(product, version, registryProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to set the registry properties");//$NON-NLS-1$
        }

    }
}
