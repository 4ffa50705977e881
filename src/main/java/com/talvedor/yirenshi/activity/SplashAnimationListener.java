/*
 * Ties the splash animation to the update check. When the animation starts, the listener raises
 * App.autoGoHome and starts an UpdateManager check with the activity's context. When the animation
 * ends, it opens the home screen and finishes the splash, but only if App.autoCheckUpdate is true.
 * Otherwise this listener leaves navigation alone.
 */
package com.talvedor.yirenshi.activity;

import android.view.animation.Animation;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UpdateManager;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onAnimationEnd(Animation animation) {
		// 进入主页面
		if (App.autoCheckUpdate) {
			activity.openActivity(HomeActivity.class);
			activity.finish();
		}
	}

	@SuppressWarnings("ucd")
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@SuppressWarnings("ucd")
	@Override
	public void onAnimationStart(Animation animation) {
		// 检查更新
		App.autoGoHome = true;
		UpdateManager mUpdateMgr = new UpdateManager(activity.context);
		mUpdateMgr.checkUpdate();
	}
}
