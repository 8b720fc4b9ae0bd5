/*
 * Keeps a counter in the private "app_rater" preferences and, after each increment, checks every
 * registered IEncouraging against it. An encouragement whose getCountThreshold() has been reached
 * and whose per-class "don't show again" flag is unset gets a dialog through AlertDialogUtil;
 * either button sets that flag and then calls OnAccept or OnDeny. Register with addEncouraging
 * before calling increment, because verify only walks the in-memory list, which starts empty for
 * each instance.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import br.com.sellara.standardlibrary.models.encouragings.IEncouraging;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class Encouraging {

    private final static String PREF_LAUNCH_COUNT = "count";
    private final static String PREF_NAME_APP_RATER = "app_rater";
    private final static String PREF_DONT_SHOW_AGAIN = "don_show_again";

    /**
     * Holds at most one entry per concrete class; the dialog flag is also keyed by class, so it is
     * shared per class, not per instance.
     */
    private List<IEncouraging> iEncouragings = new ArrayList<>();

    private SharedPreferences.Editor openEditor(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_APP_RATER, Context.MODE_PRIVATE);
        return pref.edit();
    }

    private String getPrefDontShowAgainName(IEncouraging iEncouraging) {
        // String.valueOf on a Class gives its toString, so for a class com.example.Rate the key is
        // "don_show_again_class com.example.Rate".
        return PREF_DONT_SHOW_AGAIN + "_" + String.valueOf(iEncouraging.getClass());
    }

    // -------- Count -------- //

    private long getCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_APP_RATER, Context.MODE_PRIVATE);
        return pref.getLong(PREF_LAUNCH_COUNT, 0);
    }

    private void putCount(Context context, long count) {
        SharedPreferences.Editor editor = openEditor(context);
        editor.putLong(PREF_LAUNCH_COUNT, count);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    public void increment(Context context, int i) {
        // Example: stored 4, i = 1, threshold 5 writes 5, and verify then shows the dialog because
        // 5 >= 5. A negative i lowers the count.
        putCount(context, getCount(context) + i);
        verify(context);
    }

    public void increment(Context context) {
        this.increment(context, 1);
    }

    // -------- DontShowAgain -------- //

    private boolean isDontShowAgain(Context context, IEncouraging iEncouraging) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_APP_RATER, Context.MODE_PRIVATE);
        return pref.getBoolean(getPrefDontShowAgainName(iEncouraging), false);
    }

    /*package*/ final void putDontShowAgain(Context context, IEncouraging iEncouraging) {
        SharedPreferences.Editor editor = openEditor(context);
        editor.putBoolean(getPrefDontShowAgainName(iEncouraging), true);
        editor.commit();
    }

    public void verify(Context context) {
        for (IEncouraging iEncouraging : this.iEncouragings) {
            verify(context, iEncouraging);
        }
    }

    private void verify(Context context, IEncouraging iEncouraging) {
         // The check is >=, so every later increment offers the dialog again until a button sets
         // the flag; closing it any other way leaves the flag unset.
         if (getCount(context) >= iEncouraging.getCountThreshold()) {
             if (!isDontShowAgain(context, iEncouraging)) {
                 showEncouragementDialog(context, iEncouraging);
             }
         }
    }

    public void addEncouraging(Context context, IEncouraging iEncouraging) {
        for (IEncouraging e : this.iEncouragings) {
            // Compares exact runtime classes, so a subclass of a registered class is still added.
            if (e.getClass().equals(iEncouraging.getClass())) {
                return; // Do not add Same IEncouraging
            }
        }

        this.iEncouragings.add(iEncouraging);
    }

    public void showEncouragementDialog(final Context context, final IEncouraging iEncouraging) {
        AlertDialogUtil.showEncouragingAlert(context, iEncouraging,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is written before the callback, so a callback that calls
                        // increment or verify does not reopen this dialog.
                        putDontShowAgain(context, iEncouraging);
                        dialogInterface.dismiss();
                        iEncouraging.OnAccept();
                    }
                },
                //Deny
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        putDontShowAgain(context, iEncouraging);
                        dialogInterface.dismiss();
                        iEncouraging.OnDeny();
                    }
                });
    }
}
