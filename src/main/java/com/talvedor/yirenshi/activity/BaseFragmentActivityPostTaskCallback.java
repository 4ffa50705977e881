/*
 * Stores the HTTP outcome on the HttpTask and passes the task to
 * BaseFragmentActivity.handleTaskResult. Failure stores the exception and success stores the
 * response.
 */
package com.talvedor.yirenshi.activity;

import android.app.Dialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.HttpTask;

class BaseFragmentActivityPostTaskCallback extends RequestCallBack<Object> {
	private final HttpTask task;
	final BaseFragmentActivity activity;

	BaseFragmentActivityPostTaskCallback(BaseFragmentActivity baseFragmentActivity, HttpTask httpTask) {
		activity = baseFragmentActivity;
		task = httpTask;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		task.setSuccess(false);
		task.setHttpException(error);
		// Unlike the BaseActivity variant, there is no isFinishing check here. The only condition
		// is a non-null dialog that is still showing. If it has already been dismissed, the result
		// is not handed on.
		if (task.isShowDialog()) {
			// 关闭加载框
			Dialog dialog = task.getLoadingDialog();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				activity.handleTaskResult(task);
			}

		} else {
			activity.handleTaskResult(task);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		task.setSuccess(true);
		task.setResponseInfo(responseInfo);
		// Same dialog rule as onFailure: cancel the dialog, then hand over the task, but only
		// while the dialog is showing.
		if (task.isShowDialog()) {
			// 关闭加载框
			Dialog dialog = task.getLoadingDialog();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				activity.handleTaskResult(task);
			}

		} else {
			activity.handleTaskResult(task);
		}

	}

}
