/*
 * Builds a banner: a ViewPager filling a FrameLayout, with a row of dots pinned bottom-centre,
 * showing ImageViews the caller supplies. setData and createView may run in either order, and
 * whichever runs second calls showData. showData sets click listeners, rebuilds the dots, installs
 * the adapter and selects the first real page. Pager positions map to slot indices through slotOf.
 * fixCyclePosition moves off the end copies when scrolling goes idle and before each auto-play
 * step. Auto-play is a Runnable that reposts itself on a main-thread Handler until stop removes it
 * or autoPlay is false.
 */
package com.talvedor.yirenshi.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 循环广告栏: ViewPager + 圆点指示器 + 自动轮播. Shared by CycleViewPager (support Fragment)
 * and CycleViewPagerForGoodsDetail (framework Fragment).
 * <p>When cycling, the views are last + all + first; the pager shows 1..n and jumps from the
 * copies at either end to the real page once scrolling stops.
 */
class CycleBanner {

	private static final int COLOR_NORMAL = 0x99FFFFFF;
	private static final int COLOR_SELECTED = 0xFFFF6600;

	/**
	 * Bound to the main looper so autoPlayTask always runs on the UI thread, where the ViewPager
	 * may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views;
	/**
	 * Real slot count; drives the number of dots, while views.size() is slotCount + 2 when
	 * cycling.
	 */
	private int slotCount;
	private OnSlotClickListener listener;
	private boolean cycle;
	private boolean autoPlay;
	/**
	 * Milliseconds; read at each post, so a new value applies from the next tick.
	 */
	private int interval = 3000;

	/** 轮播: 每 interval 毫秒前进一页 */
	private final Runnable autoPlayTask = new Runnable() {
		@Override
		public void run() {
			// With one page or none there is nothing to advance, but the task still reposts below
			// while autoPlay is true.
			if (autoPlay && viewPager != null && views != null && views.size() > 1) {
				// Fix first so the step starts from a real page: with 5 views sitting on copy 4,
				// the fix moves to 1 and next is 2; without it next is 5, wrapping to 0, the copy
				// of the last slot.
				fixCyclePosition();
				int next = viewPager.getCurrentItem() + 1;
				// In cycling mode the last index is the first-slot copy; reaching it smoothly and
				// then going idle jumps back to 1.
				viewPager.setCurrentItem(next < views.size() ? next : 0, true);
			}
			if (autoPlay) {
				handler.postDelayed(this, interval);
			}
		}
	};

	View createView(Context context) {
		FrameLayout root = new FrameLayout(context);
		viewPager = new ViewPager(context);
		root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// dp() reads viewPager's context, so the pager must already be created above.
		params.bottomMargin = dp(8);
		root.addView(indicatorLayout, params);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Copies at either end light the dot of the real slot they duplicate.
				updateIndicator(slotOf(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Jumping only when idle keeps the instant copy-to-real switch from happening
				// mid-swipe.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					fixCyclePosition();
				}
			}
		});
		// Data given before the view existed is shown now; otherwise setData shows it later.
		if (views != null) {
			showData();
		}
		return root;
	}

	/**
	 * Read through isCycling, which showData uses to pick the first page, so set this before
	 * setData.
	 */
	void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @param slotCount number of real slots (urls); views has two more when cycling
	 */
	void setData(List<ImageView> views, int slotCount, OnSlotClickListener listener) {
		this.views = views;
		this.slotCount = slotCount;
		this.listener = listener;
		if (viewPager != null) {
			showData();
		}
	}

	void start() {
		// Removing first keeps repeated start calls from stacking several ticks.
		handler.removeCallbacks(autoPlayTask);
		// Only posts if setAutoPlay(true) came earlier.
		if (autoPlay) {
			handler.postDelayed(autoPlayTask, interval);
		}
	}

	void stop() {
		handler.removeCallbacks(autoPlayTask);
	}

	private void showData() {
		for (int i = 0; i < views.size(); i++) {
			// Captured per page, so a copy reports the slot of the page it duplicates; the
			// listener gets type null and this slot as goodsId.
			final int slot = slotOf(i);
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSlotClick(null, slot, v);
					}
				}
			});
		}
		// Dots are rebuilt from scratch, one per slotCount, so copies get none and repeated
		// setData calls don't accumulate.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < slotCount; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
			params.setMargins(dp(3), 0, dp(3), 0);
			indicatorLayout.addView(new View(viewPager.getContext()), params);
		}
		viewPager.setAdapter(new BannerAdapter());
		// Position 0 is the copy of the last slot when cycling, so the first real page is 1.
		int first = isCycling() ? 1 : 0;
		viewPager.setCurrentItem(first, false);
		// Dots are painted directly rather than left to the page-change listener.
		updateIndicator(slotOf(first));
	}

	private boolean isCycling() {
		// Two or fewer views can't hold a copy at each end plus a real page, so they page plainly.
		return cycle && views.size() > 2;
	}

	/** pager 位置 -> 广告序号 (0..slotCount-1) */
	private int slotOf(int position) {
		if (!isCycling()) {
			return position;
		}
		if (position == 0) {
			// views.size() - 3 is the last real slot, since size = slotCount + 2.
			return views.size() - 3;
		}
		if (position == views.size() - 1) {
			return 0;
		}
		return position - 1;
	}

	/** 停在两端的副本上时跳到对应的真实页 */
	private void fixCyclePosition() {
		// The scroll listener can fire before setData, and isCycling dereferences views.
		if (views == null || !isCycling()) {
			return;
		}
		int position = viewPager.getCurrentItem();
		if (position == 0) {
			// views.size() - 2 is the last real page: with 5 views, 0 jumps to 3 and 4 jumps to 1,
			// without animation.
			viewPager.setCurrentItem(views.size() - 2, false);
		} else if (position == views.size() - 1) {
			viewPager.setCurrentItem(1, false);
		}
	}

	/**
	 * setBackgroundDrawable is deprecated, but setBackground needs a newer API level.
	 */
	@SuppressWarnings("deprecation")
	private void updateIndicator(int slot) {
		// Each dot gets its own drawable per call; a slot outside the range leaves every dot
		// normal.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == slot ? COLOR_SELECTED : COLOR_NORMAL);
			indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private int dp(int dp) {
		// Rounds half up, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * viewPager.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Serves the caller's views as pages, copies included, and creates none.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// A View can have only one parent, and addView throws if it is still attached
			// elsewhere.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches; the view stays in views for reuse.
			container.removeView((View) object);
		}
	}
}
