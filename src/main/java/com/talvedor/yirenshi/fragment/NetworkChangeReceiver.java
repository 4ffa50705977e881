/*
 * On each broadcast where the network is available, resets the category selection to the first
 * entry and closes any open category popup. It then rebuilds the category pager and reloads the
 * categories.
 */
package com.talvedor.yirenshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvedor.yirenshi.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
  final GoodsCategoryFragment fragment;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isNetworkAvailable(context)) {
      GoodsCategoryFragment.selectedIndex = 0;
      // The popup field is set to null after dismiss, so later null checks see the popup as
      // closed.
      if (fragment.categoryPopup != null) {
        fragment.iconOpened = false;
        fragment.categoryPopup.dismiss();
        fragment.categoryPopup = null;
      }
      fragment.initCategoryPager();
      fragment.loadCategories();
    }
  }

  NetworkChangeReceiver(GoodsCategoryFragment goodsCategoryFragment) {
    fragment = goodsCategoryFragment;
  }
}
