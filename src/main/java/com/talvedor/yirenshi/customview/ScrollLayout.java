/*
 * Lays its children side by side, each as wide as the container, and scrolls horizontally between
 * them, animating snaps with a Scroller. Touches are intercepted only when a move is mostly
 * horizontal and past the touch slop. onTouchEvent then drags the offset within bounds and, on
 * release, picks a page from fling velocity or from the nearest page. Apart from onLayout's clamp,
 * only snapToScreen changes curScreen, and it notifies both listeners and the linked
 * PageControlView.
 */
package com.talvedor.yirenshi.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动翻页的容器: 每个子 view 占一页 (与自身同宽), 横向排列, 滑动后对齐到页.
 * 高度为最高的子 view.
 */
public class ScrollLayout extends ViewGroup {

	/** 快速滑动翻页的速度阈值 (px/s) */
	private static final int SNAP_VELOCITY = 600;

	/**
	 * computeScroll pulls positions from this on each frame while a snap animates.
	 */
	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	/**
	 * Target of the latest snap, which can differ from the visible page while an animation runs.
	 */
	private int curScreen;
	private float lastMotionX;
	private float lastMotionY;
	private boolean dragging;

	private OnScreenChangeListener onScreenChangeListener;
	private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;
	/** 页码指示器, 由 PageControlView.setScrollLayout 设置 */
	private PageControlView pageControl;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		onScreenChangeListenerDataLoad = listener;
	}

	void setPageControl(PageControlView pageControl) {
		this.pageControl = pageControl;
	}

	int getCurScreen() {
		return curScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is forced to the container's exact width; height follows the child's layout
			// params, and the tallest child wins.
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i sits at x = i × width, e.g. with width 480 page 2 spans 960..1440; scrollX
			// picks the visible one.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// 子 view 变化 (如重新加载) 后保持在有效页上
		if (curScreen > Math.max(0, getChildCount() - 1)) {
			// E.g. 5 pages reduced to 2 with curScreen 4 gives 1; no listener hears of this
			// change.
			curScreen = Math.max(0, getChildCount() - 1);
		}
		// Skipped while a snap animates, so it isn't cut short; otherwise it realigns to the page
		// after a size change.
		if (scroller.isFinished()) {
			scrollTo(curScreen * width, 0);
		}
		if (pageControl != null) {
			pageControl.invalidate();
		}
	}

	/** 滑动到第 whichScreen 页 */
	public void snapToScreen(int whichScreen) {
		// Clamped to the valid pages; with no children, min gives -1 and max gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration equals distance, so 480 px takes 480 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		// Snapping back to the same page animates but notifies nobody.
		if (whichScreen != curScreen) {
			curScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChanged(curScreen);
			}
			if (onScreenChangeListenerDataLoad != null) {
				onScreenChangeListenerDataLoad.onScreenChanged(curScreen);
			}
			if (pageControl != null) {
				pageControl.invalidate();
			}
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		// Nearest page by midpoint: width 480 and scrollX 250 give (250 + 240) / 480 = 1; width 0
		// keeps curScreen and avoids division by zero.
		snapToScreen(width == 0 ? curScreen : (getScrollX() + width / 2) / width);
	}

	@Override
	public void computeScroll() {
		// True while animating; postInvalidate schedules the next frame, which calls this again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/** 横向滑动超过 touchSlop 时拦截, 点击仍交给子 view */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			// A touch during a running snap counts as a drag at once, so the finger catches the
			// moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastMotionX);
			// Horizontal travel must pass both touchSlop and the vertical travel, so vertical
			// gestures stay with children or the parent; resetting lastMotionX stops the page
			// jumping by the slop distance.
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
				dragging = true;
				lastMotionX = ev.getX();
				// Keeps ancestors such as a vertical scroll view from taking over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Created lazily and recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			// A finger moving left makes lastMotionX - x positive and scrolls right; the clamp
			// below stops at the first and last pages.
			int newX = getScrollX() + (int) (lastMotionX - x);
			lastMotionX = x;
			scrollTo(Math.max(0, Math.min(newX, maxScroll)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Velocity is in px/s because of computeCurrentVelocity(1000); positive means the
			// finger moves right, toward the previous page.
			if (velocityX > SNAP_VELOCITY && curScreen > 0) {
				snapToScreen(curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
				snapToScreen(curScreen + 1);
			} else {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Claims every event, including ACTION_DOWN, so the rest of the gesture arrives here.
		return true;
	}
}
