/*
 * Builds the connectivity monitor for a listener: a DefaultMonitor when the app holds
 * ACCESS_NETWORK_STATE, otherwise a NoopMonitor whose onStart and onStop do nothing.
 */
package com.jalneno.customerapp.network_utils.networkUtils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class DefaultMonitorFactory implements MonitorFactory {
	public static final String ACCESS_NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

	@Override
	public Monitor create(Context context, int requestQueueThreadPriority, Monitor.ConnectivityListener connectivityListener) {
		// Checked on every create call, so the choice follows the permission held at that moment.
		final boolean permissionGranted =
				ContextCompat.checkSelfPermission(context, ACCESS_NETWORK_PERMISSION) == PackageManager.PERMISSION_GRANTED;
		if (permissionGranted) {
			return new DefaultMonitor(context, connectivityListener, requestQueueThreadPriority);
		} else {
			return new NoopMonitor();
		}
	}
}
