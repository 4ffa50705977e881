/*
 * Shows one page of category images, at most PAGE_SIZE per page, taken as a slice of the full list
 * when the adapter is built. The slice is a view onto the caller's list, so a structural change to
 * that list afterwards invalidates it. Each cell reuses a holder and loads its image with a new
 * BitmapUtils that shows the same placeholder while loading and on failure.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.talvedor.yirenshi.R;

import java.util.List;

/**
 * 首页分类图片分页Adapter，每页显示PAGE_SIZE张图片
 * 
 */
public class CategoryPageAdapter extends BaseAdapter {

	/**
	 * Every page except the last holds exactly this many items.
	 */
	public static final int PAGE_SIZE = 4;
	private List<String> pageItems;
	private PackageManager packageManager;
	private Context context;

	public CategoryPageAdapter(Context context, List<String> categories, int page) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		// Page 1 gives start 4 and end 8, so items 4 to 7. The last page may hold fewer.
		int start = page * PAGE_SIZE;
		int end = Math.min(start + PAGE_SIZE, categories.size());
		// A start past the list size throws IndexOutOfBoundsException, while a start equal to the
		// size gives an empty page.
		pageItems = categories.subList(start, end);
	}

	@Override
	public int getCount() {
		return pageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return pageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String url = pageItems.get(position);
		CategoryPageHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_category, null);
			holder = new CategoryPageHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imgdetail);
			convertView.setTag(holder);
		} else {
			holder = (CategoryPageHolder) convertView.getTag();
		}
		// A new loader is built on each call, and its placeholders are configured before display
		// is invoked.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_img2);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img2);
		bitmapUtils.display(holder.image, url);
		return convertView;
	}
}
