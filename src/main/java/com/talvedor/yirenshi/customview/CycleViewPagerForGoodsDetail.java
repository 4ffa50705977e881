package com.talvedor.yirenshi.customview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 商品详情的循环图片栏 (framework Fragment, for the plain Activity GoodsDetailActivity).
 * The views are already loaded with their urls by BannerFactory.
 */
public class CycleViewPagerForGoodsDetail extends Fragment {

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

	public void setCycle(boolean cycle) {
		banner.setCycle(cycle);
	}

	/**
	 * @param views    the pages (last + all + first when cycling)
	 * @param urls     one per real slot
	 * @param listener may be null
	 */
	public void setData(List<ImageView> views, String[] urls, OnSlotClickListener listener) {
		banner.setData(views, urls.length, listener);
	}
}
