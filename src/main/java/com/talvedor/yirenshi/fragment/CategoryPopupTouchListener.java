/*
 * Dismisses the fragment's category popup on a touch while it is showing, resetting the category
 * icon and the open flag.
 */
package com.talvedor.yirenshi.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talvedor.yirenshi.R;

class CategoryPopupTouchListener implements View.OnTouchListener {
  final GoodsCategoryFragment fragment;

  CategoryPopupTouchListener(GoodsCategoryFragment goodsCategoryFragment) {
    fragment = goodsCategoryFragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (fragment.categoryPopup!=null && fragment.categoryPopup.isShowing()) {
      fragment.categoryIcon.setImageResource(R.drawable.icon_category_close);
      fragment.iconOpened = false;
      fragment.categoryPopup.dismiss();
      fragment.categoryPopup = null;
    }
    // Returns false so the touch is not consumed and the touched view still handles it.
    return false;
  }
}
