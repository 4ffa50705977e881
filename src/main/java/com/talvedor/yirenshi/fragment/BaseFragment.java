/*
 * Base fragment that packs a request number, HTTP method, URL and parameters into an HttpTask,
 * sends it through the shared HttpUtils, and passes results back to the subclass's onResponse
 * under the same request number. sendRequest checks connectivity first and shows an alert instead
 * of sending when offline. sendTask fills in default parameters, may show a loading dialog kept on
 * the task, and then sends a GET or a POST. dispatchTask unpacks a finished task's response for
 * onResponse. Small helpers show toasts, start activities and block repeat clicks on a view.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.NetworkUtils;

/**
 * <p><b>声明:</b><br> Fragment基类</p>
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Taken from App when the fragment is constructed; every request sent by sendTask goes through
     * this instance.
     */
    HttpUtils httpUtils = App.getHttpUtils();

    /**
     * 子类需要实现此方法<br> 根据request请求编号显示不同处理
     *
     * @param what   请求唯一标识
     * @param result 服务器请求结果
     * @param task   请求类
     */
    public abstract void onResponse(int what, Object result, HttpTask task);


    /**
     * 分发请求结果
     */
    void dispatchTask(HttpTask task) {
        // The request number set in sendRequest comes back here, so subclasses can tell their
        // responses apart.
        int what = task.getAsyncNum(); // 请求编号
        ResponseInfo<?> responeInfo = task.getResponseInfo();
        Object result = null;
        // With no ResponseInfo the subclass gets a null result, not an exception.
        if (responeInfo != null) {
            result = responeInfo.result; // 返回结果
        }
        onResponse(what, result, task);
    }


    /**
     * A new dialog is built for each task that asks for one; subclasses may override this to
     * change its look.
     */
    protected ProgressDialog createLoadingDialog() {
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("正在拼命加载中，请稍候···");
        return pd;
    }

    /**
     * 请求服务器
     *
     * @param what         自定义请求编号
     * @param httpMethod   Http请求类型(GET/POST)
     * @param url
     * @param isShowDialog 是否显示等待
     * @param isCancelAble 是否可取消
     */
    public void sendRequest(int what, HttpMethod httpMethod, String url, RequestParams requestParams, boolean isShowDialog, boolean isCancelAble) {
        // When offline no task is built, so onResponse is never called for this request number;
        // only the alert and the App.networkAvailable flag record the failure.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            HttpTask task = new HttpTask();
            task.setAsyncNum(what); // 请求编号
            task.setUrl(url); // 请求URL地址
            task.setHttpMethod(httpMethod); // 请求类型: GET / POST
            task.setRequestParams(requestParams);
            task.setShowDialog(isShowDialog); // 是否需要等待效果
            task.setRequestCancelable(isCancelAble); // 是否可取消
            sendTask(task); // 发送请求
        } else {
            //没有可用的网络
            App.networkAvailable = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("呀,咋没网了...");
            builder.setMessage("网络连接断开了呢,请检查网络");
            builder.setPositiveButton("确认", new BaseDismissListener(this));
            builder.show();
        }
    }

    /**
     * 发送请求
     *
     * @param task 请求任务属性类
     */
    public void sendTask(HttpTask task) {
        // Gives POST requests a non-null parameter object even when the caller passed null.
        if (task.getRequestParams() == null) {
            task.setRequestParams(new RequestParams()); // 设置默认参数
        }
        if (task.isShowDialog()) { // 显示等待效果
            Dialog loadingDialog = createLoadingDialog();
            // Whether the user can dismiss the wait dialog follows the task's cancelable flag.
            if (task.isRequestCancelable()) {
                loadingDialog.setCancelable(true);
            } else {
                loadingDialog.setCancelable(false);
            }
            // The dialog is stored on the task rather than in the fragment, so each request keeps
            // its own dialog.
            task.setLoadingDialog(loadingDialog);
            loadingDialog.show();
        }
        // GET is sent without the task's RequestParams, so parameters only reach the server on
        // POST; any method other than GET is sent as POST, and the two paths use different
        // callback classes.
        if (task.getHttpMethod() == HttpMethod.GET) {
            // GET 请求
            httpUtils.send(HttpMethod.GET, task.getUrl(), new TaskRequestCallback(this, task));
        } else {
            // POST 请求
            httpUtils.send(HttpMethod.POST, task.getUrl(), task.getRequestParams(), new TaskResponseCallback(this, task));
        }
    }


    /**
     * 打开新Activity
     *
     * @param clazz
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * 显示重试
     */
    public void showRetryHint() {
        showToast("请检查网络重试");
    }

    /**
     * 显示Toast消息提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Needs the fragment to be attached, because the toast uses getActivity() as its context.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 禁用控件重复点击 防止按钮多次点击
     *
     * @param view
     */
    public void disableClickTemporarily(final View view) {
        view.setClickable(false);
        // new Handler() is bound to the calling thread's looper, so this expects the UI thread;
        // the view becomes clickable again 2000 ms later, e.g. a tap at t=0 blocks further taps
        // until t=2s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 2000);
    }


}
