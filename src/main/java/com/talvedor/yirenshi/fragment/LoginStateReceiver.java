/*
 * Broadcast receiver that matches the home page header to the login state held by App. When logged
 * out, it shows the login button and hides the logged-in layout. When logged in, it does the
 * reverse and shows the stored username. It reads App when the broadcast arrives, not the intent,
 * so any broadcast it receives refreshes the header.
 */
package com.talvedor.yirenshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.LoginData;

class LoginStateReceiver extends BroadcastReceiver {
    final HomePageFragment homeFragment;

    LoginStateReceiver(HomePageFragment homePageFragment) {
        homeFragment = homePageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!App.getInstance().isLoggedIn()) {
            homeFragment.loginButton.setVisibility(View.VISIBLE);
            homeFragment.loggedInLayout.setVisibility(View.GONE);
        } else if (App.getInstance().isLoggedIn()) {
            homeFragment.loginButton.setVisibility(View.GONE);
            homeFragment.loggedInLayout.setVisibility(View.VISIBLE);
            LoginData info = App.getInstance().getLoginData();
            homeFragment.usernameView.setText(info.getUsername());
        }
    }
}
