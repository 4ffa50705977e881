/*
 * Holds the views of one cart row so that CartListAdapter.getView looks them up once per inflated
 * row and gets them back from the view's tag when the row is recycled.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CartItemViewHolder {

  public ImageView image;
  public LinearLayout container;
  public CheckBox checkBox;
  public TextView priceText;
  public TextView nameText;
  public TextView numText;
  public RelativeLayout subtractButton;
  public RelativeLayout plusButton;
/**
 * Set once, when CartListAdapter.getView creates the holder.
 */
final CartListAdapter adapter;
  public CartItemViewHolder(CartListAdapter adapter) {
	  this.adapter = adapter;
  }
}
