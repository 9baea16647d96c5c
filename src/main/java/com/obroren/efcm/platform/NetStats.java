package com.obroren.efcm.platform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class models the output of a netstat command.
 */
public class NetStats {

  /**
   * Map for holding the netstat data.
   */
  private Map _netStatMap = new HashMap();


  /**
   * Public constructor.
   */
  public NetStats() {
  }

  
  /**
   * Add a NetStat.
   * 
   * @param netStat The NetStat to add.
   */
  public void addNetStat(NetStat netStat) {
    // A null NetStat is ignored. A later NetStat with the same key replaces the earlier one.
    if (netStat != null) {
      String key = _getKey(netStat);
      _netStatMap.put(key, netStat);
    }
  }
  
 
  /**
   * Remove netStat.
   *
   * @param netStat The NetStat to remove.
   * 
   * @return The NetStat that was removed. Returns null if not removed.
   */
  public NetStat removeNetStat(NetStat netStat) {
    String key = _getKey(netStat);
    return removeNetStat(key);
  }


  /**
   *
   * @param key The map key of the NetStat to remove.
   * @return Returns null if key does not exist.
   */
  public NetStat removeNetStat(String key) {
    // A key built from a null NetStat is null, and a HashMap treats null as an ordinary key.
    return (NetStat)_netStatMap.remove(key);
  }
  
  
  /**
   * Clear all netstat data.
   */
  public void clear() {
    _netStatMap.clear();
  }

  
  /**
   * Determine if the local port is available.
   * 
   * @param localPort Port to check for availability.
   * 
   * @return True if port available, false otherwise.
   */
  public boolean isLocalPortAvailable(int localPort) {
    // Ports of 0 or below are always reported as available, which includes ANY_PORT (-1).
    boolean rc = true;
    
    if (localPort > 0) {
      
      if (_netStatMap != null && !_netStatMap.isEmpty()) {
        Set keys = _netStatMap.keySet();
        Iterator itor = keys.iterator();
        while (itor.hasNext()) {
          String key = (String) itor.next();
          NetStat netStat = (NetStat)_netStatMap.get(key);
          // This compares only the port number, so a port in use on any address, under any
          // protocol or in any state counts as taken.
          if (netStat.getLocalPort() == localPort) {
            rc = false;
            break;
          }
        }
      }
    }
    
    return rc;
  }

  
  /**
   * Determine if the local port is available.
   * 
   * @param localPort Port to check for availability.
   * 
   * @return True if port available, false otherwise.
   */
  public boolean isLocalPortAvailable(String localAddress, int localPort) {
    boolean rc = true;
    
    if (localPort > 0) {
      
      if (_netStatMap != null && !_netStatMap.isEmpty()) {
        Set keys = _netStatMap.keySet();
        Iterator itor = keys.iterator();
        while (itor.hasNext()) {
          String key = (String) itor.next();
          NetStat netStat = (NetStat)_netStatMap.get(key);
          if (netStat.getLocalPort() == localPort
              && (localAddress.equals(netStat.getLocalAddress()) || _isAnyLocalAddress(netStat.getLocalAddress()))) {
            rc = false;
            break;
          }
        }
      }
    }
    
    return rc;
  }
  
  
  /**
   * Returns String with netstat info.
   * 
   * @return netstat info.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    if (_netStatMap != null && !_netStatMap.isEmpty()) {
      Set keys = _netStatMap.keySet();
      Iterator itor = keys.iterator();
      while (itor.hasNext()) {
        String key = (String) itor.next();
        NetStat netStat = (NetStat)_netStatMap.get(key);
        // Lines come out in HashMap order, not the order in which they were added.
        sb.append(netStat).append("\n");
      }
    }
    
    return sb.toString();
  }
  
  
  /**
   * Private method to get map key for map is based on NetStat.
   * 
   * @param netStat NetStat instance.
   * 
   * @return Key into map.
   */
  private String _getKey(NetStat netStat) {
    String key = null;
    if (netStat != null) {
      key = netStat.getProtocol()  + ":" + netStat.getLocalAddress() + ":" + netStat.getLocalPort();
    }
    return key;
  }


  /**
   * Private method to determine if an address denotes all local interfaces.
   * 
   * @param address Address as reported by netstat.
   * 
   * @return True if the address is a wildcard address, false otherwise.
   */
  private boolean _isAnyLocalAddress(String address) {
    return "0.0.0.0".equals(address) || "*".equals(address) || "::".equals(address)
        || "[::]".equals(address) || "0:0:0:0:0:0:0:0".equals(address);
  }

}
