/*
 * Start and stop callbacks, which Monitor extends for its lifecycle.
 */
package com.jalneno.customerapp.network_utils.networkUtils;

public interface LifecycleListener {
	void onStart();

	void onStop();
}
