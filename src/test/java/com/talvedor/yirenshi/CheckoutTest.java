/*
 * Runs checkout from the cart tab to the completion screen against the test server. A member's
 * cart opens the submit screen with its total and default address. A guest's local cart goes
 * through SMS sign-in and is uploaded. The address, time, invoice and payment choices then reach
 * the stored order. Some cases hand a JSON answer with a request code straight to onHttpResult to
 * reach one branch. Child screen results are passed back by hand through returnResult, and
 * PayTask's next status decides whether online payment succeeds.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvedor.yirenshi.activity.AddressMgrActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.OrderCompleteActivity;
import com.talvedor.yirenshi.activity.OrderInvoiceActivity;
import com.talvedor.yirenshi.activity.OrderListActivity;
import com.talvedor.yirenshi.activity.OrderLoginActivity;
import com.talvedor.yirenshi.activity.OrderSubmitActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.pay.PayTask;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J14-J18: check out, guest checkout by SMS, submit the order, invoice, pay online and the result. */
public class CheckoutTest extends AppTestBase {

	@Before
	public void resetStatics() {
		HomeActivity.targetTab = 0;
		App.cartNeedsReload = false;
		PayTask.setNextResultStatus(null);
	}

	/** The home screen's cart tab, loaded. */
	private static HomeActivity cartTab() {
		// A new Home is built and set up on each call, then switched to the cart tab; waiting for
		// the load is left to the caller.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home.findViewById(R.id.btn_cart));
		return home;
	}

	/** Member 13800000001 with 2 x 宫保鸡丁 (36.00) in the cart presses pay on the cart tab. */
	private static OrderSubmitActivity checkout() throws Exception {
		String key = signIn("13800000001", "abc123").getKey();
		api("act=member_cart&op=cart_add", "key", key, "goods_id", "1", "quantity", "2");
		HomeActivity home = cartTab();
		// Pay is pressed only once the server cart is shown: 2 × 18.00 = 36.0元.
		waitUntil(() -> text(home, R.id.tv_totalNum).equals("36.0元"));
		click(home.findViewById(R.id.btnPay));
		// The submit screen starts only after a request, so the started activity is waited for
		// rather than read at once.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		OrderSubmitActivity submit = next(home, OrderSubmitActivity.class);
		// The address line becomes visible once the address list has been loaded.
		waitUntil(() -> submit.findViewById(R.id.tv_submit_address_info).isShown());
		return submit;
	}

	/** Gives the result the child screen set back to the screen that started it for one. */
	private static void returnResult(Activity parent, Intent request, Activity child) {
		// Robolectric does not deliver a finished child's result on its own. The request intent,
		// result code and data are handed to the parent as onActivityResult would receive them.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static OrderCompleteActivity submitOrder(OrderSubmitActivity submit) {
		click(submit.findViewById(R.id.btn_submit));
		waitUntil(() -> shadowOf(submit).peekNextStartedActivity() != null);
		return next(submit, OrderCompleteActivity.class);
	}

	/** The first order of the member's order groups in a state tab, from the server. */
	private static JSONObject firstOrder(String state) throws Exception {
		// state is pasted into the query as it is, so it must be a plain tab name such as
		// state_new or state_pay.
		String list = api("act=member_order&op=order_list&state_type=" + state, "key", App.getInstance().getLoginData().getKey());
		// Only the first order of the first group is read, so the order wanted must be the one
		// listed first.
		return JsonUtil.toJsonObject(list).getJSONObject("datas").getJSONArray("order_group_list")
				.getJSONObject(0).getJSONArray("order_list").getJSONObject(0);
	}

	@Test
	public void memberCheckoutShowsTotalAndDefaultAddress() throws Exception {
		OrderSubmitActivity submit = checkout();
		assertEquals("36.0", text(submit, R.id.tv_order_amount));
		assertEquals("郑州市金水区花园路1号", text(submit, R.id.tv_submit_address_info));
		assertTrue(text(submit, R.id.tv_submit_address_user_info).startsWith("张三  先生"));
	}

	@Test
	public void emptyCartIsRefused() throws Exception {
		// Member 13800000002's server cart is empty, so the tab ends on the no-goods layout.
		signIn("13800000002", "abc123");
		HomeActivity home = cartTab();
		waitUntil(() -> home.findViewById(R.id.rl_no_goods_list).getVisibility() == View.VISIBLE);
		click(home.findViewById(R.id.btnPay));
		assertEquals("购物车空空的,快去选购商品吧", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void noDeliveryTimeLeftRefusesCheckout() throws Exception {
		signIn("13800000001", "abc123");
		OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
		// The order answer comes straight with request code 1018. An empty date and an empty time
		// list leave no delivery time, so a dialog shows and no submit screen starts.
		login.onHttpResult(1018, "{\"code\":200,\"datas\":{\"store_cart_list\":{\"15\":{\"store_goods_total\":\"36.00\","
				+ "\"freight\":\"0.00\"}},\"inv_info\":{\"content\":\"\"},\"str_date\":\"\",\"str_time\":[]}}", null);
		assertEquals("太晚了亲,今天不能送餐啦!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void guestChecksOutWithSmsCode() throws Exception {
		// The guest cart is the in-memory list, filled here with 3 × 扬州炒饭 at 12.00 = 36.0.
		App.getInstance().getGoodsCartList().add(JsonUtil.fromJson(
				"{\"goods_id\":\"4\",\"goods_name\":\"扬州炒饭\",\"goods_price\":12.0,\"goods_num\":3}", GoodsCart.class));
		HomeActivity home = cartTab();
		click(home.findViewById(R.id.btnPay));
		OrderLoginActivity login = next(home, OrderLoginActivity.class);
		type((TextView) login.findViewById(R.id.edt_submit_login_phone), "13700000007");
		// A wrong code, 000000, is refused first; only the code the server sent, read with
		// smsCode, gets through.
		type((TextView) login.findViewById(R.id.edt_submit_login_authCode), "000000");
		click(login.findViewById(R.id.btn_submit_nologin));
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		click(login.findViewById(R.id.btn_submit_login_authCode));
		waitUntil(() -> "短信已发送，请查看您的手机".equals(ShadowToast.getTextOfLatestToast()));
		type((TextView) login.findViewById(R.id.edt_submit_login_authCode), smsCode("13700000007"));
		click(login.findViewById(R.id.btn_submit_nologin));
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		OrderSubmitActivity submit = next(login, OrderSubmitActivity.class);
		waitUntil(() -> submit.findViewById(R.id.tv_submit_add_address).isShown());
		assertEquals("36.0", text(submit, R.id.tv_order_amount));
		// After SMS sign-in the guest list is emptied, the member phone is the one typed, and the
		// new key's server cart holds goods 4.
		assertTrue(App.getInstance().getGoodsCartList().isEmpty());
		assertEquals("13700000007", App.getInstance().getMember().getMember_phone());
		String cart = api("act=member_cart&op=cart_list", "key", App.getInstance().getLoginData().getKey());
		assertEquals("4", JsonUtil.toJsonObject(cart).getJSONObject("datas").getJSONArray("cart_list")
				.getJSONObject(0).getString("goods_id"));
	}

	@Test
	public void submitOfflineWithChosenAddressTimeAndMessage() throws Exception {
		OrderSubmitActivity submit = checkout();
		click(submit.findViewById(R.id.ll_submit_address_info));
		// The address screen is started for a result; its request intent is kept so the result can
		// be handed back.
		Intent request = shadowOf(submit).peekNextStartedActivity();
		AddressMgrActivity addresses = next(submit, AddressMgrActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.lv_address_list);
		waitUntil(() -> list.getAdapter() != null);
		// Row 1 is a new view of the second address; clicking it picks that address and finishes
		// the address screen.
		click(list.getAdapter().getView(1, null, list).findViewById(R.id.ll_address_info));
		waitUntil(addresses::isFinishing);
		returnResult(submit, request, addresses);
		waitUntil(() -> text(submit, R.id.tv_submit_address_info).equals("郑州市二七区大学路8号"));

		click(submit.findViewById(R.id.rb_submit_choicetime));
		Spinner times = (Spinner) submit.findViewById(R.id.spinner_submit_choicetime);
		// The third time is picked, and idleFor lets the spinner's selection callback run before
		// submitting; the completion tips then name 12:00.
		times.setSelection(2);
		idleFor(100);
		click(submit.findViewById(R.id.rb_submit_pay_offline));
		type((TextView) submit.findViewById(R.id.order_edt_message), "不要辣");
		OrderCompleteActivity complete = submitOrder(submit);
		assertEquals("订餐完成!", text(complete, R.id.tv_orderComplete_msg));
		assertEquals("货到付款", text(complete, R.id.tv_order_type));
		assertEquals("感谢您的订购,我们将在12:00抵达，请等待！", text(complete, R.id.tv_orderComplete_tips));
		JSONObject order = firstOrder("state_pay");
		// The completion screen's order number and the typed message must both match the order
		// stored by the server.
		assertEquals(text(complete, R.id.tv_order_num), order.getString("order_sn"));
		assertEquals("不要辣", order.getString("pay_message"));
	}

	@Test
	public void defaultAddressShownWhereverItStands() throws Exception {
		OrderSubmitActivity submit = checkout();
		// Request code 1011 hands an address list straight to the screen. The entry with
		// is_default 1 is shown even when it stands second; with none marked, the first entry is
		// shown.
		submit.onHttpResult(1011, "{\"code\":200,\"datas\":{\"address_list\":["
				+ "{\"address_id\":\"2\",\"true_name\":\"李四\",\"area_info\":\"二七区\",\"address\":\"大学路8号\",\"is_default\":0,\"sexy\":2},"
				+ "{\"address_id\":\"1\",\"true_name\":\"张三\",\"area_info\":\"金水区\",\"address\":\"花园路1号\",\"is_default\":1,\"sexy\":1}]}}", null);
		assertEquals("郑州市金水区花园路1号", text(submit, R.id.tv_submit_address_info));
		submit.onHttpResult(1011, "{\"code\":200,\"datas\":{\"address_list\":["
				+ "{\"address_id\":\"2\",\"true_name\":\"李四\",\"area_info\":\"二七区\",\"address\":\"大学路8号\",\"is_default\":0,\"sexy\":2}]}}", null);
		assertEquals("郑州市二七区大学路8号", text(submit, R.id.tv_submit_address_info)); // no default: the first
	}

	@Test
	public void companyInvoiceNeedsTitleAndShowsOnOrder() throws Exception {
		OrderSubmitActivity submit = checkout();
		click(submit.findViewById(R.id.rb_submit_hava_invoice));
		// Choosing an invoice starts the invoice screen for a result, and the request is kept to
		// hand that result back.
		Intent request = shadowOf(submit).peekNextStartedActivity();
		OrderInvoiceActivity invoice = next(submit, OrderInvoiceActivity.class);
		Spinner contents = (Spinner) invoice.findViewById(R.id.sp_invoice_content);
		waitUntil(() -> contents.getAdapter() != null);
		// The content choices arrive after a request; idleFor lets the spinner take them before
		// they are counted.
		idleFor(100);
		assertEquals(4, contents.getCount());
		click(invoice.findViewById(R.id.rb_company));
		assertTrue(invoice.findViewById(R.id.ly_inv_title).isShown());
		// A company invoice without a title is refused with a toast, and the screen stays open.
		click(invoice.findViewById(R.id.btn_invoice_submit));
		assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
		assertFalse(invoice.isFinishing());
		type((TextView) invoice.findViewById(R.id.et_invoice_title), "某某公司");
		click(invoice.findViewById(R.id.btn_invoice_submit));
		waitUntil(invoice::isFinishing);
		returnResult(submit, request, invoice);
		// The returned title and content choice are joined into one line on the submit screen.
		assertEquals("发票信息->单位:某某公司 | 内容 : 餐饮", text(submit, R.id.tv_invoice_info));
		click(submit.findViewById(R.id.rb_submit_pay_offline));
		assertEquals("订餐完成!", text(submitOrder(submit), R.id.tv_orderComplete_msg));
	}

	@Test
	public void invoiceRefusedByServerStaysOpen() throws Exception {
		OrderSubmitActivity submit = checkout();
		// The key is ended on the server while the app still holds it, so the invoice request is
		// refused and the screen stays with the toast.
		api("act=logout", "key", App.getInstance().getLoginData().getKey()); // the session ended
		click(submit.findViewById(R.id.rb_submit_hava_invoice));
		OrderInvoiceActivity invoice = next(submit, OrderInvoiceActivity.class);
		waitUntil(() -> ((Spinner) invoice.findViewById(R.id.sp_invoice_content)).getAdapter() != null);
		click(invoice.findViewById(R.id.btn_invoice_submit));
		waitUntil(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(invoice.isFinishing());
	}

	@Test
	public void unpaidOrderStaysToPayAndOpensOrderList() throws Exception {
		// With no pay status set, the order is stored but unpaid: the failure message and image
		// show, and the server lists the order under state_new.
		OrderCompleteActivity complete = submitOrder(checkout());
		assertEquals("支付失败!", text(complete, R.id.tv_orderComplete_msg));
		assertTrue(complete.findViewById(R.id.img_orderComplete_shibai).isShown());
		assertEquals(text(complete, R.id.tv_order_num), firstOrder("state_new").getString("order_sn"));
		// The order button opens the order list on its first tab and finishes the completion
		// screen.
		click(complete.findViewById(R.id.btn_orderComplete_checkOrder));
		OrderListActivity orders = next(complete, OrderListActivity.class);
		assertTrue(((RadioButton) orders.findViewById(R.id.rb_orderlist_menu_01)).isChecked());
		assertTrue(complete.isFinishing());
	}

	@Test
	public void paidOrderShowsSuccessAndGoesHome() throws Exception {
		OrderSubmitActivity submit = checkout();
		// With this status as PayTask's next result, the submitted order ends as paid online.
		PayTask.setNextResultStatus("9000");
		OrderCompleteActivity complete = submitOrder(submit);
		assertEquals("订餐完成!", text(complete, R.id.tv_orderComplete_msg));
		assertEquals("在线支付", text(complete, R.id.tv_order_type));
		// The tab target is set to 2 first, so the home button is seen to reset it to 0.
		HomeActivity.targetTab = 2;
		click(complete.findViewById(R.id.btn_orderComplete_toHomePage));
		assertEquals(0, HomeActivity.targetTab);
		next(complete, HomeActivity.class);
	}
}
