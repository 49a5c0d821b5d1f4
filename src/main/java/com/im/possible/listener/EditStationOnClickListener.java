/*
 * Handles the update button of the edit form. It validates the URL and title, writes them into the
 * station held by DialogLoader and hands that station to the activity's editFavourite before
 * closing the form.
 */
package com.im.possible.listener;

import android.view.View;
import android.widget.EditText;

import com.im.possible.dialog.DialogLoader;
import com.im.possible.radiobollywood.R;
import com.im.possible.validator.FieldValidator;

import java.util.Arrays;

public class EditStationOnClickListener implements View.OnClickListener {
    private final EditText stationUrl, stationTitle;
    private final DialogLoader alertDialogLoader;
    public EditStationOnClickListener(DialogLoader alertDialogLoader) {
        this.alertDialogLoader = alertDialogLoader;
        this.stationUrl = (EditText)this.alertDialogLoader.editStationView.findViewById(R.id.oldStationUrl);
        this.stationTitle = (EditText)this.alertDialogLoader.editStationView.findViewById(R.id.oldStationTitle);
    }
    /**
     * Works like the add form's check, except the station's current title is passed as the old
     * title where the add form passes null.
     */
    private boolean validateStationDetails(String url, String title){
        boolean success = true;
        String errorMessage = FieldValidator.validateUrl(url);
        if(errorMessage!=null) {
            this.stationUrl.setError(errorMessage);
            this.stationUrl.requestFocus();
            success = false;
        }
        errorMessage = FieldValidator.validateTitle(title,this.alertDialogLoader.radio.getTitle(),this.alertDialogLoader.activity.allStationList,this.alertDialogLoader.activity.favStationList);
        if(errorMessage!=null) {
            this.stationTitle.setError(errorMessage);
            this.stationTitle.requestFocus();
            success = false;
        }
        return success;
    }
    public void onClick(View v) {
        // Unlike the add form, these values are not trimmed.
        String url = this.stationUrl.getText().toString();
        String title = this.stationTitle.getText().toString();
        if(this.validateStationDetails(url, title)) {
            // The URL list becomes a fixed-size, single-element list from Arrays.asList, so any
            // other URLs the station had are dropped and adding to this list throws
            // UnsupportedOperationException.
            this.alertDialogLoader.radio.setUrlList(Arrays.asList(url));
            this.alertDialogLoader.radio.setTitle(title);
            this.alertDialogLoader.activity.editFavourite(this.alertDialogLoader.radio);
            this.alertDialogLoader.editStationDialog.dismiss();
        }
    }
}
