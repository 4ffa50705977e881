/*
 * Broadcast receiver that rebuilds the home page when the network comes back. App.networkAvailable
 * holds the last seen state, so the rebuild runs only on a change from offline to online. Banner,
 * indicator and category data and the scroll and goods containers are cleared, the views are
 * rebuilt and the home data is reloaded.
 */
package com.talvedor.yirenshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.util.NetworkUtils;

class NetworkStateReceiver extends BroadcastReceiver {
    final HomePageFragment homeFragment;

    NetworkStateReceiver(HomePageFragment homePageFragment) {
        homeFragment = homePageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((NetworkUtils.isNetworkAvailable(context)) && (!App.networkAvailable)) {
            App.networkAvailable = true;
            homeFragment.bannerUrls.clear();
            homeFragment.bannerImages.clear();
            homeFragment.indicatorViews = null;
            homeFragment.categoryImageUrls.clear();
            homeFragment.scrollLayout.removeAllViewsInLayout();
            homeFragment.goodsContainer.removeAllViewsInLayout();
            homeFragment.initViews();
            homeFragment.loadHomeData();
            return;
        }
        App.networkAvailable = false;
    }
}
