/*
 * Application entry that runs base setup first, then starts analytics with the property-key
 * resource.
 */
package com.sellara.sonswhatsapp;

import br.com.sellara.standardlibrary.SellaraBaseApplication;

public class MyApplication extends SellaraBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        this.initializeAnalytics(getString(R.string.GA_property_key), false);
    }
}
