/*
 * Handles the reply to a set-default-address request for AddressListAdapter. On a network failure
 * the selected address is returned anyway. When the reply contains "error", the error text from
 * its datas is toasted; otherwise a status of "1" returns the selected address.
 */
package com.talvedor.yirenshi.adapter;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

class SetDefaultAddressCallback extends RequestCallBack<String> {

  final AddressListAdapter host;

  SetDefaultAddressCallback(AddressListAdapter host) {
    this.host = host;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    host.returnSelectedAddress();
  }

  @Override
  public void onSuccess(ResponseInfo<String> resp) {
    Log.i("setDefaultAddress", resp.result);
    BaseModel model = JsonUtil.parseBaseModel(resp.result);
    // The test is a substring match on the raw body, so the word anywhere in it, even inside a
    // value, takes this branch.
    if (resp.result.contains("error")) {
      String error = JsonUtil.toJsonObject(model.getDatas()).optString("error");
      Toast.makeText(host.context, error, Toast.LENGTH_SHORT).show();
    } else {
      JSONObject json = JsonUtil.toJsonObject(model.getDatas());
      String success = json.optString("status");
      // Any other status, or a missing one, which optString turns into an empty string, leaves the
      // screen as it is with no message.
      if (success.equals("1")) {
        host.returnSelectedAddress();
      }
    }
  }
}
