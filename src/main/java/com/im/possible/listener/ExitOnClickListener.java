/*
 * Dialog button handler that calls the activity's closeAll when pressed, whatever dialog or button
 * triggered it.
 */
package com.im.possible.listener;

import android.content.DialogInterface;

import com.im.possible.radiobollywood.RadioActivity;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    RadioActivity activity;
    public ExitOnClickListener(RadioActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        this.activity.closeAll();
    }
}
