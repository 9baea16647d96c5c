package com.obroren.efcm.platform;

import java.util.StringTokenizer;

/**
 * This class models a line in a netstat text file. It can be used to model
 * greatly varying lines between different OS's. Therefore only a subset of
 * the attributes may be being used in any particular line. Here would an
 * example of a couple lines for WinNT 
 * <pre>
 *  Active Connections
 *  Proto Local Address          Foreign Address        State
 *  TCP    0.0.0.0:7            0.0.0.0:0              LISTENING
 *  TCP    0.0.0.0:20           0.0.0.0:0              LISTENING
 * </pre>
 */
public class NetStat  {

  /**
   * These constants are instance fields, not static, so every NetStat carries its own copy;
   * ANY_PORT marks a port that could not be parsed as a number.
   */
  public int ANY_PORT = -1;
  public String ANY_ADDRESS = "*";
  public String ANY_PORT_STRING = "*";

  public String PROTOCOL_TCP = "TCP";
  public String PROTOCOL_IP  = "IP";
  public String PROTOCOL_UDP = "UDP";
  public String PROTOCOL_ICMP = "ICMP";

  private String _protocol;
  private String _localAddress;
  private int _localPort;
  private String _foreignAddress;
  private int _foreignPort;
  private String _state;
  private String _executableName;
  
  public NetStat(String protocol, String localAddress, int localPort, 
    String foreignAddress, int foreignPort, String state) {
    this(protocol, localAddress, localPort, foreignAddress, foreignPort, state, null);
  }


  public NetStat(String protocol, String localAddress, int localPort, 
    String foreignAddress, int foreignPort, String state, String executableName) {
    this._protocol = protocol;
    this._localAddress = localAddress;
    this._localPort = localPort;
    this._foreignAddress = foreignAddress;
    this._foreignPort = foreignPort;
    this._state = state;
    this._executableName = executableName;
  }


  public String getProtocol() {
    return this._protocol;
  }


  public String getLocalAddress() {
    return this._localAddress;
  }


  public int getLocalPort() {
    return this._localPort;
  }


  public String getLocalPortString() {
    if (getLocalPort() == ANY_PORT) {
      return ANY_PORT_STRING;
    }
    else {
      return String.valueOf(getLocalPort());
    }
  }


  public String getForeignAddress() {
    return this._foreignAddress;
  }


  public int getForeignPort() {
    return this._foreignPort;
  }


  public String getForeignPortString() {
    if (this.getForeignPort() == ANY_PORT) {
      return ANY_PORT_STRING;
    }
    else {
      return String.valueOf(this.getForeignPort());
    }
  }


  public String getState() {
    return this._state;
  }

  public String getExecutableName() {
    return this._executableName;
  }


  /**
   * Parses one netstat output line; the other constructors take already separated values.
   */
  public NetStat(String netStatString) throws IllegalArgumentException {    
    _parse(netStatString);
  }
  

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("protocol: ").append(this.getProtocol()).append(", ");
    sb.append("local adress: ").append(this.getLocalAddress()).append(", ");
    sb.append("local port: ").append(this.getLocalPortString()).append(", ");
    sb.append("foreign address: ").append(this.getForeignAddress()).append(", ");
    sb.append("foreign port: ").append(this.getForeignPortString()).append(", ");
    sb.append("state: ").append(this.getState()).append(", ");
    sb.append("executable name: ").append(this.getExecutableName());

    return sb.toString();
  }
  
  
  private void _parse(String netStatString) {
    String line = netStatString.trim();
    StringTokenizer st = new StringTokenizer(line);
    if (st.countTokens() == 4 || st.countTokens() == 3) { // sun netstat has only 3 fields

      String protocol = st.nextToken().trim();
      String localAddressAndPort = st.nextToken().trim();
      String foreignAddressAndPort = st.nextToken().trim();

      String state = null;
      if (st.hasMoreTokens()) { // fourth field may not exist of ICMP
        state = st.nextToken();
      }

      // startsWith also admits variants such as "TCP6" or "UDPv6"; the "IP" constant is not
      // accepted here, and the check is case-sensitive, so a lowercase "tcp" is rejected.
      if (protocol.startsWith(PROTOCOL_TCP) || protocol.startsWith(PROTOCOL_UDP) 
        || protocol.startsWith(PROTOCOL_ICMP)) {
        // do nothing
      }
      else {
        throw new IllegalArgumentException("Unsupported protocol: " + protocol + ", supported protocols are TCP and UDP");
      }

      this._protocol = protocol;
      this._state = state;

      // Only an address:port pair that splits into exactly two tokens is used. An IPv6 address
      // with several colons, or a value with no colon, leaves the address null and the port at 0.
      StringTokenizer localSt = new StringTokenizer(localAddressAndPort, ":");

      if (localSt.countTokens() == 2) {
        this._localAddress = localSt.nextToken().trim();
        try {
          // A non-numeric port such as "*" becomes ANY_PORT, which getLocalPortString shows as
          // "*".
          this._localPort = Integer.parseInt(localSt.nextToken());
        }
        catch (NumberFormatException nfex) {
          this._localPort = ANY_PORT;
        }
      }

      // might not be a TCP/IP address for sun like lines
      StringTokenizer foreignSt = new StringTokenizer(foreignAddressAndPort, ":");

      if (foreignSt.countTokens() == 2) {
        this._foreignAddress = foreignSt.nextToken().trim();
        try {
          this._foreignPort = Integer.parseInt(foreignSt.nextToken());
        }
        catch (NumberFormatException nfex) {
          this._foreignPort = ANY_PORT;
        }
      }

    }
    else {
        // A line with the wrong field count is rejected.
        throw new IllegalArgumentException("Unexpected number of fields" + line);
    }

  }


}
