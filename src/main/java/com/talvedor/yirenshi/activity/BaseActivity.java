/*
 * Serves as the base for the app's screens: on creation it locks portrait and registers the
 * activity with ActivityStack, and on destruction it asks ActivityStack to finish it. Subclasses
 * call request, which either shows a no-network alert or wraps the call in an HttpTask and passes
 * it to sendTask. sendTask may show a loading dialog, then sends through HttpUtils with a GET or
 * POST callback that receives the activity and the task. dispatchResult unwraps a finished task
 * and calls the subclass's onHttpResult with the task's number. Navigation, toast and
 * tap-throttling helpers round it out.
 */
package com.talvedor.yirenshi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.common.ActivityStack;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.NetworkUtils;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/** 基类Activity，结合xUtils处理网络请求 */
@SuppressWarnings("deprecation")
public abstract class BaseActivity extends Activity {
	/**
	 * Obtained from App when the instance is created.
	 */
	HttpUtils httpUtils = App.getHttpUtils();

	/**
	 * Passes a null result when the task has no response info, so every onHttpResult has to handle
	 * null.
	 */
	final void dispatchResult(HttpTask task) {
		int asyncNum = task.getAsyncNum();
		ResponseInfo<?> responseInfo = task.getResponseInfo();
		Object result = null;

		if (responseInfo != null) result = responseInfo.result;
		onHttpResult(asyncNum, result, task);
	}

	protected ProgressDialog createLoadingDialog() {
		ProgressDialog loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在拼命加载中，请稍候···");
		return loadingDialog;
	}

	/** 统一添加错误提示，并添加一个标志*/
	public void request(int asyncNum, HttpMethod httpMethod, String url, RequestParams params, boolean showDialog, boolean requestCancelable) {
		// When offline, App.networkAvailable is cleared, an alert is shown and no task is created,
		// so onHttpResult is not called for this request.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			App.networkAvailable = false;
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("呀,咋没网了...");
			alert.setMessage("网络连接断开了呢,请检查网络");
			alert.setPositiveButton("确认", new BaseActivityDismissListener(this));
			alert.show();
		} else {
			HttpTask task = new HttpTask();
			task.setAsyncNum(asyncNum);
			task.setUrl(url);
			task.setHttpMethod(httpMethod);
			task.setRequestParams(params);
			task.setShowDialog(showDialog);
			task.setRequestCancelable(requestCancelable);
			sendTask(task);
		}
	}

	public abstract void onHttpResult(int asyncNum, Object result, HttpTask task);

	/** 方便设置TextView */
	public void setTextRes(TextView view, int textId) {
		view.setText(getString(textId));
	}

	/** 方便设置TextView */
	public void setTextIfNotNull(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	public void sendTask(HttpTask task) {
		// Gives the POST branch a params object even when the caller passed null.
		if (task.getRequestParams() == null) {
			task.setRequestParams(new RequestParams());
		}
		if (task.isShowDialog()) {
			Dialog dialog = createLoadingDialog();
			if (task.isRequestCancelable()) {
				dialog.setCancelable(true);
			} else {
				dialog.setCancelable(false);
			}
			// The dialog is stored on the task so that the code finishing the request can close
			// it.
			task.setLoadingDialog(dialog);
			dialog.show();
		}

		// The GET branch sends no params, so GET query values have to be in the URL, as
		// AddressEditActivity does.
		if (task.getHttpMethod() == HttpMethod.GET) {
			httpUtils.send(HttpMethod.GET, task.getUrl(), new BaseActivityTaskCallback(this, task));
		} else {
			httpUtils.send(HttpMethod.POST, task.getUrl(), task.getRequestParams(), new BaseActivityPostTaskCallback(this, task));
		}
	}

	public void openActivity(Class<?> targetActivity) {
		Intent intent = new Intent();
		intent.setClass(this, targetActivity);
		startActivity(intent);
	}

	public void openActivityWithExtra(Class<?> targetActivity, Serializable values, String key) {
		Intent intent = new Intent(this, targetActivity);
		intent.putExtra(key, values);
		startActivity(intent);
	}

	public void openActivityWithParams(Class<?> targetActivity, Map<String, String> params) {
		Intent intent = new Intent();
		intent.setClass(this, targetActivity);
		for (String key : params.keySet()) {
			intent.putExtra(key, params.get(key));
		}
		startActivity(intent);
	}

	public void openActivityAndFinish(Class<?> targetActivity, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(this, targetActivity);
		startActivity(intent);
		this.finish();
	}

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/** 请求回调验证结果 true 返回正确 code=200；false过滤掉 如断网、超时等情况*/
	protected boolean checkResponse(HttpTask task, BaseModel model) {
		boolean result = false;
		if (task.isSuccess()) {
			if (model != null && model.getCode() == 200) {
				result = true;
			}
		} else {
			// Reads the exception without a null check, so a failed task is expected to carry one.
			if (task.getHttpException().getCause() instanceof UnknownHostException) {
				showToast("请检查网络");
			} else if (task.getHttpException().getCause() instanceof ConnectTimeoutException) {
				showToast("链接超时");
			} else if (task.getHttpException().getCause() instanceof HttpException) {
				showToast("请求出错 HttpException");
			}else{
				showToast(task.getHttpException().getMessage());
			}
		}

		return result;
	}

	public void showRetryHint() {
		showToast("请检查网络重试");
	}

	/**
	 * Resends the same task object, reusing its URL, params and dialog flags.
	 */
	public void retryTask(HttpTask task) {
		sendTask(task);
	}

	public void backOnClick(View view) {
		onBackPressed();
	}

	public void disabledView(View view) {
		view.setClickable(false);
		// Blocks repeat taps for 2000 ms; the re-enable runs through a Handler bound to the
		// calling thread's looper.
		new Handler().postDelayed(new BaseActivityEnableRunnable(this, view), 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		// Registered under the class name and handed back to finishActivity in onDestroy.
		ActivityStack.getInstance().putActivity(this.getClass().getName(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().finishActivity(this);
	}

}
