/*
 * Handles the reply to a cart checkout request. A body containing the text "error" shows the
 * message from datas.error in a dialog. Otherwise the reply is parsed into the fragment's buyStep,
 * which gets the cart ids this callback was built with and is stored on the App singleton. The
 * order-submit screen opens only when getStr_time_list is non-empty. An empty or missing list
 * shows a too-late notice instead.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.activity.OrderSubmitActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 购物车结算请求回调
 */
class CartSubmitCallback extends RequestCallBack<String> {
    final CartFragment fragment;
    /**
     * These are the cart ids sent with this checkout. They are copied onto the parsed step before
     * it is stored globally.
     */
    private final String cartIds;

    CartSubmitCallback(CartFragment fragment, String cartIds) {
        this.fragment = fragment;
        this.cartIds = cartIds;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.showRetryHint();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (responseInfo.result.contains("error")) {
            BaseModel baseModel = JsonUtil.parseBaseModel(responseInfo.result);
            JSONObject jsonObject = JsonUtil.toJsonObject(baseModel.getDatas());
            String error = jsonObject.optString("error");
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            builder.setTitle("错误信息");
            builder.setMessage(error);
            builder.setPositiveButton("确认", new CartSubmitErrorListener(this));
            builder.show();
        } else {
            // 解析json
            fragment.buyStep = JsonUtil.parseBuyStep(responseInfo.result);
            // If parseBuyStep returns null, the screen stays as it is and no message is shown.
            if (fragment.buyStep != null) {
                fragment.buyStep.setCartIds(cartIds);
                // The step is stored before the time-list check, so it is set on the App singleton
                // whether or not the submit screen opens.
                App.getInstance().setBuyStep1(fragment.buyStep);
                if (fragment.buyStep.getStr_time_list() != null
                        && fragment.buyStep.getStr_time_list().size() > 0) {
                    fragment.openActivity(
                            OrderSubmitActivity.class);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            fragment.context);

                    builder.setTitle("提示");

                    builder.setMessage("太晚了亲,今天不能送餐啦!");
                    builder.setPositiveButton("确认", new CartSubmitTimeListener(this));

                    builder.show();
                }
            }
        }
    }
}
