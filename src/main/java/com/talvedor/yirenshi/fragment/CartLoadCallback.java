/*
 * Handles the cart-load reply by updating CartFragment's views and the static canCheckout flag
 * that gates the checkout button. A network failure, or any reply body containing the text
 * "error", turns checkout off. Otherwise the cart list is parsed from datas.cart_list and bound to
 * the adapter, and a promotion request is started. Then either the list with its bottom bar or the
 * empty-cart layout is shown. The total and freight texts come from datas.sum and datas.freight.
 */
package com.talvedor.yirenshi.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 加载购物车
 */
class CartLoadCallback extends RequestCallBack<String> {
    final CartFragment fragment;

    CartLoadCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A reply that arrives after the fragment has left its activity is dropped, so no view or
        // toast is touched without a host.
        if (fragment.getActivity() == null) return; // 页面已离开则不再处理
        // 不能点击结算按钮
        CartFragment.canCheckout = false;
        fragment.showRetryHint();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (fragment.getActivity() == null) return; // 页面已离开则不再处理
        // This is a plain substring test on the raw body, not a parsed field. The error branch
        // expects the base model's datas to hold a JSON object with an error entry.
        if (responseInfo.result.contains("error")) {
            BaseModel baseModel = JsonUtil.parseBaseModel(responseInfo.result);
            JSONObject jsonObject = JsonUtil.toJsonObject(baseModel.getDatas());
            // The message is kept on the fragment as well as shown in the toast.
            fragment.checkoutMessage = jsonObject.optString("error");
            fragment.showToast(fragment.checkoutMessage);
            // 不能点击结算按钮
            CartFragment.canCheckout = false;
        } else {
            // 可以点击结算按钮
            CartFragment.canCheckout = true;
            JSONObject jsonObject = JsonUtil.toJsonObject(responseInfo.result);
            JSONObject datas = jsonObject.optJSONObject("datas");
            // The new list replaces the fragment's cartGoods outright. The same list is handed to
            // the adapter further down.
            fragment.cartGoods = JsonUtil.parseList(datas.optString("cart_list"), GoodsCart.class);
            fragment.bindCartAdapter();
            fragment.requestMansongList(); // 加载优惠活动
            // An empty cart_list hides the scroll view and bottom bar and shows the empty layout.
            // Checkout still stays enabled, because canCheckout was set above.
            if (fragment.cartGoods.size() > 0) {
                fragment.cartScrollView.setVisibility(View.VISIBLE);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                fragment.emptyCartLayout.setVisibility(View.GONE);
            } else {
                fragment.cartScrollView.setVisibility(View.GONE);
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.emptyCartLayout.setVisibility(View.VISIBLE);
            }
            double cartSum = datas.optDouble("sum");
            double freight = datas.optDouble("freight");
            fragment.cartAdapter.setCartItems(fragment.cartGoods);
            fragment.totalView.setText(cartSum + "元");
            fragment.freightView.setText("免运费");
            // Only an exact zero freight reads as free. For example, freight 3.0 shows as 3.0元,
            // and a sum of 25.5 shows as 25.5元.
            if (freight == 0) {
                fragment.freightView.setText("免运费");
            } else {
                fragment.freightView.setText(freight + "元");
            }
        }
    }
}
