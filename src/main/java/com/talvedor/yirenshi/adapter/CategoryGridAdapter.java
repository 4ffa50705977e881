/*
 * Feeds a grid of category images, one cell per URL in the list given at construction. Each cell
 * loads its image through the BitmapLoader utilities with their display config. The list is stored
 * by reference, so changes the caller makes to it show once the grid redraws.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.List;

/**
 * 首页商品分类图片网格Adapter
 * 
 */
public class CategoryGridAdapter extends BaseAdapter {
	private List<String> imageUrls;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils imageLoader;

	// ----------------------------------------------------------------------------
	// Constructors // 构造器
	// ----------------------------------------------------------------------------
	public CategoryGridAdapter(Context context, List<String> urls) {
		this.context = context;
		imageUrls = urls;
		inflater = LayoutInflater.from(context);
		imageLoader = BitmapLoader.getUtils(context);
	}

	// ----------------------------------------------------------------------------
	// Callbacks // 回调函数
	// ----------------------------------------------------------------------------
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions into the URL list, so they are not stable if that list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is. No holder is kept, so the image view is looked up on
		// every call, and display runs every time so a recycled cell gets its new URL.
		if (convertView == null) {
			// Inflated with no parent, so the root's own layout params are dropped and the grid
			// supplies its own.
			convertView = inflater.inflate(
					R.layout.item_home_goodscategory_gridview, null);
		}
		ImageView categoryImage = (ImageView) convertView
				.findViewById(R.id.iv_item_home_goodscategory);
		imageLoader.display(categoryImage, imageUrls.get(position),
				BitmapLoader.getDisplayConfig(context));
		return convertView;
	}
}
