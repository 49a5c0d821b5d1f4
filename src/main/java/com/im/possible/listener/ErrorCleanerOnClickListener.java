/*
 * Clears the validation error on a tapped text field; taps on other views are ignored.
 */
package com.im.possible.listener;

import android.view.View;
import android.widget.EditText;

public class ErrorCleanerOnClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if(v instanceof EditText) {
            ((EditText)v).setError(null);
        }
    }
}
