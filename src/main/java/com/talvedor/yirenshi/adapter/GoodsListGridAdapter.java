/*
 * Shows goods in a grid where each cell has a quantity counter, plus and minus buttons and an
 * order button. The counter lives only in the cell's TextView and is reset to 1 on every bind; the
 * plus listener checks it against the goods' storage. Adding to the cart either merges into App's
 * shared local cart list and raises App.cartChanged, or posts to the server cart through
 * addToServerCart. Dialogs built here offer checkout after a local add and report low stock.
 */
package com.talvedor.yirenshi.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.GoodsDetailActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsListGridAdapter extends BaseAdapter {

	private List<Goods> goods;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<GoodsCart> cartItems;
	/**
	 * Package-visible so the listeners can use it to show dialogs and start activities.
	 */
	Context context;
	/**
	 * Written by PlusStockListener from the goods it checks; one field serves all cells, so it
	 * holds the storage of whichever cell's plus was pressed last with storage present.
	 */
	int storage;

	public GoodsListGridAdapter(Context context, List<Goods> goods) {
		this.goods = goods;
		inflater = LayoutInflater.from(context);
		this.context = context;
		// One BitmapUtils is kept for the adapter and reused for every cell image.
		bitmapUtils = BitmapLoader.getUtils(context);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return getGoods(position);
	}

	public Goods getGoods(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Goods item = goods.get(position);
		GoodsViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_goods_grid_item, null);
			holder = new GoodsViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.plusButton = (RelativeLayout) convertView.findViewById(R.id.plus);
			holder.minusButton = (RelativeLayout) convertView.findViewById(R.id.subtract);
			holder.count = (TextView) convertView.findViewById(R.id.num);
			holder.orderButton = (Button) convertView.findViewById(R.id.btn_order);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		bitmapUtils.display(holder.image, item.getGoods_image_url(),BitmapLoader.getDisplayConfig(context));
		holder.title.setText(item.getGoods_name());
		holder.price.setText(item.getGoods_price());
		// The count is reset on each bind, so a count changed in a cell is lost once the cell is
		// rebound.
		holder.count.setText("1");

		// Listeners are rebuilt on each bind to capture this cell's goods and holder.
		holder.image.setOnClickListener(new GoodsImageClickListener(this, item));
		holder.plusButton.setOnClickListener(new PlusStockListener(this, item, holder));
		holder.minusButton.setOnClickListener(new MinusStockListener(this, holder));
		holder.orderButton.setOnClickListener(new GoodsBuyClickListener(this, holder, item));
		return convertView;
	}

	protected void openGoodsDetail(Goods goods) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		// The goods travel as a Serializable under "goods" inside a Bundle stored under the extra
		// "bundle", so the detail screen must unpack both keys.
		Bundle bundle = new Bundle();
		bundle.putSerializable("goods", goods);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	public void openHomeOrLogin() {
		// Routes to LoginActivity when App holds no login data, and otherwise to HomeActivity.
		if (App.getInstance().getLoginData() == null) {
			context.startActivity(new Intent(context, LoginActivity.class));
		} else {
			context.startActivity(new Intent(context, HomeActivity.class));
		}
	}

	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	/**
	 * Turns off clicks on the view and schedules ClickableResetTask 2000 ms later. The no-argument
	 * Handler binds to the calling thread's looper, so the calling thread must have one.
	 */
	public void disableViewBriefly(final View button) {
		button.setClickable(false);
		new Handler().postDelayed(new ClickableResetTask(this, button), 2000);
	}

	/**
	 * Builds a cart entry from the goods and merges it into App's shared cart list. Every entry
	 * with the same goods id gets num added to its count, and the new entry is appended only if
	 * none matched. For example, with id 7 at count 2, adding "3" sets it to 5, while adding id 8
	 * appends a new entry with 3. The price and num must parse as numbers, or
	 * NumberFormatException is thrown before the list is touched.
	 */
	final void addToCart(Goods goods, String num) {
		GoodsCart cartItem = new GoodsCart();
		cartItem.setGoods_id(goods.getGoods_id());
		cartItem.setGoods_image_url(goods.getGoods_image_url());
		cartItem.setGoods_name(goods.getGoods_name());
		cartItem.setGoods_price(Double.parseDouble(goods.getGoods_price()));
		cartItem.setGoods_num(Integer.parseInt(num));
		cartItems = App.getInstance().getGoodsCartList();
		if (cartItems.size() > 0) {
			// Matched ids are collected only to test afterwards whether any entry matched.
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < cartItems.size(); i++) {
				if (cartItems.get(i).getGoods_id().equals(goods.getGoods_id())) {
					list.add(cartItems.get(i).getGoods_id());
					int goodsNumInCart = cartItems.get(i).getGoods_num();
					int addGoodsNum = Integer.parseInt(num);
					cartItems.get(i).setGoods_num(goodsNumInCart + addGoodsNum);
				}
			}
			if (!list.contains(goods.getGoods_id())) {
				App.getInstance().getGoodsCartList().add(cartItem);
			}
		} else {
			App.getInstance().getGoodsCartList().add(cartItem);
		}

		// Raised after either branch, whether an entry was merged or appended.
		App.cartChanged = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("添加商品成功,立即去购物车结算？");
		builder.setPositiveButton("我要结算", new GoHomeDialogListener(this));
		builder.setNegativeButton("继续购物", new HostDismissListener(this));
		builder.create().show();
	}

	/**
	 * Server counterpart of addToCart: it posts the login key, the goods id and the quantity
	 * string unchanged, and CartAddCallback handles the reply. getLoginData() must be non-null
	 * here.
	 */
	final void addToServerCart(Goods goods, String num) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
		params.addBodyParameter("goods_id", goods.getGoods_id());
		params.addBodyParameter("quantity", num);
		App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_CART_ADD, params, new CartAddCallback(this));
	}

	// 登录失效
	private void showLoginExpired() {
		// Shows a single-button dialog whose confirm press is handled by
		// LoginExpiredDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("登陆失效，请重新登陆");
		builder.setPositiveButton("确定", new LoginExpiredDismissListener(this));
		builder.create().show();
	}

	/**
	 * PlusStockListener calls this when a press would take a cell's count above its storage; the
	 * dialog offers only a confirm button.
	 */
	protected void showOutOfStock() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("对不起:  库存不足");
		builder.setPositiveButton("确定", new OutOfStockDismissListener(this));
		builder.create().show();
	}
}
