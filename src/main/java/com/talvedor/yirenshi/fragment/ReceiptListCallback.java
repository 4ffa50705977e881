/*
 * Adds a page of order groups to Order2bReceiptFragment from a list request reply. The refresh
 * state ends on both success and failure. The hasmore flag moves the page counter forward for the
 * next load, and order_group_list is parsed and appended to orderList before the adapter is
 * notified.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表请求回调
 */
class ReceiptListCallback extends RequestCallBack<String> {

    final Order2bReceiptFragment receiptFragment;

    ReceiptListCallback(Order2bReceiptFragment fragment) {
        this.receiptFragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        receiptFragment.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The leave check comes before onRefreshComplete, so a detached fragment's list is not
        // touched.
        if (receiptFragment.getActivity() == null) return; // 页面已离开则不再处理
        receiptFragment.listView.onRefreshComplete();
        JSONObject jsonObject = JsonUtil.toJsonObject(responseInfo.result);

        try {
            // A missing or non-boolean hasmore throws here and is caught, which leaves hasMore and
            // page as they were.
            receiptFragment.hasMore = (Boolean) jsonObject.get("hasmore");
            if (receiptFragment.hasMore) {
                // The page moves forward as soon as the reply says more exist. For example, page 1
                // becomes 2, so the next request asks for the following page.
                receiptFragment.page++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject datas = jsonObject.optJSONObject("datas");
        //解析订单组
        JSONArray orderArray = datas.optJSONArray("order_group_list");
        // An empty or missing array only shows a toast, and orderList keeps its earlier rows.
        if (orderArray == null || orderArray.length() == 0) {
            Toast.makeText(receiptFragment.getActivity(), "暂无此类订单信息", Toast.LENGTH_SHORT).show();
        } else {
            receiptFragment.pageList = JsonUtil.parseList(
                    orderArray.toString(), OrderGroupListItem.class);
            if (!receiptFragment.pageList.isEmpty()) {
                // Rows are appended, not replaced, so a reload from the first page must clear
                // orderList before it is requested.
                for (int i = 0; i < receiptFragment.pageList.size(); i++) {
                    receiptFragment.orderList.add(receiptFragment.pageList.get(i));
                }
                receiptFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
