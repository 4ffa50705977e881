/*
 * Shows the shopping cart: a logged-in user's cart is fetched from the server by loadCart, while a
 * guest sees the local list held by App, each with a total summed from price times quantity.
 * Promotions load as a chain through sendRequest and onResponse: the promotion list response
 * triggers the init request, whose success triggers the gift request, whose response binds the
 * promotion list and ticks promotions whose gift quantity is reached. Checkout either sends guests
 * to the login screen or posts the cart ids to the first buy step. A broadcast receiver is
 * registered in onActivityCreated and unregistered in onDestroyView.
 */
package com.talvedor.yirenshi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.OrderLoginActivity;
import com.talvedor.yirenshi.adapter.CartListAdapter;
import com.talvedor.yirenshi.adapter.SelectableArrayAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.customview.ListViewForScrollView;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.BuyStep1;
import com.talvedor.yirenshi.model.GiftModel;
import com.talvedor.yirenshi.model.GiftsListModel;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.MansongGift;
import com.talvedor.yirenshi.model.MansongModel;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.PriceUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {
    private View rootView;
    /**
     * Created and registered in onActivityCreated and unregistered in onDestroyView, so those two
     * calls must stay paired.
     */
    private CartUpdateReceiver receiver;
    Context context;
    /**
     * Text of the alert shown by onCheckoutClick when canCheckout is false.
     */
    String checkoutMessage;
    //定义3个请求：加载优惠活动，初始化优惠活动，加载赠品列表
    private static final int REQUEST_MANSONG = 0;
    private static final int REQUEST_INIT_MANSONG = 1;
    private static final int REQUEST_GIFTS = 2;
    protected static final String TAG = "GoodsCartActivity";
    /**
     * Matched in onActivityResult, where an OK result with this code does nothing further.
     */
    protected static final int ACTIVITY_REQUEST_CODE = 2;
    @ViewInject(R.id.bottom)
    RelativeLayout bottomBar;

    CartListAdapter cartAdapter;

    /**
     * Server cart of the logged-in user; buildCartIds and the checkout empty check read this list,
     * not App's local one.
     */
    List<GoodsCart> cartGoods = new ArrayList<>();

    @ViewInject(R.id.tv_totalNum)
    TextView totalView;

    @ViewInject(R.id.tv_freight)
    TextView freightView;

    @ViewInject(R.id.btnPay)
    Button payButton;

    @ViewInject(R.id.lv_mansong_list)
    ListViewForScrollView mansongListView;

    @ViewInject(R.id.ll_mansong_info)
    LinearLayout mansongInfoLayout;
    @ViewInject(R.id.tv_mansong_name)
    TextView mansongNameView;

    @ViewInject(R.id.lv_gift_list)
    ListViewForScrollView giftListView;

    @ViewInject(R.id.lv_cards_list)
    ListViewForScrollView cartListView;
    @ViewInject(R.id.rl_no_goods_list)
    RelativeLayout emptyCartLayout;
    @ViewInject(R.id.sv_have_goods_list)
    ScrollView cartScrollView;

    protected BuyStep1 buyStep;


    /**
     * Replaced on each REQUEST_MANSONG response without an error; the positions of its items match
     * the rows bound in bindMansongList.
     */
    List<MansongModel> mansongs = new ArrayList<>();
    SelectableArrayAdapter mansongAdapter;
    private List<GiftModel> gifts = new ArrayList<>();
    /**
     * Null until the first REQUEST_GIFTS response without an error; while null, bindMansongList
     * ticks no promotions.
     */
    private GiftsListModel giftsList;
    List<MansongGift> mansongGifts = new ArrayList<>();

    /**
     * Static, so the value is shared by all instances and outlives a single fragment; when false,
     * checkout only shows checkoutMessage.
     */
    static boolean canCheckout = true;

    /**
     * Needs cartListView to be injected first, so it can only run after onActivityCreated.
     */
    final void bindCartAdapter() {
        cartAdapter = new CartListAdapter(context, cartGoods);
        cartListView.setAdapter(cartAdapter);
    }

    /**
     * Joins id|quantity pairs with commas, e.g. cart ids 12 and 15 with quantities 2 and 1 give
     * "12|2,15|1"; an empty cart gives an empty string.
     */
    private String buildCartIds() {
        String cartIds = "";
        for (GoodsCart goods : cartGoods) {
            if (cartIds.isEmpty()) {
                cartIds += goods.getCart_id() + "|" + goods.getGoods_num();
            } else {
                cartIds += "," + goods.getCart_id() + "|" + goods.getGoods_num();
            }
        }
        Log.d(TAG, "cartIds:-->" + cartIds);
        return cartIds;
    }

    @SuppressLint("UseValueOf")
    private void bindMansongList() {
        // Names are added in list order, so adapter row i maps to mansongs.get(i) in the click
        // listener and selection indexes.
        List<String> mansong_namelist = new ArrayList<>();
        for (int i = 0; i < mansongs.size(); i++) {
            mansong_namelist.add(mansongs.get(i).getMansong_name());
        }
        mansongAdapter = new SelectableArrayAdapter(context, android.R.layout.simple_expandable_list_item_1, mansong_namelist);

        mansongListView.setAdapter(mansongAdapter);
        // One shared list collects the ticked rows; it is handed to the adapter again after each
        // addition, so the last call holds all of them.
        List<Integer> selections = new ArrayList<>();
        //赠品列表更新，判断是否需要勾选满赠复选框
        if (giftsList != null) {
            gifts = giftsList.getGiftsList();
            // For each promotion, adds up the quantities of the gifts carrying its id and ticks
            // the row when the sum reaches its max, e.g. max 3 with gifts of 2 and 1 gives 3 and
            // is ticked; a max of 0 is ticked even with no gifts.
            for (int i = 0; i < mansongs.size(); i++) {
                String mansong_id = mansongs.get(i).getMansong_id();
                int max_num = mansongs.get(i).getMax_add_num();

                int temp_total = 0;
                for (int j = 0; j < gifts.size(); j++) {
                    String gift_mansongid = gifts.get(j).getMansongid();
                    int gift_num = gifts.get(j).getGoods_num();

                    if (gift_mansongid.equals(mansong_id)) {
                        temp_total += gift_num;
                    }
                }
                if (temp_total >= max_num) {
                    selections.add(new Integer(i));
                    mansongAdapter.setSelectedPositions(selections);
                }

            }
        }
        mansongListView.setOnItemClickListener(new MansongItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when logged in and App.cartNeedsReload is set; loadCart clears that flag,
        // so a later resume does not refetch.
        if (App.getInstance().isLoggedIn() && App.cartNeedsReload) {
            loadCart();
        }
    }

    protected void onCartChanged() {

    }

    //购物车请求失败
    public void onRequestFailed() {
        // Failures only show a retry toast; the cart views keep their current content.
        showRetryHint();
    }

    //购物车修改完成后重新加载
    public void onRequestFinished() {
        // After a change the whole cart is fetched again rather than patched locally.
        loadCart();
    }

    //刷新订单总价格和运费：
    public void updateTotalPrice() {
        // Reads App's local list rather than cartGoods; with an empty list it does nothing, so the
        // last total stays on screen.
        if (App.getInstance().getGoodsCartList().size() > 0) {
            double sum_price = 0.00;
            List<GoodsCart> carts = App.getInstance().getGoodsCartList();
            Log.i("dev", "临时数量：" + carts.size());
            for (int i = 0; i < carts.size(); i++) {
                // e.g. two items at 10.5 and one at 3 sum through PriceUtils to 24.0, shown as
                // "24.0元".
                sum_price = PriceUtils.add(sum_price,
                        PriceUtils.multiply(carts.get(i).getGoods_price(), carts.get(i).getGoods_num()));
            }
            totalView.setText(sum_price + "元");
            freightView.setText("免运费");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates; view injection waits until onActivityCreated, so injected fields are null
        // before then.
        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_REQUEST_CODE:
                    break;
            }
        }
    }

    //网络请求的回调函数，针对不同的请求类型，用switch来处理每种类型的情况
    @Override
    public void onResponse(int what, Object result, HttpTask task) {
        // A null result is ignored, which also stops the promotion chain at this step.
        if (result != null) {

            BaseModel baseModel = JsonUtil.parseBaseModel(result.toString());
            switch (what) {
                case REQUEST_MANSONG://加载优惠活动
                    Log.i("mansong", result.toString());
                    // An error is detected by the word "error" anywhere in the raw text; on error
                    // the old mansongs list is kept and the chain still moves on to init.
                    if (!result.toString().contains("error")) {
                        JSONObject datas = JsonUtil.toJsonObject(baseModel.getDatas());
                        mansongs = JsonUtil.parseList(datas.optString("list"), MansongModel.class);
                    }
                    requestInitMansong();//再初始化优惠活动
                    break;
                case REQUEST_INIT_MANSONG://初始化优惠活动
                    if (result.toString().contains("error")) {
                        showToast("初始化INIT_MANSONG失败，请重试");
                    } else {
                        // Only a datas value of "1" moves on to the gift request; any other value
                        // ends the chain with no message.
                        if (baseModel.getDatas().equals("1")) {
                            requestGifts();//如果初始化成功，再去获取赠品列表；
                        }
                    }

                    break;
                case REQUEST_GIFTS://加载赠品列表
                    Log.i("result", result.toString());
                    if (!result.toString().contains("error")) {
                        Log.i("订购的赠品", result.toString());
                        giftsList = JsonUtil.fromJson(baseModel.getDatas().toString(), GiftsListModel.class);
                        Log.i("giftListModel", giftsList.toString());
                    }
                    // Runs even after an error response, binding with the giftsList left by an
                    // earlier response.
                    if (!mansongs.isEmpty()) {
                        bindMansongList();//赠品列表刷新后，刷新优惠活动列表
                    } else {
                        mansongNameView.setText("暂无优惠活动");
                    }

                    break;

                default:
                    break;
            }
        }
    }

    //获取购物车商品列表
    public void loadCart() {
        // The flag is cleared before the login check, so even a logged-out call stops onResume
        // from reloading.
        App.cartNeedsReload = false;
        if (App.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
            // Sent directly, not through sendRequest, so there is no connectivity check or wait
            // dialog and the reply goes to CartLoadCallback rather than onResponse.
            App.getHttpUtils()
                    .send(HttpMethod.POST, UrlConfig.URL_CART_LIST,
                            params,
                            new CartLoadCallback(this));
        }
    }

    protected void requestMansongList() {
        RequestParams params = new RequestParams();
        // Needs login data to be present; the first request of the promotion chain.
        params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
        sendRequest(REQUEST_MANSONG, HttpMethod.POST, UrlConfig.URL_MANSONG_LIST, params, false, true); // 请求优惠活动列表
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册接受刷新购物车广播
        receiver = new CartUpdateReceiver(this);
        // Only broadcasts with this action reach CartUpdateReceiver.
        IntentFilter filter = new IntentFilter("TEMPORARYCARTNUM");
        getActivity().registerReceiver(receiver, filter);
        // context must be set before any adapter is built from it in the code below or in later
        // callbacks.
        context = getActivity();
        // Injection must come before the view fields below are touched.
        ViewUtils.inject(this, rootView);
        if (App.getInstance().isLoggedIn()) {
            loadCart(); // 请求购物车列表
        } else {
            //如果没登陆，本地获取购物车商品数量
            if (App.getInstance().getGoodsCartList().size() > 0) {
                cartScrollView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                emptyCartLayout.setVisibility(View.GONE);
                List<GoodsCart> shopcar_list = App.getInstance().getGoodsCartList();
                Log.i("dev", "临时数量：" + shopcar_list.size());
                cartAdapter = new CartListAdapter(context, shopcar_list);
                cartListView.setAdapter(cartAdapter);
                double sum = 0.00;//计算总价格
                //更新总计金额和运费：
                for (int j = 0; j < shopcar_list.size(); j++) {
                    sum = PriceUtils.add(sum,
                            PriceUtils.multiply(shopcar_list.get(j).getGoods_price(), shopcar_list.get(j).getGoods_num()));
                }
                totalView.setText(sum + "元");
                freightView.setText("免运费");
            } else {
                cartScrollView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                emptyCartLayout.setVisibility(View.VISIBLE);
                totalView.setText("0.0元");
                freightView.setText("免运费");
            }
        }



    }

    @Override
    public void onDestroyView() {
        // Unregisters with the same activity used in onActivityCreated; running without that
        // registration would throw.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    //点击结算按钮，进入“确认订单”
    @OnClick(R.id.btnPay)
    public void onCheckoutClick(View view) {
        //如果没有登录，进入登录界面
        if (canCheckout) {
            if (!App.getInstance().isLoggedIn()) {
                //判断本地购物车数量
                List<GoodsCart> goodsLists = App.getInstance().getGoodsCartList();
                // Guests with items go to the login screen; an empty local cart only gets a toast.
                if (goodsLists.isEmpty()) {
                    showToast("购物车空空的,快去选购商品吧");
                } else {
                    // Blocks the pay button for two seconds so a quick second tap does not send
                    // another request.
                    disableClickTemporarily(view);
                    openActivity(OrderLoginActivity.class);
                }
            } else if (cartGoods.isEmpty()) {
                showToast("购物车空空的,快去选购商品吧");
                //如果有购物车商品：
            } else {
                disableClickTemporarily(view);
                RequestParams params = new RequestParams();
                params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
                // ifcart=1 goes with the built id|quantity string; the same string is also handed
                // to CartSubmitCallback.
                params.addBodyParameter("ifcart", "1");
                String cartIds = buildCartIds();
                params.addBodyParameter("cart_id", cartIds);
                App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_BUY_STEP1, params, new CartSubmitCallback(this, cartIds));
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(checkoutMessage);
            builder.setPositiveButton("确认", new CartDismissListener(this));
            builder.show();
        }
    }


    //fragment显示和隐藏状态的变化，是否需要刷新界面：
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only acts when the fragment becomes visible; logged-in users get a fresh server load.
        if (!hidden) {
            if (!App.getInstance().isLoggedIn()) {
                List<GoodsCart> goodsCarts = App.getInstance().getGoodsCartList();
                if (goodsCarts.size() > 0) {
                    cartScrollView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    emptyCartLayout.setVisibility(View.GONE);
                    Log.i("dev", "onHiddenChanged临时数量：" + goodsCarts.size());
                    cartAdapter = new CartListAdapter(context, goodsCarts);
                    cartListView.setAdapter(cartAdapter);
                    //刷新金额计算逻辑
                    updateTotalPrice();
                } else {
                    cartScrollView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    emptyCartLayout.setVisibility(View.VISIBLE);
                    // Clears the server list too, so a guest with no local items sees no stale
                    // rows after refreshing the adapter.
                    if (cartGoods.size() > 0) {
                        cartGoods.clear();
                    }
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }

                    totalView.setText("0.0元");
                    freightView.setText("免运费");
                }
            } else {
                loadCart();
            }
        }
    }

    protected void requestInitMansong() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
        // Sent without a wait dialog; only the gift request at the end of the chain shows one.
        sendRequest(REQUEST_INIT_MANSONG, HttpMethod.POST, UrlConfig.URL_INIT_MANSONG, params, false, true); // 初始化优惠活动
    }

    @OnClick(R.id.btn_cart_service)
    public void onBackClick(View view) {
    }

    protected void requestGifts() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
        // Shows a cancelable wait dialog while the gift list loads; its response finally binds the
        // promotion list.
        sendRequest(REQUEST_GIFTS, HttpMethod.POST, UrlConfig.URL_GIFTS, params, true, true); // 请求赠品列表
    }
}
