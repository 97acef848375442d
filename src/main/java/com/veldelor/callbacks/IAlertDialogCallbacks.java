/*
 * Reports an alert's cancel or OK press, passing the dialog and a string value.
 */
package com.veldelor.callbacks;

import android.app.Dialog;

public interface IAlertDialogCallbacks {
    void AlertCancelClicked(Dialog dialog, String value);
    void AlertOkClicked(Dialog dialog, String value);
}
