/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

public class ProxyService {

	private final HostModel model;

	private final RpcHandler rpc;

	public ProxyService(HostModel model, RpcHandler rpc) {
		this.model = model;
		this.rpc = rpc;
	}
}
