/*
 * Shows the result of a placed order using the OrderInfo held in App: its time, number, payment
 * method, and a success or failure message chosen by the pay_type code. From here the user can
 * open the order list, passing the pay type and a return-home flag that OrderListActivity reads.
 * The user can also go to the home screen. Back opens HomeActivity on tab 2 and flags the cart for
 * reload.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.OrderInfo;
import com.talvedor.yirenshi.util.DateFormatter;

public class OrderCompleteActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	
	@ViewInject(R.id.tv_order_num)
	TextView orderNumText;
	
	@ViewInject(R.id.tv_order_time)
	TextView orderTimeText;
	
	@ViewInject(R.id.tv_order_type)
	TextView orderTypeText;
	
	
	@ViewInject(R.id.img_orderComplete_duihao)
	ImageView successIcon;
	
	@ViewInject(R.id.img_orderComplete_shibai)
	ImageView failIcon;
	
	@ViewInject(R.id.tv_orderComplete_msg)
	TextView  messageText;
	
	@ViewInject(R.id.tv_orderComplete_tips)
	TextView tipsText;
	
	@ViewInject(R.id.btn_orderComplete_checkOrder)
	Button checkOrderButton;
	
	@ViewInject(R.id.btn_orderComplete_toHomePage)
	Button toHomeButton;
	
	/**
	 * Set in bindOrderResult and read again when "check order" passes the pay type on.
	 */
	private OrderInfo orderInfo;
	
	@SuppressLint("SimpleDateFormat")
	private void bindOrderResult() {
		// Requires App to already hold the order; there is no null check here.
		orderInfo = App.getInstance().getOrderInfo();

		titleText.setText("支付结果");
		String orderTime = DateFormatter.formatFull(orderInfo.getAdd_time());
		orderTimeText.setText(orderTime);
		orderNumText.setText(orderInfo.getOrder_sn());
		// 2001 is cash on delivery and 2002 is online payment, both shown as success. 2003 is a
		// failed online payment and 2004 is one still being confirmed. Any other code leaves the
		// views as the layout defines them.
		switch (orderInfo.getPay_type()) {
		// 结算成功 结账2001 在线2002
		case 2001:
			successIcon.setVisibility(View.VISIBLE);
			failIcon.setVisibility(View.GONE);
			messageText.setText("订餐完成!");
			orderTypeText.setText("货到付款");
			
			// The tip depends on send_time: "10" shows the fixed 40-minute message and "20"
			// inserts send_data. Any other value leaves the layout's default tip.
			if (orderInfo.getSend_time().equals("10")) {
				tipsText.setText("感谢您的订购,我们将在40分钟内抵达，请等待！");
			}
			if (orderInfo.getSend_time().equals("20")) {
				tipsText.setText("感谢您的订购,我们将在" + orderInfo.getSend_data() + "抵达，请等待！");
			}
			break;
		case 2002:
			successIcon.setVisibility(View.VISIBLE);
			failIcon.setVisibility(View.GONE);
			messageText.setText("订餐完成!");
			orderTypeText.setText("在线支付");
			
			if (orderInfo.getSend_time().equals("10")) {
				tipsText.setText("感谢您的订购,我们将在40分钟内抵达，请等待！");
			}
			if (orderInfo.getSend_time().equals("20")) {
				tipsText.setText("感谢您的订购,我们将在" + orderInfo.getSend_data() + "抵达，请等待！");
			}
			break;
		case 2003:
			successIcon.setVisibility(View.GONE);
			failIcon.setVisibility(View.VISIBLE);
			messageText.setText("支付失败!");
			orderTypeText.setText("在线支付");
			tipsText.setText("支付未完成，请到<我的订单-待支付>订单中继续完成支付!");
			break;
		case 2004:
			// A pending confirmation reuses the failure icon, not the success icon.
			successIcon.setVisibility(View.GONE);
			failIcon.setVisibility(View.VISIBLE);
			messageText.setText("正在确认!");
			orderTypeText.setText("在线支付");
			tipsText.setText("支付结果确认中，请您耐心等待");
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResult(int requestType, Object response, HttpTask task) {
	}

	@Override
	public void onBackPressed() {
		// HomeActivity reads this static field, so it must be set before openActivity.
		HomeActivity.targetTab = 2;
		App.cartNeedsReload = true;
		openActivity(HomeActivity.class);
		super.onBackPressed();
	}

	@OnClick({R.id.btn_orderComplete_checkOrder, R.id.btn_orderComplete_toHomePage})
	public void buttonClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_orderComplete_checkOrder: // 查看订单
			Intent intent = new Intent(OrderCompleteActivity.this, OrderListActivity.class);
			// OrderListActivity checks backToHome for 1000 on back, and uses paytype to choose its
			// opening tab; 2001 and 2002 open the to-ship tab.
			intent.putExtra("backToHome",1000);
			intent.putExtra("paytype",orderInfo.getPay_type());
			startActivity(intent);
			OrderCompleteActivity.this.finish();
			break;
		case R.id.btn_orderComplete_toHomePage: // 进入网站首页
			HomeActivity.targetTab = 0;
			openActivity(HomeActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_complete);
		ViewUtils.inject(this);

		bindOrderResult();
	}
}
