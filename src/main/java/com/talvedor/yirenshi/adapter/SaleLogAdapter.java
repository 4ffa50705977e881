/*
 * Supplies one row per GoodsSaleLog, filled with the buyer name, the goods count and the add time
 * passed through DateFormatter.formatShort.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.GoodsSaleLog;
import com.talvedor.yirenshi.util.DateFormatter;

import java.util.List;

/**
 * @file: SaleLogAdapter.java
 * @talk: 销售记录Adapter
 */
public class SaleLogAdapter extends BaseAdapter {

	private List<GoodsSaleLog> logs;
	private Context context;

	/**
	 * Keeps the caller's list, not a copy; a null list fails on the first getCount call.
	 */
	public SaleLogAdapter(Context context, List<GoodsSaleLog> logs) {
		this.logs = logs;
		this.context = context;
	}

	/*
	 * 销售记录数量
	 */
	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsSaleLog log = logs.get(position);
		// A new row is inflated on every call with a null parent, and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_goods_salelog_item, null);
		TextView tv_buyer_name = (TextView) convertView.findViewById(R.id.tv_buyer_name);
		TextView tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
		TextView tv_add_time = (TextView) convertView.findViewById(R.id.tv_add_time);
		tv_buyer_name.setText(log.getBuyer_name());
		tv_goods_num.setText(log.getGoods_num());
		// The raw add time from the log is formatted here, so the row shows DateFormatter's short
		// form rather than the stored value.
		tv_add_time.setText(DateFormatter.formatShort(log.getAdd_time()));
		return convertView;
	}
}
