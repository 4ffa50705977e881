/*
 * Shows every review for one product, using the goods_id extra in a single GET to the comments
 * list. The response's datas array becomes GoodsEvaluate items that fill the pull-to-refresh list.
 */
package com.talvedor.yirenshi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.EvaluateListAdapter;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.GoodsEvaluate;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

public class GoodsEvalutionLogActivity extends BaseActivity{

	private String goodsId;
	@ViewInject(R.id.tv_title) TextView titleView;
	//商家评价列表
	@ViewInject(R.id.lv_goods_evalutionlog_more) private PullToRefreshListView evaluationList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_goods_evalutionlog);
		ViewUtils.inject(this);
		
		loadEvaluations();
	}

	private void loadEvaluations() {
		setTextIfNotNull(titleView,"评价记录");
		goodsId = getIntent().getStringExtra("goods_id");
        // The asyncNum is 0, and the fixed page value 10000 is sent along with the goods id.
        request(0, HttpMethod.GET, UrlConfig.URL_COMMENTS_LIST + "&goods_id="+goodsId+"&page=10000", null, true, true);
	}

	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task ) {
		// The comments endpoint returns datas directly as a JSON array, unlike the sale log
		// endpoint.
		JSONArray jArray = JsonUtil.toJsonObject(result.toString()).optJSONArray("datas");
		
		// An empty array leaves the list with no adapter, so it shows nothing.
		if(jArray.length()>0){
			List<GoodsEvaluate> evalutions = JsonUtil.parseList(jArray.toString(), GoodsEvaluate.class);
			EvaluateListAdapter evaluateListAdapter = new EvaluateListAdapter(this, evalutions);
			evaluationList.setAdapter(evaluateListAdapter);
		}
	}

}
