package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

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
        payFragment.sendRequest(1002, HttpMethod.POST, "http://www.mall.example/mobile/index.php?act=member_order&op=order_cancel", params, true, true);
    }
}
