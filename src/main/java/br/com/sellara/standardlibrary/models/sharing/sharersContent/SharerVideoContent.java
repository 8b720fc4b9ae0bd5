package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;

/**
 * Shares a video by its URI. The data string is parsed as a Uri, not copied into a file like
 * images.
 */
public class SharerVideoContent implements SharerContent {

	public SharerVideoContent() {
	}

	@Override
	public Intent createIntent(){
		final Intent sharedIntent = new Intent();
		sharedIntent.setAction(Intent.ACTION_SEND);
		// Wildcard subtype so apps accepting any video format are listed.
		sharedIntent.setType("video/*");

		return sharedIntent;
	}

	@Override
	public void share(Activity activity, int activityRequestCode, ResolveInfo sharersContent, DataSharing dataSharing) {
		//get the basic video share intent
		Intent shareIntent = createIntent();
		//parses the video uri
		final Uri uriVideo = Uri.parse((String) dataSharing.getData());
		//passes the video uri
		shareIntent.putExtra(Intent.EXTRA_STREAM, uriVideo);
		//define the special app of Sharer
		shareIntent.setClassName(sharersContent.activityInfo.packageName, sharersContent.activityInfo.name);
		//launch with a result
		activity.startActivityForResult(shareIntent, activityRequestCode);
	}

	/**
	 * Always false: video is not copied to the clipboard.
	 */
	@Override
	public boolean copy(Context context, DataSharing dataSharing) {
		//refer to sharerManager
		return false;
	}
}
