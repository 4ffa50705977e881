/*
 * Receives data-load screen-change callbacks from a ScrollLayout for a ScrollLayoutBinder; the
 * callback ignores the index and takes no action.
 */
package com.talvedor.yirenshi.fragment;

import com.talvedor.yirenshi.customview.OnScreenChangeListenerDataLoad;

class DataLoadScreenListener implements OnScreenChangeListenerDataLoad {
  final ScrollLayoutBinder binder;

  DataLoadScreenListener(ScrollLayoutBinder scrollLayoutBinder) {
    binder = scrollLayoutBinder;
  }

  @Override
  public void onScreenChanged(int index) {
  }
}
