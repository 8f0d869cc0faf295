package com.jalneno.customerapp.network_utils.networkUtils;

import android.content.Context;

/**
 * Builds a Monitor; the thread priority is passed through to the monitor it creates.
 */
public interface MonitorFactory {
	/**
	 * Creates a new instance of the {@link Monitor}
	 *
	 * @param context                Instance of {@link Context}
	 */
	Monitor create(Context context, int requestThreadPriority,
								 Monitor.ConnectivityListener connectivityListener);
}
