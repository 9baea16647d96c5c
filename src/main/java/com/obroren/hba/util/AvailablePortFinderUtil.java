package com.obroren.hba.util;

import com.obroren.hba.gui.ClientConstants;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Simple utility class for returning port numbers that are available.
 *
 */
public class AvailablePortFinderUtil {

    /**
     * Start of the IANA dynamic/private port range, used when no range is configured.
     */
    private static final int DYNAMIC_PORT_RANGE_START = 49152;
    private static final int MIN_PORT_NUMBER = 1;
    private static final int MAX_PORT_NUMBER = 65535;

    private static final Log log = LogFactory.getLog(AvailablePortFinderUtil.class);
    /**
     * Stays null until a load succeeds. A later failed load keeps any earlier configuration.
     */
    private static Configuration hbaConfig = null;

    /**
     * Load the property file values from HBAApplication.properties
     */
    public static void loadProperties() {
        String propertiesFileName = ClientConstants.HCM_DATA_DIR + "HBAApplication.properties";
        try {
            hbaConfig = new PropertiesConfiguration(propertiesFileName);
        } catch (Exception e) {
            log.warn("Failed to read property file: " + propertiesFileName, e);
        }
    }

    /**
     * Returns an available port between 49152 and 65535, inclusive.
     *
     * The application property file HBAApplication.properties has an entry named
     * cim.indication.listener.port.startrange and cim.indication.listener.port.endrange
     * that can define the port range.
     *
     * @return port if available
     * @throws NoSuchElementException if an available port cannot be found
     */
    public static int getNextAvailable() {
        int startPort = DYNAMIC_PORT_RANGE_START;
        int endPort = MAX_PORT_NUMBER;

        // The file is re-read on every call, so range changes apply without a restart.
        loadProperties();

        if (hbaConfig != null) {
            // Missing keys fall back to the full dynamic range. Values outside 1..65535, or a
            // start above the end, throw IllegalArgumentException below.
            startPort = hbaConfig.
                    getInt("cim.indication.listener.port.startrange", DYNAMIC_PORT_RANGE_START);
            endPort = hbaConfig.
                    getInt("cim.indication.listener.port.endrange", MAX_PORT_NUMBER);
        }

        return getNextAvailable(startPort, endPort);
    }

    /**
     * Returns an available port between {@code fromPort} (inclusive) and
     * {@code toPort} (inclusive).
     * 
     * @param fromPort start of port range
     * @param toPort end of port range
     * @return an available port
     * @throws NoSuchElementException if an available port cannot be found
     * @throws IllegalArgumentException if {@code fromPort} or {@code toPort} not valid
     */
    private static int getNextAvailable(int fromPort, int toPort) {
        if (fromPort < MIN_PORT_NUMBER || fromPort > MAX_PORT_NUMBER) {
            throw new IllegalArgumentException("Invalid start port: " + fromPort);
        }

        if (toPort < MIN_PORT_NUMBER || toPort > MAX_PORT_NUMBER) {
            throw new IllegalArgumentException("Invalid end port: " + toPort);
        }

        if (fromPort > toPort) {
            throw new IllegalArgumentException("Invalid port range: [" + fromPort
                + "-" + toPort + "]");
        }

        // A linear scan that returns the lowest free port. The int counter does not overflow at
        // 65535.
        for (int i = fromPort; i <= toPort; i++) {
            if (available(i)) {
                return i;
            }
        }

        throw new NoSuchElementException("Could not find an available port "
            + "in the range: [" + fromPort + "-" + toPort + "]");
    }

    /**
     * Checks to see if a specific port is available.
     *
     * @param port the port to check for availability
     */
    private static boolean available(int port) {
        if (port < MIN_PORT_NUMBER || port > MAX_PORT_NUMBER) {
            throw new IllegalArgumentException("Invalid start port: " + port);
        }

        ServerSocket ss = null;
        DatagramSocket ds = null;
        try {
            // A port counts as free only if both a TCP and a UDP socket can bind it. Both sockets
            // are closed again before returning, so the port is not held for the caller.
            ss = new ServerSocket(port);
            ss.setReuseAddress(true);
            ds = new DatagramSocket(port);
            ds.setReuseAddress(true);
            // The finally block still runs and closes both sockets before this value is returned.
            return true;
        } catch (IOException e) {
            // port is in use
        } finally {
            if (ds != null) {
                ds.close();
            }

            if (ss != null) {
                try {
                    ss.close();
                } catch (IOException e) {
                    /* should not be thrown */
                    log.warn("Exception during lookup for available ports",e);
                }
            }
        }

        return false;
    }
}
