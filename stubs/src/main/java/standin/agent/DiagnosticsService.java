/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

public class DiagnosticsService {

	private final HostModel model;

	public DiagnosticsService(HostModel model) {
		this.model = model;
	}
}
