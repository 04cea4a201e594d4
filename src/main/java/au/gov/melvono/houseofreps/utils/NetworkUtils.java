/*
 * Wraps the system ConnectivityManager to answer whether the device is online and to republish
 * connectivity broadcasts as a Signal. The constructor registers a receiver on the given context.
 * From then on, every CONNECTIVITY_ACTION broadcast dispatches the network that is active at that
 * moment, which is null when there is none.
 */
package au.gov.melvono.houseofreps.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import au.gov.melvono.houseofreps.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's network state; the changed signal gives the active network (or null) on each
 * connectivity broadcast.
 */
@Singleton
public class NetworkUtils {

	private final ConnectivityManager _connectivityManager;
	private final Signal<NetworkInfo> _networkChangedSignal = new Signal<NetworkInfo>();

	@Inject
	public NetworkUtils(Context context) {
		_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		context.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Queries the manager afresh instead of reading the intent's extras, so handlers
				// get the same value getNetworkInfo would return right now.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline() {
		NetworkInfo networkInfo = getNetworkInfo();
		// No active network, or one that is still connecting, counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
