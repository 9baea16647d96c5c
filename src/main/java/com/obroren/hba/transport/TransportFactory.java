/*
 * Creates transport providers for a host. The first three creators return a JSON-RPC provider
 * built from the given address, port, credentials, scheme or service URL, and createCimTransport
 * returns a CIM provider. The private constructor leaves only the static creators.
 */
package com.obroren.hba.transport;

import com.obroren.hba.transport.cim.CimTransportProvider;
import com.obroren.hba.transport.json.JsonRpcTransportProvider;

public class TransportFactory
{
  private TransportFactory ()
  {
    super();
  }
  
  public static GenericTransportAdapter createTransport (String agentIp, int port, String user, String passwd)
  {
    return new JsonRpcTransportProvider(agentIp, port, user, passwd);
  }
  
  public static GenericTransportAdapter createTransport (String agentIp, int port, String user, String passwd, String serviceURL)
  {
    return new JsonRpcTransportProvider(agentIp, port, user, passwd, serviceURL);
  }
  
  public static GenericTransportAdapter createTransport (String protoScheme, String agentIp, int port, String serviceURL)
  {
    return new JsonRpcTransportProvider(protoScheme, agentIp, port, serviceURL);
  }

  public static GenericTransportAdapter createCimTransport (String protoScheme, String cimServer, int port, String user, String passwd)
  {
    return new CimTransportProvider(protoScheme, cimServer, port, user, passwd);
  }
}
