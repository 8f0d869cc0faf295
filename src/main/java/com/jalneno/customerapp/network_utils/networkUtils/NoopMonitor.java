package com.jalneno.customerapp.network_utils.networkUtils;

/**
 * Used when we haven't been given permission to access the network state.
 */
public class NoopMonitor implements Monitor {

	/**
	 * Both callbacks do nothing, so no connectivity events are ever reported.
	 */
	@Override
	public void onStart() {
		// No-op
	}

	@Override
	public void onStop() {
		// No-op
	}
}
