/*
 * Runnable that, when run, sets the view passed to its constructor back to clickable, so a caller
 * can re-enable that view by posting or scheduling it.
 */
package com.talvedor.yirenshi.fragment;

import android.view.View;

class ClickableResetRunnable implements Runnable {
    private final View clickableView;
    final Order2bPayFragment payFragment;

    ClickableResetRunnable(Order2bPayFragment order2bPayFragment, View view) {
        payFragment = order2bPayFragment;
        clickableView = view;
    }

    @Override
    public void run() {
        clickableView.setClickable(true);
    }
}
