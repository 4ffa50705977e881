/*
 * Handles the reply to the goods detail page's add-to-cart request. A failure only asks the
 * activity for its retry hint. A success always shows a 提示 dialog: checkout and continue-shopping
 * buttons when datas reads as "1", or the server's error with a single dismiss button otherwise.
 */
package com.talvedor.yirenshi.activity;

import android.app.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 商品详情加入购物车请求回调
 */
class CartAddCallback extends RequestCallBack<String> {
	final GoodsDetailActivity activity;

	CartAddCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showRetryHint();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject json = JsonUtil.toJsonObject(responseInfo.result);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		// optString turns any value into text, so both the string "1" and the number 1 count as
		// success; anything else takes the error branch.
		if (json.optString("datas").equals("1")) {
			builder.setMessage("添加商品成功,立即去购物车结算？");
			builder.setPositiveButton("我要结算", new CheckoutClickListener(activity));
			builder.setNegativeButton("继续购物", new ContinueShoppingListener(activity));
		} else {
			// Here datas is expected to be an object with an error field; if it is not, the
			// message ends right after the 对不起 prefix.
			JSONObject datas = json.optJSONObject("datas");
			builder.setMessage("对不起:  " + (datas == null ? "" : datas.optString("error")));
			builder.setPositiveButton("确定", new GoodsDetailDismissListener(activity));
		}
		builder.create().show();
	}
}
