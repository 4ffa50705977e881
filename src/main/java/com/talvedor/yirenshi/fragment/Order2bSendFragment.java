/*
 * Shows order groups fetched from URL_ORDER_PAY, and offers cancel as the only button action.
 * onActivityCreated builds the lists and sends the first load through BaseFragment.sendRequest. It
 * then binds the list view and the adapter. onResponse switches on the request code. A load reply
 * appends the parsed page to orderGroups and moves page on when hasmore is true. A cancel reply
 * removes the row at position when "datas" is "1". A button tap records the row and its first
 * order id, then shows a confirm dialog whose positive listener receives this fragment.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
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
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.adapter.OrderButtonListener;
import com.talvedor.yirenshi.adapter.OrderListAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待发货
 */
public class Order2bSendFragment extends BaseFragment implements OrderButtonListener {

  private static Order2bSendFragment instance;

  private View rootView;

  PullToRefreshListView listView;

  /**
   * Holds every page loaded so far. The adapter is given this same object, so it is only changed
   * in place.
   */
  List<OrderGroupListItem> orderGroups;

  /**
   * Replaced by each load reply and then copied into orderGroups.
   */
  private List<OrderGroupListItem> pageGroups;

  OrderListAdapter adapter;

  String key;

  /**
   * Starts at 1 and goes up by one only when a reply reports hasmore as true.
   */
  int page;

  boolean hasMore;

  String requestUrl =
      UrlConfig.URL_ORDER_PAY;
  Handler handler = new NoMoreDataHandler(this);

  /**
   * Adapter type argument 1.
   */
  public static final int typeSend = 1;

  RequestParams params;

  /**
   * Passed to sendRequest and handed back to onResponse to choose the branch.
   */
  static final int REQUEST_LOAD_ORDERS = 1001;
  static final int REQUEST_CANCEL_ORDER = 1002;

  /**
   * Index of the row tapped last. A successful cancel reply removes the row at this index.
   */
  private int position;

  /**
   * First order id of the tapped group. It is package-private so the dialog listener, which
   * receives this fragment, can read it.
   */
  String orderId;

  public static Order2bSendFragment getInstance() {
    if (instance == null) {
      instance = new Order2bSendFragment();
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
  public void onResponse(int requestCode, Object result, HttpTask task) {
    switch (requestCode) {
      case REQUEST_LOAD_ORDERS:
        // Called first so the refresh indicator stops even when the case ends early.
        listView.onRefreshComplete();
        JSONObject jsonObject = JsonUtil.toJsonObject(result.toString());
        try {
          // If "hasmore" is missing or is not a Boolean, the exception is caught and logged. In
          // that case hasMore and page keep their values.
          hasMore = (Boolean) jsonObject.get("hasmore");
          if (hasMore) {
            // Example: a reply with hasmore true while page is 1 sets page to 2.
            page++;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        JSONArray orderArray = jsonObject.optJSONObject("datas").optJSONArray("order_group_list");

        // With no array or an empty array, a toast is shown and the list stays unchanged.
        if (orderArray == null || orderArray.length() == 0) {
          Toast.makeText(getActivity(), "暂无此类订单信息", Toast.LENGTH_SHORT).show();
          break;
        }

        pageGroups = JsonUtil.parseList(orderArray.toString(), OrderGroupListItem.class);

        if (pageGroups.isEmpty()) {
          // Nothing follows the switch, so this return has the same effect as a break.
          return;
        }
        // New rows are appended, so later pages extend the rows already shown.
        for (int i = 0; i < pageGroups.size(); i++) {
          orderGroups.add(pageGroups.get(i));
        }
        adapter.notifyDataSetChanged();
        break;

      case REQUEST_CANCEL_ORDER:
        String state = JsonUtil.parseBaseModel(result.toString()).getDatas();
        // Only "1" counts as a successful cancel. Null or any other value leaves the row in place.
        if (state != null && state.equals("1")) {
          orderGroups.remove(position);
          adapter.notifyDataSetChanged();
        }

        break;
    }
  }

  @Override
  public void onOrderButtonClick(View v) {

    // The adapter stores the row index in the tag. For example, tag 1 selects the second group.
    this.position = (Integer) v.getTag();
    // Only the group's first order id is kept for the cancel.
    orderId = orderGroups.get(position).getOrder_list().get(0).getOrder_id();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("订单取消");
    builder.setMessage("确定要取消订单？");
    // The positive listener receives this fragment and works from position and orderId.
    builder.setPositiveButton("确认", new CancelOrderClickListener(this));

    builder.setNegativeButton("取消", new SendDismissListener(this));

    builder.show();

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Lists are made before the request is sent, so a load reply always has somewhere to append.
    orderGroups = new ArrayList<OrderGroupListItem>();

    pageGroups = new ArrayList<OrderGroupListItem>();
    page = 1;

    params = new RequestParams();
    LoginData loginData = App.getInstance().getLoginData();
    // With no login, LoginActivity opens and the host activity finishes, but the view set-up below
    // still runs.
    if (loginData == null) { // 未登录时去登录
      openActivity(LoginActivity.class);
      getActivity().finish();
    } else {
      key = loginData.getKey();
      params.addBodyParameter("key", key);
      // onResponse touches listView and adapter, which are assigned further down in this method.
      // The reply therefore has to be handled after this method returns.
      sendRequest(REQUEST_LOAD_ORDERS, HttpMethod.POST, requestUrl, params, true, true);
    }

    listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_orderlist);

    adapter = new OrderListAdapter(getActivity(), orderGroups, typeSend, this);

    listView.setAdapter(adapter);
    // Only the pull-down gesture at the top of the list triggers a refresh.
    listView.setMode(Mode.PULL_FROM_START);

    String label =
        DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

    // The refresh and scroll listeners receive this fragment, so they can reach page, hasMore and
    // requestUrl, which are package-private.
    listView.setOnRefreshListener(new SendRefreshListener(this));

    listView.setOnScrollListener(new SendScrollListener(this));
  }
}
