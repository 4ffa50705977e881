/*
 * Lists the user's delivery addresses and opens the editor to add new ones. initData reads the
 * "where_to_address" extra to decide whether Back reports RESULT_OK, then posts the login key to
 * fetch the list under tag 1011. onHttpResult parses the reply, caches it in App for the edit
 * screen, and refreshList shows either an adapter or the empty view. When the add screen returns
 * RESULT_OK for request code 1007, initData runs again and fetches the list anew.
 */
package com.talvedor.yirenshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.AddressListAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.customview.ListViewForScrollView;
import com.talvedor.yirenshi.model.Address;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理页
 */
public class AddressMgrActivity extends BaseActivity {
	private static final int ACTION_LOAD_LIST = 1;
	/**
	 * Static, so the value is shared by all instances and lasts until the next initData overwrites
	 * it; it is also handed to the list adapter.
	 */
	private static boolean returnOnBack;

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.btn_add_address)
	Button addButton;
	@ViewInject(R.id.lv_address_list)
	ListViewForScrollView listView;
	@ViewInject(R.id.tv_no_address)
	TextView emptyView;

	private List<Address> addresses = new ArrayList<>();
	private AddressListAdapter adapter;

	/** 请求网络 */
	private void requestList(int action) {
		RequestParams params = new RequestParams();
		switch (action) {
			case ACTION_LOAD_LIST:
				params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
				request(1011, HttpMethod.POST, UrlConfig.URL_ADDRESS_LIST, params, true, true);
			break;

			default:
			break;
		}
	}

	/** 初始化 */
	private void initData() {
		titleView.setText("地址管理");
		String where = getIntent().getStringExtra("where_to_address");
		// Any other origin leaves the previous value of returnOnBack unchanged.
		if(where.equals("setting_to_address")){
			returnOnBack = false;
		}
		if(where.equals("submit_to_address")){//提交过来的地址管理页
			returnOnBack = true;
		}

		requestList(ACTION_LOAD_LIST);
	}

	/** 刷新页面列表 */
	private void refreshList() {
			// With no addresses, the list is hidden and the empty text gets a click listener that
			// is given this activity.
			if(addresses.size() ==0){
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setOnClickListener(new AddressMgrAddClickListener(this));
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				// A new adapter is built on each refresh because each reply replaces addresses
				// with a fresh list.
				adapter = new AddressListAdapter(this, addresses,returnOnBack);
				listView.setAdapter(adapter);
			}
	}

	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task) {
		if (result == null){
			return;
		}
		switch (asyncNum) {
			case 1011:
				Log.i("addressList",result.toString());
				BaseModel base_model = JsonUtil.parseBaseModel(result.toString());
				addresses = JsonUtil.parseList(JsonUtil.toJsonObject(base_model.getDatas()).optString("address_list"), Address.class);
				// Cached so that AddressEditActivity can prefill its fields in edit mode without
				// another request.
				App.getInstance().setAddressList(addresses);
				Log.i("tester", addresses.toString());
				refreshList();

			break;

			default:
			break;
		}
	}

	@OnClick({R.id.btn_add_address})
	public void buttonClick(View v){
		switch (v.getId()){
			case R.id.btn_add_address:
				Intent i = new Intent(this, AddressEditActivity.class);
				i.putExtra("address_mgr_to_edit", "address_add");
				startActivityForResult(i, 1007);
			break;

			default:
			break;
		}
	}
	/**
	 * Only request code 1007 with RESULT_OK triggers a reload of the list from the server.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 1007){//新增或修改
			initData();
		}
	}
	@Override
	public void onBackPressed() {
		// Sets RESULT_OK before the default handling finishes the activity, so a caller that
		// opened it with "submit_to_address" receives it.
		if(returnOnBack){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_mgr);
		ViewUtils.inject(this);
		initData();
	}
}
