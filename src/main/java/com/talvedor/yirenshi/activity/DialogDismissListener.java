/*
 * Button handler that closes the dialog it belongs to and does nothing else.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final ConfirmDialogLauncher holder;
	DialogDismissListener(ConfirmDialogLauncher holder) {
		this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
