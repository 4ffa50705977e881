/*
 * Collects reviews for the goods of one order and posts them. The order comes from an intent
 * extra, and only the first order of the group is used. The adapter reports each item's star
 * rating and comment back through EvaluationListener, which writes them into arrays indexed by
 * list position. Three rating bars set the store scores. On submit, the arrays are turned into a
 * list of goods-id to EvaluationModel maps and sent as JSON along with the goods ids, store
 * scores, anonymity flag and member key. On success the screen returns RESULT_EVALUATED to its
 * caller.
 */
package com.talvedor.yirenshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.EvaluationAdapter;
import com.talvedor.yirenshi.adapter.EvaluationListener;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.EvaluationModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.OrderExtendGoods;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.model.OrderListModel;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BaseFragmentActivity implements OnRatingBarChangeListener, EvaluationListener {

	/**
	 * Result code 100 tells the caller the order was reviewed and its view may need refreshing.
	 */
	public static final int RESULT_EVALUATED = 100;	// 提交评价后的返回标识
	private String orderId;
	private String memberKey;
	private List<OrderExtendGoods> goodsList;
	private List<OrderListModel> orderList;
	private OrderListModel order;
	/**
	 * Parallel arrays the size of goodsList. Index i of each describes the item at list position
	 * i.
	 */
	private String[] scores, comments, goodsIds;
	/**
	 * Scratch fields overwritten for each item on submit; each map and model is added to
	 * evaluationList.
	 */
	private Map<String, EvaluationModel> goodsEvaluationMap;
	private EvaluationModel evaluation;
	
	private String evaluationsJson;
	private String goodsIdsJson;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.lv_evaluation_orderlist)
	ListView lvOrderList;
	@ViewInject(R.id.cb_evaluation_anonymous)
	CheckBox cbAnonymous;
	@ViewInject(R.id.btn_evaluation_commit)
	Button btnCommit;
	@ViewInject(R.id.ratingbar_evaluation_first)
	RatingBar ratingFirst;
	@ViewInject(R.id.ratingbar_evaluation_second)
	RatingBar ratingSecond;
	@ViewInject(R.id.ratingbar_evaluation_third)
	RatingBar ratingThird;
	
	private EvaluationAdapter adapter;
	boolean anonymous = false;
	
	/**
	 * Store scores default to "5" and change only when the matching rating bar fires its listener.
	 */
	private String storeDescCredit		= "5";
	private String storeServiceCredit	= "5";
	private String storeDeliveryCredit	= "5";
	private String anonymousFlag = "0";
	
	/**
	 * Cleared at the start of each submit, so repeated taps never send duplicate entries.
	 */
	private List<Map<String, EvaluationModel>> evaluationList = new ArrayList<Map<String, EvaluationModel>>();
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		// The member key is read once at setup and reused for the submit request.
		memberKey = App.getInstance().getLoginData().getKey();
		setTextIfPresent(tvTitle, "评价商品");
		ratingFirst.setOnRatingBarChangeListener(this);
		ratingSecond.setOnRatingBarChangeListener(this);
		ratingThird.setOnRatingBarChangeListener(this);
		cbAnonymous.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				anonymous = isChecked;
			}
		});
	}
	/**
	 * 初始化goodsList
	 */
	private void initGoodsList() {
		OrderGroupListItem orderGroupListItem = (OrderGroupListItem) getIntent().getSerializableExtra("ordergrouplistitem");
		if (null != orderGroupListItem) {
			orderList = orderGroupListItem.getOrder_list();
			// Only the first order of the group is reviewed; any further orders in the list are
			// not shown or sent.
			order = orderList.get(0);
			goodsList = order.getExtend_order_goods();
		}
		// Each item starts with score "5" and an empty comment, so untouched rows still send valid
		// values.
		scores = new String[goodsList.size()];
		comments = new String[goodsList.size()];
		goodsIds = new String[goodsList.size()];
		for (int i = 0; i < scores.length; i++) {
			scores[i] = "5";
		}
		for (int i = 0; i < comments.length; i++) {
			comments[i] = "";
		}
		for (int i = 0; i < goodsList.size(); i++) {
			goodsIds[i] = goodsList.get(i).getGoods_id();
		}
		orderId = order.getOrder_id();
		// The adapter gets this activity as its listener, so item edits land in the arrays below.
		adapter = new EvaluationAdapter(this, goodsList, this);
		lvOrderList.setAdapter(adapter);
	}
	/**
	 * 请求结果回调方法
	 */
	@Override
	public void onTaskResult(int asyncNum, Object result, HttpTask task) {
		// A null result, or any reply containing "error", shows the same failure toast and keeps
		// the screen open.
		if (null == result) {
			showToast("评价失败！");
		} else if (result.toString().contains("error")) {
			showToast("评价失败！");
		} else {
			String datas = JsonUtil.parseBaseModel(result.toString()).getDatas();
			// datas is null-checked before comparison; only "1" closes the screen with
			// RESULT_EVALUATED.
			if (null != datas && datas.equals("1")) {
				Intent data = new Intent();
				setResult(RESULT_EVALUATED, data);
				finish();
			}
		}
	}
	/**
	 * 设置店铺评分
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.ratingbar_evaluation_first:
			// The cast truncates the rating, so a 3.5-star value is sent as "3".
			storeDescCredit = String.valueOf((int)rating);
			break;
		case R.id.ratingbar_evaluation_second:
			storeServiceCredit = String.valueOf((int)rating);
			break;
		case R.id.ratingbar_evaluation_third:
			storeDeliveryCredit = String.valueOf((int)rating);
			break;
		default:break;
		}
	}
	/**
	 * 设置评价评分
	 */
	@Override
	public void onEvaluationRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The adapter must tag each rating bar with an Integer list position inside the arrays'
		// bounds, or the cast or index fails.
		int position = (Integer) ratingBar.getTag();
		scores[position] = String.valueOf((int)rating);
	}
	/**
	 * 设置评价文字
	 */
	@Override
	public void onCommentTextChanged(CharSequence str, EditText editText) {
		int position = (Integer) editText.getTag();
		// Each keystroke overwrites the stored comment, so the array always holds the field's
		// latest text.
		comments[position] = String.valueOf(str);
	}
	
	@OnClick({R.id.btn_evaluation_commit}) 
	  public void buttonClick(View v) { 
		switch (v.getId()) {
		case R.id.btn_evaluation_commit:
			evaluationList.clear();
			// The checkbox state is turned into "1" or "0" here, at submit time, not when it
			// changes.
			if (anonymous) {
				anonymousFlag = "1";
			}else {
				anonymousFlag = "0";
			}
			for (int i = 0; i < scores.length; i++) {
				Log.i("evaluation", "第" + i + "分数：" + scores[i] + "评价：" + comments[i]);
			}
			// Builds one single-entry map per item. For example, items A and B with scores 4 and 5
			// give [{A: score 4}, {B: score 5}].
			for (int i = 0; i < goodsList.size(); i++) {
				evaluation = new EvaluationModel();
				evaluation.setScore(scores[i]);
				evaluation.setComment(comments[i]);
				goodsEvaluationMap = new HashMap<String, EvaluationModel>();
				goodsEvaluationMap.put(goodsIds[i], evaluation);
				evaluationList.add(goodsEvaluationMap);
			}
			goodsIdsJson = JsonUtil.toJson(goodsIds);
			evaluationsJson = JsonUtil.toJson(evaluationList);
			
			RequestParams evaluationInfo = new RequestParams();
			evaluationInfo.addBodyParameter("order_id",				orderId);
			evaluationInfo.addBodyParameter("goods",				evaluationsJson);
			evaluationInfo.addBodyParameter("goods_id",				goodsIdsJson);
			evaluationInfo.addBodyParameter("store_desccredit",		storeDescCredit);
			evaluationInfo.addBodyParameter("store_servicecredit",	storeServiceCredit);
			evaluationInfo.addBodyParameter("store_deliverycredit",	storeDeliveryCredit);
			evaluationInfo.addBodyParameter("anony",				anonymousFlag);
			evaluationInfo.addBodyParameter("key",					memberKey);
			// Async number 3 is ignored by onTaskResult, which handles every reply the same way.
			request(3, HttpMethod.POST, UrlConfig.URL_GOODS_ADD, evaluationInfo, true, true);
			break;

		default:
			break;
		}
		// Runs for any clicked view, leaving it unclickable for 5 seconds so the review cannot be
		// resubmitted at once.
		disabledView(v);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		
		ViewUtils.inject(this);
		
		initView();
		// Setup must follow injection; initGoodsList also needs lvOrderList to attach the adapter.
		initGoodsList();
	}
}
