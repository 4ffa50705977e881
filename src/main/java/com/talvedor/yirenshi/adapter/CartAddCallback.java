/*
 * Handles the reply to an add-to-cart request made for a GoodsListGridAdapter, using that
 * adapter's context for a toast on network failure or for a dialog on success. The datas field of
 * the JSON reply decides which dialog appears. An error text is shown with a dismiss button, and
 * the value "1" offers checkout or more shopping through CheckoutListener and
 * ContinueShoppingListener.
 */
package com.talvedor.yirenshi.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * @file: CartAddCallback.java
 * @talk: 加入购物车请求回调
 */

class CartAddCallback extends RequestCallBack<String> {
    final GoodsListGridAdapter host;

    CartAddCallback(GoodsListGridAdapter host) {
        this.host = host;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(host.context, "请检查网络重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json = JsonUtil.toJsonObject(responseInfo.result);
        String error;
        AlertDialog.Builder errorDialog;
        // The check looks at datas as text, so it matches whenever that text contains error
        // anywhere, such as an object with an error key; the message then comes from that object's
        // error field.
        if (json.optString("datas").contains("error")) {
            error = json.optJSONObject("datas").optString("error");
            errorDialog = new AlertDialog.Builder(host.context);
            errorDialog.setTitle("提示");
            errorDialog.setMessage("对不起:  " + error);
            errorDialog.setPositiveButton("确定",
                    new ErrorDismissListener(this));
            errorDialog.create().show();
        }
        // Parses the reply a second time and needs datas to be exactly "1". Since that text cannot
        // contain error, at most one of the two dialogs appears, and any other reply shows
        // nothing.
        if (JsonUtil
                .toJsonObject(responseInfo.result).optString("datas").equals("1")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(host.context);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("添加商品成功,立即去购物车结算？");
            alertDialog.setPositiveButton("我要结算", new CheckoutListener(this));
            alertDialog.setNegativeButton("继续购物", new ContinueShoppingListener(this));
            alertDialog.create().show();
        }
    }
}
