package com.talvedor.yirenshi.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talvedor.yirenshi.R;

/**
 * Closes the open category popup on any touch and resets the icon to its closed state.
 */
class CategoryPopupTouchListener implements View.OnTouchListener {
  final GoodsCategoryFragment outer;

  CategoryPopupTouchListener(GoodsCategoryFragment goodscategoryfragment) {
    outer = goodscategoryfragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (outer.categoryPopup!=null && outer.categoryPopup.isShowing()) {
      outer.categoryIcon.setImageResource(R.drawable.icon_category_close);
      outer.iconOpened = false;
      outer.categoryPopup.dismiss();
      outer.categoryPopup = null;
    }
    // Returning false leaves the touch unconsumed, so the touched view still handles it.
    return false;
  }
}
