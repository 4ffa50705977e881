/*
 * Shows one product: a banner, price, name, an HTML body, reviews and sales records, plus quantity
 * and spec/texture choices. onCreate reads a Goods from the "bundle" extra, fills the header from
 * it and calls loadGoodsDetail. That sends three asynchronous GETs (detail, comments, sale log),
 * each handled by a separate callback object that holds this activity. The package-private fields
 * and lists are the state those callbacks and the listeners from bindListeners work with.
 * addToCart merges the choice into the app-wide cart list, and postCartAdd sends it to the server
 * instead. onOrderClick sends a logged-out user to login, and otherwise opens HomeActivity on the
 * cart tab.
 */
package com.talvedor.yirenshi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.EvaluateListAdapter;
import com.talvedor.yirenshi.adapter.SaleLogAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.customview.CycleViewPagerForGoodsDetail;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.GoodsEvaluate;
import com.talvedor.yirenshi.model.GoodsSaleLog;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.BannerFactory;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面 
 */

public class GoodsDetailActivity extends BaseActivity{

	protected static final String TAG = "GoodsDetailActivity";
	/**头部标题*/
	@ViewInject(R.id.iv_back) ImageView ivBack;
	@ViewInject(R.id.tv_title) private TextView titleView;
	@ViewInject(R.id.scrollView_container) private ScrollView scrollContainer;//可滑动View
	/**商品详情*/
	@ViewInject(R.id.wv_goodsdetail_body)WebView webBody;//webview
	@ViewInject(R.id.iv_goods_img)ImageView goodsImage;// 商品图片
	@ViewInject(R.id.tv_price)TextView priceText; //商品价格
	@ViewInject(R.id.plus)private RelativeLayout plusButton; //加1
	@ViewInject(R.id.subtract)private RelativeLayout subtractButton; //减1
	@ViewInject(R.id.num)TextView quantityText; //商品的数量
	@ViewInject(R.id.btn_order)private Button orderButton;	
	@ViewInject(R.id.tv_goods_name)TextView nameText;	//商品名称
	/**商品评价*/
	@ViewInject(R.id.tv_goods_evaluate_total)TextView evaluateTotalText;	//总共评价条数
	@ViewInject(R.id.lv_goods_evaluate)private ListView evaluateList;	//商品评价
    /**销售记录*/
	@ViewInject(R.id.lv_goods_salelog)private ListView saleLogList;	//销售记录
	@ViewInject(R.id.tv_goods_salelog_more)TextView saleLogMoreText;//更多记录
	@ViewInject(R.id.tv_goods_evalution_more)TextView evaluateMoreText;
	/**商品规格与款式*/
	@ViewInject(R.id.rg_goods_detail_specifications)RadioGroup specRadioGroup;	//商品规格
	@ViewInject(R.id.rg_goods_detail_texture)RadioGroup textureRadioGroup;	//商品款式
	@ViewInject(R.id.ll_goods_detail_texture)LinearLayout textureContainer;
	@ViewInject(R.id.ll_goods_detail_specifications)LinearLayout specContainer;
     	
	/**
	 * Set from the intent in onCreate; stays null if the bundle holds no goods.
	 */
	Goods goods;
    
	SaleLogAdapter saleLogAdapter;
	EvaluateListAdapter evaluationAdapter;
    
	/**
	 * Starts as the passed goods' id. addToCart, postCartAdd and the "more" links use this field,
	 * not the id of the goods argument.
	 */
	String goodsId;
	int count;
	int storageLimit;//库存上限
	int goodsStorage;//商品库存
	boolean hasTexture=false;
	boolean hasSpec = false;
	boolean textureChecked = false;
	boolean specChecked = false;
	
	int selectedTextureIndex = 0;
	int selectedSpecIndex = 0;
	/**
	 * These lists are created empty in onCreate before any request is sent.
	 */
	List<String> specListKeys;
	List<String> specListGoodsIds;
	
	List<String> textureItems;
	List<String> currentSpecIds;
	List<String> specItems;
	List<String> textureLabels;
	List<String> specLabels;

	/**轮播图*/
	private CycleViewPagerForGoodsDetail bannerPager;
	/**
	 * Holds the image views built by setupBanner, including the two wrap-around copies.
	 */
	private List<ImageView> bannerViews = new ArrayList<ImageView>();
	
	/**
	 * These are the same list instances handed to the adapters in loadGoodsDetail.
	 */
	List<GoodsSaleLog> saleLogs = new ArrayList<GoodsSaleLog>();
	List<GoodsEvaluate> evaluations = new ArrayList<GoodsEvaluate>();
	
	/**
	 * 加载商品详情、评价与销售记录
	 * @param goods
	 */
	private void loadGoodsDetail(final Goods goods) {
		// xUtils send is asynchronous, so each adapter is attached right after its request goes
		// out, while its list is still empty.
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_GOODS_DETAIL + "&goods_id="+goods.getGoods_id(), new GoodsDetailInitCallback(this));
		evaluationAdapter = new EvaluateListAdapter(this, evaluations);
		evaluateList.setAdapter(evaluationAdapter);
		
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_COMMENTS_LIST + "&goods_id="+goods.getGoods_id(), new GoodsDetailInitEvaluateCallback(this, goods));
		saleLogAdapter = new SaleLogAdapter(this, saleLogs);
		saleLogList.setAdapter(saleLogAdapter);
		
		// The three requests are independent, and their callbacks may arrive in any order.
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_SALE_LOG + "&goods_id="+goods.getGoods_id(), new GoodsDetailInitSaleLogCallback(this, goods));
	}
	
	/**
	 * 添加商品到购物车
	 * @param goods
	 * @param quantity
	 */
	void addToCart(Goods goods, String quantity) {
		// Price and name are taken from the text views currently on screen, not from goods. A
		// price that is not numeric makes parseDouble throw, and a quantity that is not numeric
		// makes parseInt throw.
		GoodsCart cart = new GoodsCart();
		cart.setGoods_id(goodsId);//所选规格的商品
		cart.setGoods_image_url(goods.getGoods_image_url());
		cart.setGoods_name(nameText.getText().toString());
		cart.setGoods_price(Double.parseDouble(priceText.getText().toString()));
		cart.setGoods_num(Integer.parseInt(quantity));
		// This is the shared app-wide cart. Matching entries are updated in place; for example, an
		// entry with 2 items plus quantity "3" becomes 5, and no new line is added.
		List<GoodsCart> carts = App.getInstance().getGoodsCartList();
		if(carts.size() > 0){
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < carts.size(); i++) {
				if(carts.get(i).getGoods_id().equals(goodsId)){
					ids.add(carts.get(i).getGoods_id());
					int num = carts.get(i).getGoods_num();
					int q = Integer.parseInt(quantity);
					carts.get(i).setGoods_num(num + q);
				}
			}
			// ids collects only matches, so the new cart line is appended only when no existing
			// entry has this goodsId.
			if(!ids.contains(goodsId)){
				App.getInstance().getGoodsCartList().add(cart);
			}
		}else {
			App.getInstance().getGoodsCartList().add(cart);
		}
		// The flag is set whether the item was merged or appended.
		App.cartChanged = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("添加商品成功,立即去购物车结算？");
		builder.setPositiveButton("我要结算", new CheckoutClickListener(this));
		builder.setNegativeButton("继续购物", new ContinueShoppingListener(this));
		builder.create().show();
		
	}
	/**
	 * For urls [A, B, C] the views are C, A, B, C, A: the last image is copied to the front and
	 * the first to the end for cycling. An empty array throws at imageUrls[length-1].
	 */
	void setupBanner(String[] imageUrls) {
		bannerViews.add(BannerFactory.createBannerView(this, imageUrls[imageUrls.length-1]));// 添加第一个
		for (int i = 0; i < imageUrls.length; i++) {
			bannerViews.add(BannerFactory.createBannerView(this, imageUrls[i]));// 添加一般图片
		}
		bannerViews.add(BannerFactory.createBannerView(this, imageUrls[0]));// 添加最后一个
		bannerPager.setCycle(true);
		bannerPager.setData(bannerViews, imageUrls,null);
	}
	
	/**
	 * Expects login data to be present, because it reads getLoginData().getKey() without a check.
	 */
	final void postCartAdd(Goods good, String quantity){
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
		params.addBodyParameter("goods_id", goodsId);
		params.addBodyParameter("quantity", quantity);
		App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_CART_ADD, params , new CartAddCallback(this));
	}
	/**
	 * 加载商品数据
	 * @param goodsId
	 */
	void loadGoodsData(String goodsId) {
		
		// Uses different callback classes from loadGoodsDetail and creates no adapters.
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_GOODS_DETAIL + "&goods_id="+goodsId, new GoodsDetailInfoCallback(this));
		
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_COMMENTS_LIST + "&goods_id="+goodsId, new GoodsDetailEvaluateCallback(this));
		
		App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_SALE_LOG + "&goods_id="+goodsId, new GoodsDetailSaleLogCallback(this));
		
		
	}
	private void initWebView() {
		webBody.getSettings().setJavaScriptEnabled(true);
		// 是否支持变焦,支持页面变化的调节
		webBody.getSettings().setSupportZoom(true);
		// Cached content is used when available, and the network is used otherwise.
		webBody.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webBody.getSettings().setDefaultTextEncodingName("utf_8");
		// 控制页面宽度
		webBody.getSettings().setUseWideViewPort(true);
		// 控制页面宽度
		webBody.getSettings().setLoadWithOverviewMode(true);
		// 单列显示
		webBody.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置背景色
		webBody.setBackgroundColor(Color.TRANSPARENT);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		// The two branches cover every density: up to DENSITY_XHIGH gets SMALLER text, and
		// anything above gets LARGEST.
		if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
			webBody.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else if (densityDpi > DisplayMetrics.DENSITY_XHIGH) {
			webBody.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		}

	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		// Each listener gets this activity, so it can work with the selection fields and counters.
		textureRadioGroup.setOnCheckedChangeListener(new GoodsTextureCheckedListener(this));
		specRadioGroup.setOnCheckedChangeListener(new GoodsSpecCheckedListener(this));
		plusButton.setOnClickListener(new GoodsAddCountListener(this));
		subtractButton.setOnClickListener(new GoodsSubtractCountListener(this));
		orderButton.setOnClickListener(new GoodsDetailBuyListener(this));
	}
	/**
	 * 下单按钮监听事件
	 */
	final void onOrderClick() {
		
		// With no login data it opens LoginActivity and this screen stays.
		if(App.getInstance().getLoginData()==null){
			openActivity(LoginActivity.class);
		}else {
			// HomeActivity.onResume reads the static targetTab, so 2 makes it show the cart tab
			// when it comes back.
			HomeActivity.targetTab=2;
			openActivityAndFinish(HomeActivity.class,true);
		}

		
	}
	private void gotoLogin() {
		startActivity(new Intent(this,LoginActivity.class));
		finish();
	}
	/**
	 * Left empty because this screen's requests use their own callbacks rather than
	 * BaseActivity.request.
	 */
	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task ) {

	}
	@Override
	public void backOnClick(View view) {
		finish();
	}
	@OnClick({R.id.tv_right, R.id.iv_back, R.id.tv_goods_salelog_more, R.id.tv_goods_evalution_more})
	public void btnOnclicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			backOnClick(view);
			break;
		case R.id.tv_right:
			disabledView(view);
			onOrderClick();
			break;
		case R.id.tv_goods_salelog_more:
			// GoodsSaleLogActivity reads this "goods_id" extra with getStringExtra; the reviews
			// screen below does the same.
			Intent saleLogIntent = new Intent(this, GoodsSaleLogActivity.class);
			saleLogIntent.putExtra("goods_id", goodsId);
			startActivity(saleLogIntent);
			break;
			
		case R.id.tv_goods_evalution_more:
			Intent evaluationIntent = new Intent(this,GoodsEvalutionLogActivity.class);
			evaluationIntent.putExtra("goods_id", goodsId);
			startActivity(evaluationIntent);
			break;
		default:
			break;
		}
	}
	
	protected void showOutOfStock() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("提示");
	    builder.setMessage("对不起:  库存不足");
	    builder.setPositiveButton("确定", new GoodsDetailDismissListener(this));
	    builder.create().show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		ViewUtils.inject(this);
		
		// The banner pager is a fragment declared in the layout, so it can only be looked up after
		// setContentView.
		bannerPager = (CycleViewPagerForGoodsDetail) getFragmentManager().
				findFragmentById(R.id.fragment_cycle_viewpager_content_goodsdetail);
		
		//初始化webView
		initWebView();
		
		titleView.setText("商品详情");
		// Requires a "bundle" extra; if goods is null, nothing is loaded, but listeners are still
		// bound.
		goods = (Goods) getIntent().getBundleExtra("bundle").get("goods");
		
		specListKeys = new ArrayList<String>();
		specListGoodsIds = new ArrayList<String>();
		textureItems = new ArrayList<String>();
		textureLabels = new ArrayList<String>();
		specItems = new ArrayList<String>();
		specLabels = new ArrayList<String>();
		if(goods!=null){
			priceText.setText(goods.getGoods_price());
			nameText.setText(goods.getGoods_name());
			BitmapLoader.display(this, goodsImage, goods.getGoods_image_url());
			goodsId = goods.getGoods_id();
			loadGoodsDetail(goods);
		}
		
		bindListeners();
		// Scrolls to the top so the page opens at the banner rather than at a child that grabbed
		// focus.
		scrollContainer.smoothScrollTo(0, 0);		//使scrollView滚动到顶部
	}
	
}
