/*
 * Base activity for screens that make HTTP calls. request() checks connectivity, packs the call
 * into an HttpTask, and passes it to sendTask(), which shows an optional loading dialog and sends
 * it through the shared HttpUtils. handleTaskResult() pulls the raw result out of a finished task
 * and forwards it to the subclass's onTaskResult(), keyed by the task's asyncNum. Each instance
 * registers with ActivityStack under its class name in onCreate and is released from it in
 * onDestroy. The class also has helpers for toasts, opening activities, checking results and
 * briefly disabling a clicked view.
 */
package com.talvedor.yirenshi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.common.ActivityStack;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.NetworkUtils;

import java.io.Serializable;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * One HttpUtils instance from App is shared by every request this activity sends.
     */
    HttpUtils httpUtils = App.getHttpUtils();

    /**
     * 处理http请求结果
     */
    final void handleTaskResult(HttpTask task) {
        // A task with no response info yields a null result, so onTaskResult implementations must
        // handle null and look at the task itself.
        Object result = task.getResponseInfo() == null ? null : task.getResponseInfo().result;
        // The asyncNum given to request() comes back here unchanged, so one handler can tell apart
        // several calls made by the same screen.
        onTaskResult(task.getAsyncNum(), result, task);
    }

    /**
     * 加载Dialog
     */
    private Dialog createLoadingDialog() {
        ProgressDialog ld = new ProgressDialog(this);
        ld.setMessage("正在拼命加载中，请稍候\u00b7\u00b7\u00b7");
        return ld;
    }

    /**
     * 在子类调用此方法向服务器发送请求
     * 
     * @param asyncNum
     *            功能标识（同一个http请求handler方法中根据此标识区分功能）
     * @param method
     *            请求方法
     * @param url
     *            请求url
     * @param params
     *            请求参数
     * @param showDialog
     *            是否显示ProgressDialog
     * @param cancelable
     *            ProgressDialog显示时，是否可取消（按返回键能否取消对话框）
     */
    public void request(int asyncNum, HttpMethod method, String url, RequestParams params, boolean showDialog, boolean cancelable) {

        // Connectivity is checked before any task is built, so with no network nothing is sent and
        // no loading dialog appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            App.networkAvailable = false;
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("呀,咋没网了...");
            dialog.setMessage("网络连接断开了呢,请检查网络");
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirming the dialog drops HomeActivity's entry from ActivityStack and then
                    // closes this screen.
                    ActivityStack.getInstance().removeActivity(HomeActivity.class.getName());
                    BaseFragmentActivity.this.finish();
                }
            });
            dialog.show();
            return;
        }

        // Every request detail is stored on the task, so retryTask can send the same object again
        // without rebuilding it.
        HttpTask task = new HttpTask();
        task.setAsyncNum(asyncNum);
        task.setUrl(url);
        task.setHttpMethod(method);
        task.setRequestParams(params);
        task.setShowDialog(showDialog);
        task.setRequestCancelable(cancelable);
        sendTask(task);
    }

    /**
     * 子类须实现此方法来处理请求结果
     * 
     * @param asyncNum
     *            功能标识
     * @param result
     *            请求结果
     * @param task
     *            本次请求的任务内容
     */
    public abstract void onTaskResult(int asyncNum, Object result, HttpTask task);

    /**
     * 设置TextView内容
     * 
     * @param tv
     *            TextView
     * @param resId
     *            内容id
     */
    public void setTextFromResource(TextView tv, int resId) {
        tv.setText(this.getString(resId));
    }

    /**
     * 如果存在，则对TextView设置内容
     * 
     * @param tv
     *            TextView
     * @param text
     *            内容
     */
    public void setTextIfPresent(TextView tv, String text) {
        if (tv != null)
            tv.setText(text);
    }

    /**
     * 发送http请求
     * 
     * @param task
     */
    public void sendTask(HttpTask task) {
        // An empty RequestParams replaces null, so the POST branch always sends a params object.
        if (task.getRequestParams() == null) {
            task.setRequestParams(new RequestParams());
        }
        // The dialog is attached to the task only when showDialog is set, and its cancelable flag
        // decides whether Back dismisses it while the request runs.
        if (task.isShowDialog()) {
            Dialog loadingDialog = createLoadingDialog();
            if (task.isRequestCancelable()) {
                loadingDialog.setCancelable(true);
            } else {
                loadingDialog.setCancelable(false);
            }
            task.setLoadingDialog(loadingDialog);
            loadingDialog.show();
        }
        // Only GET is checked. Any other method is sent as POST. GET ignores the task's params, so
        // its query must already be in the url.
        if (task.getHttpMethod() == HttpMethod.GET) {
            httpUtils.send(HttpMethod.GET, task.getUrl(), new BaseFragmentActivityTaskCallback(this, task));
        } else {
            httpUtils.send(HttpMethod.POST, task.getUrl(), task.getRequestParams(), new BaseFragmentActivityPostTaskCallback(this, task));
        }
    }

    /**
     * 打开Activity
     * 
     * @param targetActivity
     *            目标Activity
     */
    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    /**
     * 打开Activity并携带数据
     * 
     * @param targetActivity
     *            目标Activity
     * @param data
     *            携带数据，实现Serializable接口即可
     * @param key
     *            对应key
     */
    public void openActivityWithExtra(Class<?> targetActivity, Serializable data, String key) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtra(key, data);
        startActivity(intent);
    }

    /**
     * 打开Activity（flag 未使用）
     */
    public void openActivityWithFlag(Class<?> targetActivity, boolean flag) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    /**
     * 检测请求是否正确返回，并根据出错的类型进行提示
     * 
     * @param task
     *            HttpTask
     * @return true 正确返回，false 不正确返回
     */
    protected boolean isRequestSuccessful(HttpTask task, BaseModel model) {
        // Stays false unless the transfer succeeded and the parsed model reports code 200. A null
        // model or any other code returns false with no toast.
        boolean isSuccess = false;
        // 请求成功
        if (task.isSuccess()) {
            // 服务器数据处理成功
            if (model != null && model.getCode() == 200) {
                isSuccess = true;
            }
        } else {
            // On transport failure a toast is chosen by the cause's class. Causes that match no
            // listed type show the exception's own message.
            if (task.getHttpException().getCause() instanceof UnknownHostException) {
                // 提示检查网络连接
                showToast("请检查网络");
            } else if (task.getHttpException().getCause() instanceof ConnectTimeoutException) {
                // 链接超时
                showToast("链接超时");
            } else if (task.getHttpException().getCause() instanceof HttpException) {
                showToast("请求出错 HttpException");
            } else {
                showToast(task.getHttpException().getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 设置异步任务重试
     * 
     * @param task
     *            http请求任务
     */
    public void retryTask(HttpTask task) {
        // Resends the same task object. If showDialog is set, sendTask creates a fresh loading
        // dialog.
        sendTask(task);
    }

    /**
     * 显示Toast
     * 
     * @param msg
     *            提示文字
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回按钮点击的具体设置点击事件
     */
    public void backOnClick(View view) {
        onBackPressed();
    }

    /**
     * 触发事件后禁止按钮点击5秒
     */
    public void disabledView(final View view) {
        view.setClickable(false);
        // 5秒后重置按钮可点击状态
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setClickable(true);
            }
        }, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait and stored in ActivityStack under its class name,
        // so two live instances of one class share a key.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().putActivity(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown and hands this instance to ActivityStack for release.
        ActivityStack.getInstance().finishActivity(this);
    }
}
