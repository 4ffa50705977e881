/*
 * Shows every sales record for one product, using the goods_id extra in a single GET to the sale
 * log endpoint. The sales array nested inside datas becomes GoodsSaleLog items that fill the
 * pull-to-refresh list.
 */
package com.talvedor.yirenshi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.SaleLogAdapter;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.GoodsSaleLog;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

public class GoodsSaleLogActivity extends BaseActivity{
	
	private String goodsId;

	@ViewInject(R.id.tv_title) TextView titleView;
	@ViewInject(R.id.lv_goods_salelog_more) private PullToRefreshListView saleLogList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_goods_salelog);
		ViewUtils.inject(this);
		
		loadSaleLogs();
	}

	private void loadSaleLogs() {
		setTextIfNotNull(titleView,"销售记录");
		goodsId = getIntent().getStringExtra("goods_id");
        // Same request pattern as the reviews screen: asyncNum 0 and the fixed page value 10000.
        request(0, HttpMethod.GET, UrlConfig.URL_SALE_LOG + "&goods_id="+goodsId+"&page=10000", null, true, true);
	}

	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task ) {
		// Here datas is an object whose sales field holds the array, one level deeper than in the
		// comments response.
		JSONArray jArray = JsonUtil.toJsonObject(result.toString()).optJSONObject("datas").optJSONArray("sales");
		
		// With no records, no adapter is set and the list stays empty.
		if(jArray.length()>0){
			List<GoodsSaleLog> saleLogs = JsonUtil.parseList(jArray.toString(), GoodsSaleLog.class);
			SaleLogAdapter saleLogAdapter = new SaleLogAdapter(this, saleLogs);
			saleLogList.setAdapter(saleLogAdapter);
		}
	}

}
