/*
 * A horizontal pager: every child fills the layout and is placed side by side. Touches are
 * intercepted once a horizontal move passes the touch slop, then dragged with scrollBy(). On
 * release the layout snaps to the nearest screen with an overshooting Scroller, which
 * computeScroll() drives frame by frame. Flings go through ScrollGestureListener, which reads
 * currentScreen.
 */
package com.peltavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 水平滚动布局
 * 支持横向滚动方向上的手势滚动，切换屏幕时带回弹效果
 */
public class ScrollLayout extends ViewGroup
{
	private Scroller scroller;
	private int defaultScreen = 0;// 默认显示的screen
	private ScrollListener scrollListener = null;

	// 上一次触摸的位置
	private float lastTouchX;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private int touchState = TOUCH_STATE_REST;
	private int touchSlop;

	private VelocityTracker velocityTracker;
	private int totalDelta = 0;// 滑动过程中的累计偏移量
	private GestureDetector gestureDetector;
	/**
	 * Built during field init; the listener only keeps the reference, so the partly built layout
	 * is fine.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(
			this);

	public ScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The overshoot interpolator makes a snap pass its target slightly and settle back.
		scroller = new Scroller(context, new OvershootInterpolator());
		currentScreen = defaultScreen;
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setIsLongpressEnabled(false);// 关闭长按事件

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();

		// Once a drag has started, every later move is intercepted without checking the slop
		// again.
		if (action == MotionEvent.ACTION_MOVE && this.touchState != TOUCH_STATE_REST)
		{
			return true;
		}

		final float x = ev.getX();

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				this.lastTouchX = x;
				// A down while a snap is still animating is intercepted at once, so the user
				// catches the moving page.
				this.touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				// lastTouchX is not updated on moves here, so the distance counts from the down
				// point.
				final int xDiff = (int) Math.abs(this.lastTouchX - x);

				if (xDiff > this.touchSlop)
				{
					this.touchState = TOUCH_STATE_SCROLLING;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.touchState = TOUCH_STATE_REST;
				break;
		}

		return this.touchState != TOUCH_STATE_REST;
	}

	/**
	 * These values are used to fill in the screen display area we fill up all
	 * subscreens in one horizontal row
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int count = getChildCount();
		int left = 0;
		for (int i = 0; i < count; i++)
		{
			final View child = getChildAt(i);
			// GONE children take no width; the others sit at x = 0, w, 2w and so on.
			if (child.getVisibility() != View.GONE)
			{
				final int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	/**
	 * Package-private so ScrollGestureListener can read it.
	 */
	int currentScreen;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both sizes must be EXACTLY, such as match_parent or a fixed size, or measuring throws.
		if (widthMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ScrollLayout only can mCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ScrollLayout only can mCurScreen run at EXACTLY mode!");
		}

		// 每个子view都使用与本布局相同的尺寸
		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Children get the parent's own specs, so each fills exactly one screen.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Realigns to the current screen after a size change: width 480 on screen 2 gives scrollX
		// 960.
		scrollTo(currentScreen * width, 0);

	}

	public final void snapToScreen(int whichScreen)
	{
		// Clamps into [0, childCount-1]: 5 with three children gives 2, and -1 gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		if (getScrollX() != whichScreen * getWidth())
		{
			final int delta = whichScreen * getWidth() - getScrollX();
			// The duration is 2 ms per pixel, so a delta of 480 takes 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			// currentScreen changes when the animation starts, not when it ends.
			if (currentScreen != whichScreen)
			{
				currentScreen = whichScreen;
			}
			// invalidate() leads to computeScroll(), which steps the scroller.
			invalidate();
		}
	}

	public final void setScrollListener(ScrollListener listener)
	{
		this.scrollListener = listener;
	}

	@Override
	public void computeScroll()
	{
		// Returns false once the animation has finished, which ends the postInvalidate() loop.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A fling the detector handles skips the drag and snap logic below.
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}

		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// Stopping a running snap lets the drag go on from where the page is now.
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
				}

				lastTouchX = x;
				totalDelta = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left, which scrolls the content toward later
				// screens.
				int delta = (int) (lastTouchX - x);
				lastTouchX = x;
				// Edge guard: on the first screen a rightward drag is ignored until the user has
				// first dragged left (totalDelta > 0). The last screen is guarded the same way for
				// leftward drags.
				if (currentScreen == 0 && (delta < 0) && this.totalDelta <= 0)
				{
					return true;
				}
				else if (currentScreen == getChildCount() - 1 && (delta > 0) && this.totalDelta >= 0)
				{
					return true;
				}

				totalDelta += delta;
				scrollBy(delta, 0);
				break;
			case MotionEvent.ACTION_UP:
				// 松手时滚动到最近的一屏
				final int width = getWidth();
				// Rounds to the nearest screen. With width 480, scrollX 700 gives (700+240)/480 =
				// 1, and scrollX 730 gives 2.
				snapToScreen((getScrollX() + (width / 2)) / width);

				this.touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				this.touchState = TOUCH_STATE_REST;
				break;
		}

		return true;
	}
}
