/*
 * Candidate lists for English and for any language without its own lists: only the funny and
 * priority lists add an app, and both add the same one.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppsEN implements IFriendlyApps {

    @Override
    public void fillLoveFriendlyApps(List<String> address) {
        //add nothing...
    }

    @Override
    public void fillFunnyFriendlyApps(List<String> address) {
        addFriendly(address, "com.sellara.whatsappvideosdownload");
    }

    @Override
    public void fillHealthFriendlyApps(List<String> address) {
        //add nothing...
    }

    @Override
    public void fillPrioritySellaraFriendlyApps(List<String> address) {
        addFriendly(address, "com.sellara.whatsappvideosdownload");
    }

    private void addFriendly(List<String> list, String friendly) {
        if (list == null) list = new ArrayList<>();
        // Duplicates are skipped, so a funny request followed by the priority list still yields
        // one entry.
        if (!list.contains(friendly)) list.add(friendly);
    }
}
