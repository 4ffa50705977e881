/*
 * Browses the shop as a user would: the home page with its banner, category pages and goods grids;
 * the categories tab with its subcategory pager and top-category popup; search; the goods detail
 * page with its texture and size choices and stock limits; and the full sale and review lists.
 * Each test starts at Home from the launcher, either as a guest or after signIn has put a server
 * session into App. Static fields of HomeActivity and GoodsCategoryFragment carry state between
 * screens, so they are reset before every test. Waiting goes through await, which also advances
 * looper time, because pagers, pull to refresh and dialogs need frames and delayed posts as well
 * as server replies.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.talvedor.yirenshi.activity.GoodsDetailActivity;
import com.talvedor.yirenshi.activity.GoodsEvalutionLogActivity;
import com.talvedor.yirenshi.activity.GoodsSaleLogActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.activity.SearchActivity;
import com.talvedor.yirenshi.customview.ScrollLayout;
import com.talvedor.yirenshi.fragment.GoodsCategoryFragment;
import com.talvedor.yirenshi.util.UserPrefs;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J5-J9: the home page, the categories tab, search, goods detail with its specs, the full sale and review lists. */
public class BrowseTest extends AppTestBase {

	/**
	 * Runs only before each test. Static fields keep their values from one test to the next in the
	 * same process, so the login, target tab and category state a test leaves behind are set back
	 * here.
	 */
	@Before
	public void resetStatics() {
		UserPrefs.getInstance().setLoginData("");
		HomeActivity.targetTab = 0;
		GoodsCategoryFragment.categoryId = null;
		GoodsCategoryFragment.needsReload = false;
		GoodsCategoryFragment.selectedIndex = 0;
		GoodsCategoryFragment.categoryList.clear();
	}

	/** Waits for the condition while time passes (layout, pager pages and refresh animations need frames). */
	private static void await(Callable<Boolean> condition) {
		// Unlike a bare waitUntil, which only runs what is already due, each poll advances the
		// main looper's clock by 20 ms before checking. The 10-second limit of waitUntil still
		// applies in wall-clock time.
		waitUntil(() -> {
			idleFor(20);
			return condition.call();
		});
	}

	/** Item i of an adapter view, as its adapter draws it. */
	private static View item(AdapterView<?> list, int i) {
		// Passing a null convertView makes the adapter build a fresh view for position i rather
		// than return the one on screen; the listeners the adapter sets on it still work.
		return list.getAdapter().getView(i, null, list);
	}

	private static void pick(AdapterView<?> list, int i) {
		// Sends the click with the item's view, position and adapter id as a tap would, then lets
		// 100 ms pass so that whatever the click posts runs.
		list.performItemClick(item(list, i), i, list.getAdapter().getItemId(i));
		idleFor(100);
	}

	/** Taps the image of goods i in a goods grid: the detail page of that goods. */
	private static GoodsDetailActivity detail(Activity from, GridView grid, int i) {
		// The tap goes to the image inside the item, and next() fails unless it started
		// GoodsDetailActivity.
		click(item(grid, i).findViewById(R.id.iv_goods_img));
		GoodsDetailActivity detail = next(from, GoodsDetailActivity.class);
		// The page counts as loaded once the review header shows its count and the web view has
		// been given the body through loadDataWithBaseURL.
		await(() -> text(detail, R.id.tv_goods_evaluate_total).startsWith("商品评价(")
				&& shadowOf((WebView) detail.findViewById(R.id.wv_goodsdetail_body)).getLastLoadDataWithBaseURL() != null);
		return detail;
	}

	/** The goods grid of the category tab's page i. */
	private static PullToRefreshAdapterViewBase<GridView> page(HomeActivity home, int i) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; a page
		// the pager has not created yet has no fragment, so this returns null.
		android.support.v4.app.Fragment f = home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
		return f == null ? null : (PullToRefreshAdapterViewBase<GridView>) f.getView().findViewById(R.id.pull_refresh_grid);
	}

	/** The first ViewPager in a view tree: the banner of a cycle pager fragment. */
	private static ViewPager pager(View v) {
		// Follows first children only, so the pager must lie on that path; otherwise the ViewGroup
		// cast fails.
		while (!(v instanceof ViewPager)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (ViewPager) v;
	}

	/** The titles of the category tab strip. */
	private static String tabs(HomeActivity home) {
		// The strip's first child holds one TextView per tab, joined here with commas, for example
		// "全部,川菜,粤菜".
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.category_strip)).getChildAt(0);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++) {
			s.append(i > 0 ? "," : "").append(((TextView) strip.getChildAt(i)).getText());
		}
		return s.toString();
	}

	private static long goodsListRequests() {
		// Counts every goods list request so far; a rise shows that a pull to refresh reached the
		// server.
		return server.getLog().stream().filter(l -> l.contains("op=goods_list")).count();
	}

	@Test
	public void homeShowsBannerCategoryPagesAndGridsAndOpensLastPageCategory() throws Exception {
		HomeActivity home = homeWithGoods();
		// Home's first grid is the 热菜 category.
		assertEquals("热菜", text(grids(home).getChildAt(0), R.id.tv_home_category_title));
		assertEquals(2 + 2, pager(home.findViewById(R.id.fragment_cycle_viewpager_content)).getAdapter().getCount());
		// 5 categories: a page of 4 and a last page with the 5th, with one dot each
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.ScrollLayoutTest);
		assertEquals(2, pages.getChildCount());
		assertEquals(1, ((GridView) pages.getChildAt(1)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_layout_indicator)).getChildCount());
		// As a guest, the header shows the login button, which opens LoginActivity; the search
		// icon opens SearchActivity.
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_main_login).getVisibility());
		click(home.findViewById(R.id.btn_main_login));
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home.findViewById(R.id.imb_search_title));
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Moves to the last category page and picks its only category. Home records the categories
		// tab as targetTab 1 and starts itself again.
		pages.snapToScreen(1);
		pick((GridView) pages.getChildAt(1), 0);
		assertEquals(1, HomeActivity.targetTab);
		// The new Home opens on the categories tab; the strip holds only 全部, and the title names
		// the picked category, 汤品.
		HomeActivity tab = next(home, HomeActivity.class);
		assertTrue(tab.findViewById(R.id.btn_address_list).isSelected());
		await(() -> "全部".equals(tabs(tab)) && page(tab, 0) != null);
		assertEquals("汤品", text(tab, R.id.tv_title));
	}

	@Test
	public void categoryTabListsSubcategoriesReloadsAndSwitchesTopCategory() throws Exception {
		// A server session in App makes Home show the logged-in header with the phone.
		signIn("13800000001", "abc123");
		HomeActivity home = homeWithGoods();
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_logined).getVisibility());
		assertEquals("13800000001", text(home, R.id.tv_title_username));
		// Tapping that header sets targetTab 3 and starts Home again.
		click(home.findViewById(R.id.rl_main_logined));
		assertEquals(3, HomeActivity.targetTab);
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The categories tab shows the first top category, 热菜, with its subcategories as tabs
		// after 全部 and its 3 goods on page 0.
		click(home.findViewById(R.id.btn_address_list));
		await(() -> "全部,川菜,粤菜".equals(tabs(home)) && page(home, 0).getRefreshableView().getAdapter().getCount() == 3);
		assertEquals("热菜", text(home, R.id.tv_title));
		// A pull to refresh counts as done once a new goods_list request is logged and the grid
		// has stopped refreshing.
		long requests = goodsListRequests();
		pull(page(home, 0));
		await(() -> goodsListRequests() > requests && !page(home, 0).isRefreshing());

		// The category icon opens a popup menu with one row more than the 5 top categories. Row 1
		// + 1 is 主食, whose subcategories and 5 goods then replace those of 热菜.
		click(home.findViewById(R.id.iv_category));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.lv_popwindow);
		assertEquals(1 + 5, menu.getAdapter().getCount());
		pick(menu, 1 + 1);
		await(() -> "全部,米饭,面食".equals(tabs(home)) && page(home, 0).getRefreshableView().getAdapter().getCount() == 5);
		assertEquals("主食", text(home, R.id.tv_title));
		// Tapping the third tab makes the pager create page 2, which lists 4 goods.
		click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.category_strip)).getChildAt(0)).getChildAt(2)); // 面食
		await(() -> page(home, 2) != null && page(home, 2).getRefreshableView().getAdapter().getCount() == 4);

		// The search bar on this tab also opens SearchActivity.
		click(home.findViewById(R.id.rl_search_title));
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// the system makes Home anew: the chosen category shows again, and its receivers go with it
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		// Built without an intent, as the system would build a fresh Home.
		ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
		click(again.get().findViewById(R.id.btn_address_list));
		await(() -> "全部,米饭,面食".equals(tabs(again.get())));
		assertEquals("主食", text(again.get(), R.id.tv_title));
		// Home is torn down while this test holds the server's monitor; settle() then lets the
		// held cart reply arrive when no Home is left to take it.
		synchronized (server) { // the server answers the cart only after Home has gone
			click(again.get().findViewById(R.id.btn_cart));
			again.pause().stop().destroy();
		}
		settle();
		// The receiver count is back to what it was before the second Home, so destroying that
		// Home unregistered what it had registered, and the late reply added none.
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void searchByButtonKeyboardAndPullListsMatchesOrNothingFound() throws Exception {
		HomeActivity home = homeWithGoods();
		// Focusing Home's search field opens SearchActivity.
		home.findViewById(R.id.et_homeactivty_search_content).requestFocus();
		SearchActivity search = next(home, SearchActivity.class);
		EditText keyword = (EditText) search.findViewById(R.id.et_homeactivty_search_content);
		PullToRefreshAdapterViewBase<GridView> results = (PullToRefreshAdapterViewBase<GridView>) search.findViewById(R.id.pull_refresh_grid);
		View nothing = search.findViewById(R.id.tv_searchactivity_nothing);

		// An empty keyword is refused with a toast.
		click(search.findViewById(R.id.btn_search));
		assertEquals("请输入关键字查询", ShadowToast.getTextOfLatestToast());
		// A keyword with spaces around and between its words still finds 2 goods, the second being
		// 牛肉面 特辣 大份.
		type(keyword, " 牛肉面 特辣 ");
		click(search.findViewById(R.id.btn_search));
		await(() -> results.getRefreshableView().getAdapter().getCount() == 2);
		assertEquals("牛肉面 特辣 大份", text(item(results.getRefreshableView(), 1), R.id.tv_goods_name));
		assertEquals(View.GONE, nothing.getVisibility());

		// The keyboard's search action also runs the search; no match shows the nothing-found view
		// over an empty grid.
		type(keyword, "披萨");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> nothing.getVisibility() == View.VISIBLE);
		assertEquals(0, results.getRefreshableView().getAdapter().getCount());

		// A pull to refresh searches the keyword now in the field, and the nothing-found view
		// hides again.
		type(keyword, "柠檬茶");
		pull(results);
		await(() -> results.getRefreshableView().getAdapter().getCount() == 2 && !results.isRefreshing());
		assertEquals(View.GONE, nothing.getVisibility());
	}

	@Test
	public void goodsDetailShowsGoodsBoundsCountAndTexturePickReloadsGoods() throws Exception {
		HomeActivity home = homeWithGoods();
		GridView desserts = (GridView) grids(home).getChildAt(3).findViewById(R.id.grid_home_goodslist);
		GoodsDetailActivity detail = detail(home, desserts, 2); // storage 2, texture 原味 of 原味/桂花
		assertEquals("杏仁豆腐 原味", text(detail, R.id.tv_goods_name));
		assertEquals("8.00", text(detail, R.id.tv_price));
		assertEquals(1 + 2, pager(detail.findViewById(R.id.fragment_cycle_viewpager_content_goodsdetail)).getAdapter().getCount());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_goodsdetail_body)).getLastLoadDataWithBaseURL().data.contains("杏仁现磨"));
		assertEquals("商品评价(0条)", text(detail, R.id.tv_goods_evaluate_total));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_goods_detail_specifications).getVisibility());
		RadioGroup texture = (RadioGroup) detail.findViewById(R.id.rg_goods_detail_texture);
		// The texture buttons use their index as id, so id 0 is the first button, 原味, which is
		// this goods' texture.
		assertEquals(0, texture.getCheckedRadioButtonId());

		// With storage 2, the first plus reaches 2; the second is refused with a stock alert, and
		// the count stays at 2.
		click(detail.findViewById(R.id.plus));
		click(detail.findViewById(R.id.plus));
		assertEquals("2", text(detail, R.id.num));
		assertEquals("对不起:  库存不足", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Subtracting twice from 2 stops at 1; the count does not go below 1.
		click(detail.findViewById(R.id.subtract));
		click(detail.findViewById(R.id.subtract));
		assertEquals("1", text(detail, R.id.num));

		// Picking 桂花 loads that goods, so the name and price change.
		click(texture.getChildAt(1));
		await(() -> "杏仁豆腐 桂花".equals(text(detail, R.id.tv_goods_name)) && "9.50".equals(text(detail, R.id.tv_price)));
		// With 桂花's storage of 20, the count climbs from 1 to 3.
		click(detail.findViewById(R.id.plus));
		click(detail.findViewById(R.id.plus));
		assertEquals("3", text(detail, R.id.num)); // 桂花's storage 20
		// Back on 原味, the count of 3 is kept even though it is above that goods' storage of 2.
		click(texture.getChildAt(0));
		await(() -> "杏仁豆腐 原味".equals(text(detail, R.id.tv_goods_name)) && "8.00".equals(text(detail, R.id.tv_price)));
		// Clears the old alert, so the check below can only pass on a new one.
		ShadowAlertDialog.reset();
		// Plus is refused again, and the count stays at 3.
		click(detail.findViewById(R.id.plus));
		assertEquals("3", text(detail, R.id.num));
		assertEquals("对不起:  库存不足", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		// As a guest, the order button opens the login screen.
		click(detail.findViewById(R.id.tv_right));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goodsDetailFromSearchSwitchesBothSpecGroupsAndOrdersToCartTab() throws Exception {
		// Signs in through the server first, so the order button at the end leads to the cart
		// instead of the login screen.
		signIn("13800000001", "abc123");
		HomeActivity home = homeWithGoods();
		home.findViewById(R.id.et_homeactivty_search_content).requestFocus();
		SearchActivity search = next(home, SearchActivity.class);
		type((EditText) search.findViewById(R.id.et_homeactivty_search_content), "牛肉面");
		click(search.findViewById(R.id.btn_search));
		GridView results = ((PullToRefreshAdapterViewBase<GridView>) search.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		await(() -> results.getAdapter().getCount() == 4);
		GoodsDetailActivity detail = detail(search, results, 0); // 牛肉面 微辣 小份
		RadioGroup texture = (RadioGroup) detail.findViewById(R.id.rg_goods_detail_texture);
		RadioGroup spec = (RadioGroup) detail.findViewById(R.id.rg_goods_detail_specifications);
		// As on the other detail page, checked ids are child indexes, so getChildAt turns them
		// into the buttons' labels.
		assertEquals("微辣", ((TextView) texture.getChildAt(texture.getCheckedRadioButtonId())).getText());
		assertEquals("小份", ((TextView) spec.getChildAt(spec.getCheckedRadioButtonId())).getText());

		// Switching the size loads the 大份 goods, with its own name and the price 19.00.
		click(spec.getChildAt(1));
		await(() -> "牛肉面 微辣 大份".equals(text(detail, R.id.tv_goods_name)) && "19.00".equals(text(detail, R.id.tv_price)));
		// Switching the texture keeps the chosen size, giving 特辣 大份.
		click(texture.getChildAt(1));
		await(() -> "牛肉面 特辣 大份".equals(text(detail, R.id.tv_goods_name)));

		// When signed in, the order button sets targetTab 2, finishes the detail page and starts
		// Home.
		click(detail.findViewById(R.id.tv_right));
		assertEquals(2, HomeActivity.targetTab);
		assertTrue(detail.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreLinksOpenFullSaleLogAndEvaluations() throws Exception {
		HomeActivity home = homeWithGoods();
		GridView hot = (GridView) grids(home).getChildAt(0).findViewById(R.id.grid_home_goodslist);
		GoodsDetailActivity detail = detail(home, hot, 0); // 宫保鸡丁, as seeded: 7 sales, 5 reviews
		// The "more" links show once the detail page's lists have loaded.
		await(() -> detail.findViewById(R.id.tv_goods_evalution_more).getVisibility() == View.VISIBLE
				&& detail.findViewById(R.id.tv_goods_salelog_more).getVisibility() == View.VISIBLE);
		assertEquals("商品评价(5条)", text(detail, R.id.tv_goods_evaluate_total));
		assertEquals(5, ((ListView) detail.findViewById(R.id.lv_goods_evaluate)).getAdapter().getCount());
		assertEquals(7, ((ListView) detail.findViewById(R.id.lv_goods_salelog)).getAdapter().getCount());

		// Opens the full sale log, whose list holds the same 7 rows once loaded.
		click(detail.findViewById(R.id.tv_goods_salelog_more));
		GoodsSaleLogActivity sales = next(detail, GoodsSaleLogActivity.class);
		ListView saleList = ((PullToRefreshAdapterViewBase<ListView>) sales.findViewById(R.id.lv_goods_salelog_more)).getRefreshableView();
		await(() -> saleList.getAdapter() != null && rows(saleList) == 7);
		assertEquals("销售记录", text(sales, R.id.tv_title));

		// The sale log intent has already been taken off the queue, so next() here gets the
		// evaluation log.
		click(detail.findViewById(R.id.tv_goods_evalution_more));
		GoodsEvalutionLogActivity evals = next(detail, GoodsEvalutionLogActivity.class);
		ListView evalList = ((PullToRefreshAdapterViewBase<ListView>) evals.findViewById(R.id.lv_goods_evalutionlog_more)).getRefreshableView();
		await(() -> evalList.getAdapter() != null && rows(evalList) == 5);
		assertEquals("评价记录", text(evals, R.id.tv_title));
	}

	/**
	 * The adapter of a ListView with header or footer views counts those views too; subtracting
	 * them leaves only the data rows.
	 */
	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}
}
