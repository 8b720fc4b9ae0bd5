/*
 * Shares plain text: it builds an ACTION_SEND intent of type text/plain, sends the DataSharing
 * payload as EXTRA_TEXT to one chosen activity, and copies the payload to the system clipboard.
 */
package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.ClipboardManager;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;

public class SharerTextContent implements SharerContent {
    public SharerTextContent() {
    }

    @Override
    public Intent createIntent() {
        //gets the intent ready
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        return intent;
    }

    /**
     * The payload must be a String; setClassName targets the exact activity taken from the
     * resolved list, so the intent is explicit.
     */
    @Override
    public void share(Activity activity, int activityRequestCode, ResolveInfo sharersContent, DataSharing dataSharing) {
        //gets the intent ready
        final Intent intent = createIntent();
        //passes the text
        intent.putExtra(Intent.EXTRA_TEXT, (String)dataSharing.getData());
        //define the special app of Sharer
        intent.setClassName(sharersContent.activityInfo.packageName, sharersContent.activityInfo.name);
        //launch with a result
        activity.startActivityForResult(intent, activityRequestCode);
    }

    /**
     * API level 11 (Honeycomb) added android.content.ClipboardManager, so older devices use the
     * deprecated android.text one; both paths return true.
     */
    @Override
    public boolean copy(Context context, DataSharing dataSharing) {
        //verify what is the version
        if(Build.VERSION.SDK_INT < 11)
            copyToClipboardOldAPI(context, (String)dataSharing.getData());
        else
            copyToClipboardNewAPI(context, (String)dataSharing.getData());

        return true;
    }

    @SuppressWarnings("deprecation")
    private void copyToClipboardOldAPI(Context context, String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboardNewAPI(Context context, String text){
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "message" is the clip's label, and the text is the clip's only item.
        ClipData clip = ClipData.newPlainText("message", text);
        clipboard.setPrimaryClip(clip);
    }
}
