package br.com.sellara.standardlibrary;

import android.app.Application;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalytics;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Base application of the Sellara apps. onCreate takes the Google services availability code and
 * creates the analytics, so subclasses may use both right after super.onCreate().
 */
public class SellaraBaseApplication extends Application {

    protected Analytics analytics;
    private boolean buildConfigDebug = false;
    private int googleServicesAvailableCode;

    @Override
    public void onCreate() {
        super.onCreate();
        googleServicesAvailableCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // The debug flag must be set by initializeBuildConfigDebug before this runs.
        initializeAnalytics(getString(R.string.GA_property_key), buildConfigDebug);
    }

    /**
     * Replaces the analytics created by onCreate.
     */
    protected void initializeAnalytics(String propertyKey, boolean debug) {
        analytics = new BaseGoogleAnalytics(this, propertyKey, true, debug);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    protected void initializeBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    public int getGoogleServicesAvailableCode() {
        return googleServicesAvailableCode;
    }
}
