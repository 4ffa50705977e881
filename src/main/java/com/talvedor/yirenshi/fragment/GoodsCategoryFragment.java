/*
 * Shows the goods-category screen: a pager with one NewsFragment per subcategory of the chosen
 * top-level category, plus a left-side popup listing the top-level categories. Request 2006
 * fetches the top-level list and takes its first entry as the current category. That choice sends
 * request 2007 for its subcategories. The reply rebuilds the static categoryList with a leading
 * "全部" entry and puts a fresh adapter on the pager. The list, categoryId, categoryName and
 * needsReload are static, so they outlive a recreated fragment, and NewsFragment reads the list by
 * page position through getCategories().
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.activity.SearchActivity;
import com.talvedor.yirenshi.adapter.CategoryPopupAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.customview.CategoryTabStrip;
import com.talvedor.yirenshi.model.GoodsCategory;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类 Fragment
 * 
 */
public class GoodsCategoryFragment extends BaseFragment {

	/**
	 * Its image switches between the open and close icons on each click, tracked by iconOpened.
	 */
	@ViewInject(R.id.iv_category)
	ImageView categoryIcon;
	@ViewInject(R.id.category_strip)
	private CategoryTabStrip categoryTabStrip;
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.rl_search_title)
	RelativeLayout searchTitleLayout;
	/**
	 * Kept from onCreateView because view injection only happens later, in onActivityCreated.
	 */
	private View rootView;
	// 二级分类
	public static List<GoodsCategory> categoryList = new ArrayList<GoodsCategory>();
	// 一级分类
	List<GoodsCategory> topCategories = new ArrayList<GoodsCategory>();
	/**
	 * Static, so the chosen category survives the fragment being recreated; onActivityCreated
	 * tests categoryId for null to decide between a full load and a reload in onResume, and it
	 * becomes the gc_id of the "全部" page.
	 */
	public static String categoryId, categoryName;
	// “选择分类”的弹出菜单
	PopupWindow categoryPopup;
	/**
	 * Built once, in showCategoryPopup.
	 */
	private ListView popupListView;
	/**
	 * Set in onActivityCreated when a category is already chosen; onResume acts on it and clears
	 * it, so the subcategory request runs once per set.
	 */
	public static boolean needsReload = false;
	public static String pendingCategoryId, pendingCategoryName;
	/**
	 * Replaced by a new adapter each time categoryList is rebuilt, so the pager picks up the new
	 * page count.
	 */
	private MyPagerAdapter pagerAdapter;
	private NetworkChangeReceiver networkReceiver;
	/**
	 * Passed to CategoryPopupAdapter only when the popup is first built.
	 */
	public static int selectedIndex = 0;
	boolean iconOpened = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_category_goods, null);
		return rootView;
	}

	/**
	 * 初始化界面和数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before initCategoryPager, which uses the injected icon, pager and tab strip.
		ViewUtils.inject(this, rootView);// 注入view和事件
		// 注册网络变化广播接收器
		networkReceiver = new NetworkChangeReceiver(this);
		// The receiver registered here is unregistered in onDestroyView, so it lives exactly as
		// long as the view.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 添加接收的Action
		// 注册广播接收器
		getActivity().registerReceiver(networkReceiver, intentFilter);

		// 尚未加载分类时才加载, 已选分类时(如重建后)在onResume中重新加载
		if (categoryId == null) {
			// The pager first shows a single "全部" page until the 2006 reply arrives; categoryId is
			// still null at this point.
			initCategoryPager();
			loadCategories();
		} else {
			// The top-level list is not fetched again; onResume requests subcategories for the
			// kept categoryId.
			needsReload = true;
		}
	}

	@Override
	public void onDestroyView() {
		// Matches the registerReceiver call in onActivityCreated; unregistering a receiver that
		// was never registered throws, so the two must stay paired.
		getActivity().unregisterReceiver(networkReceiver);
		super.onDestroyView();
	}

	/**
	 * Resets categoryList to exactly one "全部" entry: it is cleared before the add at index 0. It
	 * then attaches a new adapter and binds the tab strip to the pager.
	 */
	final void initCategoryPager() {
		categoryIcon.setImageResource(R.drawable.icon_category_close);
		GoodsCategory category = new GoodsCategory();
		category.setGc_name("全部");
		category.setGc_id(categoryId);
		categoryList.clear();
		categoryList.add(0, category);
		pagerAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The tab strip takes its labels from the adapter's getPageTitle, so the adapter must be
		// set first.
		categoryTabStrip.setViewPager(viewPager);
	}

	/**
	 * 登录失效时提示重新登录
	 */
	final void showLoginExpiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("登陆失效，请重新登陆");
		builder.setPositiveButton("确定", new ReloginClickListener(this));
		builder.create().show();
	}

	/**
	 * 加入购物车
	 */
	private void addToCart(String goodsId, String quantity, String extra) {
		RequestParams params = new RequestParams();
		// Needs a logged-in user: getKey() is called on getLoginData() directly. The result goes
		// to AddToCartCallback, which receives this fragment.
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
		params.addBodyParameter("goods_id", goodsId);
		params.addBodyParameter("quantity", quantity);
		App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_CART_ADD,
				params, new AddToCartCallback(this));
	}

	/**
	 * 获取一级分类列表
	 */
	final void loadCategories() {
		// The code 2006 is what onResponse switches on to parse the top-level category list.
		sendRequest(2006, HttpMethod.POST, UrlConfig.URL_GOODS_CLASS, null, true, true);
	}

	/**
	 * Page count and titles are read from the static categoryList on every call. Each page gets
	 * only its index, and NewsFragment maps that index back through getCategories(). For that
	 * reason the list is followed by a fresh adapter whenever it changes.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// A new NewsFragment holding just the position; it looks up the gc_id itself when it
			// loads.
			return NewsFragment.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categoryList.get(position).getGc_name();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 是否需要刷新整个界面
		if (needsReload && categoryId != null) {
			titleView.setText(categoryName);// 更换标题
			// Example: with categoryId "5" the URL is URL_GOODS_CLASS followed by "&gc_id=5", the
			// same subcategory request that the 2006 handler sends.
			String url = UrlConfig.URL_GOODS_CLASS + "&gc_id=" + categoryId;
			sendRequest(2007, HttpMethod.GET, url, null, true, true);
			// Cleared so that later resumes don't repeat the request until needsReload is set
			// again.
			needsReload = false;
		}
	}

	/**
	 * 未登录时打开登录页，否则跳转到主页的指定页签
	 */
	public void openAccountPage() {
		// With no login data the user is sent to LoginActivity. Otherwise the static
		// HomeActivity.targetTab is set to 2 before HomeActivity is started.
		if (App.getInstance().getLoginData() == null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			HomeActivity.targetTab = 2;
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 点击事件监听器
	 */
	@OnClick({ R.id.iv_category, R.id.rl_search_title, R.id.tv_right })
	public void onViewClicked(View view) {

		switch (view.getId()) {
		case R.id.rl_search_title:// 搜索按钮
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.iv_category:// 下拉菜单按钮
			// The icon flips on every click, even when no popup follows.
			if (!iconOpened) {
				categoryIcon.setImageResource(R.drawable.icon_category_open);
				iconOpened = true;
			} else if (iconOpened) {
				categoryIcon.setImageResource(R.drawable.icon_category_close);
				iconOpened = false;
			}
			// Nothing pops up until the top-level list has loaded. On the first click dismissPopup
			// builds the popup; on later clicks it dismisses the open one, and then it is shown
			// again.
			if (topCategories.size() != 0) {
				dismissPopup();
				// 点击后弹出一级分类的窗口
				categoryPopup.showAtLocation(categoryIcon, Gravity.LEFT, 0, 0);
			}
			break;
		case R.id.tv_right:
			openAccountPage();
			break;
		}
	}

	/**
	 * 弹出一级分类的窗口
	 */
	protected void showCategoryPopup() {
		View popupView = getActivity().getLayoutInflater().inflate(R.layout.activity_popupwindow_left, null, false);
		View topView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_top, null, false);
		// 宽是屏幕宽度的三分之一，高是全屏，弹出后，覆盖在原页面的左边
		int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// One third of the screen width at full height: a 1080-pixel-wide screen gives 360. The
		// true flag makes the popup focusable.
		categoryPopup = new PopupWindow(popupView, width / 3, WindowManager.LayoutParams.MATCH_PARENT, true);
		// 设置动画
		categoryPopup.setAnimationStyle(R.style.AnimationFade);
		popupListView = (ListView) popupView.findViewById(R.id.lv_popwindow);
		// 第三个参数表示头部是否可以被选中
		popupListView.addHeaderView(topView, null, false);
		// The adapter holds the topCategories list as it is now; the popup is only built once that
		// list is non-empty.
		CategoryPopupAdapter categoryAdapter = new CategoryPopupAdapter(getActivity(), topCategories, selectedIndex);
		popupListView.setAdapter(categoryAdapter);
		// The item listener gets both this fragment and the adapter.
		popupListView.setOnItemClickListener(new CategoryItemClickListener(this, categoryAdapter));

		popupView.setOnTouchListener(new CategoryPopupTouchListener(this));
	}

	/**
	 * Returns the static list itself, not a copy. After a 2007 reply it is the newly parsed list
	 * object.
	 */
	public static List<GoodsCategory> getCategories() {
		return categoryList;
	}

	/**
	 * 已创建弹出窗口则关闭，否则先创建
	 */
	private void dismissPopup() {
		// The name notwithstanding, a missing popup is created here instead of dismissed.
		if (categoryPopup != null)
			categoryPopup.dismiss();
		else
			showCategoryPopup();
	}

	@Override
	public void onResponse(int requestCode, Object response, HttpTask task) {
		// A null response is ignored for every request code.
		if (response == null)
			return;
		switch (requestCode) {

		case 2006:
            // The body's datas string is parsed as JSON, and its class_list array becomes the
            // top-level list.
            String json = JsonUtil.parseBaseModel(response.toString()).getDatas();
            JSONObject jsonObject = JsonUtil.toJsonObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("class_list");
            topCategories = JsonUtil.parseList(jsonArray.toString(), GoodsCategory.class);//获取到一级分类的集合

            // With an empty list nothing changes: categoryId keeps its old value and the pager
            // keeps its "全部" page.
            if (topCategories.size() > 0) {
                GoodsCategory topCategory = topCategories.get(0);
                categoryId = topCategory.getGc_id();
                categoryName = topCategory.getGc_name();
                titleView.setText(categoryName);
                // 加载第一个一级分类下面的二级分类
                String url = UrlConfig.URL_GOODS_CLASS + "&gc_id=" + categoryId;
                // Chains straight into the subcategory request for the first top-level category.
                sendRequest(2007, HttpMethod.GET, url, null, true, true);
            }
			
			break;
			
		case 2007:
			String classList = JsonUtil.toJsonObject(response.toString()).optJSONObject("datas").optString("class_list");
			
			// A class_list equal to the string "0" is treated as having no subcategories, which
			// leaves a single "全部" page.
			if (classList.equals("0")){
				categoryList.clear();
				GoodsCategory goodsCategory = new GoodsCategory();
				goodsCategory.setGc_name("全部");
				goodsCategory.setGc_id(categoryId);
				categoryList.add(0, goodsCategory);
			}else {
				categoryList.clear();
				// The static field now points to the new parsed list. Example: a parsed [A, B]
				// becomes [全部, A, B] after the insert below, giving three pages, with 全部 carrying
				// the parent categoryId.
				categoryList = JsonUtil.parseList(classList, GoodsCategory.class);//二级分类
				GoodsCategory goodsCategory = new GoodsCategory();
				goodsCategory.setGc_name("全部");
				goodsCategory.setGc_id(categoryId);
				categoryList.add(0, goodsCategory);
			}
			
			// A fresh adapter is needed because the page count has changed.
			pagerAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			categoryTabStrip.setViewPager(viewPager);
			break;
		}

	}
}
