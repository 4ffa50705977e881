/*
 * Loads the invoice content options and places them into the activity's content spinner. A failed
 * request shows the activity's retry hint. A reply without a datas object, or with an error key,
 * shows a toast and leaves the spinner as it was.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票内容列表
 */
class OrderInvoiceContentCallback extends RequestCallBack<String> {

	final OrderInvoiceActivity activity;

	OrderInvoiceContentCallback(OrderInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showRetryHint();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		Log.d("OrderInvoiceActivity", "发票内容:-->" + info.result);
		try {
			JSONObject result = JsonUtil.toJsonObject(info.result);
			JSONObject datas = result.optJSONObject("datas");
			if (datas == null || datas.has("error")) { // 获取失败: 提示, 内容留空
				activity.showToast(datas == null ? "发票内容获取失败" : datas.optString("error"));
				return;
			}
			JSONArray jsonArray = datas.optJSONArray("invoice_content_list");
			// The array is sized from the JSON array, so element i becomes spinner position i. For
			// example, three strings give three dropdown items.
			String[] invoiceContent = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				invoiceContent[i] = jsonArray.getString(i);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					android.R.layout.simple_spinner_dropdown_item, invoiceContent);
			activity.contentSpinner.setAdapter(adapter);
			// Preselects the third item, position 2, of the freshly set adapter.
			activity.contentSpinner.setSelection(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
