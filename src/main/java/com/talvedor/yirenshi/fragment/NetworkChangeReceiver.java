package com.talvedor.yirenshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvedor.yirenshi.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
  final GoodsCategoryFragment outer;

  /**
   * When the network is available again, the category selection resets to the first entry and any
   * open popup closes. The pager is then rebuilt before categories reload.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isNetworkAvailable(context)) {
      GoodsCategoryFragment.selectedIndex = 0;
      if (outer.categoryPopup != null) {
        outer.iconOpened = false;
        outer.categoryPopup.dismiss();
        outer.categoryPopup = null;
      }
      outer.initCategoryPager();
      outer.loadCategories();
    }
  }

  NetworkChangeReceiver(GoodsCategoryFragment goodscategoryfragment) {
    outer = goodscategoryfragment;
  }
}
