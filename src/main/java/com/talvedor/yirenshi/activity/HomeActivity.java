/*
 * The main screen hosts four tabs (home, category, cart, settings), each a fragment switched with
 * hide/show so its state is kept. Home and category are added at startup; cart and settings are
 * added the first time they are shown. The static targetTab lets other screens pick a tab, and
 * onResume applies it; for example, GoodsDetailActivity sets 2 to land on the cart. Pressing back
 * twice within two seconds saves the cart as JSON in UserPrefs and exits the app.
 */
package com.talvedor.yirenshi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.fragment.CartFragment;
import com.talvedor.yirenshi.fragment.GoodsCategoryFragment;
import com.talvedor.yirenshi.fragment.HomePageFragment;
import com.talvedor.yirenshi.fragment.SettingFragment;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

public class HomeActivity extends BaseFragmentActivity{

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime;
	/**
	 * Index into both tabButtons and fragments, kept in step with the selected button; starts at 0
	 * (home).
	 */
	private int currentTab;
	private Button[] tabButtons;
	private Fragment[] fragments;
	private HomePageFragment homeFragment;
	private GoodsCategoryFragment categoryFragment;
	public CartFragment cartFragment;
	private SettingFragment settingFragment;
	/**
	 * Static so another activity can set it before this one resumes; it must be between 0 and 3.
	 */
	public static int targetTab;
	public static boolean needsRefresh = false;
	private void initTabs() {
		// tabButton
		tabButtons = new Button[4];
		tabButtons[0] = (Button) findViewById(R.id.btn_conversation);
		tabButtons[1] = (Button) findViewById(R.id.btn_address_list);
		tabButtons[2] = (Button) findViewById(R.id.btn_cart);
		tabButtons[3] = (Button) findViewById(R.id.btn_setting);
		// select first tab
		tabButtons[0].setSelected(true);

		// add frgments
		homeFragment = new HomePageFragment();
		categoryFragment = new GoodsCategoryFragment();
		cartFragment = new CartFragment();
		settingFragment = new SettingFragment();
		fragments = new Fragment[] { homeFragment,categoryFragment, cartFragment, settingFragment };
		// Only the first two fragments are added here; the others depend on the isAdded check in
		// switchTab and onResume.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment).add(R.id.fragment_container, categoryFragment).
				hide(categoryFragment).show(homeFragment).commit();
	}

	/**
	 * 跳转到不同的Tab
	 * @param index Tab位置索引
	 */
	public void switchTab(int index) {
		// Choosing the current tab skips the transaction, but the selection below is still
		// refreshed.
		if (currentTab != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTab]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// The old button is deselected before the new one is selected, so when index equals
		// currentTab that button ends up selected.
		tabButtons[currentTab].setSelected(false);
		// 把当前tab设为选中状态
		tabButtons[index].setSelected(true);
		currentTab = index;
	}

	@Override
	public void onTaskResult(int asyncNum, Object result, HttpTask task ) {}

    /**
     * Clicks set targetTab too, so a later onResume finds currentTab equal to targetTab and does
     * not switch back to an older tab.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_conversation:
            	targetTab=0;
                break;
            case R.id.btn_address_list:
            	targetTab=1;
                break;
            case R.id.btn_cart:
            	targetTab=2;
                break;
            case R.id.btn_setting:
            	targetTab=3;
                break;
        default:
            break;
        }
        switchTab(targetTab);
    }

	@Override
	public void onBackPressed() {
		// For example, a second press 1500 ms after the first exits, while one 2500 ms later shows
		// the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			showToast("再按一次退出程序");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			//缓存临时购物车数据到本地
			String tempCart = JsonUtil.toJson(App.getInstance().getGoodsCartList());
			UserPrefs.getInstance().setTempGoodsCart(tempCart);
			App.getInstance().exitApp();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
		initTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies a targetTab set while this screen was away, using the same hide/add/show steps
		// as switchTab.
		if(currentTab!=targetTab){
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTab]);
			if (!fragments[targetTab].isAdded()) {
				trx.add(R.id.fragment_container, fragments[targetTab]);
			}
			trx.show(fragments[targetTab]).commit();
		}
		tabButtons[currentTab].setSelected(false);
		// 把当前tab设为选中状态
		tabButtons[targetTab].setSelected(true);
		currentTab = targetTab;
	}
}
