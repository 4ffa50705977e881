/*
 * Dialog button listener for the pay fragment whose only effect is to dismiss the dialog it
 * belongs to.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnClickListener {
    final Order2bPayFragment payFragment;

    PayDismissListener(Order2bPayFragment order2bPayFragment) {
        payFragment = order2bPayFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
