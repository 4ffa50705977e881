/*
 * Shows the order groups that are waiting to be received, loaded by posting the login key to
 * URL_ORDER_SEND. The reply goes to a ReceiptListCallback that holds this fragment. orderList is
 * the object the adapter displays. A button tap reads the row index from the tag and takes the
 * group's first order id. It then posts the key and that order id to URL_ORDER_RECEIVE, with a
 * DeleteOrderCallback that carries the row index.
 */
package com.talvedor.yirenshi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.adapter.OrderButtonListener;
import com.talvedor.yirenshi.adapter.OrderListAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.OrderGroupListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货
 */
public class Order2bReceiptFragment extends Fragment implements
    OrderButtonListener {

  /**
   * Created on the first getInstance call and then reused.
   */
  private static Order2bReceiptFragment instance;

  private View rootView;

  PullToRefreshListView listView;

  /**
   * The adapter is given this same object, so rows are changed on this list and then
   * notifyDataSetChanged is called.
   */
  List<OrderGroupListItem> orderList;

  /**
   * Set to an empty list in initViews and package-private, like page and hasMore, so the callback
   * and listener classes in this package can reach it.
   */
  List<OrderGroupListItem> pageList;

  OrderListAdapter adapter;

  private String key;

  int page;

  boolean hasMore;

  String requestUrl =
      UrlConfig.URL_ORDER_SEND;

  Handler handler = new ReceiptMessageHandler(this);

  private int pendingCount;

  /**
   * Overwritten on each tap. receiveOrder passes the value by argument, so each
   * DeleteOrderCallback keeps the index it was created with.
   */
  private int position;

  /**
   * Adapter type argument 2.
   */
  public static final int typeReceipt = 2;

  /**
   * Order id of the first order in the tapped group.
   */
  private String orderId;

  public static Order2bReceiptFragment getInstance() {
    if (instance == null) {
      instance = new Order2bReceiptFragment();
    }

    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so the layout root's own LayoutParams are not applied.
    rootView = inflater.inflate(R.layout.fragment_orderlist, null);
    return rootView;
  }

  @Override
  public void onOrderButtonClick(View v) {
    // The adapter stores the row index in the tag. For example, a tap on row 0 reads
    // orderList.get(0).
    position = (Integer) v.getTag();

    OrderGroupListItem orderGroupListItem = orderList.get(position);
    // Only the group's first order is sent, even if the group holds more than one.
    orderId = orderGroupListItem.getOrder_list().get(0).getOrder_id();
    // Uses the key stored by the last loadOrders call.
    receiveOrder(key, orderId, position);

  }

  /**
   * Posts the key and order id to URL_ORDER_RECEIVE. The reply, together with the row index, goes
   * to the callback.
   */
  private void receiveOrder(String key, String orderId, int position) {

    RequestParams params = new RequestParams();
    params.addBodyParameter("key", key);
    params.addBodyParameter("order_id", orderId);

    HttpUtils httpUtils = new HttpUtils();
    httpUtils.send(HttpMethod.POST,
        UrlConfig.URL_ORDER_RECEIVE, params,
        new DeleteOrderCallback(this, position));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initViews reads rootView, so it has to run after onCreateView.
    initViews();

  }

  private void initViews() {
    // New lists are made each time the activity is created, so any earlier rows are dropped.
    orderList = new ArrayList<OrderGroupListItem>();

    pageList = new ArrayList<OrderGroupListItem>();
    page = 1;

    listView =
        (PullToRefreshListView) rootView
            .findViewById(R.id.pull_refresh_list_orderlist);

    adapter =
        new OrderListAdapter(getActivity(), orderList, typeReceipt, this);

    listView.setAdapter(adapter);
    // Only the pull-down gesture at the top of the list triggers a refresh.
    listView.setMode(Mode.PULL_FROM_START);

    String label =
        DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

    listView.setOnRefreshListener(new ReceiptRefreshListener(this));

    listView.setOnScrollListener(new ReceiptScrollListener(this));

    // The first load uses the default URL. Callers can pass a different one.
    loadOrders(requestUrl);
  }

  void loadOrders(String requestUrl) {
    RequestParams rp = new RequestParams();

    LoginData loginData = App.getInstance().getLoginData();
    // With no login, the login screen opens, the host activity finishes and no request is sent.
    if (loginData == null) { // 未登录时去登录
      startActivity(new Intent(getActivity(), LoginActivity.class));
      getActivity().finish();
      return;
    }
    // Stored so receiveOrder can send the same key later.
    key = loginData.getKey();

    rp.addBodyParameter("key", key);

    HttpUtils utils = new HttpUtils();
    utils.send(HttpMethod.POST, requestUrl, rp, new ReceiptListCallback(this));

  }
}
