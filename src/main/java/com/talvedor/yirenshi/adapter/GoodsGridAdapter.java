/*
 * Binds a list of Goods to grid rows, each with an image, name, price, a quantity text and plus,
 * minus and add buttons. Each click goes to a listener built at bind time from this adapter, the
 * row's Goods and its view holder. addToCart merges a quantity into the cart list kept by App and
 * then asks whether to go to checkout. addToServerCart sends the same kind of request to the
 * server and leaves the reply to AddToCartCallback. The other methods show dialogs for an expired
 * login or short stock, lock a view's clicks for two seconds, open the detail screen, replace the
 * list, and choose between the home and login screens.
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

/**
 * 
 * 商品列表Adapter
 * 
 */
public class GoodsGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	private List<Goods> goodsList;
	/**
	 * Set in addToCart to the list that App's getGoodsCartList returns; it is not filled any other
	 * way here.
	 */
	private List<GoodsCart> cartItems;
	Context context;
	private static final int REQUEST_CODE_LOGIN = 100;
	private static final int REQUEST_CODE_CART = 101;
	int storage;

    /**
     * Keeps the given list, not a copy; the image loader comes from BitmapLoader for this context.
     */
    public GoodsGridAdapter(Context context, List<Goods> goodsList) {
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = BitmapLoader.getUtils(context);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Goods goods = goodsList.get(position);
        final GoodsGridViewHolder viewHolder;
        // A row is inflated and its views looked up only when no recycled view is offered.
        // Otherwise the holder stored as the tag is reused, so both branches must keep the tag and
        // the holder in step.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_goods_grid_item, null);
            viewHolder = new GoodsGridViewHolder(this);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.increaseArea = (RelativeLayout) convertView.findViewById(R.id.plus);
            viewHolder.decreaseArea = (RelativeLayout) convertView.findViewById(R.id.subtract);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.num);
            viewHolder.addButton = (Button) convertView.findViewById(R.id.btn_order);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsGridViewHolder) convertView.getTag();
        }
        // 图片加载
        imageLoader.display(viewHolder.thumbnail, goods.getGoods_image_url(),
                BitmapLoader.getDisplayConfig(context));
        viewHolder.nameText.setText(goods.getGoods_name());
        viewHolder.priceText.setText(goods.getGoods_price());
        // The quantity text is reset to 1 on every bind, so a count changed on the row is lost
        // once the row is rebound or recycled.
        viewHolder.countText.setText("1");
        /*
         * 商品图片点击监听
         */
        viewHolder.thumbnail.setOnClickListener(new GoodsClickListener(this, goods));
		/*
         * 加号区域点击监听
		 */
        viewHolder.increaseArea.setOnClickListener(new QuantityIncreaseListener(this, goods, viewHolder));
		/*
         * 减号区域点击监听
		 */
        viewHolder.decreaseArea.setOnClickListener(new QuantityDecreaseListener(this, viewHolder));
		/*
		 * 添加到购物车
		 */
        viewHolder.addButton.setOnClickListener(new AddToCartListener(this, viewHolder, goods));
        return convertView;
    }

    /**
     * 添加到购物车
     *
     * @param goods : 商品
     * @param num   : 添加数量
     */
    final void addToCart(Goods goods, String num) {
        GoodsCart cartItem = new GoodsCart();
        cartItem.setGoods_id(goods.getGoods_id());
        cartItem.setGoods_image_url(goods.getGoods_image_url());
        cartItem.setGoods_name(goods.getGoods_name());
        // Price and quantity are parsed from strings, so a non-numeric goods price or num throws
        // NumberFormatException before the cart is touched.
        cartItem.setGoods_price(Double.parseDouble(goods.getGoods_price()));
        cartItem.setGoods_num(Integer.parseInt(num));
        cartItems = App.getInstance().getGoodsCartList();
        // With an empty cart, the item is appended directly. Otherwise every entry with the same
        // goods_id gets num added: for example, an entry holding 2 plus num "3" becomes 5. The new
        // item is appended only when no entry matched.
        if (cartItems.size() > 0) {
            List<String> idList = new ArrayList<>();
            // The loop does not stop at the first match, so if the list held the same goods_id
            // twice, each of those entries would be increased.
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).getGoods_id().equals(goods.getGoods_id())) {
                    idList.add(cartItems.get(i).getGoods_id());
                    int cartNum = cartItems.get(i).getGoods_num();
                    int addnum = Integer.parseInt(num);
                    cartItems.get(i).setGoods_num((addnum + cartNum));
                }
            }
            if (!idList.contains(goods.getGoods_id())) {
                App.getInstance().getGoodsCartList().add(cartItem);
            }
        } else {
            App.getInstance().getGoodsCartList().add(cartItem);
        }
        // Raised on both the merge and the append paths, after the list has been changed.
        App.cartChanged = true;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("添加商品成功,立即去购物车结算？");
        alertDialog.setPositiveButton("我要结算", new OpenHomeListener(this));
        alertDialog.setNegativeButton("继续购物", new CloseDialogListener(this));
        alertDialog.create().show();
    }

	/*
	 * 添加到服务器购物车
	 * 
	 * @param goods 商品 @param num 添加数量
	 */
    final void addToServerCart(Goods goods, String num) {
        RequestParams params = new RequestParams();
        // Needs a logged-in session, because the key is read directly from what getLoginData()
        // returns; quantity is sent as the raw num string.
        params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
        params.addBodyParameter("goods_id", goods.getGoods_id());
        params.addBodyParameter("quantity", num);
        App.getHttpUtils().send(HttpMethod.POST,
                UrlConfig.URL_CART_ADD, params, new AddToCartCallback(this));
    }

	/*
	 * 显示登陆失效的对话框
	 */
    private void showSessionExpired() {
        // The only button just closes the dialog through LoginExpiredListener; no login screen is
        // opened from here.
        AlertDialog.Builder sessionExpiredAlertDialog = new AlertDialog.Builder(context);
        sessionExpiredAlertDialog.setTitle("提示");
        sessionExpiredAlertDialog.setMessage("登陆失效，请重新登陆");
        sessionExpiredAlertDialog.setPositiveButton("确定", new LoginExpiredListener(this));
        sessionExpiredAlertDialog.create().show();
    }

    /**
     * 获取图像加载工具类实例
     *
     * @return BitmapUtils 实例
     */
    public BitmapUtils getImageLoader() {
        return imageLoader;
    }

	/*
	 * 获取商品对象
	 * 
	 * @param position 当前商品列表位置索引
	 * 
	 * @return 商品对象
	 */
    public Goods getGoods(int position) {
        return this.goodsList.get(position);
    }

	/*
	 * 使本控件暂时不能响应点击。两秒钟后恢复
	 * 
	 * @param view 控件
	 */
    public void setClickableDelayed(View view) {
        // Clicks are turned off right away, and the view and this adapter are handed to
        // ReenableClickRunnable, posted to run 2000 ms later. new Handler() binds to the Looper of
        // the calling thread, so this must be called from a thread that has one, such as the main
        // thread.
        view.setClickable(false);
        new Handler().postDelayed(new ReenableClickRunnable(this, view), 2000);
    }

	/*
	 * 打开商品详情页
	 * 
	 * @param goods 商品对象
	 */
    protected void openGoodsDetail(Goods goods) {
        Intent intent = new Intent(this.context, GoodsDetailActivity.class);
        // The Goods goes into a Bundle under goods, and that Bundle goes into the Intent under
        // bundle, so the detail screen has to read both keys in that order.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtra("bundle", bundle);
        this.context.startActivity(intent);
    }

	/*
	 * 设置商品列表
	 * 
	 * @param goodsList 商品列表数据
	 */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
        // Replaces the list reference and tells the attached view to redraw from it.
        notifyDataSetChanged();
    }

	/*
	 * 显示库存不足商品的对话框
	 */
	protected void showOutOfStock() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("对不起:  " + "库存不足");
        builder.setPositiveButton("确定", new DismissDialogListener(this));
        builder.create().show();
    }

	/*
	 * 若已登陆，跳转到首页；否则，跳转到用户登陆页面
	 */
    public void navigateToHomeOrLogin() {
        // A null login record sends the user to LoginActivity; any non-null record opens
        // HomeActivity.
        if (App.getInstance().getLoginData() == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            context.startActivity(new Intent(context, HomeActivity.class));
        }
    }
}
