/*
 * Application entry that switches off the library's debug build flag before the base setup runs,
 * then installs this app's sound analytics event factory.
 */
package com.sellara.sonswhatsapp;

import br.com.sellara.standardlibrary.SellaraBaseApplication;

import com.sellara.sonswhatsapp.analytics.SoundAnalyticsEvents;

public class SoundMemesShareApplication extends SellaraBaseApplication {


    @Override
    public void onCreate() {

        initializeBuildConfigDebug(false);
        super.onCreate();
        this.analytics.setBaseAnalyticsEvents(new SoundAnalyticsEvents());
    }
}
