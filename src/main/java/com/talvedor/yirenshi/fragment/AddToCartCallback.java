/*
 * Handles the reply to an add-to-cart request. A network failure shows a toast. A reply whose
 * "login" field is "0" opens the fragment's login-expired dialog and stops there. Otherwise the
 * "datas" field decides between a checkout prompt and an out-of-stock notice. The dialog button
 * listeners get this callback and reach the fragment through its fragment field.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 添加购物车请求回调
 * 
 */
class AddToCartCallback extends RequestCallBack<String> {
	final GoodsCategoryFragment fragment;

	AddToCartCallback(GoodsCategoryFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.getActivity(), "请检查网络重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("addCart", responseInfo.result);
		JSONObject jsonObject = JsonUtil.toJsonObject(responseInfo.result);
		try {
			// If the "login" key is missing, get throws, and a non-string value makes the cast
			// throw. The catch below takes both cases, and parsing goes on to the datas check.
			String login = (String) jsonObject.get("login");
			if (login != null && login.equals("0")) {
				fragment.showLoginExpiredDialog();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 解析服务器返回Json
        boolean success = JsonUtil.toJsonObject(responseInfo.result).optString(
				"datas").equals("1");
		// Only the exact string "1" counts as success. A missing datas key or any other value
		// leads to the stock-shortage dialog.
		if (success) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
			builder.setTitle("提示");
			builder.setMessage("添加商品成功,立即去购物车结算？");
            builder.setPositiveButton("我要结算", new CheckoutClickListener(this));
            builder.setNegativeButton("继续购物", new ContinueShoppingListener(this));
			builder.create().show();

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());

			builder.setTitle("提示");

			builder.setMessage("该商品库存不足，请选购其他商品");

            builder.setPositiveButton("确定", new StockShortageListener(this));
			builder.create().show();

		}
        
	}
}
