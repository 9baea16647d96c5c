/*
 * Contract for a transport that sends one JSON-RPC message and returns the JSON object reply,
 * optionally with a per-call timeout, and can be closed.
 */
package org.sysanix.jsonrpc;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public interface Session {
	public ObjectNode sendAndReceive(ObjectNode message, ObjectMapper mapper) throws HTTPErrorStatusException;
	
	public ObjectNode sendAndReceive(ObjectNode message, ObjectMapper mapper, int timeoutInMillis) throws HTTPErrorStatusException ;
	
	public void close();
}
