/*
 * Handles the reply to a cart-delete POST sent by CartListAdapter.deleteCart and reports the
 * outcome to the cart fragment of the HomeActivity that hosts the adapter.
 */
package com.talvedor.yirenshi.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.activity.HomeActivity;

class CartDeleteCallback extends RequestCallBack<String> {

  final CartListAdapter adapter;

  CartDeleteCallback(CartListAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Both callbacks cast the adapter's context to HomeActivity, so the adapter must have been built
   * with that activity or the cast throws.
   */
  @Override
  public void onFailure(HttpException error, String msg) {
    ((HomeActivity) adapter.context).cartFragment.onRequestFailed();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    // The body is only logged at error level and is not parsed, so any reply that reaches
    // onSuccess counts as finished.
    Log.e(CartListAdapter.TAG, responseInfo.result);
    ((HomeActivity) adapter.context).cartFragment.onRequestFinished();
  }
}
