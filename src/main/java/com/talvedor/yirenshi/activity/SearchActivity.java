/*
 * Searches goods by keyword and shows the results in a pull-to-refresh grid. The search button
 * calls doSearch, which sends a GET with the URL-encoded keyword. onHttpResult then ends any
 * running refresh, shows or hides the "nothing found" hint, and hands the parsed goods to the grid
 * adapter.
 */
package com.talvedor.yirenshi.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.GoodsListGridAdapter;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 
 * @ClassName: SearchActivity
 * @Description: 搜索界面类
 */
public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.pull_refresh_grid)
	private PullToRefreshGridView resultsRefreshView;
	@ViewInject(R.id.et_homeactivty_search_content)
	EditText keywordEdit;
	@ViewInject(R.id.tv_searchactivity_nothing)
	private TextView emptyHintText;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;

	private String keyword;
	private ArrayList<Goods> goodsList;
	private GridView gridView;
	private GoodsListGridAdapter adapter;

	@Override
	public void onHttpResult(int requestCode, Object result, HttpTask mhttpTask) {
		// The refresh indicator is stopped first, whatever the response holds.
		if (resultsRefreshView.isRefreshing()) {
			resultsRefreshView.onRefreshComplete();
		}
		// The response must carry datas.goods_list; a missing or non-array value counts as empty
		// and shows the hint.
		JSONArray jsonArray = JsonUtil.toJsonObject(result.toString())
				.optJSONObject("datas").optJSONArray("goods_list");
		if (null == jsonArray || 0 == jsonArray.length()) {
			emptyHintText.setVisibility(View.VISIBLE);
		} else {
			emptyHintText.setVisibility(View.GONE);
		}
		String goodsStr = JsonUtil.toJsonObject(result.toString())
				.optJSONObject("datas").optString("goods_list");
		// A goods_list of "0" leaves the adapter as it was. Any other value, including an empty
		// array, replaces the adapter's goods.
		if (!goodsStr.equals("0")) {
			goodsList = JsonUtil.parseList(goodsStr, Goods.class);
			adapter.setGoods(goodsList);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_grid_search);
		ViewUtils.inject(this);
		initViews();
	}

	@OnClick({ R.id.iv_back, R.id.btn_search })
	public void btnOnclicked(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_search:
			doSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化界面
	 */
	private void initViews() {
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		emptyHintText.setVisibility(View.GONE);
		// 商品网格视图
		gridView = resultsRefreshView.getRefreshableView();
		resultsRefreshView.setOnRefreshListener(new SearchRefreshListener(this));
		// The adapter starts with an empty list, and each result later replaces it through
		// setGoods.
		goodsList = new ArrayList<Goods>();
		adapter = new GoodsListGridAdapter(this, goodsList);
		gridView.setAdapter(adapter);
	}

	/**
	 * @Title: doSearch
	 * @Description: 进行搜索
	 */
	final void doSearch() {
		keyword = keywordEdit.getText().toString().trim();
		// An empty or blank keyword sends nothing, but a running pull refresh must still be
		// completed or its spinner stays on screen.
		if (keyword.isEmpty()) {
			showToast("请输入关键字查询");
			if (resultsRefreshView.isRefreshing()) {
				resultsRefreshView.onRefreshComplete();
			}
		} else {
			// Uri.encode escapes spaces and non-ASCII text so the keyword forms a valid query
			// value, e.g. "red tea" becomes "red%20tea".
			request(1, HttpMethod.GET,
					UrlConfig.URL_GOODS_LIST + "&keyword=" + Uri.encode(keyword),
					null, true, true);
		}
	}
}
