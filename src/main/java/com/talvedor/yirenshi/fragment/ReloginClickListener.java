/*
 * Dialog button handler that closes the dialog and opens LoginActivity from GoodsCategoryFragment.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvedor.yirenshi.activity.LoginActivity;

/**
 * 登录失效, 重新登录
 */
class ReloginClickListener implements DialogInterface.OnClickListener {
    final GoodsCategoryFragment fragment;

    ReloginClickListener(GoodsCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Requires the fragment to still be attached, since the Intent is built from
        // getActivity().
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
