package com.talvedor.yirenshi.customview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页循环广告栏 (support Fragment, declared by a fragment tag in the layout).
 * The views are already loaded with their urls by BannerFactory.
 */
public class CycleViewPager extends Fragment {

	private final CycleBanner banner = new CycleBanner();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return banner.createView(getActivity());
	}

	@Override
	public void onDestroyView() {
		banner.stop();
		super.onDestroyView();
	}

	/** 是否循环 (views 为 最后一张 + 全部 + 第一张) */
	public void setCycle(boolean cycle) {
		banner.setCycle(cycle);
	}

	/**
	 * @param views    the pages (last + all + first when cycling)
	 * @param urls     one per real slot
	 * @param listener called with the slot index (0-based) as goodsId and type null; may be null
	 */
	public void setData(List<ImageView> views, List<String> urls, OnSlotClickListener listener) {
		banner.setData(views, urls.size(), listener);
	}

	public void setAutoPlay(boolean autoPlay) {
		banner.setAutoPlay(autoPlay);
	}

	/** 轮播间隔 (毫秒) */
	public void setInterval(int interval) {
		banner.setInterval(interval);
	}

	/** 开始轮播 (仅当 setAutoPlay(true)) */
	public void start() {
		banner.start();
	}
}
