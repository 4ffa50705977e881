/*
 * Serves as one page of the category pager: shows a pull-to-refresh grid of goods for a single
 * category. It is created through newInstance with a page index that is stored in its arguments.
 * Each time its view is built it reads the gc_id at that index from GoodsCategoryFragment's static
 * list and requests the goods list. The reply goes to GoodsListCallback, and pull refreshes to
 * NewsRefreshListener; both are given this fragment, and finishRefresh stops the refresh
 * indicator.
 */
package com.talvedor.yirenshi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.GoodsListGridAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.Goods;

import java.util.ArrayList;

public class NewsFragment extends Fragment {
	PullToRefreshGridView pullToRefreshGrid;
	private GridView gridView;
	/**
	 * An index into GoodsCategoryFragment's static category list.
	 */
	private int position = 0;// 分类下标
	ArrayList<Goods> goodsList;
	GoodsListGridAdapter goodsAdapter;
	private static final String ARG_POSITION = "position";
	protected static final String TAG = "NewsFragment";

	/**
	 * The position goes into the arguments bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static NewsFragment newInstance(int position) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes creation through newInstance; without arguments, getArguments() returns null and
		// this line throws.
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(lp);

		final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
				.getDisplayMetrics());
		View v = inflater.inflate(R.layout.layout_goods_grid, null);
		pullToRefreshGrid = (PullToRefreshGridView) v.findViewById(R.id.pull_refresh_grid);
		gridView = pullToRefreshGrid.getRefreshableView();
		pullToRefreshGrid.setOnRefreshListener(new NewsRefreshListener(this));
		// Starts empty, with the adapter bound to this same list.
		goodsList = new ArrayList<>();
		goodsAdapter = new GoodsListGridAdapter(getActivity(), goodsList);
		gridView.setAdapter(goodsAdapter);

		fl.addView(v);

		// Runs each time the view is created, not only on first creation.
		loadGoods();

		return fl;
	}

	protected void finishRefresh() {
		pullToRefreshGrid.onRefreshComplete();
	}

	final void loadGoods() {
		// The position must still index the static list at this moment. Example: position 0 always
		// gives the "全部" entry and its parent gc_id.
		String url = UrlConfig.URL_GOODS_LIST + "&gc_id="
				+ GoodsCategoryFragment.getCategories().get(position).getGc_id();
		App.getHttpUtils().send(HttpMethod.GET, url, new GoodsListCallback(this));
	}
}
