package br.com.sellara.standardlibrary.models.network;

/**
 * Told by NetworkReceiver whether the network is available after each connectivity change.
 */
public interface INetworkListener {

    void onNetworkOn();

    void onNetworkOff();
}
