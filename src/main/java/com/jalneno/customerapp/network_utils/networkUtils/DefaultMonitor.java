/*
 * Watches connectivity broadcasts while started and tells the listener whether the device is
 * connected and whether the link is fast. onStart starts a HandlerThread and registers the
 * receiver on it, so onReceive and the listener run off the main thread. onStop unregisters the
 * receiver and quits that thread. Start and stop are guarded by isRegistered, so a repeated call
 * is a no-op.
 */
package com.jalneno.customerapp.network_utils.networkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

/**
 * Reports connectivity changes between onStart and onStop; the broadcasts are handled on a thread
 * of the given priority.
 */
class DefaultMonitor implements Monitor {

	private final Context context;
	private final ConnectivityListener listener;
	private final int threadPriority;
	private HandlerThread handlerThread;
	private boolean isRegistered;

	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The state is re-read from ConnectivityManager rather than from the intent, so it
			// reflects the active network at delivery time.
			NetworkInfo networkInfo = getNetworkInfo();
			boolean connected = networkInfo != null && networkInfo.isConnected();
			// fast is false whenever the device is not connected, which also keeps isFast from
			// ever seeing a null NetworkInfo.
			listener.onConnectivityChanged(Build.VERSION.SDK_INT, connected, connected && isFast(networkInfo));
		}
	};

	DefaultMonitor(Context context, ConnectivityListener listener, int threadPriority) {
		// Uses the application context, so the registration does not hold on to an Activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.threadPriority = threadPriority;
	}

	@Override
	public void onStart() {
		if (isRegistered) {
			return;
		}
		// A fresh thread is started on each start, because onStop quits the previous one.
		handlerThread = new HandlerThread("DefaultMonitor", threadPriority);
		handlerThread.start();
		context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
				null, new Handler(handlerThread.getLooper()));
		isRegistered = true;
	}

	@Override
	public void onStop() {
		if (!isRegistered) {
			return;
		}
		// Unregisters before quitting, so no broadcast is routed to a looper that has stopped.
		context.unregisterReceiver(connectivityReceiver);
		handlerThread.quit();
		isRegistered = false;
	}

	private NetworkInfo getNetworkInfo() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * Wi-Fi and Ethernet count as fast; mobile counts as fast from 3G (UMTS) up.
	 */
	private static boolean isFast(NetworkInfo networkInfo) {
		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_ETHERNET:
				return true;
			case ConnectivityManager.TYPE_MOBILE:
				switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return false;
					// Any other mobile subtype, including newer or unknown ones, counts as fast;
					// e.g. LTE returns true and EDGE returns false.
					default:
						return true;
				}
			// Other connection types, such as Bluetooth or VPN, count as slow.
			default:
				return false;
		}
	}
}
