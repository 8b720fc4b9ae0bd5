package br.com.sellara.standardlibrary.models.encouragings;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate lists for Portuguese devices, with apps for the love and funny categories and a
 * six-app priority list appended after them.
 */
public class FriendlyAppsPT implements IFriendlyApps {

    @Override
    public void fillLoveFriendlyApps(List<String> address) {
        addFriendly(address, "com.sellara.lovemessages");
        addFriendly(address, "com.sellara.messagescards");
    }

    @Override
    public void fillFunnyFriendlyApps(List<String> address) {
        addFriendly(address, "com.sellara.whatsappvideosdownload");
        addFriendly(address, "com.sellara.sonswhatsapp");
        addFriendly(address, "com.sellara.piadascurtasadultostopbr");
    }

    @Override
    public void fillHealthFriendlyApps(List<String> address) {
        //add nothing...
    }

    @Override
    public void fillPrioritySellaraFriendlyApps(List<String> address) {
        // Order is the recommendation priority, and entries already added by a category keep their
        // earlier place; e.g. love gives lovemessages, messagescards, then whatsappvideosdownload,
        // sonswhatsapp, messages and piadascurtasadultostopbr.
        addFriendly(address, "com.sellara.whatsappvideosdownload");
        addFriendly(address, "com.sellara.sonswhatsapp");
        addFriendly(address, "com.sellara.lovemessages");
        addFriendly(address, "com.sellara.messagescards");
        addFriendly(address, "com.sellara.messages");
        addFriendly(address, "com.sellara.piadascurtasadultostopbr");
    }

    private void addFriendly(List<String> list, String friendly) {
        if (list == null) list = new ArrayList<>();
        // The contains check keeps each package once, however many lists add it.
        if (!list.contains(friendly)) list.add(friendly);
    }
}
