/*
 * Robolectric tests that read the analytics hits written to the log under the GAv4 tag and check
 * how the newest message ends. They cover a page view on launch, an event when a spinner category
 * is chosen, default events sent without their params, and a BaseGoogleAnalytics whose static
 * tracker is cleared and which then sends nothing.
 */
package br.com.sellara.standardlibrary.models.analytics;

import android.widget.Spinner;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalytics;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.GoogleAnalyticsEvent;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.views.activities.SoundListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Page views and app events reach the tracker through BaseGoogleAnalytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Builds a new list on each call, in log order, so a call made after an action sees the hits
     * it produced.
     */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void resumeSendsAPageViewAndChoosingACategorySendsAnEvent() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        String screen = "screen " + SoundListingActivity.class.getName() + ": {type=screenview}";
        assertTrue(hits().toString(), hits().get(hits().size() - 1).endsWith(screen));

        String category = activity.getString(R.string.category_pranks);
        Spinner spinner = (Spinner) activity.findViewById(R.id.categories_spinner);
        // Selects every position whose item equals the pranks category, with no break; if nothing
        // matches, the selection stays unchanged and the final assertion fails.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (category.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        AppHost.settle(activity);
        List<String> hits = hits();
        assertTrue(hits.toString(), hits.get(hits.size() - 1)
                .endsWith("{type=event, category=choose_category, action=" + category + "}"));
    }

    @Test
    public void plainEventsOfTheDefaultSetAreSentWithoutTheirParams() {
        Analytics analytics = ((SellaraBaseApplication) RuntimeEnvironment.getApplication()).getAnalytics();
        BaseAnalyticsEvents defaults = new BaseAnalyticsEvents();
        // The event is built by share_app_whatsapp, yet the expected hit ends at its category with
        // no action field.
        analytics.sendEvent(defaults.share_app_whatsapp());
        assertTrue(hits().toString(), hits().get(hits().size() - 1).endsWith("{type=event, category=share_app}"));
        analytics.sendTimer(defaults.encouraging_rate(true));
        assertTrue(hits().toString(), hits().get(hits().size() - 1).endsWith("{type=timing, category=encouraging}"));
    }

    @Test
    public void trackingSwitchedOnWithoutATrackerSendsNothing() throws Exception {
        // The field is static, so set with a null target clears it for every instance built
        // afterwards.
        Field tracker = BaseGoogleAnalytics.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        tracker.set(null, null);
        Analytics analytics = new BaseGoogleAnalytics(RuntimeEnvironment.getApplication(), "UA-1", false, false);
        analytics.enableTracking();
        // Counts the hits before the three sends, so the equality at the end shows that none of
        // the sends wrote a hit.
        int before = hits().size();
        analytics.sendEvent(new GoogleAnalyticsEvent("share_app").setAction("whatsapp"));
        analytics.sendTimer(new GoogleAnalyticsEvent("encouraging"));
        analytics.sendException("failed", new RuntimeException());
        assertEquals(before, hits().size());
    }
}
