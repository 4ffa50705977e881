/*
 * Shows cart items in a list and turns row taps into cart changes along two paths. For a logged-in
 * user, deleteCart and changeQuantity post to the server, and their callbacks report to the
 * hosting HomeActivity's cart fragment. Otherwise, removeItem and updateQuantity edit the app-wide
 * cart list held by App, rebind the list to it and send the TEMPORARYCARTNUM broadcast. Each row's
 * plus, minus and long-press listeners capture the item and position at bind time and call back
 * into these package methods.
 */
package com.talvedor.yirenshi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.List;

public class CartListAdapter extends BaseAdapter {

  private List<GoodsCart> cartItems;

  protected static final String TAG = "GoodsCartListAdapter";
  /**
   * Package-visible so the callbacks and listeners can show dialogs with it and cast it to
   * HomeActivity.
   */
  Context context;
  private LayoutInflater inflater;

  public CartListAdapter(Context context, List<GoodsCart> cartItems) {
    this.context = context;
    this.cartItems = cartItems;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return cartItems.size();
  }

  @Override
  public Object getItem(int position) {
    return cartItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids shift when an item is removed.
    return position;
  }

  @Override
  @SuppressLint("InflateParams")
  public View getView(final int position, View convertView, ViewGroup parent) {
    final GoodsCart item = cartItems.get(position);
    CartItemViewHolder holder;

    // Views are inflated and looked up only when no recycled row is passed in; a recycled row
    // brings its holder back through the tag set below.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.layout_goods_cart_item, null);
      holder = new CartItemViewHolder(this);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
      holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
      holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
      holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
      holder.subtractButton = (RelativeLayout) convertView.findViewById(R.id.subtract);
      holder.numText = (TextView) convertView.findViewById(R.id.num);
      holder.plusButton = (RelativeLayout) convertView.findViewById(R.id.plus);
      holder.container = (LinearLayout) convertView.findViewById(R.id.myLL);
      convertView.setTag(holder);
    } else {
      holder = (CartItemViewHolder) convertView.getTag();
    }
    // Binding runs for new and recycled rows alike, so a reused row shows this position's goods
    // rather than the ones it last held.
    BitmapLoader.display(context, holder.image, item.getGoods_image_url());
    holder.nameText.setText(item.getGoods_name());
    holder.priceText.setText("￥" + item.getGoods_price());
    holder.numText.setText(item.getGoods_num() + "");

    // New listeners are made on every bind so they capture this row's current item and position;
    // they replace whatever listeners a recycled row carried.
    holder.plusButton.setOnClickListener(new PlusClickListener(this, item, position));

    holder.subtractButton.setOnClickListener(new MinusClickListener(this, item, position));

    holder.container.setOnLongClickListener(new DeleteLongClickListener(this, item, position));
    return convertView;
  }

  /**
   * Removes by index from App's shared cart list rather than the adapter's own reference, then
   * makes that list the adapter's data and refreshes. The position was captured when the row was
   * bound, so it must still match that list.
   */
  void removeItem(int position, GoodsCart item) {
    List<GoodsCart> cartItems = App.getInstance().getGoodsCartList();
    cartItems.remove(position);
    setCartItems(cartItems);

    // 更新购物车数量广播
    context.sendBroadcast(new Intent("TEMPORARYCARTNUM"));
  }

  /**
   * Sets the count on the entry at position in App's shared cart list and rebinds; for example,
   * plus on a row showing 2 passes 3 here.
   */
  final void updateQuantity(int position, GoodsCart item, int newNum) {
    List<GoodsCart> cartItems = App.getInstance().getGoodsCartList();
    cartItems.get(position).setGoods_num(newNum);
    setCartItems(cartItems);

    // 更新购物车数量广播
    context.sendBroadcast(new Intent("TEMPORARYCARTNUM"));
  }

  /**
   * Posts the login key and cart id. Callers in this package reach it only when App reports a
   * logged-in user, and getLoginData() must be non-null here for getKey() to succeed.
   */
  protected void deleteCart(GoodsCart item) {
    RequestParams params = new RequestParams();
    params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
    params.addBodyParameter("cart_id", item.getCart_id());
    App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_CART_DEL, params, new CartDeleteCallback(this));
  }

  /**
   * Posts the new quantity as a decimal string along with the key and cart id; the local GoodsCart
   * is not changed by this method.
   */
  protected void changeQuantity(GoodsCart item, int newNum) {
    RequestParams params = new RequestParams();
    params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
    params.addBodyParameter("cart_id", item.getCart_id());
    params.addBodyParameter("quantity", newNum + "");
    App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_CART_EDIT_QUANTITY, params, new CartQuantityCallback(this));
  }

  /**
   * Replaces the backing list and tells the list view to rebind its visible rows.
   */
  public void setCartItems(List<GoodsCart> cartItems) {
    this.cartItems = cartItems;
    notifyDataSetChanged();
  }
}
