/*
 * getInstance creates the receiver on its first call, with no locking, and returns the same one on
 * later calls. registerReceiver subscribes it to connectivity broadcasts, and the caller later
 * ends that with unregisterReceiver on the same context. Each broadcast checks availability once
 * and calls every listener with that result.
 */
package br.com.sellara.standardlibrary.models.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import br.com.sellara.standardlibrary.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One receiver of connectivity changes for the whole process. Each change tells every listener
 * whether the network is now available.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static NetworkReceiver instance = null;
    /**
     * Listeners stay referenced until removed. One added twice is called twice per change, and
     * each remove drops one entry.
     */
    private List<INetworkListener> listeners = new ArrayList<>();

    public static NetworkReceiver getInstance() {
        if(instance == null) {
            instance = new NetworkReceiver();
        }
        return instance;
    }

    public void registerReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Must be given the context that registered the receiver.
     */
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    public void addListener(INetworkListener listener) {
        listeners.add(listener);
    }

    public void removeListener(INetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once per broadcast, so every listener gets the same answer.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        for (INetworkListener listener : listeners) {
            if(networkAvailable) {
                listener.onNetworkOn();
            } else {
                listener.onNetworkOff();
            }
        }
    }
}
