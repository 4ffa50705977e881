/*
 * Builds the home page: a login header, an auto-cycling ad banner, paged grids of category images,
 * and a module of goods for each category. After view injection, onActivityCreated registers
 * receivers for login changes and connectivity, binds the views and sends one index request.
 * onResponse parses the reply into HomeDataModel. The ad images feed setupBanner, and the
 * categories feed addCategoryGoods and setupGoodsPages. onResume switches the header between the
 * login button and the user name on every return to the screen.
 */
package com.talvedor.yirenshi.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.activity.SearchActivity;
import com.talvedor.yirenshi.adapter.CategoryPageAdapter;
import com.talvedor.yirenshi.adapter.GoodsGridAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.customview.CycleViewPager;
import com.talvedor.yirenshi.customview.OnSlotClickListener;
import com.talvedor.yirenshi.customview.PageControlView;
import com.talvedor.yirenshi.customview.ScrollLayout;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.HomeDataModel;
import com.talvedor.yirenshi.model.HomeDataModel.DatasEntity.AdvListEntity;
import com.talvedor.yirenshi.model.HomeDataModel.DatasEntity.CategoryListEntity;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.BannerFactory;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {
	@ViewInject(R.id.btn_main_login)
	Button loginButton;// 点击登录按钮
	@ViewInject(R.id.imb_search_title)
	ImageButton searchButton;// 点击搜索按钮
	@ViewInject(R.id.tv_title_username)
	TextView usernameView;// 用户名
	@ViewInject(R.id.rl_main_logined)
	RelativeLayout loggedInLayout;// 登录了的用户
	@ViewInject(R.id.et_homeactivty_search_content)
	EditText searchEditText;// 搜索输入框
	/**
	 * Holds one dot per category page; createIndicators empties it and fills it again.
	 */
	@ViewInject(R.id.ll_layout_indicator)
	LinearLayout indicatorLayout;
	private HomeDataModel homeData;// 实体类对象
	private CycleViewPager cycleViewPager;// 循环viewPager对象--广告栏
	/**
	 * Filled by setupBanner with two more views than there are URLs.
	 */
	List<ImageView> bannerImages = new ArrayList<ImageView>();// 图片集合
	/**
	 * Appended from the ad list in onResponse.
	 */
	List<String> bannerUrls = new ArrayList<String>();// 存放图片地址，存放的是String
	private View rootView;
	private List<AdvListEntity> advList;// 广告列表
	List<CategoryListEntity> categoryList, tempCategories;
	/**
	 * One image URL per category, whether or not it has goods; the page count comes from this
	 * list.
	 */
	List<String> categoryImageUrls = new ArrayList<String>();
	private PageControlView pageControl;
	LinearLayout goodsContainer;// 每组商品列表包含一个父LinearLayout，每个LinearLayout中添加一个GridView
	/**
	 * True when the category images span more than one page.
	 */
	boolean multiPage = false;// 多页滚动
	public int currentIndex = 0;
	/**
	 * The column count of each category page grid.
	 */
	public final static int GOODS_PER_PAGE = 4;
	/**
	 * A float copy, so the division in setupGoodsPages keeps its fraction before the ceiling is
	 * taken.
	 */
	private final static float PAGE_SIZE_FLOAT = CategoryPageAdapter.PAGE_SIZE;
	/**
	 * The dot that createIndicators highlights first.
	 */
	int selectedIndicator = 0;
	ScrollLayout scrollLayout;
	private ScrollLayoutBinder scrollPageListener;
	/**
	 * Sized by createIndicators; highlightIndicator walks it.
	 */
	ImageView[] indicatorViews;
	private NetworkStateReceiver connectivityReceiver;
	private LoginStateReceiver loginReceiver;

	/**
	 * onCreateView 是对Fragment的绘制，getView() 是对子view控件的获取，注意两者的区别
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, null);
		return rootView;
	}



	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the header reflects a login made in LoginActivity once the
		// user comes back.
		if (App.getInstance().isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			usernameView.setText(App.getInstance().getLoginData().getUsername());
		} else {
			loginButton.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before initViews and the request, because both use the injected views.
		ViewUtils.inject(this, rootView);// 注入view和事件
		/** 监听登陆状态变化的广播 */
		loginReceiver = new LoginStateReceiver(this);
		// Listens for the "OPT_LOGIN_OUT" broadcast action.
		IntentFilter loginFilter = new IntentFilter("OPT_LOGIN_OUT");
		getActivity().registerReceiver(loginReceiver, loginFilter);

		connectivityReceiver = new NetworkStateReceiver(this);
		IntentFilter networkFilter = new IntentFilter();
		// 为IntentFilter加入ACTION动作类型
		networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(connectivityReceiver, networkFilter);

		/** 为各控件赋初值 */
		initViews();

		// Sent after initViews, because onResponse writes into goodsContainer, scrollLayout and
		// cycleViewPager.
		loadHomeData();
	}

	@Override
	public void onDestroyView() {
		// Both receivers from onActivityCreated are unregistered here, tying them to the view's
		// lifetime.
		getActivity().unregisterReceiver(loginReceiver);
		getActivity().unregisterReceiver(connectivityReceiver);
		super.onDestroyView();
	}

	final void loadHomeData() {
		// onResponse does not switch on the request code, so the 0 only needs to be unique to this
		// fragment's single request.
		sendRequest(0, HttpMethod.GET, UrlConfig.URL_INDEX, null, true, true);
	}

	/**
	 * 初始化所有view，绑定listener
	 */
	final void initViews() {
		tempCategories = new ArrayList<CategoryListEntity>();
		scrollPageListener = new ScrollLayoutBinder(this);
		scrollLayout = (ScrollLayout) rootView.findViewById(R.id.ScrollLayoutTest);
		goodsContainer = (LinearLayout) rootView.findViewById(R.id.ll_content_fragment_home_goods);
		// The banner pager is a fragment placed in the layout, so it is found through the fragment
		// manager, not findViewById.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * 广告栏的图片部分
	 */
	private void setupBanner() {
		// 将最后一个ImageView添加进来
		bannerImages.add(BannerFactory.createBannerView(getActivity(), bannerUrls.get(bannerUrls.size() - 1)));
		// The list gets the last URL's view first, then every URL in order, then the first again.
		// URLs [a, b, c] give views [c, a, b, c, a]. It needs at least one URL, which the caller's
		// non-empty check ensures.
		for (int i = 0; i < bannerUrls.size(); i++) {
			bannerImages.add(BannerFactory.createBannerView(getActivity(), bannerUrls.get(i)));
		}
		// 将第一个ImageView添加进来
		bannerImages.add(BannerFactory.createBannerView(getActivity(), bannerUrls.get(0)));
		// 设置循环
		cycleViewPager.setCycle(true);

		// The padded view list goes in together with the unpadded URL list; bannerListener
		// receives slot clicks.
		cycleViewPager.setData(bannerImages, bannerUrls, bannerListener);
		// 设置轮播
		cycleViewPager.setAutoPlay(true);
		// 设置轮播时间
		cycleViewPager.setInterval(2000);
		// 开始轮播
		cycleViewPager.start();
	}

	/**
	 * 广告栏监听
	 */
	private OnSlotClickListener bannerListener = new HomeSlotClickListener(this);

	/**
	 * 增加分类商品
	 * 
	 * @param category
	 * @param goodsList
	 */
	private void addCategoryGoods(String category, List<Goods> goodsList) {
		// Inflates one titled module per call, holding a grid of that category's goods. Modules
		// are appended to goodsContainer in call order.
		View moduleView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_goods_grid, null);
		TextView categoryTitle = (TextView) moduleView.findViewById(R.id.tv_home_category_title);
		categoryTitle.setText(category);
		GridView gridView = (GridView) moduleView.findViewById(R.id.grid_home_goodslist);
		gridView.setAdapter(new GoodsGridAdapter(getActivity(), goodsList));
		goodsContainer.addView(moduleView);
	}

	/**
	 * 创建指示器
	 */
	private void createIndicators(int count) {
		// The layout is emptied before the loop, so a repeated call replaces the dots instead of
		// adding to them. Once all dots exist, selectedIndicator is highlighted.
		indicatorViews = new ImageView[count];
		indicatorLayout.removeAllViews();
		for (int i = 0; i < indicatorViews.length; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicatorViews[i] = (ImageView) view.findViewById(R.id.image_indicator);
			indicatorLayout.addView(view);
		}
		updateIndicatorLayout();
		highlightIndicator(selectedIndicator);
	}

	/**
	 * One listener shared by every category page grid.
	 */
	public AdapterView.OnItemClickListener goodsItemClickListener = new HomeCategoryItemClickListener(this);

	/**
	 * 设置商品分页
	 */
	private void setupGoodsPages() {
		// The page count is the ceiling of images over page size: with a page size of 8, 10 images
		// give ceil(1.25) = 2 pages. Integer division would give 1 and drop 2 images. No images
		// means 0 pages, so no grids are added.
		int pageNo = (int) Math.ceil((categoryImageUrls.size() / PAGE_SIZE_FLOAT));
		Log.i("zyj", "pageNo::" + pageNo);
		// Dots are only created when there is more than one page.
		if (pageNo > 1) {
			multiPage = true;
			createIndicators(pageNo);
		} else {
			multiPage = false;
		}
		for (int pageIndex = 0; pageIndex < pageNo; pageIndex++) {
			GridView gridView = new GridView(getActivity());
			gridView.setGravity(Gravity.CENTER);
			// Each grid gets the whole URL list and its own page index.
			gridView.setAdapter(new CategoryPageAdapter(getActivity(), categoryImageUrls, pageIndex));
			gridView.setNumColumns(GOODS_PER_PAGE);
			gridView.setOnItemClickListener(goodsItemClickListener);
			scrollLayout.addView(gridView);
		}
		// The page control and the scroll listener are bound only after all page grids have been
		// added.
		pageControl = (PageControlView) rootView.findViewById(R.id.pageControl);
		pageControl.setScrollLayout(scrollLayout);
		scrollPageListener.bindScrollLayout(scrollLayout);

	}

	/**
	 * 更新指示器布局
	 */
	public void updateIndicatorLayout() {
		// RelativeLayout params, which pin the dot row to the bottom center of its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	/**
	 * 控件点击监听事件
	 */
	@OnClick({ R.id.btn_main_login, R.id.imb_search_title, R.id.rl_main_logined })
	public void onViewClicked(View view) {

		switch (view.getId()) {
		case R.id.btn_main_login:
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(loginIntent);
			break;
		case R.id.rl_main_logined:
			// The static HomeActivity.targetTab is set to 3 before HomeActivity is started.
			HomeActivity.targetTab = 3;
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.imb_search_title:
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			getActivity().startActivity(searchIntent);
			break;
		}
	}

	/**
	 * 高亮当前指示器
	 */
	void highlightIndicator(int index) {
		// Every dot is reset before one is highlighted. An index at or past the dot count leaves
		// none highlighted.
		for (int i = 0; i < indicatorViews.length; i++) {
			indicatorViews[i].setBackgroundResource(R.drawable.icon_point);
		}
		if (indicatorViews.length > index) {
			indicatorViews[index].setBackgroundResource(R.drawable.icon_point_pre);
		}
	}

	/**
	 * 网络请求成功后，并成功解析后，加载数据
	 */
	@Override
	public void onResponse(int requestCode, Object response, HttpTask task) {
		// Any exception while parsing or building the views ends the handler with a "数据加载异常"
		// toast; whatever was added before it stays on screen.
		try {
			if (response == null)
				return;
			homeData = JsonUtil.parseAuto(response.toString(), HomeDataModel.class);// 解析数据
			advList = homeData.getDatas().getAdv_list();//获取广告列表

			// The banner is built only when ads exist, which also keeps setupBanner's first and
			// last lookups in range.
			if (advList != null && !advList.isEmpty()) {
				for (int i = 0; i < advList.size(); i++) {
					String image = advList.get(i).getImage();//取广告图片地址
					bannerUrls.add(image);
					Log.i("zyj", image);
				}
				setupBanner();// 设置广告部分
			}

			categoryList = homeData.getDatas().getCategory_list();
			if (categoryList != null) {
				for (int i = 0; i < categoryList.size(); i++) {
					CategoryListEntity category = categoryList.get(i);
					List<Goods> goodsList = category.getGoods_list();
					// Categories without goods get no module, yet their image is still added below
					// and counts toward the pages.
					if (goodsList != null && !goodsList.isEmpty())
						addCategoryGoods(category.getGc_name(), goodsList);
					categoryImageUrls.add(category.getImage());
				}

				for (int i = 0; i < categoryImageUrls.size(); i++) {
					Log.i("zyj", "图片地址：" + categoryImageUrls.size() + categoryImageUrls.get(i));
				}

				// Called once, after every category image URL has been collected.
				setupGoodsPages();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "数据加载异常", Toast.LENGTH_SHORT).show();
		}
	}
}
