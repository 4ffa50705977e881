/*
 * Fills the goods detail screen from the detail response: price and name text, and the goods body
 * rendered as HTML in the web view. It also stores the stock string on the activity's shared goods
 * object, which the buy button listener later parses to choose between adding to the cart and
 * showing out of stock.
 */
package com.talvedor.yirenshi.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 获取商品详情
 */
class GoodsDetailInfoCallback extends RequestCallBack<String> {

	final GoodsDetailActivity activity;

	GoodsDetailInfoCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		JSONObject result = JsonUtil.toJsonObject(info.result);
		JSONObject datas = result.optJSONObject("datas");
		JSONObject goods_info = datas.optJSONObject("goods_info");
		activity.priceText.setText(goods_info.optString("goods_price"));
		activity.nameText.setText(goods_info.optString("goods_name"));
		activity.goods.setGoods_storage(goods_info.optString("goods_storage"));// 所选规格的库存
		String webViewData = goods_info.optString("goods_body");
		// A null base URL loads the body as raw HTML data in UTF-8, with no page address behind
		// it.
		activity.webBody.loadDataWithBaseURL(null, webViewData, "text/html", "utf-8", null);
	}
}
