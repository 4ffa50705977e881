/*
 * Opens the search screen whenever the watched view gains focus.
 */
package com.talvedor.yirenshi.fragment;

import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.activity.SearchActivity;

class SearchFocusListener implements View.OnFocusChangeListener {
  final HomePageFragment fragment;

  SearchFocusListener(HomePageFragment homePageFragment) {
    fragment = homePageFragment;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
      fragment.startActivity(intent);
      // Clearing focus afterwards lets a later focus gain fire this listener again and open search
      // anew.
      fragment.searchEditText.clearFocus();
    }
  }
}
