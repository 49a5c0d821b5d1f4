/*
 * Creates and shows the activity's dialogs: the leaving prompt, the network error alert, the add
 * and edit station forms, and the buffering wait dialog. Each show method builds its dialog on
 * first use through a private load method and reuses it afterwards. The wait dialog is the
 * exception: it is dropped when closed and rebuilt on the next show. The station forms keep their
 * inflated views in public fields so the click listeners can read the inputs, and the edit form
 * keeps the station being edited in radio.
 */
package com.im.possible.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.im.possible.beans.RadioEntity;
import com.im.possible.consts.Constants;
import com.im.possible.listener.AddStationOnClickListener;
import com.im.possible.listener.BackgroundOnClickListener;
import com.im.possible.listener.EditStationOnClickListener;
import com.im.possible.listener.ErrorCleanerOnClickListener;
import com.im.possible.listener.ExitOnClickListener;
import com.im.possible.radiobollywood.R;
import com.im.possible.radiobollywood.RadioActivity;

public class DialogLoader {
    /**
     * Public so the station listeners can reach the activity's station lists and calls.
     */
    public RadioActivity activity;
    /**
     * The station currently shown in the edit form; it is kept when showEditStation is called with
     * null.
     */
    public RadioEntity radio;
    public AlertDialog editStationDialog;
    public View editStationView;
    public AlertDialog addStationDialog;
    public View addStationView;

    private AlertDialog errorAlertDialog;
    private ProgressDialog waitDialog;
    private AlertDialog leavingAlertDialog;
    private final LayoutInflater inflater;
    public DialogLoader(RadioActivity context) {
        this.activity = context;
        this.inflater = activity.getLayoutInflater();
    }
    private void loadLeavingAlertModule() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Leaving...");
        builder.setMessage("Select 'Send to Back' for background mode.");
        builder.setCancelable(true);
        // Exit closes everything through the activity, and the neutral button sends the app to the
        // background; cancelling just dismisses the dialog.
        builder.setNegativeButton(Constants.OPTION_STR_EXIT,new ExitOnClickListener(activity));
        builder.setNeutralButton(Constants.OPTION_STR_SEND_TO_BACKGROUND,new BackgroundOnClickListener(activity));
        this.leavingAlertDialog = builder.create();
    }
    private void loadErrorAlertModule() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Constants.NETWORK_ERROR);
        builder.setMessage(Constants.NETWORK_ERROR_MSG);
        builder.setNegativeButton(Constants.BUTTON_CANCEL, null);
        this.errorAlertDialog = builder.create();
    }
    private void loadAddStationModule() {
        if(this.addStationView==null) {
            this.addStationView = this.inflater.inflate(R.layout.layout_add_station, null);
            // The listener's constructor looks up its fields in addStationView, so the view must
            // be assigned before the listener is created.
            this.addStationView.findViewById(R.id.addStation).setOnClickListener(new AddStationOnClickListener(this));
            // One shared listener clears the error mark on whichever field is tapped.
            ErrorCleanerOnClickListener listener = new ErrorCleanerOnClickListener();
            this.addStationView.findViewById(R.id.stationTitle).setOnClickListener(listener);
            this.addStationView.findViewById(R.id.stationUrl).setOnClickListener(listener);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(this.addStationView);
        this.addStationDialog = builder.create();
    }
    private void loadEditStationModule() {
        if(this.editStationView==null) {
            this.editStationView = this.inflater.inflate(R.layout.layout_edit_station, null);
            // Same order rule as the add form: the listener reads editStationView in its
            // constructor.
            this.editStationView.findViewById(R.id.updateStation).setOnClickListener(new EditStationOnClickListener(this));
            ErrorCleanerOnClickListener listener = new ErrorCleanerOnClickListener();
            this.editStationView.findViewById(R.id.oldStationTitle).setOnClickListener(listener);
            this.editStationView.findViewById(R.id.oldStationUrl).setOnClickListener(listener);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(this.editStationView);
        this.editStationDialog = builder.create();
    }
    private void loadWaitDialog() {
        this.waitDialog = new ProgressDialog(activity);
        this.waitDialog.setTitle("Please wait...");
        this.waitDialog.setCancelable(false);
        this.waitDialog.setIndeterminate(false);
        // Besides closing the dialog, Cancel sets cancelBuffering and resets the player;
        // closeWaitDialog nulls waitDialog, so the next showWaitWindow builds a fresh dialog.
        this.waitDialog.setButton(Constants.BUTTON_CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closeWaitDialog();
                activity.cancelBuffering = true;
                activity.resetPlayer();
            }
        });
    }
    /**
     * The dialog is dismissed and its reference dropped only while it is showing; otherwise the
     * existing instance stays and is reused. Any exception thrown while dismissing is swallowed.
     */
    public void closeWaitDialog() {
        try {
            if(this.waitDialog != null && this.waitDialog.isShowing())
            {
                this.waitDialog.dismiss();
                this.waitDialog= null;
            }
        } catch (Exception ex) {
        }
    }
    public void showAddStation(boolean clearData) {
        if(this.addStationDialog==null) {
            this.loadAddStationModule();
        }
        // Clearing empties both fields and removes any validation errors left over from a previous
        // attempt.
        if(clearData) {
            ((EditText)this.addStationView.findViewById(R.id.stationUrl)).setText(null);
            ((EditText)this.addStationView.findViewById(R.id.stationUrl)).setError(null);
            ((EditText)this.addStationView.findViewById(R.id.stationTitle)).setText(null);
            ((EditText)this.addStationView.findViewById(R.id.stationTitle)).setError(null);
        }
        this.addStationDialog.show();
    }
    public void showEditStation(RadioEntity radio) {
        if(this.editStationDialog==null) {
            this.loadEditStationModule();
        }
        // Passing null is only valid after an earlier call has supplied a station; in that case
        // the form shows that stored station again.
        if(radio!=null) {
            this.radio = radio;
        }
        ((EditText)this.editStationView.findViewById(R.id.oldStationTitle)).setText(this.radio.getTitle());
        ((EditText)this.editStationView.findViewById(R.id.oldStationUrl)).setText(this.radio.getUrlList().get(0));
        this.editStationDialog.show();
    }
    public void showLeavingAlert() {
        if(this.leavingAlertDialog==null) {
            this.loadLeavingAlertModule();
        }
        this.leavingAlertDialog.show();
    }
    public void showErrorAlert() {
        if(this.errorAlertDialog==null) {
            this.loadErrorAlertModule();
        }
        this.errorAlertDialog.show();
    }
    public void showWaitWindow(String title) {
        if(this.waitDialog==null) {
            this.loadWaitDialog();
        }
        // The message is replaced on every call, so a reused dialog shows the current title.
        this.waitDialog.setMessage("Buffering : ' "+title+"'");
        this.waitDialog.show();
    }
}
