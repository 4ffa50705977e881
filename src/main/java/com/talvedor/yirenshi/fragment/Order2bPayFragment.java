/*
 * Shows the order groups that are waiting for payment, loaded through BaseFragment.sendRequest.
 * onResponse switches on the request code. A load reply appends the parsed page to orderGroups,
 * and a cancel reply removes the row at position when the server returns "1". A button tap records
 * the row and reads the first order's id and amount plus the group's pay sn. The left button then
 * asks for confirmation before a cancel, and the right button starts a PayTask that reports back
 * through handler. After either tap, the tapped button stays unclickable for 5 seconds.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.OrderButtonListener;
import com.talvedor.yirenshi.adapter.OrderListAdapter;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.model.OrderListModel;
import com.talvedor.yirenshi.pay.PayTask;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待付款
 */
public class Order2bPayFragment extends BaseFragment implements OrderButtonListener {

  /**
   * Created on the first getInstance call and then reused.
   */
  private static Order2bPayFragment instance;

  private View rootView;

  PullToRefreshListView listView;

  /**
   * Holds every page loaded so far. The adapter is given this same object, so it is only changed
   * in place.
   */
  List<OrderGroupListItem> orderGroups;

  /**
   * Replaced by each load reply with just that reply's parsed groups, which are then copied into
   * orderGroups.
   */
  private List<OrderGroupListItem> pageGroups;

  OrderListAdapter adapter;

  String key;

  /**
   * Starts at 1 and goes up by one only when a load reply reports hasmore as true.
   */
  int page;

  boolean hasMore;

  String requestUrl =
      UrlConfig.URL_ORDER_NEW;

  /**
   * Passed into each PayTask, so that task's messages arrive on this handler.
   */
  Handler handler = new PayResultHandler(this);

  private int pendingCount;

  private static final int pendingCancelType = 1;

  private static final int pendingPayType = 2;

  private String pendingOrderId = "";

  /**
   * Index of the row tapped last. The REQUEST_CANCEL_ORDER reply removes the row at this index, so
   * a tap on another row before the reply changes which row is removed.
   */
  int position;

  private OrderGroupListItem selectedItem;

  private List<OrderListModel> orderModels;

  private OrderListModel orderModel;

  String orderId;
  private String paySn;

  private String orderAmount;

  /**
   * Passed to sendRequest and handed back to onResponse to choose the branch. Order2bSendFragment
   * uses the same two values.
   */
  static final int REQUEST_LOAD_ORDERS = 1001;
  static final int REQUEST_CANCEL_ORDER = 1002;

  /**
   * Adapter type argument 0. The evaluation, receipt and send fragments use 3, 2 and 1.
   */
  public static final int typeNew = 0;

  /**
   * Built once in initViews and carries the login key. With no login it holds no key.
   */
  RequestParams params;

  public static Order2bPayFragment getInstance() {
    if (instance == null) {
      instance = new Order2bPayFragment();
    }

    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_orderlist, null);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }

  private void initViews() {
    orderGroups = new ArrayList<OrderGroupListItem>();

    pageGroups = new ArrayList<OrderGroupListItem>();
    page = 1;

    listView =
        (PullToRefreshListView) rootView
            .findViewById(R.id.pull_refresh_list_orderlist);

    // The adapter is bound before the request is sent, so a reply always finds it in place.
    adapter = new OrderListAdapter(getActivity(), orderGroups, typeNew, this);

    listView.setAdapter(adapter);

    params = new RequestParams();
    LoginData loginData = App.getInstance().getLoginData();
    if (loginData == null) {
      // With no login, no load request is sent, but the list set-up below still runs.
      gotoLogin();
    } else {
      key = loginData.getKey();
      params.addBodyParameter("key", key);
      sendRequest(REQUEST_LOAD_ORDERS, HttpMethod.POST, requestUrl, params, true, true);
    }
    listView.setMode(Mode.PULL_FROM_START);

    String label =
        DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

    listView.setOnRefreshListener(new PayRefreshListener(this));

    listView.setOnScrollListener(new PayScrollListener(this));

  }

  private void gotoLogin() {
    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    getActivity().finish();
  }

  @Override
  public void onResponse(int requestCode, Object result, HttpTask task) {
    switch (requestCode) {
      case REQUEST_LOAD_ORDERS:
        // Called first so the refresh indicator stops even when the reply has no orders and the
        // case ends early.
        listView.onRefreshComplete();
        JSONObject jsonObject = JsonUtil.toJsonObject(result.toString());
        try {
          // If "hasmore" is missing or is not a Boolean, the exception is caught and logged. In
          // that case hasMore keeps its previous value and page stays the same.
          hasMore = (Boolean) jsonObject.get("hasmore");
          if (hasMore) {
            // Example: a first reply with hasmore true moves page from 1 to 2.
            page++;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        JSONArray orderArray = jsonObject.optJSONObject("datas").optJSONArray("order_group_list");

        // With no array or an empty array, a short toast is shown and the list stays unchanged.
        if (orderArray == null || orderArray.length() == 0) {
          Toast.makeText(getActivity(), "暂无此类订单信息", Toast.LENGTH_SHORT).show();
          break;
        }

        pageGroups =
            JsonUtil.parseList(orderArray.toString(), OrderGroupListItem.class);

        // New rows are appended, so each later page extends the rows already shown.
        if (!pageGroups.isEmpty()) {
          for (int i = 0; i < pageGroups.size(); i++) {
            orderGroups.add(pageGroups.get(i));
          }
          adapter.notifyDataSetChanged();
        }
        break;
      case REQUEST_CANCEL_ORDER:
        // Only a "datas" value equal to "1" counts as success. Null or any other value ends the
        // case with no change.
        String state = JsonUtil.parseBaseModel(result.toString()).getDatas();
        if (!(state != null && state.equals("1"))) {
          break;
        }

        orderGroups.remove(position);
        adapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  public void onOrderButtonClick(View v) {
    position = (Integer) v.getTag();
    selectedItem = orderGroups.get(position);
    orderModels = selectedItem.getOrder_list();
    // Only the first order in the group supplies the order id and amount. The pay sn comes from
    // the group itself.
    orderModel = orderModels.get(0);
    orderId = orderModel.getOrder_id();
    paySn = selectedItem.getPay_sn();
    orderAmount = orderModel.getOrder_amount();
    switch (v.getId()) {
      case R.id.btn_orderlist_left:
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("订单取消");
        builder.setMessage("确定要取消订单？");
        // The positive listener receives this fragment and works from the fields set above.
        builder.setPositiveButton("确认", new CancelOrderListener(this));
        builder.setNegativeButton("取消", new PayDismissListener(this));
        builder.show();
        break;
      case R.id.btn_orderlist_right:// 支付
        // The payment runs with the row's pay sn, amount and first order id, and its result is
        // posted to handler.
        PayTask pt = new PayTask(handler, getActivity(), paySn, orderAmount, orderId);
        pt.pay();
        break;
    }

    // Runs for every tap, whichever button id it came from.
    disableClickTemporarily(v);
  }

  @Override
  public void disableClickTemporarily(View view) {
    view.setClickable(false);
    // A new Handler is bound to the calling thread's looper. ClickableResetRunnable receives the
    // view and runs 5000 ms later.
    new Handler().postDelayed(new ClickableResetRunnable(this, view), 5000);
  }
}
