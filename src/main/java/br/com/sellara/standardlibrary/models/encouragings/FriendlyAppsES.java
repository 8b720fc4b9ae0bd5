/*
 * Candidate lists for Spanish devices, the same as English: love and health add nothing, and funny
 * and priority add the same single app.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppsES implements IFriendlyApps {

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
        // Skipping an app that is already present keeps the list to one entry when funny and
        // priority both run.
        if (!list.contains(friendly)) list.add(friendly);
    }
}
