/*
 * Pauses playback while a call is ringing or active and resumes it when the phone goes idle, using
 * the activity's playerPause flag to track the pause. The listener is registered for call-state
 * changes only if the telephony service is available, and it is returned either way.
 */
package com.im.possible.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.im.possible.radiobollywood.RadioActivity;

public class RadioPhoneStateListener {

    public static PhoneStateListener initPhoneStateListener(final RadioActivity activity) {
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if(state==TelephonyManager.CALL_STATE_RINGING || state==TelephonyManager.CALL_STATE_OFFHOOK) {
                    // The flag check keeps a repeated ringing or off-hook event from pausing
                    // again; a player that is not playing is left alone and not flagged.
                    if(!activity.playerPause) {
                        if(activity.getMediaPlayer()!=null && activity.getMediaPlayer().isPlaying()) {
                            activity.getMediaPlayer().pause();
                            activity.playerPause = true;
                        }
                    }
                } else if(state==TelephonyManager.CALL_STATE_IDLE) {
                    // Playback restarts only when playerPause is set; if the player is null, the
                    // flag stays set.
                    if(activity.playerPause) {
                        if(activity.getMediaPlayer()!=null) {
                            activity.getMediaPlayer().start();
                            activity.playerPause= false;
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) activity.getSystemService(RadioActivity.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
        return phoneStateListener;
    }
}
