/*
 * Supplies one row per Address to a list view. Each row shows the contact name with a title chosen
 * from the sexy code, the phone number, and a street address that always starts with the same
 * fixed city name. The edit text and the address area of each row get listeners built from this
 * adapter and the row position. returnSelectedAddress hands the addressId field back to the
 * hosting AddressMgrActivity as an OK result and closes it, while setDefaultAddress posts that id
 * with the login key and leaves the reply to SetDefaultAddressCallback. Neither method sets
 * addressId, so it must be assigned before either one is called.
 */
package com.talvedor.yirenshi.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.AddressMgrActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.Address;

import java.util.List;

/***
 * @Description: 收货地址列表
 * @file: AddressListAdapter.java
 */
public class AddressListAdapter extends BaseAdapter {

    // 上下文
    Context context;
    // 商品地址列表
    List<Address> addresses;
    // 收货地址ID
    String addressId;
    // 是否提交页面进行地址选择
    boolean selectMode;

    /**
     * Keeps the given list itself rather than a copy, so the caller and this adapter share its
     * entries. The context must be an AddressMgrActivity if returnSelectedAddress is used, since
     * that method casts it.
     */
    public AddressListAdapter(Context context, List<Address> addresses, boolean selectMode) {
        this.addresses = addresses;
        this.context = context;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero rows.
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so ids shift when entries are added or removed ahead of
        // a row.
        return position;
    }

    @SuppressLint({ "ViewHolder", "InflateParams" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call reads the entry at position afresh, and a new row is inflated below instead of
        // reusing convertView.
        int is_default = addresses.get(position).getIs_default();
        // A sexy code of 1 gives 先生 and 2 gives 女士; any other value leaves the title empty, so the
        // info line becomes name, four spaces, phone.
        String sex = "";
        if (addresses.get(position).getSexy() == 1) {
            sex = "先生";
        }
        if (addresses.get(position).getSexy() == 2) {
            sex = "女士";
        }
        String userInfo = addresses.get(position).getTrue_name() + "  " + sex + "  " + addresses.get(position).getMob_phone();
        // 地址前缀写死为 郑州市
        String address = "郑州市" + addresses.get(position).getArea_info() + addresses.get(position).getAddress();
        // Inflated with a null parent, so layout parameters on the root element of the row are not
        // applied from a parent.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_address_info, null);
        ImageView img_address_isdefault = (ImageView) convertView.findViewById(R.id.img_address_isdefault);
        TextView user_info = (TextView) convertView.findViewById(R.id.tv_address_user_info);
        TextView tv_address_info = (TextView) convertView.findViewById(R.id.tv_address_info);
        TextView tv_edit_address = (TextView) convertView.findViewById(R.id.tv_edit_address);
        LinearLayout ll_address_info = (LinearLayout) convertView.findViewById(R.id.ll_address_info);
        // Only 1 and 0 are handled; for any other is_default value, the marker keeps the
        // visibility set in the layout.
        if (is_default == 1) {
            img_address_isdefault.setVisibility(View.VISIBLE);
        }
        if (is_default == 0) {
            img_address_isdefault.setVisibility(View.INVISIBLE);
        }
        // 显示用户基本信息（姓名、性别、电话号码）
        user_info.setText(userInfo);
        // 显示用户地址信息（所在区域、街道、门牌号）
        tv_address_info.setText(address);
        /*
         * 编辑地址点击监听
         */
        tv_edit_address.setOnClickListener(new EditAddressListener(this, position));
        /*
         * 地址点击监听
         */
        ll_address_info.setOnClickListener(new AddressSelectListener(this, position));
        return convertView;
    }

    /***
     * 选择地址,跳转到提交订单页面
     */
    final void returnSelectedAddress() {
        ((AddressMgrActivity) context).setResult(Activity.RESULT_OK,
                new Intent().putExtra("address_id", addressId));
        ((AddressMgrActivity) context).finish();
    }

    /***
     * 设置默认地址
     */
    protected void setDefaultAddress() {
        RequestParams params = new RequestParams();
        // Needs a logged-in session, because the key is read directly from the object that
        // getLoginData() returns.
        params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
        params.addBodyParameter("aid", addressId);
        App.getHttpUtils().send(HttpMethod.POST,
                UrlConfig.URL_SET_DEFAULT_ADDRESS, params,
                new SetDefaultAddressCallback(this));
    }
}
