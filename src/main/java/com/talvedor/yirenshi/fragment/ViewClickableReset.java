/*
 * Runnable that, when run, makes the view it was built with clickable again, whatever its state
 * was before.
 */
package com.talvedor.yirenshi.fragment;

import android.view.View;

/**
 * 恢复视图可点击
 */
class ViewClickableReset implements Runnable {

    final BaseFragment fragment;
    private final View view;

    ViewClickableReset(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
