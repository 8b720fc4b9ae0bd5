/*
 * Lists and launches the apps that can receive a share of text, image or video on this device. The
 * sharing type picks a SharerContent strategy lazily. setup asks the PackageManager which
 * activities accept that strategy's send intent and indexes them by package name. getList rebuilds
 * that index, drops disallowed packages and sorts the rest by a priority list or alphabetically,
 * while share and copy pass the work to the strategy.
 */
package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.models.sharing.sorting.SharerAlphabeticalSort;
import br.com.sellara.standardlibrary.models.sharing.sorting.SharerPrioritySort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharerManagerContent {
    /**
     * getPackage maps this value to the device's default SMS app on KitKat and later.
     */
    public static final String SMS_PACKAGE              = "com.android.mms";
    public static final String EMAIL_PACKAGE            = "com.android.email";
    public static final String VIBER_PACKAGE            = "com.viber.voip";
    public static final String WHATSAPP_PACKAGE         = "com.whatsapp";
    public static final String SKYPE_PACKAGE            = "com.skype.raider";
    public static final String IMO_PACKAGE              = "com.imo.android.imoim";
    public static final String TELEGRAM_PACKAGE         = "org.telegram.messenger";
    public static final String FACEBOOK_APP_PACKAGE         = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER_PACKAGE   = "com.facebook.orca";

    private SharerContent sharerContent;

    private Activity activity = null;

    private String type = null;
    /**
     * Maps package name to ResolveInfo and is rebuilt on every setup call, so removals from an
     * earlier getList do not carry over.
     */
    private Map sharersContent = null;

    public SharerManagerContent(Activity activity, String sharingType) {
        this.activity = activity;
        this.type   = sharingType;
    }

    /**
     * Needs sharerContent to be set, which only getSharerContent does, for example through getList
     * or getInfoSharerContent; before that it is null.
     */
    public void share(ResolveInfo sharerInfoContent, DataSharing dataSharing, int activityRequestCode) {
        sharerContent.share(activity, activityRequestCode, sharerInfoContent, dataSharing);
    }

    /**
     * Returns null when no activity of that package accepts the share intent.
     */
    public ResolveInfo getInfoSharerContent(String sharerPackageName){
        //setup
        setup();
        //catches the sharerContent info
        return (ResolveInfo)sharersContent.get(sharerPackageName);
    }

    public List getList(List sharersIdPriortyList, List sharersIdNotAllowedList){
        //setup
        setup();
        //remove all not allowed sharers
        filter(sharersIdNotAllowedList);
        //sort it
        return sortList(sharersIdPriortyList);
    }

    public static String getPackage(Context context, String sharerPackage){
        switch (sharerPackage){
            case SMS_PACKAGE:
                return getDefaultSmsPackage(context);
        }
        return sharerPackage;
    }

    private static String getDefaultSmsPackage(Context context){
        // Before KitKat there is no default-SMS API, so the stock messaging package name is
        // returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Telephony.Sms.getDefaultSmsPackage(context);
        else return SMS_PACKAGE;
    }

    private void setup(){
        //get the basic share intent
        Intent shareIntent = getSharerContent().createIntent();
        //extract the package manager
        PackageManager pm = activity.getPackageManager();
        //gets all resolveInfos
        List<ResolveInfo> activitiesList = pm.queryIntentActivities(shareIntent, 0);
        //converter
        sharersContent = new HashMap();
        //populating
        for(ResolveInfo sharerInfoContent:activitiesList){
            // A package with several matching activities keeps only the last one the query
            // returned.
            sharersContent.put(sharerInfoContent.activityInfo.packageName, sharerInfoContent);
        }
    }

    /**
     * A null priority list selects alphabetical order; any non-null list, even an empty one, goes
     * to the priority sort.
     */
    private List sortList(List sharersIdPriortyList){
        //converts to list everything that we have
        List sharersList = new ArrayList(sharersContent.values());
        //if exists priority
        if(sharersIdPriortyList != null)
            sharersList = SharerPrioritySort.sort(activity, sharersList, sharersIdPriortyList);
        //otherwise sort alphabetically
        else
            sharersList = SharerAlphabeticalSort.sort(activity, sharersList);
        //end
        return sharersList;
    }

    public SharerContent getSharerContent(){
        if(sharerContent == null) {
            // Types other than text, image and video leave sharerContent null, and a null type
            // throws here.
            if (type.equals("text"))
                sharerContent = new SharerTextContent();

            else if (type.equals("image"))
                sharerContent = new SharerImageContent();

            else if (type.equals("video"))
                sharerContent = new SharerVideoContent();
        }
        return sharerContent;
    }

    private ResolveInfo remove(String packageIdToRemove){
        return (ResolveInfo) sharersContent.remove(packageIdToRemove);
    }

    /**
     * Entries must be Strings; packages that are not in the map are ignored by the removal.
     */
    private void filter(List sharersIdNotAllowedList){
        //removing all not allowed sharers
        if(sharersIdNotAllowedList != null)
            for(Object packageIdToBeRemoved : sharersIdNotAllowedList)
                remove(((String) packageIdToBeRemoved));
    }

    /**
     * Like share, this needs the strategy to have been created already.
     */
    public boolean copy(DataSharing dataSharing){
        return sharerContent.copy(activity, dataSharing);
    }
}
