package app.dialogs;

import android.app.ProgressDialog;

/**
 * Holds the one loader dialog that web pages show and hide.
 */
public class LoaderDialog {

    public static ProgressDialog progressDialog;

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
