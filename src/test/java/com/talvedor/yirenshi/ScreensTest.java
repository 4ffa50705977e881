/*
 * Opens every activity in the manifest in turn and checks that each inflates some content. First
 * it builds on the server the state screens read: a signed-in member, a cart row, a first buy step
 * kept in App, and an order group awaiting evaluation. The same intent, carrying the extras these
 * screens read, is built for every activity.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.model.OrderInfo;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens with its layout, in the state the app reaches it. */
public class ScreensTest extends AppTestBase {

	@Test
	public void everyActivityOfTheManifestOpens() throws Exception {
		LoginData login = signIn("13800000001", "abc123");
		// Two of goods 1 go into the cart, giving buy_step1 a row to price.
		String cart = api("act=member_cart&op=cart_add", "key", login.getKey(), "goods_id", "1", "quantity", "2");
		String cartList = api("act=member_cart&op=cart_list", "key", login.getKey());
		String cartId = JsonUtil.toJsonObject(cartList).optJSONObject("datas").optJSONArray("cart_list")
				.getJSONObject(0).getString("cart_id");
		// The cart row id is joined to the count 2 added above.
		App.getInstance().setBuyStep1(JsonUtil.parseBuyStep(api("act=member_buy&op=buy_step1",
				"key", login.getKey(), "ifcart", "1", "cart_id", cartId + "|2")));
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setSend_time("10");
		orderInfo.setPay_type(2001);
		App.getInstance().setOrderInfo(orderInfo);
		String orders = api("act=member_order&op=order_list&state_type=state_noeval", "key", login.getKey());
		List<OrderGroupListItem> groups = JsonUtil.parseList(JsonUtil.toJsonObject(orders)
				.optJSONObject("datas").optString("order_group_list"), OrderGroupListItem.class);
		// Assumes the seeded orders hold at least one group awaiting evaluation.
		OrderGroupListItem group = groups.get(0);
		Goods goods = JsonUtil.fromJson("{\"goods_id\":\"1\",\"goods_name\":\"x\",\"goods_price\":\"18.00\","
				+ "\"goods_storage\":\"100\"}", Goods.class);
		assertTrue(cart.contains("datas"));

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
		// Fails if the manifest lists fewer than 22 activities.
		assertTrue(activities.length >= 22);
		for (ActivityInfo info : activities) {
			Intent intent = new Intent().setClassName(pkg, info.name);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", goods);
			intent.putExtra("bundle", bundle).putExtra("goods_id", "1").putExtra("ordergrouplistitem", group)
					.putExtra("where_to_address", "setting_to_address").putExtra("address_mgr_to_edit", "address_add");
			Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
					.setup().get();
			// Lets delayed posts run before the content is checked; the failure message names the
			// activity.
			idleFor(100);
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			assertTrue(info.name, content.getChildCount() > 0);
		}
	}
}
