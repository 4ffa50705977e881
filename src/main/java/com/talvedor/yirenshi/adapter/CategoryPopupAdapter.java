/*
 * Lists goods categories by name for a popup. The row at the selected index gets a highlight
 * background and every other row is white. The index is held here and compared on each getView
 * call, so an index outside the list highlights nothing.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.GoodsCategory;

import java.util.List;

/**
 * 分类 Popup Window 列表 Adapter
 * 
 */
public class CategoryPopupAdapter extends BaseAdapter {
	private List<GoodsCategory> categories;
	private Context context;
	private LayoutInflater inflater;
	private int selectedIndex;

	public CategoryPopupAdapter(Context context,
			List<GoodsCategory> categories, int index) {
		this.context = context;
		this.categories = categories;
		selectedIndex = index;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This only stores the index. Rows show the change the next time the list is redrawn.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}


	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryPopupHolder holder;
		if (convertView == null) {
			holder = new CategoryPopupHolder(this);
			convertView = inflater.inflate(
					R.layout.item_category_popwindow_list, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_item_category_pop);
			convertView.setTag(holder);
		}
		// Reading the holder back from the tag works for new and recycled rows alike, since the
		// new-row branch has just set it.
		holder = (CategoryPopupHolder) convertView.getTag();

		holder.label.setText(categories.get(position).getGc_name());

		// Both branches set a background because a recycled row keeps the one from its previous
		// position.
		if (position == selectedIndex) {
			holder.label
					.setBackgroundResource(R.drawable.icon_popwindow_selected);
		} else {
			holder.label.setBackgroundResource(R.color.white);
		}

		return convertView;
	}
}
