/*
 * Handles the add-station button. It trims the title and URL fields and validates both. When both
 * pass, it passes a new station tagged "favourite" to the activity's addDeleteFavourite and closes
 * the form.
 */
package com.im.possible.listener;

import android.view.View;
import android.widget.EditText;

import com.im.possible.beans.RadioEntity;
import com.im.possible.dialog.DialogLoader;
import com.im.possible.radiobollywood.R;
import com.im.possible.validator.FieldValidator;

public class AddStationOnClickListener implements View.OnClickListener {
    private final EditText stationUrl, stationTitle;
    private final DialogLoader alertDialogLoader;
    /**
     * Must be created after addStationView is inflated, because both fields are looked up in that
     * view here.
     */
    public AddStationOnClickListener(DialogLoader alertDialogLoader) {
        this.alertDialogLoader = alertDialogLoader;
        this.stationUrl = (EditText)this.alertDialogLoader.addStationView.findViewById(R.id.stationUrl);
        this.stationTitle = (EditText)this.alertDialogLoader.addStationView.findViewById(R.id.stationTitle);
    }
    /**
     * Both checks always run, so each bad field gets its own error, and the title takes focus last
     * when both fail. The title is checked against both station lists with null as the old title.
     */
    private boolean validateStationDetails(String url, String title){
        boolean success = true;
        String errorMessage = FieldValidator.validateUrl(url);
        if(errorMessage!=null) {
            this.stationUrl.setError(errorMessage);
            this.stationUrl.requestFocus();
            success = false;
        }
        errorMessage = FieldValidator.validateTitle(title,null,this.alertDialogLoader.activity.allStationList,this.alertDialogLoader.activity.favStationList);
        if(errorMessage!=null) {
            this.stationTitle.setError(errorMessage);
            this.stationTitle.requestFocus();
            success = false;
        }
        return success;
    }
    public void onClick(View v) {
        String url = this.stationUrl.getText().toString().trim();
        String title = this.stationTitle.getText().toString().trim();
        // On failure the form stays open with the bad fields marked.
        if(this.validateStationDetails(url, title)) {
            this.alertDialogLoader.activity.addDeleteFavourite(0,new RadioEntity(url, "favourite", title), true);
            this.alertDialogLoader.addStationDialog.dismiss();
        }
    }
}
