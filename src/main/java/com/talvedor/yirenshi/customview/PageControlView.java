/*
 * Draws one dot per child page of a linked ScrollLayout and highlights the page at getCurScreen.
 * setScrollLayout links the two both ways, so the layout invalidates this view after each page
 * change and each layout pass. The dot count is read from the layout's child count at every
 * measure and draw, so with no layout linked the view measures to padding only and draws nothing.
 */
package com.talvedor.yirenshi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ScrollLayout 的页码指示器: 每页一个圆点, 当前页高亮
 */
public class PageControlView extends View {

	private static final int COLOR_NORMAL = 0xFFCCCCCC;
	private static final int COLOR_CURRENT = 0xFFFF6600;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 圆点半径与间距 (px) */
	private final float radius;
	private final float spacing;
	private ScrollLayout scrollLayout;

	/**
	 * Sizes scale with density, e.g. density 2 gives a 6 px radius and 20 px between dot centres.
	 */
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		spacing = 10 * density;
	}

	public void setScrollLayout(ScrollLayout scrollLayout) {
		this.scrollLayout = scrollLayout;
		scrollLayout.setPageControl(this);
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		return scrollLayout == null ? 0 : scrollLayout.getChildCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Dots plus gaps: 3 dots at radius 6 and spacing 20 give 36 + 2 × 8 = 52 px before
		// padding; zero pages give 0.
		int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * (spacing - 2 * radius))
				+ getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// spacing is centre-to-centre, and the row is centred in the view's width.
		float total = (count - 1) * spacing;
		float startX = (getWidth() - total) / 2;
		float cy = getHeight() / 2f;
		int current = scrollLayout.getCurScreen();
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? COLOR_CURRENT : COLOR_NORMAL);
			canvas.drawCircle(startX + i * spacing, cy, radius, paint);
		}
	}
}
