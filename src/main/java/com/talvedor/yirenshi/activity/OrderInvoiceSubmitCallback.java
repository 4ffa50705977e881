/*
 * Handles the server reply to an invoice submission. Both the failure and the success path first
 * dismiss the progress dialog, but only while the activity isn't finishing and the dialog is
 * showing. A failure shows the retry hint. An error reply shows a toast and keeps the page open.
 */
package com.talvedor.yirenshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 提交发票编辑
 */
class OrderInvoiceSubmitCallback extends RequestCallBack<String> {

	final OrderInvoiceActivity activity;

	OrderInvoiceSubmitCallback(OrderInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showRetryHint();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		Log.e("OrderInvoiceActivity", "发票编号:-->" + info.result);
		if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject result = JsonUtil.toJsonObject(info.result);
		JSONObject datas = result.optJSONObject("datas");
		if (datas == null || datas.has("error")) { // 提交失败: 提示并留在本页
			activity.showToast(datas == null ? "发票提交失败" : datas.optString("error"));
			return;
		}
		// On a good reply, the new invoice id and a readable summary go back to the caller.
		String invId = datas.optString("inv_id");
		// The summary uses the member's real name when invoiceType == "person" and the entered
		// invoiceTitle otherwise, then appends the chosen invoiceContent.
		String invInfo = "发票信息->" + ((activity.invoiceType == "person")?
				("个人 : " + App.getInstance().getMember().getMember_truename()) :
					("单位:" + activity.invoiceTitle)) + " | 内容 : " + activity.invoiceContent;
		// The caller receives invoice_id and invoice_info as extras under RESULT_OK, and this
		// screen then closes.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("invoice_id", invId).putExtra("invoice_info", invInfo));
		activity.finish();
	}
}
