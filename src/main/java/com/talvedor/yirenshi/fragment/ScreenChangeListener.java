/*
 * Records the newly shown screen index on the home page fragment and, only when the fragment has
 * multiple pages, highlights the matching indicator.
 */
package com.talvedor.yirenshi.fragment;

import com.talvedor.yirenshi.customview.OnScreenChangeListener;

class ScreenChangeListener implements OnScreenChangeListener {
  final ScrollLayoutBinder binder;

  ScreenChangeListener(ScrollLayoutBinder scrollLayoutBinder) {
    binder = scrollLayoutBinder;
  }

  @Override
  public void onScreenChanged(int i) {
    binder.fragment.selectedIndicator = i;
    if (binder.fragment.multiPage) {
      binder.fragment.highlightIndicator(i);
    }
  }
}
