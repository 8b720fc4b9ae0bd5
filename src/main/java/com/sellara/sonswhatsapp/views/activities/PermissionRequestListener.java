/*
 * Dialog button handler that asks the system for the stored permissions with the stored request
 * code, so the result reaches the activity's permission callback carrying that code.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final SoundListingActivity activity;
    final String[] permissions;
    final int requestCode;

    PermissionRequestListener(SoundListingActivity soundListingActivity, String[] permissions, int requestCode) {
        this.activity = soundListingActivity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so any button this listener is set on triggers the
        // request.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
