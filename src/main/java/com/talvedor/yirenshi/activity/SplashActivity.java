/*
 * Launch screen that restores the cart saved before login, starts the auto-login service and fades
 * in the splash image. The cart is loaded from preferences into App before AutoLoginService
 * starts. What happens when the two-second fade ends is up to SplashAnimationListener.
 */
package com.talvedor.yirenshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.service.AutoLoginService;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import java.util.List;

/**
 * @ClassName SplashActivity
 * @Description 启动界面
 */
public class SplashActivity extends BaseActivity {

	@ViewInject(R.id.iv_splash)
	ImageView splashImage;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initViewsAnnotation();
		context=this;
		loadCartData();
		startService(new Intent(this, AutoLoginService.class));
		// 使用渐变动画
		AnimationSet animationSet = new AnimationSet(true);
		// Alpha goes from 0 (transparent) to 1 (opaque) over 2000 ms, and fill-before keeps the
		// image transparent until the animation starts.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(2000);
		animationSet.setFillEnabled(true);
		animationSet.setFillBefore(true);
		animationSet.addAnimation(alphaAnimation);
		splashImage.setAnimation(animationSet);
		animationSet.setAnimationListener(new SplashAnimationListener(this));
	}

	private void loadCartData() {
		String cartStr = UserPrefs.getInstance().getTempGoodsCart();
		// The stored cart is a JSON list of GoodsCart. RegisterActivity later reads this App list
		// to move its goods to a new account.
		List<GoodsCart> list = JsonUtil.parseList(cartStr,
				GoodsCart.class);
		App.getInstance().setGoodsCartList(list);
	}

	private void initViewsAnnotation() {
		ViewUtils.inject(this);
	}

	/**
	 * This screen sends no HTTP requests, so the callback has nothing to handle.
	 */
	@Override
	public void onHttpResult(int requestCode, Object result, HttpTask mhttpTask) {

	}
}
