package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.util.FileUtil;

import java.io.IOException;

/**
 * Shares an image from the app's assets as a JPEG stream.
 */
public class SharerImageContent implements SharerContent {

    public SharerImageContent() {
    }

    @Override
    public Intent createIntent(){
        final Intent sharedIntent = new Intent();
        sharedIntent.setAction(Intent.ACTION_SEND);
        sharedIntent.setType("image/jpeg");

        return sharedIntent;
    }

    @Override
    public void share(Activity activity, int activityRequestCode, ResolveInfo sharersContent, DataSharing dataSharing) {
        try {
            Intent intent = createIntent();
            //tries to create the file
            String filePath = (String) dataSharing.getData();
            //pass the file
            final Uri uriFile = buildTempSharedImageFileCard(filePath, activity);
            //passes the file uri
            intent.putExtra(Intent.EXTRA_STREAM, uriFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //define the special app of Sharer
            intent.setClassName(sharersContent.activityInfo.packageName, sharersContent.activityInfo.name);
            //launch with a result
            activity.startActivityForResult(intent, activityRequestCode);
        } catch (IOException e) {
            // A failure copying the asset is only printed; no share activity is started.
            e.printStackTrace();
        }
    }

    /**
     * Always false: images are not put on the clipboard here.
     */
    @Override
    public boolean copy(Context context, DataSharing dataSharing) {
        //image is copied specially
        return false;
    }

    /**
     * Copies the asset named fileName to the same relative path under the files dir and returns a
     * content Uri to it from the app's FileProvider, whose authority is the package name plus
     * ".fileprovider" and whose paths cover the files dir. E.g. "card.jpg" goes to
     * <filesDir>/card.jpg.
     */
    public Uri buildTempSharedImageFileCard(String fileName, Context packageContext) throws IOException {
        String path = packageContext.getFilesDir().getAbsolutePath() + "/" + fileName;
        return FileProvider.getUriForFile(packageContext, packageContext.getPackageName() + ".fileprovider",
                FileUtil.saveAssetFileOnPath(packageContext, fileName, path));
    }
}
