/*
 * Horizontal strip with one text tab per ViewPager page. setViewPager builds the tabs from the
 * pager's adapter, makes each tab switch to its page, and listens for page changes; selectTab then
 * recolours the tabs and scrolls the chosen one towards the centre. Tabs are built only in
 * setViewPager, so a change in the page count shows only after it is called again.
 */
package com.talvedor.yirenshi.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分类标签栏: ViewPager 的每页一个标签 (标题取自 getPageTitle), 点击切换页, 当前页高亮
 */
public class CategoryTabStrip extends HorizontalScrollView {

	private static final int COLOR_NORMAL = 0xFF666666;
	private static final int COLOR_SELECTED = 0xFFFF6600;

	private final LinearLayout tabsContainer;
	private ViewPager pager;

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		// A single horizontal LinearLayout holds every tab, since a HorizontalScrollView takes
		// only one direct child.
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** 按 pager 当前的 adapter 重建标签 */
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabsContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		// A pager with no adapter leaves the strip empty, because the adapter is checked before
		// getCount.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			// The index is copied into a final local so each anonymous listener keeps its own
			// page.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// This replaces any page-change listener already set on the pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		selectTab(viewPager.getCurrentItem());
	}

	/** 高亮第 position 个标签并使其可见 */
	private void selectTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		final View tab = tabsContainer.getChildAt(position);
		// getChildAt gives null for a position with no tab, such as page 0 when the adapter has no
		// pages, so the scroll is skipped.
		if (tab != null) {
			// Posting waits for layout, so a newly added tab has real left and width values rather
			// than 0.
			post(new Runnable() {
				@Override
				public void run() {
					// Centring example: left 400, tab width 100, strip width 300 gives 400 - 100 =
					// 300; smoothScrollTo clamps the target to the scroll range.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}
}
