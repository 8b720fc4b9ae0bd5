package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network Utility class
 *
 */
public class NetworkUtil
{
	/**
	 * Returns if the active network is connected
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable( Context context ) 
	{
		ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		// No active network gives null, which counts as unavailable.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
