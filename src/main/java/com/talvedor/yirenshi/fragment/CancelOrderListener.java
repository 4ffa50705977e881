/*
 * Confirm-button listener for cancelling an order. It closes the dialog, then POSTs the pay
 * fragment's key and order_id to the order-cancel URL. The request is tagged REQUEST_CANCEL_ORDER,
 * and both trailing flags are true, as in the fragment's other requests.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.common.UrlConfig;

class CancelOrderListener implements DialogInterface.OnClickListener {
    final Order2bPayFragment payFragment;

    CancelOrderListener(Order2bPayFragment order2bPayFragment) {
        payFragment = order2bPayFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", payFragment.key);
        params.addBodyParameter("order_id", payFragment.orderId);
        payFragment.sendRequest(Order2bPayFragment.REQUEST_CANCEL_ORDER, HttpMethod.POST, UrlConfig.URL_ORDER_CANCEL, params, true, true);
    }
}
