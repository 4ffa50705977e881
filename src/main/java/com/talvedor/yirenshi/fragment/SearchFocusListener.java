package com.talvedor.yirenshi.fragment;

import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.activity.SearchActivity;

class SearchFocusListener implements View.OnFocusChangeListener {
  final HomePageFragment outer;

  SearchFocusListener(HomePageFragment homepagefragment) {
    outer = homepagefragment;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      Intent intent = new Intent(outer.getActivity(), SearchActivity.class);
      outer.startActivity(intent);
      // Clearing focus lets the next focus gain open the search screen again.
      outer.searchEditText.clearFocus();
    }
  }
}
