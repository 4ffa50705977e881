/*
 * Writes the request outcome onto the HttpTask and routes it to BaseActivity.dispatchResult.
 * Failure stores the HttpException and success stores the ResponseInfo, so the receiver can read
 * either one from the task after checking its success flag.
 */
package com.talvedor.yirenshi.activity;

import android.app.Dialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.HttpTask;

//异步请求回调
class BaseActivityTaskCallback extends RequestCallBack<Object> {
	private final HttpTask task;
	final BaseActivity activity;

	BaseActivityTaskCallback(BaseActivity baseActivity, HttpTask httpTask) {
		activity = baseActivity;
		task = httpTask;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		task.setSuccess(false);
		task.setHttpException(error);
		// With a loading dialog, the result is dispatched only if the activity is not finishing
		// and the dialog is non-null and still showing. The dialog is cancelled just before
		// dispatch.
		if (task.isShowDialog()) {
			//关闭加载框
			Dialog dialog = task.getLoadingDialog();
			if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.cancel();
				activity.dispatchResult(task);
			}
		} else {
			activity.dispatchResult(task);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		task.setSuccess(true);
		task.setResponseInfo(responseInfo);
		// Without a dialog the task is dispatched at once. With one, the same finishing and
		// showing guard as in onFailure applies.
		if (task.isShowDialog()) {
			//关闭加载框
			Dialog dialog = task.getLoadingDialog();
			if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.cancel();
				activity.dispatchResult(task);
			}
		} else {
			activity.dispatchResult(task);
		}
	}

}
