/*
 * Hosts four order-state tabs in one container: to pay, to ship, to receive and to evaluate. Each
 * tab's fragment is created the first time the tab is chosen; after that, existing instances are
 * hidden and shown rather than replaced. initOrderList picks the starting tab from the "paytype"
 * extra. menuClick handles later tab taps, each time starting a new transaction, hiding all
 * created fragments, then showing or adding the target and committing. fragmentManager is assigned
 * only in initOrderList, so menuClick depends on onCreate having run first. On back, it returns to
 * home tab 0 when it was launched with backToHome set to 1000.
 */
package com.talvedor.yirenshi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.fragment.Order2bEvaluationFragment;
import com.talvedor.yirenshi.fragment.Order2bPayFragment;
import com.talvedor.yirenshi.fragment.Order2bReceiptFragment;
import com.talvedor.yirenshi.fragment.Order2bSendFragment;
import com.talvedor.yirenshi.model.HttpTask;

public class OrderListActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.tv_title)
	TextView titleText;
	
	@ViewInject(R.id.iv_back)
	ImageView backIcon;
	
	@ViewInject(R.id.rg_orderlist)
	RadioGroup menuRadioGroup;
	
	@ViewInject(R.id.rb_orderlist_menu_01)
	RadioButton payRadio;
	
	@ViewInject(R.id.rb_orderlist_menu_02)
	RadioButton sendRadio;
	
	@ViewInject(R.id.rb_orderlist_menu_03)
	RadioButton receiptRadio;
	
	@ViewInject(R.id.rb_orderlist_menu_04)
	RadioButton evaluationRadio;
	
	private Order2bPayFragment         payFragment;
	private Order2bSendFragment        sendFragment;
	private Order2bReceiptFragment     receiptFragment;
	private Order2bEvaluationFragment  evaluationFragment;
	private FragmentManager            fragmentManager;
	/**
	 * Replaced on every switch, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction        fragmentTransaction;
	
	/**
	 * 初始化订单列表界面
	 */
	private void initOrderList() {
		setTextIfPresent(titleText, "查询订单");
		
		// A missing extra gives 0, which falls into the to-pay branch.
		int state = this.getIntent().getIntExtra("paytype", 0);
		
		// Pay types 2001 and 2002, as sent by OrderCompleteActivity, open the to-ship tab at child
		// index 1. setChecked does not fire the click handler, so the fragment is shown explicitly
		// below.
		if (state == 2002 || state == 2001) {
			((RadioButton) menuRadioGroup.getChildAt(1)).setChecked(true);

			fragmentManager     = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// 每次选中之前先清楚掉上次的选中状态
			hideFragments(fragmentTransaction);

			if (sendFragment != null) {
				fragmentTransaction.show(sendFragment);
			} else {
				sendFragment = Order2bSendFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, sendFragment);
			}

			fragmentTransaction.commit();
			
		} else {
			((RadioButton) menuRadioGroup.getChildAt(0)).setChecked(true);

			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// 每次选中之前先清楚掉上次的选中状态
			hideFragments(fragmentTransaction);

			if (payFragment != null) {
				fragmentTransaction.show(payFragment);
			} else {
				payFragment = Order2bPayFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, payFragment);
			}

			fragmentTransaction.commit();
		}
	}

	@Override
	public void onTaskResult(int requestId, Object result, HttpTask task) {
	}

	/**
	 * Fragments not yet created are skipped, so this can run before any tab has been opened.
	 */
	public void hideFragments(FragmentTransaction transaction) {
		if (payFragment != null) 		    transaction.hide(payFragment);
		if (sendFragment != null) 	     	transaction.hide(sendFragment);
		if (receiptFragment != null) 		transaction.hide(receiptFragment);
		if (evaluationFragment != null)     transaction.hide(evaluationFragment);
	}
	
	@Override
	public void backOnClick(View view) {
		super.backOnClick(view);
		finish();
	}

	@OnClick({ R.id.iv_back })
	public void btnOnclicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			backOnClick(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// The -100 default means that without the extra, back just closes this screen.
		if (this.getIntent().getIntExtra("backToHome",-100) == 1000) {
			HomeActivity.targetTab = 0;
			openActivity(HomeActivity.class);
		}

		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		ViewUtils.inject(this);

		initOrderList();
	}

	/**
	 * tv_right is bound here but has no case, so tapping it does nothing.
	 */
	@OnClick({R.id.rb_orderlist_menu_01,R.id.rb_orderlist_menu_02,R.id.rb_orderlist_menu_03,R.id.rb_orderlist_menu_04, R.id.tv_right})
	public void menuClick(View view) {
		switch (view.getId()) {
		// 待付款
		case R.id.rb_orderlist_menu_01:
			fragmentTransaction = fragmentManager.beginTransaction();
			hideFragments(fragmentTransaction);

			if (payFragment != null) {
				fragmentTransaction.show(payFragment);
			} else {
				payFragment = Order2bPayFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, payFragment);
			}

			fragmentTransaction.commit();
			break;
		// 待发货
		case R.id.rb_orderlist_menu_02:
			fragmentTransaction = fragmentManager.beginTransaction();
			hideFragments(fragmentTransaction);

			if (sendFragment != null) {
				fragmentTransaction.show(sendFragment);
 			} else {
				sendFragment = Order2bSendFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, sendFragment);
			}

			fragmentTransaction.commit();
			break;
		// 待收货
		case R.id.rb_orderlist_menu_03:
			fragmentTransaction = fragmentManager.beginTransaction();
			hideFragments(fragmentTransaction);

			if (receiptFragment != null) {
				fragmentTransaction.show(receiptFragment);
			} else {
				receiptFragment = Order2bReceiptFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, receiptFragment);
			}

			fragmentTransaction.commit();
			break;
			
		// 待评价
		case R.id.rb_orderlist_menu_04:
			fragmentTransaction = fragmentManager.beginTransaction();
			hideFragments(fragmentTransaction);
			// Reuses the instance made on the first visit, so the tab keeps its state across
			// switches.
			if (evaluationFragment != null) {
				fragmentTransaction.show(evaluationFragment);
			} else {
				evaluationFragment = Order2bEvaluationFragment.getInstance();
				fragmentTransaction.add(R.id.fl_orderlist_content, evaluationFragment);
			}
			fragmentTransaction.commit();
			break;
		default:
			break;
		}
	}
}
