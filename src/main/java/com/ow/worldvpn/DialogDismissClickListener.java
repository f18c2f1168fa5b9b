/*
 * Button click listener that dismisses the dialog it was built with; onClick never reads the
 * stored activity.
 */
package com.ow.worldvpn;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
    final HomeActivity homeActivity;
    final Dialog dialog;

    DialogDismissClickListener(HomeActivity homeActivity, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
