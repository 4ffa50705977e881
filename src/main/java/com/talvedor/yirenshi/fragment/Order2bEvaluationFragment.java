/*
 * Shows the order groups that are waiting for an evaluation in a pull-to-refresh list. After the
 * host activity is created, initViews builds an empty list and hands that same list object to an
 * OrderListAdapter. It then posts the logged-in user's key to URL_ORDER_NO_EVAL, and the reply
 * goes to an EvaluationResponseCallback that holds this fragment. Tapping a row's button opens
 * EvaluationActivity for that row and remembers the row's index. When that activity returns
 * resultEvaluated, the row at that index is removed and the adapter is told to redraw.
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
import com.talvedor.yirenshi.activity.EvaluationActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.OrderGroupListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 */
public class Order2bEvaluationFragment extends Fragment implements
    OrderButtonListener {

  /**
   * Passed to OrderListAdapter as its type argument. The sibling order fragments pass 0, 1 and 2.
   */
  public static final int evaluationType = 3;

  /**
   * Result code that EvaluationActivity has to return for onActivityResult to drop the row. Any
   * other result code leaves the list unchanged.
   */
  public static final int resultEvaluated = 100;

  /**
   * Created on the first getInstance call and then returned by every later call.
   */
  private static Order2bEvaluationFragment instance;

  private View rootView;

  PullToRefreshListView listView;

  /**
   * The adapter is given this same object in initViews, so rows are changed on this list and then
   * notifyDataSetChanged is called.
   */
  List<OrderGroupListItem> orderList;

  List<OrderGroupListItem> cachedList;

  OrderListAdapter adapter;

  private String key;

  /**
   * Index of the row whose button was tapped last. onActivityResult removes the row at this index,
   * so it has to still point at that row when EvaluationActivity returns.
   */
  private int position;

  /**
   * Set to 1 in initViews. It is package-private, like hasMore and handler, so the listener and
   * callback classes given this fragment can reach it.
   */
  int page;

  boolean hasMore;

  Handler handler = new EvaluationMessageHandler(this);

  String requestUrl =
      UrlConfig.URL_ORDER_NO_EVAL;

  public static Order2bEvaluationFragment getInstance() {
    if (instance == null) {
      instance = new Order2bEvaluationFragment();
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
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so only the result code decides whether a row is removed.
    if (resultCode == resultEvaluated) {
      orderList.remove(position);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onOrderButtonClick(View v) {
    // The adapter stores the row index in the button's tag. For example, a tap on the third row
    // gives tag 2, and orderList.get(2) is opened.
    position = (Integer) v.getTag();

    OrderGroupListItem orderGroupListItem = orderList.get(position);

    Intent intent = new Intent(getActivity(), EvaluationActivity.class);
    // A putExtra call with an object needs a Serializable or Parcelable value, so
    // OrderGroupListItem has to be one of these.
    intent.putExtra("ordergrouplistitem", orderGroupListItem);
    intent.putExtra("position", position);
    startActivityForResult(intent, 1);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs here rather than in onCreateView because initViews reads rootView, which onCreateView
    // sets.
    initViews();
  }

  private void initViews() {
    // New lists are made each time this runs, so any rows from an earlier view are dropped.
    orderList = new ArrayList<OrderGroupListItem>();
    cachedList = new ArrayList<OrderGroupListItem>();

    page = 1;

    listView =
        (PullToRefreshListView) rootView
            .findViewById(R.id.pull_refresh_list_orderlist);

    adapter =
        new OrderListAdapter(getActivity(), orderList, evaluationType, this);

    listView.setAdapter(adapter);
    // Only the pull-down gesture at the top of the list triggers a refresh.
    listView.setMode(Mode.PULL_FROM_START);

    String label =
        DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

    listView.setOnRefreshListener(new EvaluationRefreshListener(this));

    listView.setOnScrollListener(new EvaluationScrollListener(this));

    // The first load uses the default URL. loadOrders takes the URL as a parameter, so callers can
    // pass another one.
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
    key = loginData.getKey();

    rp.addBodyParameter("key", key);

    HttpUtils utils = new HttpUtils();
    // Sent asynchronously. The reply goes to the callback, not back to this method.
    utils.send(HttpMethod.POST,
        requestUrl,
        rp, new EvaluationResponseCallback(this));

  }
}
