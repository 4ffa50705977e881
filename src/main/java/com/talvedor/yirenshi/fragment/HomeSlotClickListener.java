/*
 * Slot-click callback bound to a HomePageFragment; onSlotClick receives the slot type, goods id
 * and view but performs no action.
 */
package com.talvedor.yirenshi.fragment;

import android.view.View;

import com.talvedor.yirenshi.customview.OnSlotClickListener;

class HomeSlotClickListener
  implements OnSlotClickListener
{
  final HomePageFragment fragment;

  HomeSlotClickListener(HomePageFragment homePageFragment)
  {
    fragment = homePageFragment;
  }

  @Override
  public void onSlotClick(String type, int goodsId, View view)
  {
  }
}
