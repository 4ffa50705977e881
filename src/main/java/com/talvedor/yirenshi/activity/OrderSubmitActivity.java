/*
 * Shows the order form for a logged-in user and places the order. onCreate asks for the address
 * list, and its answer fills in the address, the total and the listeners through populateView,
 * using the BuyStep1 left in App. Delivery time, payment type, invoice and message are gathered in
 * fields, and the submit button sends them all as buy step two (1017). A good answer either starts
 * online payment through PayTask, which reports back to handler, or for cash on delivery stores
 * orderInfo and opens the completion screen. The invoice screen (1012) and address screen (1013)
 * report back through onActivityResult.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.pay.PayTask;
import com.talvedor.yirenshi.model.Address;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.BuyStep1;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.OrderInfo;
import com.talvedor.yirenshi.model.StrTime;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:第二次提交订单时填写详细信息,第一次获取详细信息
 */
public class OrderSubmitActivity extends BaseActivity{

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.rb_submit_pay_online)
	RadioButton payOnlineRadio;
	@ViewInject(R.id.rb_submit_pay_offline)
	RadioButton payOfflineRadio;
	@ViewInject(R.id.rb_submit_40mit)
	RadioButton asapRadio;
	@ViewInject(R.id.rb_submit_choicetime)
	RadioButton chooseTimeRadio;
	@ViewInject(R.id.ll_choicetime)
	LinearLayout timeChoiceLayout;
	@ViewInject(R.id.spinner_submit_choicetime)
	Spinner timeSpinner;// 选择送餐时间spinner
	@ViewInject(R.id.line_choicetime)
	View timeLine;
	@ViewInject(R.id.tv_submit_address_user_info)
	TextView addressUserInfoView;// 联系人信息
	@ViewInject(R.id.tv_submit_address_info)
	TextView addressInfoView;// 地址信息
	@ViewInject(R.id.tv_submit_date)
	TextView dateView;// 日期
	@ViewInject(R.id.order_rg_time)
	RadioGroup timeRadioGroup;// 送餐时间
	@ViewInject(R.id.order_rg_orderMode)
	RadioGroup orderModeRadioGroup;// 支付方式
	@ViewInject(R.id.order_rg_isInvoice)
	RadioGroup invoiceRadioGroup;// 是否要发票
	@ViewInject(R.id.rb_submit_hava_invoice)
	RadioButton haveInvoiceRadio;// 要发票
	@ViewInject(R.id.rb_submit_no_invoice)
	RadioButton noInvoiceRadio;// 不要发票
	@ViewInject(R.id.tv_invoice_info)
	TextView invoiceInfoView;// 发票信息显示
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	@ViewInject(R.id.order_edt_message)
	EditText messageEdit;// 留言
	@ViewInject(R.id.tv_order_amount)
	TextView amountView;// 合计金额
	@ViewInject(R.id.ll_submit_address_info)
	LinearLayout addressLayout;// 包括地址的布局
	@ViewInject(R.id.tv_submit_add_address)
	TextView addAddressView;
	@ViewInject(R.id.tv_submit_change_address)
	TextView changeAddressView;

	/**
	 * The address shown on the form; populateView picks it from addressList.
	 */
	private Address selectedAddress;// 选中的地址
	/**
	 * Address id returned by the address screen; it is read only when useDefaultAddress is false.
	 */
	private String selectedAddressId;// 要更改的地址id
	/**
	 * Sent as address_id. It stays null until populateView finds at least one address.
	 */
	private String addressId;// 真实的地址ID

	private List<Address> addressList = new ArrayList<Address>();
	private BuyStep1 buyStep;
	/**
	 * Delivery slots; populateView replaces this with the list from BuyStep1.
	 */
	List<StrTime> timeList = new ArrayList<StrTime>();

	/**
	 * Values sent with the order. sendTime starts at "10", and sendDate stays empty until
	 * setupTimeSpinner fills it. A payName of "online" selects the online-payment path in the 1017
	 * branch.
	 */
	String sendDate = "";
	String sendTime = "10";
	String payName = "online";

	/**
	 * Goods total plus freight as text, shown on screen and passed to PayTask.
	 */
	private String totalAmount;
	String invoiceId = "";// 发票id

	/**
	 * True picks the address flagged as default; false picks the one matching selectedAddressId.
	 */
	private boolean useDefaultAddress = true;// 是否使用默认地址
	/**
	 * Collects send date, time, order number, add time and pay type across steps, then is stored
	 * in App on the cash-on-delivery path.
	 */
	OrderInfo orderInfo = new OrderInfo();// 下单信息

	/**
	 * STEP_ADDRESS_LIST and STEP_DEFAULT share the value 1, so both reach the address-list branch
	 * of requestStep.
	 */
	private static final int STEP_ADDRESS_LIST = 1;
	private static final int STEP_DEFAULT = 1;
	private static final int STEP_BUY2 = 2;

	/**
	 * Sends one request per call; the flag (1011 or 1017) selects the branch in onHttpResult.
	 */
	private void requestStep(int step) {
		RequestParams params = new RequestParams();
		switch (step) {
		case STEP_ADDRESS_LIST:
			params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
			request(1011, HttpMethod.POST, UrlConfig.URL_ADDRESS_LIST, params, true, true);
			break;
		case STEP_BUY2:
			params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
			// Reads buyStep, so this branch needs populateView to have run first; buttonClick
			// checks buyStep for null before calling it.
			params.addBodyParameter("ifcart", buyStep.getIfcart());
			params.addBodyParameter("cart_id", buyStep.getCartIds());
			params.addBodyParameter("address_id", addressId);
			params.addBodyParameter("vat_hash", buyStep.getVat_hash());
			params.addBodyParameter("offpay_hash", "");
			params.addBodyParameter("pay_name", payName);
			params.addBodyParameter("invoice_id", invoiceId);
			params.addBodyParameter("pay_message", messageEdit.getText().toString());
			params.addBodyParameter("pd_pay", "0");
			params.addBodyParameter("send_date", sendDate);
			params.addBodyParameter("send_time", sendTime);
			// Date and time are copied into orderInfo at send time, so they match what the server
			// received.
			orderInfo.setSend_data(sendDate);
			orderInfo.setSend_time(sendTime);
			Log.i("send_date + send_time", sendDate + "/////" + sendTime);
			request(1017, HttpMethod.POST, UrlConfig.URL_BUY_STEP2, params, true, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after every address-list answer, so a change made on the address screen rebuilds the
	 * whole form and reattaches the listeners.
	 */
	private void populateView() {
		titleView.setText("填写订单");
		buyStep = App.getInstance().getBuyStep1();

		timeList = buyStep.getStr_time_list();// 获取允许订餐的送达时间

		// The sum is done in float and then turned into text; goods 25.5 plus freight 3 gives
		// "28.5".
		float goodsprice = (float) buyStep.getStore_goods_total();
		float ship = (float) buyStep.getFreight();
		totalAmount = (goodsprice + ship) + "";
		amountView.setText(totalAmount);

		if (addressList != null && addressList.size() > 0) {
			addAddressView.setVisibility(View.GONE);
			addressUserInfoView.setVisibility(View.VISIBLE);
			addressInfoView.setVisibility(View.VISIBLE);
			changeAddressView.setVisibility(View.VISIBLE);

			// The loop overrides this first address with every match, so with two default entries
			// the later one wins.
			selectedAddress = addressList.get(0); // 没有默认(或所选)地址时用第一个
			for (int i = 0; i < addressList.size(); i++) {
				if (useDefaultAddress) {
					if (addressList.get(i).getIs_default() == 1) {
						selectedAddress = addressList.get(i);
					}
				} else {
					if (selectedAddressId.equals(addressList.get(i).getAddress_id())) {
						selectedAddress = addressList.get(i);
					}
				}
			}
				String userInfo;
				String sex = "";
				addressId = selectedAddress.getAddress_id();
				// Sex codes 1 and 2 map to the two salutations; any other value leaves the
				// salutation blank.
				if (selectedAddress.getSexy() == 1) {
					sex = "先生";
				}
				if (selectedAddress.getSexy() == 2) {
					sex = "女士";
				}
				userInfo = selectedAddress.getTrue_name() + "  " + sex + "  " + selectedAddress.getMob_phone();
				String address;
				// The displayed address puts a fixed city name before the area info and the street
				// address.
				address = "郑州市" + selectedAddress.getArea_info() + selectedAddress.getAddress();
				addressUserInfoView.setText(userInfo);
				addressInfoView.setText(address);
		} else {
			// With no addresses only the add-address prompt shows, and addressId keeps its
			// previous value.
			addAddressView.setVisibility(View.VISIBLE);
			addressUserInfoView.setVisibility(View.GONE);
			addressInfoView.setVisibility(View.GONE);
			changeAddressView.setVisibility(View.GONE);

		}
		timeRadioGroup.setOnCheckedChangeListener(timeCheckListener);
		orderModeRadioGroup.setOnCheckedChangeListener(orderModeListener);
		invoiceRadioGroup.setOnCheckedChangeListener(invoiceListener);
		addressLayout.setOnClickListener(addressClickListener);
	}

	private RadioGroup.OnCheckedChangeListener timeCheckListener = new OrderSubmitDeliveryCheckedListener(this);

	private RadioGroup.OnCheckedChangeListener orderModeListener = new OrderSubmitPayCheckedListener(this);

	private RadioGroup.OnCheckedChangeListener invoiceListener = new OrderSubmitInvoiceCheckedListener(this);

	private View.OnClickListener addressClickListener = new OrderSubmitAddressListener(this);

	// 使用Handler进行支付结果处理
	@SuppressLint("HandlerLeak")
	private Handler handler = new OrderSubmitPayResultHandler(this);

	// 选择送餐时间spinner
	final void setupTimeSpinner() {
		// Puts each slot's time text into the spinner and preselects the first entry. sendDate is
		// set to that first entry's time text, so a value exists even if the spinner is never
		// touched. It returns early when the list is empty.
		Log.i("setChoiceTimeSpinner", "setChoiceTimeSpinner");
		if (timeList.isEmpty() || timeList == null) {
			return;
		}
		String[] spinnerArray = new String[timeList.size()];
		for (int i = 0; i < timeList.size(); i++) {
			spinnerArray[i] = timeList.get(i).getTime();
		}
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAdapter);
		timeSpinner.setOnItemSelectedListener(new OrderSubmitTimeSelectedListener(this));
		timeSpinner.setVisibility(View.VISIBLE);
		timeSpinner.setSelection(0);// 默认选中第一个时间
		sendDate = timeList.get(0).getTime();
	}

	@Override
	public void onHttpResult(int flag, Object result, HttpTask task) {
		if (result != null) {
			BaseModel baseModel = JsonUtil.parseBaseModel(result.toString());
			switch (flag) {
			case 1011:
				Log.i("addressList", result.toString());
				// The list is nested under "address_list" inside datas, and it is stored in App
				// before the form is rebuilt.
				addressList = JsonUtil.parseList(JsonUtil.toJsonObject(baseModel.getDatas()).optString("address_list"), Address.class);
				App.getInstance().setAddressList(addressList);

				populateView();
				break;
			case 1017:
				Log.i("buystep2", result.toString());
				// An error is detected by the word "error" in the raw text; its message goes into
				// a dialog whose button is handled by OrderSubmitDismissListener.
				if (result.toString().contains("error")) {
					String mMessage;
					mMessage = JsonUtil.toJsonObject(baseModel.getDatas()).optString("error");
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("错误信息");
					builder.setMessage(mMessage);
					builder.setPositiveButton("确认", new OrderSubmitDismissListener(this));
					builder.show();

				} else {
					// pay_sn and order_list are read from the raw datas object; pay_sn defaults to
					// "" when absent.
					String paySn = JsonUtil.toJsonObject(result.toString()).optJSONObject("datas").optString("pay_sn", "");
					String orderListStr = JsonUtil.toJsonObject(result.toString()).optJSONObject("datas").optString("order_list");
					orderInfo.setAdd_time(JsonUtil.toJsonObject(orderListStr).optLong("add_time"));
					orderInfo.setOrder_sn(JsonUtil.toJsonObject(orderListStr).optString("order_sn"));

					// Without a pay number neither payment path runs, and only a toast is shown.
					if (!paySn.isEmpty()) {
						// RESULT_OK is set for the calling screen before either payment path runs.
						setResult(Activity.RESULT_OK);
						if (payName.equals("online")) {// 在线支付
							payOnline(paySn);
						} else {
							showToast("货到付款,待发货");
							// Pay type 2001 is recorded in this cash-on-delivery path before
							// orderInfo is stored for the completion screen.
							orderInfo.setPay_type(2001);
							App.getInstance().setOrderInfo(orderInfo);
							openActivity(OrderCompleteActivity.class);
							finish();
						}
					} else {
						showToast("处理失败,请联系商家");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	protected void payOnline(String paySn) {
		// The payment result arrives through handler, an OrderSubmitPayResultHandler bound to this
		// activity; the amount is the text built in populateView.
		new PayTask(handler, this, paySn, totalAmount, orderInfo.getOrder_sn()).pay();
	}

	@OnClick({ R.id.rb_submit_choicetime, R.id.tv_invoice_info, R.id.btn_submit })
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.rb_submit_choicetime:
			// Time choice opens only when slots exist; the date text comes from the BuyStep1 in
			// App.
			if (timeList != null && timeList.size() > 0) {
				timeChoiceLayout.setVisibility(View.VISIBLE);
				timeLine.setVisibility(View.VISIBLE);
				dateView.setText(App.getInstance().getBuyStep1().getStr_date());
				setupTimeSpinner();
			} else {
				showToast("太晚了，今天不能送餐了");
			}
			break;
		case R.id.tv_invoice_info:
			openInvoiceEditor();
			break;
		case R.id.btn_submit:
			if (buyStep != null) {
				// buyStep stays null until populateView has run, so a press before the address
				// list answers does nothing.
				disabledView(v);
				requestStep(STEP_BUY2);
			}
			break;
		}
	}

	final void openInvoiceEditor() {
		Intent intent = new Intent(this, OrderInvoiceActivity.class);
		startActivityForResult(intent, 1012);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Invoice screen result: OK with data stores the id and the text. Any other result while
		// no invoice id is held switches the radio back to no invoice.
		if (requestCode == 1012) {// 发票
			if (resultCode == Activity.RESULT_OK && data != null) {
				invoiceId = data.getStringExtra("invoice_id");
				String info = data.getStringExtra("invoice_info");
				invoiceInfoView.setText(info);
			} else {
				if (invoiceId.isEmpty()) {
					noInvoiceRadio.setChecked(true);
				}
			}
		}
		// Address screen result: OK with an id shows that address, and OK without data returns to
		// the default. Either way the list is reloaded and the form rebuilt; a cancel changes
		// nothing.
		if (requestCode == 1013) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					selectedAddressId = data.getStringExtra("address_id");
					useDefaultAddress = false;
				} else {
					useDefaultAddress = true;
				}
				requestStep(STEP_ADDRESS_LIST);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);
		ViewUtils.inject(this);
		// Only the address list is requested here; the rest of the form is filled when it answers.
		requestStep(STEP_ADDRESS_LIST);
	}
}
