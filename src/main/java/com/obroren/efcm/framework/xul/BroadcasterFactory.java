package com.obroren.efcm.framework.xul;

// very internal broadcaster factory
public interface BroadcasterFactory {

	/**
	 * Returns the concrete Broadcaster behind a definition.
	 */
	public Broadcaster getBroadcaster();

}
