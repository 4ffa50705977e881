/*
 * Exercises the order list screen and its four state tabs against the test server as member
 * 13800000001. Each tab lists the orders of its state, and its row buttons cancel, pay, confirm
 * receipt or open the evaluation screen. The evaluation tab loads the next page when scrolled to
 * the end and reloads when pulled down. Tab fragments are reached through their static
 * getInstance, and the cached instances are cleared by reflection before each test. Helpers reach
 * rows through the pull-to-refresh list past its header and footer views, scroll each row into
 * view before reading it, and read order numbers from the server.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvedor.yirenshi.activity.EvaluationActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.OrderListActivity;
import com.talvedor.yirenshi.fragment.Order2bEvaluationFragment;
import com.talvedor.yirenshi.fragment.Order2bPayFragment;
import com.talvedor.yirenshi.fragment.Order2bReceiptFragment;
import com.talvedor.yirenshi.fragment.Order2bSendFragment;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J19-J23: the order list tabs, cancel and pay, confirm receipt, evaluate. */
public class OrdersTest extends AppTestBase {
	private LoginData login;

	@Before
	public void signInWithFreshTabs() throws Exception {
		for (Class<?> tab : new Class<?>[] {Order2bPayFragment.class, Order2bSendFragment.class,
				Order2bReceiptFragment.class, Order2bEvaluationFragment.class}) {
			// Each tab class keeps a private static field named instance; clearing it keeps the
			// fragment a test reads from being one left by an earlier test.
			Field instance = tab.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		HomeActivity.targetTab = 0;
		// Kept for its key, which the server calls below need.
		login = signIn("13800000001", "abc123");
	}

	@Test
	public void meOpensMyOrdersWhoseTabsListEachState() throws Exception {
		HomeActivity home = launchHome();
		click(home.findViewById(R.id.btn_setting));
		click(home.findViewById(R.id.rl_setting_myOrder));
		OrderListActivity orders = next(home, OrderListActivity.class);
		assertTrue(((RadioButton) orders.findViewById(R.id.rb_orderlist_menu_01)).isChecked());
		// In the seed data the to-pay, receipt and evaluation tabs hold one order each and the
		// send tab holds two; a to-pay row's right button reads 付款.
		assertRows(Order2bPayFragment.getInstance(), "8000000000000101");
		assertEquals("付款", text(row(Order2bPayFragment.getInstance(), 0), R.id.btn_orderlist_right));
		click(orders.findViewById(R.id.rb_orderlist_menu_02));
		assertRows(Order2bSendFragment.getInstance(), "8000000000000102", "8000000000000103");
		click(orders.findViewById(R.id.rb_orderlist_menu_03));
		assertRows(Order2bReceiptFragment.getInstance(), "8000000000000104");
		click(orders.findViewById(R.id.rb_orderlist_menu_04));
		assertRows(Order2bEvaluationFragment.getInstance(), "8000000000000105");
		assertEquals("评价订单", text(row(Order2bEvaluationFragment.getInstance(), 0), R.id.btn_orderlist_right));
	}

	@Test
	public void fromOrderCompleteTheSendTabOpensAndBackGoesHome() {
		// With these extras the list opens on its second tab. A back press then finishes it and
		// opens Home on the home tab, even though targetTab was 3.
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent()
				.putExtra("backToHome", 1000).putExtra("paytype", 2002)).setup().get();
		assertTrue(((RadioButton) orders.findViewById(R.id.rb_orderlist_menu_02)).isChecked());
		assertRows(Order2bSendFragment.getInstance(), "8000000000000102", "8000000000000103");
		HomeActivity.targetTab = 3;
		orders.onBackPressed();
		assertTrue(orders.isFinishing());
		assertTrue(next(orders, HomeActivity.class).findViewById(R.id.btn_conversation).isSelected());
	}

	@Test
	public void evaluationTabPagesOnScrollToEndAndPullDownReloads() throws Exception {
		for (int i = 0; i < 10; i++) { // 10 newer orders received: page 1 is full, seed order 105 is on page 2
			// Each round buys goods 4 offline from the cart, then the seller sends the order and
			// the member receives it, leaving one more order to evaluate.
			api("act=member_cart&op=cart_add", "key", login.getKey(), "goods_id", "4", "quantity", "1");
			String cart = datas(api("act=member_cart&op=cart_list", "key", login.getKey())).getJSONArray("cart_list")
					.getJSONObject(0).getString("cart_id");
			String id = datas(api("act=member_buy&op=buy_step2", "key", login.getKey(), "ifcart", "1",
					"cart_id", cart + "|1", "pay_name", "offline")).getJSONObject("order_list").getString("order_id");
			api("act=seller_order&op=order_send", "order_id", id);
			api("act=member_order&op=order_receive", "key", login.getKey(), "order_id", id);
		}
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		click(orders.findViewById(R.id.rb_orderlist_menu_04));
		Fragment tab = Order2bEvaluationFragment.getInstance();
		// Page 1 holds 10 rows; scrolling to the end loads page 2, which holds only order 105.
		waitUntil(() -> rows(tab) == 10);
		scrollToEnd(tab);
		waitUntil(() -> rows(tab) == 11);
		// Still counting 11 after a longer wait shows that page 2 was not loaded twice.
		idleFor(500);
		assertEquals(11, rows(tab)); // page 2 loaded once
		assertTrue(list(tab).getFirstVisiblePosition() > 0); // still at the end
		assertEquals("8000000000000105", text(row(tab, 10), R.id.tv_orderlist_order_bianhao));
		// Scrolling past the last page loads nothing and says so with a toast.
		scrollToEnd(tab);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(tab));

		// Pulling down reloads from the first page, dropping back to its 10 rows.
		pullDown(tab);
		waitUntil(() -> rows(tab) == 10);
	}

	@Test
	public void toPayTabCancelsOnConfirmAndUnpaidPayKeepsTheRow() throws Exception {
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		Fragment tab = Order2bPayFragment.getInstance();
		assertRows(tab, "8000000000000101");
		// An unpaid pay attempt keeps the row; the sleep and idle let the attempt come back before
		// the rows are counted.
		click(row(tab, 0).findViewById(R.id.btn_orderlist_right));
		Thread.sleep(300);
		idleFor(100);
		assertEquals(1, rows(tab));

		// The left button cancels only once the dialog is confirmed; the order then leaves the tab
		// and is listed under state_cancel.
		click(row(tab, 0).findViewById(R.id.btn_orderlist_left));
		confirm();
		waitUntil(() -> rows(tab) == 0);
		assertEquals("8000000000000101", orderSns("state_cancel"));
	}

	@Test
	public void paidTabCancelsOfflineOrderButNotAlipayOne() throws Exception {
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent()
				.putExtra("paytype", 2001)).setup().get();
		Fragment tab = Order2bSendFragment.getInstance();
		assertRows(tab, "8000000000000102", "8000000000000103");
		// The send tab's second row is the Alipay order 103; the first is the offline order 102.
		View alipay = row(tab, 1);
		// The Alipay row shows a notice and its right button is not clickable, so only the offline
		// order can be cancelled.
		assertEquals(View.VISIBLE, alipay.findViewById(R.id.tv_orderlist_notice).getVisibility());
		assertFalse(alipay.findViewById(R.id.btn_orderlist_right).isClickable());

		click(row(tab, 0).findViewById(R.id.btn_orderlist_right));
		confirm();
		waitUntil(() -> rows(tab) == 1);
		assertEquals("8000000000000103", text(row(tab, 0), R.id.tv_orderlist_order_bianhao));
		assertEquals("8000000000000102", orderSns("state_cancel"));
	}

	@Test
	public void shippedOrderConfirmedMovesToEvaluation() throws Exception {
		// The seller ships order 2, which brings order 102 into the receipt tab next to 104.
		api("act=seller_order&op=order_send", "order_id", "2");
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		click(orders.findViewById(R.id.rb_orderlist_menu_03));
		Fragment tab = Order2bReceiptFragment.getInstance();
		assertRows(tab, "8000000000000102", "8000000000000104");
		assertEquals("确认收货", text(row(tab, 0), R.id.btn_orderlist_right));
		// Confirming receipt takes the row off this tab and puts 102 into the evaluation tab,
		// while 104 stays under state_send.
		click(row(tab, 0).findViewById(R.id.btn_orderlist_right));
		waitUntil(() -> rows(tab) == 1);
		click(orders.findViewById(R.id.rb_orderlist_menu_04));
		assertRows(Order2bEvaluationFragment.getInstance(), "8000000000000102", "8000000000000105");
		assertEquals("8000000000000104", orderSns("state_send"));
	}

	@Test
	public void leavingTheOrdersBeforeTheyLoadIsSafe() throws Exception {
		// Only create and start run. The activity is stopped and destroyed before the to-pay tab's
		// answer, and settle then lets the answer arrive; the test passes if handling it throws
		// nothing.
		ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class).create().start();
		orders.stop().destroy(); // the to-pay tab's request is still on its way
		settle();
	}

	@Test
	public void evaluationStoresRatingsCommentsAndRemovesTheRow() throws Exception {
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		click(orders.findViewById(R.id.rb_orderlist_menu_04));
		Fragment tab = Order2bEvaluationFragment.getInstance();
		assertRows(tab, "8000000000000105");
		click(row(tab, 0).findViewById(R.id.btn_orderlist_right));
		EvaluationActivity eval = next(orders, EvaluationActivity.class);
		for (int id : new int[] { R.id.ratingbar_evaluation_first, R.id.ratingbar_evaluation_second, R.id.ratingbar_evaluation_third }) {
			View bar = eval.findViewById(id); // all five stars: laid out as wide as the bar asks
			int shown = bar.getWidth();
			// Measured without a limit, a bar asks for its full width, so an equal laid-out width
			// means all five stars are shown.
			bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertEquals(bar.getMeasuredWidth(), shown);
		}
		ListView goods = (ListView) eval.findViewById(R.id.lv_evaluation_orderlist);
		type((EditText) item(goods, 0).findViewById(R.id.et_evaluation_item_content), "鸡丁很香");
		((RatingBar) item(goods, 1).findViewById(R.id.ratingbar_item_evaluation)).setRating(3);
		// Row 0's view goes in as convertView, as on scrolling. The adapter must write each goods'
		// own text and rating into the reused row and bring back the text typed for goods 0.
		View recycled = goods.getAdapter().getView(1, item(goods, 0), goods); // row 0 reused for goods 1, as on scrolling
		assertEquals("", text(recycled, R.id.et_evaluation_item_content));
		assertEquals(3, ((RatingBar) recycled.findViewById(R.id.ratingbar_item_evaluation)).getRating(), 0);
		assertEquals("鸡丁很香", text(goods.getAdapter().getView(0, recycled, goods), R.id.et_evaluation_item_content));
		((RatingBar) eval.findViewById(R.id.ratingbar_evaluation_first)).setRating(4);
		((RatingBar) eval.findViewById(R.id.ratingbar_evaluation_third)).setRating(2);
		// Anonymous makes the comment's member name 匿名.
		click(eval.findViewById(R.id.cb_evaluation_anonymous));
		click(eval.findViewById(R.id.btn_evaluation_commit));
		waitUntil(eval::isFinishing);

		// The evaluation screen's own start intent serves as the request, so the list gets the
		// result and drops the evaluated row.
		shadowOf(orders).receiveResult(eval.getIntent(), shadowOf(eval).getResultCode(), shadowOf(eval).getResultIntent());
		idleFor(100);
		assertEquals(0, rows(tab));
		JSONObject first = comments("1").getJSONObject(0), second = comments("11").getJSONObject(0);
		assertEquals("鸡丁很香", first.getString("geval_content"));
		assertEquals("匿名", first.getString("geval_frommembername"));
		assertEquals(5, first.getInt("geval_scores"));
		assertEquals(3, second.getInt("geval_scores"));
		assertTrue(server.getLog().toString(), server.getLog().toString().contains("store=4,5,2"));
		assertEquals("8000000000000105", orderSns("state_done").split(",")[0]);
	}

	@Test
	public void failedEvaluationShowsToastAndStays() throws Exception {
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		click(orders.findViewById(R.id.rb_orderlist_menu_04));
		Fragment tab = Order2bEvaluationFragment.getInstance();
		assertRows(tab, "8000000000000105");
		click(row(tab, 0).findViewById(R.id.btn_orderlist_right));
		EvaluationActivity eval = next(orders, EvaluationActivity.class);
		// Order 5 is evaluated through the server first, so the screen's own commit is refused and
		// the screen stays open with the toast.
		api("act=member_goods&op=add", "key", login.getKey(), "order_id", "5", "goods", "[{\"1\":{\"score\":\"5\"}}]");
		click(eval.findViewById(R.id.btn_evaluation_commit));
		waitUntil(() -> "评价失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(eval.isFinishing());
	}

	private static PullToRefreshListView ptr(Fragment tab) {
		return (PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_list_orderlist);
	}

	/** Drags the list down from its top and lets go, as a user's pull to refresh does. */
	private static void pullDown(Fragment tab) {
		// The list is put at its top first, because a pull-to-refresh list only pulls from there.
		list(tab).setSelection(0);
		idleFor(10);
		pull(ptr(tab));
		// The long idle leaves the refresh time to send its request.
		idleFor(1000);
	}

	private static ListView list(Fragment tab) {
		// Idling lets pending layout and answers run before the list is read.
		idleFor(10);
		return ptr(tab).getRefreshableView();
	}

	private static int rows(Fragment tab) {
		ListView lv = list(tab);
		// The pull-to-refresh list adds header and footer views, so they are taken off the count
		// to leave the orders only.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The list's item at position, scrolled into view. */
	private static View item(ListView lv, int position) {
		lv.setSelection(position);
		idleFor(10);
		// Only visible positions have child views, so the position is shifted by the first visible
		// one.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static View row(Fragment tab, int i) {
		ListView lv = list(tab);
		// Header views come first in the list, so order i sits at position headers + i.
		return item(lv, lv.getHeaderViewsCount() + i);
	}

	/** Scrolls the list to its end and lets it settle, as a user's fling does. */
	private static void scrollToEnd(Fragment tab) {
		ListView lv = list(tab);
		// The last order is brought into view, then the list is scrolled far past it so the last
		// row stays visible.
		item(lv, lv.getCount() - 1 - lv.getFooterViewsCount());
		lv.scrollListBy(10000);
		// The touch, fling and idle states are fed by hand to the pull-to-refresh view's scroll
		// listener, in the order a real fling reports them.
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			ptr(tab).onScrollStateChanged(lv, state);
		}
		idleFor(10);
	}

	/** Waits for the tab's rows and checks their order numbers. */
	private static void assertRows(Fragment tab, String... orderSns) {
		// The row count is waited for first, because a tab fills only after the server answers.
		waitUntil(() -> rows(tab) == orderSns.length);
		for (int i = 0; i < orderSns.length; i++) {
			assertEquals(orderSns[i], text(row(tab, i), R.id.tv_orderlist_order_bianhao));
		}
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert must be the cancel confirmation; its positive button sends the cancel.
		assertEquals("确定要取消订单？", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static JSONObject datas(String answer) {
		return JsonUtil.toJsonObject(answer).optJSONObject("datas");
	}

	private static JSONArray comments(String goodsId) throws Exception {
		return JsonUtil.toJsonObject(api("act=goods&op=comments_list", "goods_id", goodsId)).getJSONArray("datas");
	}

	/** The server's order numbers in a state, comma-separated, newest first. */
	private String orderSns(String state) throws Exception {
		JSONArray groups = datas(api("act=member_order&op=order_list&state_type=" + state, "key", login.getKey()))
				.getJSONArray("order_group_list");
		StringBuilder sns = new StringBuilder();
		for (int i = 0; i < groups.length(); i++) {
			// Only the first order of each group is taken, one per group, joined by commas.
			sns.append(i == 0 ? "" : ",").append(groups.getJSONObject(i).getJSONArray("order_list")
					.getJSONObject(0).getString("order_sn"));
		}
		return sns.toString();
	}
}
