/*
 * Builds the share-target list once, on first use, from the priority and filter package lists,
 * then serves slices or single entries of it. Sharing, copying and key lookups go straight to
 * SharerManagerContent. The cached list is not recomputed for the life of this instance.
 */
package br.com.sellara.standardlibrary.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerManagerContent;

import java.util.List;

public class SharingController {
    private List priorityPckgs;
    private List filterPckgs;
    private SharerManagerContent sharerManagerContent;

    private List sharersContents;

    public SharingController(Activity activity, List priorityPckgs, List filterPckgs, String shareTitleDefault) {
        this.priorityPckgs = priorityPckgs;
        this.filterPckgs = filterPckgs;
        sharerManagerContent = new SharerManagerContent(activity, shareTitleDefault);
    }

    public void share(ResolveInfo item, DataSharing dataSharing, int requestCode) {
        sharerManagerContent.share(item, dataSharing, requestCode);
    }

    public boolean copy(DataSharing dataSharing) {
        return sharerManagerContent.copy(dataSharing);
    }

    public List getSharersContents(int countLimit) {
        List list = getSharersContents();
        // Returns the entries after the first countLimit, or null when there are none. With 5
        // entries and countLimit 3 it returns positions 3 and 4; with 3 entries it returns null.
        // The result is a subList view backed by the cached list.
        if (list.size() <= countLimit) return null;
        return list.subList(countLimit, list.size());
    }

    public ResolveInfo getSharerContent(int pos) {
        // A position at or past the end gives null; a negative pos still reaches get and throws.
        if (getSharersContents().size() <= pos) return null;
        return (ResolveInfo) getSharersContents().get(pos);
    }

    public ResolveInfo getInfoSharerContent(String key) {
        return sharerManagerContent.getInfoSharerContent(key);
    }

    private List getSharersContents() {
        // Lazy: the list is fetched only on the first call and then reused by every later call.
        if (sharersContents == null) {
            sharersContents = sharerManagerContent.getList(priorityPckgs, filterPckgs);
        }
        return sharersContents;
    }

    // === UTILS ===
    public static String getPackage(Context context, String key) {
        return SharerManagerContent.getPackage(context, key);
    }
}
