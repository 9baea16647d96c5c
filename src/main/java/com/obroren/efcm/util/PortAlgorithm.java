package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * This class statefully implements a series of ports based on an initial port
 * seed and a number of retries.
 * 
 * 
 */
public class PortAlgorithm implements IPortAlgorithm {
    /**
     * Default number of retries
     */
    public static final int NUMBER_OF_RETRIES = 7;

    /**
     * Default starting port.
     */
    public static final int HOME_PORT = CommonConstants.PORT_ALGORITHM_START_PORT_PARAMETER.getIntValue(24600);
    
    /**
     * Largest possible port address on TCP.
     */
    private static final int _MAX_PORT = 65535;
    
    /**
     * Number of ports to wrap around each iteration.
     */
    private static final int _WRAP_OFFSET = 533;
    
    /**
     * Step between successive ports.
     */
    private static final int _INTERVAL = 1177;
    
    /**
     * Port to start iterating on.
     */
    private int _initialPort;
    
    /**
     * Total number of retries allowed.
     */
    private int _numberOfRetries;

    // These are all state data members for the getPort() method.
    
    /**
     * Current port in use.
     */
    private int _port = 0;
    
    /**
     * Number of attempts so far.
     */
    private int _counter = 0;
    
    /**
     * Number of wraps so far (the first wrap makes it zero)
     */
    private int _wraps = -1;

    /**
     * Standard constructor for the home port and the default number of retries.
     */
    public PortAlgorithm() {
        this(HOME_PORT);
    }

    /**
     * Standard constructor for the port supplied and the default number of
     * retries.
     * 
     * @param initialPort
     *            port to start iterating at.
     * 
     */
    public PortAlgorithm(final int initialPort) {
        this(initialPort, NUMBER_OF_RETRIES);
    }

    /**
     * Standard constructor for the port supplied and the number of retries.
     * 
     * @param initialPort
     *            port to start iterating at.
     * @param retries
     *            number of attempts to make to make ports.
     * 
     */
    public PortAlgorithm(final int initialPort, final int retries) {
        super();
        _initialPort = initialPort;
        _numberOfRetries = retries;
    }

    /**
     * @see com.obroren.efcm.util.IPortAlgorithm#getPort()
     */
    public int getPort() {
        // Upon this function returning a negative value, the
        // proper thing to do is fail.
        if (_port < 0) {
            _port = -1; //always a failure.
        } else {

            // This is true only on the first call, because _port starts at 0.
            if (_port < _initialPort) {
                _wrap();
            } else {
                _port = _port + _INTERVAL;

                if (_port > _MAX_PORT) {
                    _wrap();
                }

            }

            
            // Only successful steps are counted. When the count exceeds the retry limit, -1 is
            // returned and every later call stays negative.
            _counter++;
        }

        if (_counter > _numberOfRetries) {
            _port = -1;
        }

        return _port;
    }

    /**
     * Retrieves an array of the ports specified by this port algorithm.
     * 
     * @return integer array of ports.
     */
    public int[] getPorts() {
        final List portList = new ArrayList();
        PortAlgorithm pa = new PortAlgorithm(_initialPort, _numberOfRetries);
        int port = 0;
        while (port >= 0) {
            port = pa.getPort();
            if (port >= 0) {
                portList.add(new Integer(port));
            }
        }

        final int len = portList.size();
        final int[] ports = new int[len];

        for (int i = 0; i < len; i++) {
            final Integer integ = (Integer) portList.get(i);
            ports[i] = integ.intValue();
        }

        return ports;
    }

    /**
     *  Wraps the ports back around. within single ports
     */
    private void _wrap() {
        _wraps++; // we have to do this; get the next iteration.
        // Each wrap moves the base up by 533. It ends the sequence with -1 once the base itself passes 65535.
        _port = _initialPort + (_wraps * _WRAP_OFFSET);

        if (_port > _MAX_PORT) {
            _port = -1;
        }

    }

    /**
     * Prints out the basic initialization data.
     * 
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer(getClass().getName());
        sb.append("  initial port: ").append(_initialPort);
        sb.append("  retries: ").append(_numberOfRetries);
        return sb.toString();
    }

    /**
     * Prints out the basic initialization data followed by the generated ports.
     * 
     */
    public String toDetailedString() {
        final StringBuffer sb = new StringBuffer(this.toString());
        sb.append('\n');
        int[] pA = this.getPorts();
        final int len = pA.length;

        for (int i = 0; i < len; i++) {
            sb.append(i + ": " + pA[i]).append('\n');
        }

        return sb.toString();
    }
    
    public static void main(String[] args) {
        PortAlgorithm p = null;
        
        p = new PortAlgorithm();
        System.out.println(p.toString());
        System.out.println(p.toDetailedString());
        p = new PortAlgorithm(3000, 100);
        System.out.println(p.toString());
        System.out.println(p.toDetailedString());
        p = new PortAlgorithm(64000, 100);
        System.out.println(p.toString());
        System.out.println(p.toDetailedString());
        
    }

    
}
