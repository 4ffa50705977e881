/*
 * Handles the server reply to an add-to-cart request made from the goods grid. A network failure
 * shows a short toast. A reply whose "datas" text contains "error" shows an alert with the
 * server's message. A reply whose "datas" equals "1" raises the app-wide cart-changed flag and
 * asks whether to settle now or keep shopping.
 */
package com.talvedor.yirenshi.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

class AddToCartCallback extends RequestCallBack<String> {

	final GoodsGridAdapter owner;

	AddToCartCallback(GoodsGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(owner.context, "请检查网络重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		final JSONObject responseObject = JsonUtil.toJsonObject(responseInfo.result);
		// "datas" is read as text first, so both an object like {"error":"..."} and a plain value
		// like "1" can be tested with string checks.
		String dataContent = responseObject.optString("datas");
		if (dataContent.contains("error")) {
			JSONObject errorObj = responseObject.optJSONObject("datas");
			String errorMsg = errorObj.optString("error");
			AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
			dialog.setTitle("提示");
			dialog.setMessage("对不起:  " + errorMsg);
			dialog.setPositiveButton("确定", new AddCartDismissListener(this));
			dialog.create().show();
		}

		// The reply is parsed a second time here. An error reply never equals "1", so at most one
		// of the two alerts appears.
		boolean success = JsonUtil.toJsonObject(responseInfo.result).optString("datas")
				.equals("1");

		if (success) {
			// This static flag on App is set before the alert is shown, so it is already true
			// whichever button the user picks.
			App.cartChanged = true;
			AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
			dialog.setTitle("提示");
			dialog.setMessage("添加商品成功,立即去购物车结算？");
			dialog.setPositiveButton("我要结算", new SettleNowListener(this));
			dialog.setNegativeButton("继续购物", new AddToCartContinueListener(this));
			dialog.create().show();
		}
	}
}
