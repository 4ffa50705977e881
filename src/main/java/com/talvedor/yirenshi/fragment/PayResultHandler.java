/*
 * Main-thread handler for the pay order list, keyed on msg.what. Message 1 carries a raw pay
 * result string. Message 2 carries a check result that is shown in a toast. Message 100 reports
 * that no pages remain and ends the refresh spinner.
 */
package com.talvedor.yirenshi.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvedor.yirenshi.pay.PayResult;

class PayResultHandler extends Handler {
    final Order2bPayFragment payFragment;

    PayResultHandler(Order2bPayFragment order2bPayFragment) {
    	payFragment = order2bPayFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" removes the order group at payFragment.position, so position must
                // still point at the row that was paid. Status "8000" only shows a
                // result-being-confirmed toast, and any other status is ignored.
                if (TextUtils.equals(resultStatus, "9000")) {
                	payFragment.orderGroups.remove(payFragment.position);
                	payFragment.adapter.notifyDataSetChanged();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(payFragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } 
                break;
            case 2:
                Toast.makeText(payFragment.getActivity(), new StringBuilder("检查结果为：").append(msg.obj).toString(), Toast.LENGTH_SHORT).show();
                break;
            case 100:
            	Toast.makeText(payFragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            	payFragment.listView.onRefreshComplete();
            	break;
            default:
                break;
        }
    }
}
