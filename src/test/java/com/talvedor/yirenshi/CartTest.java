/*
 * Drives the cart through the real screens against the test server. Guests add from the home grid,
 * and a member adds from the goods detail screen; the cart tab then shows either the local list or
 * the server cart. Quantities change by plus and minus, rows go by a long press and a confirming
 * dialog, and promotions are picked by the cart total. The helpers draw adapter rows fresh, wait
 * for a dialog by its message, read the server cart by key, and follow the added dialog's positive
 * button to the cart tab. Before each test the tab target, reload flag, stored guest cart and
 * login are emptied.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.yirenshi.activity.GoodsDetailActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.adapter.SelectableArrayAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J10-J13: add to cart, the cart tab, quantities and deletion, promotions; the guest cart across exit and login. */
public class CartTest extends AppTestBase {
	/**
	 * Message of the dialog shown after each successful add: its positive button goes to the cart
	 * tab, and the tests press its negative one to stay on the screen.
	 */
	static final String ADDED = "添加商品成功,立即去购物车结算？";

	@Before
	public void resetStatics() {
		HomeActivity.targetTab = 0;
		App.cartNeedsReload = false;
		UserPrefs.getInstance().setTempGoodsCart("");
		UserPrefs.getInstance().setLoginData("");
	}

	/** A row of the home grid of category c, as its adapter draws it. */
	private static View homeGoods(HomeActivity home, int c, int i) {
		// Each category page under grids(home) holds its own goods grid, so c picks the page and i
		// the goods within it.
		GridView grid = (GridView) grids(home).getChildAt(c).findViewById(R.id.grid_home_goodslist);
		// A null convertView makes the adapter build a new row, so its buttons carry the listeners
		// bound for position i rather than those of an earlier drawn copy.
		return grid.getAdapter().getView(i, null, grid);
	}

	/** Waits for the showing dialog with this message (a loading dialog may have come after it). */
	private static AlertDialog dialog(String message) {
		// A one-slot array, because the lambda can only capture effectively final locals.
		AlertDialog[] found = new AlertDialog[1];
		waitUntil(() -> {
			// Every shown dialog is scanned and the last showing match wins, since the most recent
			// dialog may be a loading one stacked over the one wanted.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing()
						&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Row i of a list, as its adapter draws it. */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static JSONArray serverCart(String key) throws Exception {
		return JsonUtil.toJsonObject(api("act=member_cart&op=cart_list", "key", key)).getJSONObject("datas")
				.getJSONArray("cart_list");
	}

	/** "我要结算" opens Home on the cart tab. */
	private static HomeActivity checkout(Activity from, AlertDialog added) {
		// The positive button must set the static target tab to 2, the cart, before the started
		// Home is taken.
		click(added.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(2, HomeActivity.targetTab);
		return next(from, HomeActivity.class);
	}

	@Test
	public void guestAddsFromHomeGridMergedByGoodsAndSeesItInCartTab() throws Exception {
		HomeActivity home = homeWithGoods();
		click(homeGoods(home, 3, 1).findViewById(R.id.btn_order)); // 芒果布丁, storage 0
		// 芒果布丁 has no stock, so ordering it only raises the stock dialog and adds nothing; the
		// dialog is closed before the next add.
		click(dialog("对不起:  库存不足").getButton(AlertDialog.BUTTON_POSITIVE));
		View row = homeGoods(home, 0, 0); // 宫保鸡丁 18.00
		// Plus raises the row to 2 before the first order, and the second order comes from a newly
		// drawn row. The cart still keeps one entry of 3, because adds are merged by goods, and
		// the tab shows 3 × 18.00 = 54.0元.
		click(row.findViewById(R.id.plus));
		click(row.findViewById(R.id.btn_order));
		click(dialog(ADDED).getButton(AlertDialog.BUTTON_NEGATIVE));
		click(homeGoods(home, 0, 0).findViewById(R.id.btn_order));
		List<GoodsCart> cart = App.getInstance().getGoodsCartList();
		assertEquals(1, cart.size());
		assertEquals(3, cart.get(0).getGoods_num());
		HomeActivity cartTab = checkout(home, dialog(ADDED));
		ListView list = (ListView) cartTab.findViewById(R.id.lv_cards_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("3", text(row(list, 0), R.id.num));
		assertEquals("54.0元", text(cartTab, R.id.tv_totalNum));
	}

	/** Member 13800000001 with the server cart of these goods_id, quantity pairs, on the cart tab. */
	private static HomeActivity memberCart(String... goodsAndQuantity) throws Exception {
		// Goods ids and quantities alternate in the arguments, so i steps by 2 and the count must
		// be even.
		String key = signIn("13800000001", "abc123").getKey();
		for (int i = 0; i < goodsAndQuantity.length; i += 2) {
			api("act=member_cart&op=cart_add", "key", key, "goods_id", goodsAndQuantity[i], "quantity", goodsAndQuantity[i + 1]);
		}
		HomeActivity home = homeWithGoods();
		click(home.findViewById(R.id.btn_cart));
		// The tab fills its list only after the server answers, so callers get a Home whose list
		// already has an adapter.
		waitUntil(() -> ((ListView) home.findViewById(R.id.lv_cards_list)).getAdapter() != null);
		return home;
	}

	@Test
	public void memberAddsFromDetailWithinStorageAndSeesServerCart() throws Exception {
		String key = signIn("13800000001", "abc123").getKey();
		// One 双皮奶 is already in the server cart, so the stock of 2 is enforced by the server as
		// well as by the screen.
		api("act=member_cart&op=cart_add", "key", key, "goods_id", "11", "quantity", "1");
		HomeActivity home = homeWithGoods();
		click(homeGoods(home, 3, 0).findViewById(R.id.iv_goods_img)); // 双皮奶 9.00, storage 2
		GoodsDetailActivity detail = next(home, GoodsDetailActivity.class);
		// The detail screen loads its goods after a request; waiting on the name makes the clicks
		// below act on 双皮奶.
		waitUntil(() -> text(detail, R.id.tv_goods_name).equals("双皮奶"));
		// From 1, the first plus reaches the stock of 2 and the second is refused on the screen,
		// leaving 2.
		click(detail.findViewById(R.id.plus));
		click(detail.findViewById(R.id.plus));
		click(dialog("对不起:  库存不足").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("2", text(detail, R.id.num));
		click(detail.findViewById(R.id.btn_order)); // 1 in the cart + 2: refused by the server
		click(dialog("对不起:  库存不足").getButton(AlertDialog.BUTTON_POSITIVE));
		// At 1 the add fits (1 in the cart + 1), so the server cart holds 2 × 9.00 = 18.0元, shown
		// with a freight of 5.0元.
		click(detail.findViewById(R.id.subtract));
		click(detail.findViewById(R.id.btn_order));
		HomeActivity cartTab = checkout(detail, dialog(ADDED));
		waitUntil(() -> text(cartTab, R.id.tv_totalNum).equals("18.0元"));
		assertEquals("5.0元", text(cartTab, R.id.tv_freight));
		assertEquals("2", text(row((ListView) cartTab.findViewById(R.id.lv_cards_list), 0), R.id.num));
	}

	@Test
	public void memberPlusMinusAndDeleteGoThroughServerAndReload() throws Exception {
		HomeActivity home = memberCart("1", "2"); // 宫保鸡丁 2 x 18.00
		ListView list = (ListView) home.findViewById(R.id.lv_cards_list);
		waitUntil(() -> text(home, R.id.tv_totalNum).equals("36.0元"));
		// Goods added on the server behind the app's back appear only when the tab is shown again,
		// which reloads it: 36 + 12.00 = 48.0元.
		api("act=member_cart&op=cart_add", "key", App.getInstance().getLoginData().getKey(), "goods_id", "4", "quantity", "1");
		click(home.findViewById(R.id.btn_conversation));
		click(home.findViewById(R.id.btn_cart)); // shown again: reloaded
		waitUntil(() -> text(home, R.id.tv_totalNum).equals("48.0元")); // + 扬州炒饭 12.00
		// Plus and minus on a member row go through the server, and the total follows the reload:
		// 3 × 18 + 12 = 66.0元, then back to 48.0元.
		click(row(list, 0).findViewById(R.id.plus));
		waitUntil(() -> text(home, R.id.tv_totalNum).equals("66.0元"));
		assertEquals("3", text(row(list, 0), R.id.num));
		click(row(list, 0).findViewById(R.id.subtract));
		waitUntil(() -> text(home, R.id.tv_totalNum).equals("48.0元"));
		// Minus at a quantity of 1 sends nothing. The count of exactly two cart_edit_quantity
		// calls at the end checks this, and checks that the delete is not one of them.
		click(row(list, 1).findViewById(R.id.subtract)); // at 1: nothing sent
		// A long press on the row's layout asks to delete, naming the goods in the dialog.
		row(list, 1).findViewById(R.id.myLL).performLongClick();
		click(dialog("从购物车删除商品[扬州炒饭]?").getButton(AlertDialog.BUTTON_POSITIVE));
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("36.0元", text(home, R.id.tv_totalNum));
		// The server is asked directly, so the check does not rest on the screen's copy of the
		// cart.
		JSONArray cart = serverCart(App.getInstance().getLoginData().getKey());
		assertEquals(1, cart.length());
		assertEquals(2, cart.getJSONObject(0).getInt("goods_num"));
		assertEquals(2, server.getLog().stream().filter(l -> l.contains("op=cart_edit_quantity")).count());
	}

	@Test
	public void guestPlusMinusAndDeleteChangeLocalCartAndTotal() throws Exception {
		HomeActivity home = homeWithGoods();
		click(homeGoods(home, 0, 0).findViewById(R.id.btn_order)); // 宫保鸡丁 18.00
		click(dialog(ADDED).getButton(AlertDialog.BUTTON_NEGATIVE));
		click(home.findViewById(R.id.btn_cart));
		ListView list = (ListView) home.findViewById(R.id.lv_cards_list);
		click(home.findViewById(R.id.btn_conversation));
		click(homeGoods(home, 1, 0).findViewById(R.id.btn_order)); // 扬州炒饭 12.00
		click(dialog(ADDED).getButton(AlertDialog.BUTTON_NEGATIVE));
		// Showing the tab again refreshes it from the local list, picking up the add made on the
		// home tab.
		click(home.findViewById(R.id.btn_cart)); // shown again: refreshed
		assertEquals(2, list.getAdapter().getCount());
		// Two plus and one minus on a guest row leave 2 and touch only the local list: 2 × 18 +
		// 12.00 = 48.0元.
		click(row(list, 0).findViewById(R.id.plus));
		click(row(list, 0).findViewById(R.id.plus));
		click(row(list, 0).findViewById(R.id.subtract));
		assertEquals("2", text(row(list, 0), R.id.num));
		assertEquals("48.0元", text(home, R.id.tv_totalNum));
		row(list, 1).findViewById(R.id.myLL).performLongClick();
		click(dialog("从购物车删除商品[扬州炒饭]?").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("36.0元", text(home, R.id.tv_totalNum));
		// Deleting the last row empties the list, shows the no-goods layout and zeroes the total.
		row(list, 0).findViewById(R.id.myLL).performLongClick();
		click(dialog("从购物车删除商品[宫保鸡丁]?").getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(App.getInstance().getGoodsCartList().isEmpty());
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_goods_list).getVisibility());
		assertEquals("0.0元", text(home, R.id.tv_totalNum));
	}

	@Test
	public void guestCartSurvivesExitAndIsUploadedAtLogin() throws Exception {
		HomeActivity home = homeWithGoods();
		click(homeGoods(home, 0, 0).findViewById(R.id.btn_order)); // 宫保鸡丁
		click(dialog(ADDED).getButton(AlertDialog.BUTTON_NEGATIVE));
		// The first back press does not leave the app; the second one calls System.exit.
		home.onBackPressed();
		SecurityManager previous = System.getSecurityManager();
		// checkExit throws, so the exit ends in the catch instead of stopping the test JVM. The
		// empty checkPermission lets every other check pass, including restoring the previous
		// manager.
		System.setSecurityManager(new SecurityManager() { // the second press exits: stop System.exit
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		try {
			home.onBackPressed();
		} catch (SecurityException exited) {
		} finally {
			// Restored in finally so this manager never stays in force for later tests.
			System.setSecurityManager(previous);
		}
		// With the in-memory list dropped, the entry found on the new Home must come from what the
		// app kept across the exit.
		App.getInstance().setGoodsCartList(null); // a new process
		home = homeWithGoods();
		assertEquals("宫保鸡丁", App.getInstance().getGoodsCartList().get(0).getGoods_name());
		click(home.findViewById(R.id.btn_main_login));
		LoginActivity login = next(home, LoginActivity.class);
		type((TextView) login.findViewById(R.id.edt_account_phone), "13800000001");
		type((TextView) login.findViewById(R.id.edt_account_password), "abc123");
		click(login.findViewById(R.id.btn_login));
		// After login the server cart holds the guest's entry: goods 1 with a quantity of 1.
		waitUntil(() -> login.isFinishing() && App.getInstance().getGoodsCartList().isEmpty()); // uploaded, then cleared
		JSONArray cart = serverCart(App.getInstance().getLoginData().getKey());
		assertEquals("1", cart.getJSONObject(0).getString("goods_id"));
		assertEquals(1, cart.getJSONObject(0).getInt("goods_num"));
	}

	@Test
	public void memberCartShowsPromotionsJoinedOrWithTheirGifts() throws Exception {
		// 3 × 18.00 = 54.00 reaches the 50 threshold only, so position 0 alone is selected.
		HomeActivity home = memberCart("1", "3"); // 54.00: 满50 joined, 满80 not yet
		assertEquals("54.0元", text(home, R.id.tv_totalNum));
		ListView promotions = (ListView) home.findViewById(R.id.lv_mansong_list);
		waitUntil(() -> promotions.getAdapter() != null);
		assertTrue(promotions.isShown());
		assertEquals("满50元送柠檬茶", promotions.getAdapter().getItem(0));
		assertEquals(Arrays.asList(0), ((SelectableArrayAdapter) promotions.getAdapter()).getSelectedPositions());
		// Clicking the promotion already joined only raises a dialog; clicking the one not yet
		// reached fills the gift list.
		promotions.performItemClick(row(promotions, 0), 0, 0);
		dialog("您已经参加过该活动");
		promotions.performItemClick(row(promotions, 1), 1, 1);
		ListView gifts = (ListView) home.findViewById(R.id.lv_gift_list);
		assertEquals("双皮奶", gifts.getAdapter().getItem(0));
	}
}
