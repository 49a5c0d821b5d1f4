/*
 * Dialog button handler that asks the activity to run in the background; the dialog and the button
 * pressed are ignored.
 */
package com.im.possible.listener;

import android.content.DialogInterface;

import com.im.possible.radiobollywood.RadioActivity;

public class BackgroundOnClickListener implements DialogInterface.OnClickListener {
    RadioActivity activity;
    public BackgroundOnClickListener(RadioActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        this.activity.runInBackground();
    }
}
