/*
 * Removes one row from Order2bReceiptFragment's order list once the server confirms the operation
 * on that order.
 */
package com.talvedor.yirenshi.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.util.JsonUtil;

/**
 * 订单操作成功后从列表中移除该订单
 */
class DeleteOrderCallback extends RequestCallBack<String> {
    final Order2bReceiptFragment fragment;
    /**
     * This is the row index captured when the request was made. The list must not change before
     * the reply arrives, because the index is used as it is.
     */
    private final int position;

    DeleteOrderCallback(Order2bReceiptFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * A failed request leaves the list untouched and shows nothing.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        BaseModel baseModel = JsonUtil.parseBaseModel(responseInfo
                .result);
        String datas = baseModel.getDatas();
        // Only a datas value of exactly "1" removes the row. Any other value, or none, leaves the
        // list unchanged.
        if (datas != null && datas.equals("1")) {
            fragment.orderList.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
