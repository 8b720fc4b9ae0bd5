/*
 * Routes one share request, picked by an integer option id, to a channel method that builds an
 * Android Intent carrying the text and starts it from the Context given at construction. After a
 * share is started, the matching analytics event is sent through sendEvent, whose category gets
 * the data's suffix. Only data of type 0 (plain text) is acted on; any other type, or an unknown
 * option id, does nothing and sends no event. The clipboard channel does not launch any app, so it
 * confirms with a toast instead.
 */
package br.com.sellara.standardlibrary.models.quick_sharing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.ClipboardManager;
import android.widget.Toast;

import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.CommonAnalyticsEvents;
import br.com.sellara.standardlibrary.models.analytics.Event;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;

public class QuickSharing {

    /**
     * Option ids 0 to 6 that callers pass to shareData to choose a channel.
     */
    public static final int WHATSAPP_ID = 0;
	public static final int VIBER_ID = 1;
	public static final int FACEBOOK_MESSENGER_ID = 2;
	public static final int TWITTER_ID = 3;
	public static final int SMS_ID = 4;
	public static final int ANDROID_CHOOSER_ID = 5;
	public static final int COPY_TO_CLIPBOARD_ID = 6;

	private Context context;
	
	public QuickSharing(Context context) {
		this.context = context;
	}

    /**
     * The WhatsApp and Viber checks are separate ifs ahead of the else-if chain, but the ids are
     * distinct, so at most one branch runs. Type 0 data is cast to String, so its payload must be
     * a String or the cast throws ClassCastException.
     */
    public void shareData(int optionId, QuickSharingData data, Analytics analytics) {

        // data type 0 is plain text
        if(optionId == WHATSAPP_ID && data.getType() == 0) {
            whatsAppTextShare((String) data.getData());
            sendEvent(analytics, CommonAnalyticsEvents.share_data_whatsapp, data);
        }
		if(optionId == VIBER_ID && data.getType() == 0) {
            viberTextShare((String) data.getData());
            sendEvent(analytics, CommonAnalyticsEvents.share_data_viber, data);
        }
		if(optionId == FACEBOOK_MESSENGER_ID) {

            if(data.getType() == 0) {
                facebookMessengerTextShare((String) data.getData());
                sendEvent(analytics, CommonAnalyticsEvents.share_data_facebook_messenger, data);

            }

		}
		else if(optionId == SMS_ID) {

            if(data.getType() == 0) {
                smsShare((String) data.getData());
                sendEvent(analytics, CommonAnalyticsEvents.share_data_sms, data);
            }

		}
        else if(optionId == TWITTER_ID) {

            if(data.getType() == 0) {
                twitterShare((String) data.getData());
                sendEvent(analytics, CommonAnalyticsEvents.share_data_twitter, data);
            }

		}
        else if(optionId == COPY_TO_CLIPBOARD_ID) {

            if(data.getType() == 0) {
                copyTextShare((String) data.getData());
                // A toast confirms the copy because the clipboard path opens no other app the user
                // could see.
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
                sendEvent(analytics, CommonAnalyticsEvents.share_data_clipboard, data);
            }

		}
        else if(optionId == ANDROID_CHOOSER_ID) {

            if(data.getType() == 0) {
                androidChooserTextShare((String) data.getData());
                sendEvent(analytics, CommonAnalyticsEvents.share_data_android_chooser, data);
            }

		}
	}

	private void facebookMessengerTextShare(String message) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		// setPackage limits the send to that one app, so no chooser appears.
		sendIntent.setPackage("com.facebook.orca");
		context.startActivity(sendIntent);
	}
	
	private void viberTextShare(String message) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setPackage("com.viber.voip");
		context.startActivity(sendIntent);
	}
	
	private void whatsAppTextShare(String message) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setPackage("com.whatsapp");
        // If the targeted app is not installed, startActivity throws; the catch shows an alert
        // instead of letting the exception escape.
        try {
            context.startActivity(sendIntent);
        }
        catch(Exception ex) {
            final String alertMsg = context.getString(R.string.bug_alert_whatsapp_not_installed);
            AlertDialogUtil.showBugAlert(context, alertMsg);
        }
	}
	
	private void twitterShare(String message) {
        // Uri.encode percent-encodes the text so spaces, & or # cannot break the query, for
        // example "a b&c" becomes "a%20b%26c".
        Uri tweetUri = Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message));
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, tweetUri);
        context.startActivity(browserIntent);
    }
	
	@SuppressLint("NewApi")
	private void smsShare(String message) {
		Intent sendIntent;
		// From API 19 the default SMS app can be looked up; it is null when none is set, and then
		// the intent stays unrestricted so the system picks any handler.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
			sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);
			if (defaultSmsPackageName != null) {
				sendIntent.setPackage(defaultSmsPackageName);
			}
		}
		else {
			// Before API 19 the "sms:" scheme with the "sms_body" extra opens a compose screen
			// holding the text.
			sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("sms:"));
			sendIntent.putExtra("sms_body", message);
		}
		context.startActivity(sendIntent);
	}
	
	private void androidChooserTextShare(String message) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setType("text/plain");
		CharSequence txtAndroidChooserShare = context.getResources().getText(R.string.android_chooser_share);
		// createChooser shows a picker on every share, titled from the string resource.
		context.startActivity(Intent.createChooser(sendIntent, txtAndroidChooserShare));
	}
	
	private void copyTextShare(String message) {
		// Below API 11 only the older android.text clipboard class exists, so the copy method is
		// chosen by SDK level.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			copyToClipboardOldAPI(message);
		} else {
			copyToClipboardNewAPI(message);
		}
	}

	private void copyToClipboardOldAPI(String message) {
		ClipboardManager clipboard =  (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(message);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipboardNewAPI(String message) {
		android.content.ClipboardManager clipboard =  (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// "message" is the clip's label; the copied content is the message text.
		ClipData clip = ClipData.newPlainText("message", message);
		clipboard.setPrimaryClip(clip);
	}


    /**
     * send the event to analytics.
     */
    public static void sendEvent(Analytics analytics, Event event, QuickSharingData data)
    {
        // A new Event is built on each call, so the caller's event is left unchanged; for example,
        // category "share" and suffix "_x" give the category "share_x", while the action comes
        // from the event and the label and value come from the data.
        Event volatileEvent = new Event(
                event.getCategory() + data.getAnalyticsEventCategoryPosfix(),
                event.getAction(),
                data.getAnalyticsEventLabel(),
                data.getAnalyticsEventValue());
        analytics.sendEvent(volatileEvent);
    }
}
