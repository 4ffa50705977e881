/*
 * Handles the reply to a quantity change sent by CartListAdapter.changeQuantity. The reply is
 * parsed into a BaseModel, and its datas are turned into a JSON object. If that object carries an
 * "error" key, the text is shown as a toast. In every case, including a network failure, the
 * HomeActivity cart fragment is told that the request has ended.
 */
package com.talvedor.yirenshi.adapter;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

class CartQuantityCallback extends RequestCallBack<String> {

  final CartListAdapter adapter;

  CartQuantityCallback(CartListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    ((HomeActivity) adapter.context).cartFragment.onRequestFailed();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    Log.d(CartListAdapter.TAG, responseInfo.result);
    BaseModel model = JsonUtil.parseBaseModel(responseInfo.result);
    JSONObject json = JsonUtil.toJsonObject(model.getDatas());
    // Only the presence of the key decides the branch: an object with "error" shows its text
    // first, and any other object goes straight to onRequestFinished.
    if (json.has("error")) {
      String error = json.optString("error");
      Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
      ((HomeActivity) adapter.context).cartFragment.onRequestFinished();
    } else {
      ((HomeActivity) adapter.context).cartFragment.onRequestFinished();
    }
  }

}
