/*
 * Connects an xUtils request to the fragment's dispatchTask. The result is recorded on the
 * HttpTask before dispatch: success with its response, or failure with its exception. When the
 * task uses a loading dialog, dispatch needs a live, non-finishing activity and a dialog that is
 * still showing, and that dialog is cancelled first. Without a loading dialog, only an attached
 * activity is needed.
 */
package com.talvedor.yirenshi.fragment;

import android.app.Dialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.HttpTask;

/**
 * HttpUtils请求回调封装类
 * 
 *
 */
class TaskRequestCallback extends RequestCallBack<Object> {
	final BaseFragment fragment;

	private final HttpTask task;

	TaskRequestCallback(BaseFragment fragment, HttpTask task) {
        this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		task.setSuccess(false);
		task.setHttpException(error);
		// If the loading dialog is null or already closed, the failure is recorded on the task but
		// never dispatched.
		if (task.isShowDialog()) {
			Dialog dialog = task.getLoadingDialog();
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && dialog != null
					&& dialog.isShowing()) {
				dialog.cancel();
				fragment.dispatchTask(task);
			}
		} else if (fragment.getActivity() != null) { // 页面已离开则不再处理
			fragment.dispatchTask(task);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		task.setSuccess(true);
		task.setResponseInfo(responseInfo);
		// The same gate as in onFailure applies, so a success that arrives after the loading
		// dialog has closed is stored on the task but not dispatched.
		if (task.isShowDialog()) {
			Dialog dialog = task.getLoadingDialog();
			if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && dialog != null
					&& dialog.isShowing()) {
				dialog.cancel();
				fragment.dispatchTask(task);
			}
		} else if (fragment.getActivity() != null) { // 页面已离开则不再处理
			fragment.dispatchTask(task);
		}
	}
}
