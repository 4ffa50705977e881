/*
 * Confirms an order cancellation. The dialog is dismissed first. Then a POST carrying the
 * fragment's key and orderId goes to the cancel-order URL through the fragment's sendRequest,
 * tagged with REQUEST_CANCEL_ORDER.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.common.UrlConfig;

/**
 * 取消订单确定
 */
class CancelOrderClickListener implements DialogInterface.OnClickListener {
    final Order2bSendFragment fragment;

    CancelOrderClickListener(Order2bSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestParams params = new RequestParams();
        // Both values are read at click time, so the fragment must have key and orderId set before
        // this dialog is shown.
        params.addBodyParameter("key", fragment.key);
        params.addBodyParameter("order_id", fragment.orderId);

        fragment.sendRequest(Order2bSendFragment.REQUEST_CANCEL_ORDER,
                HttpMethod.POST, UrlConfig.URL_ORDER_CANCEL, params, true,
                true);
    }
}
