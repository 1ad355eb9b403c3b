/*
 * Draws one extra header view over a ListView without adding it as a child. The header is measured
 * in onMeasure, placed in onLayout and configureHeaderView, and drawn last in dispatchDraw so it
 * covers the rows. The adapter passed to setAdapter decides for the first visible position whether
 * the header is hidden, shown at the top or shifted up, and it fills the header.
 * configureHeaderView must also be called on scroll, as SectionListAdapter.onScroll does.
 */
package com.demo.sectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the top row's section pinned at the top. The adapter, a
 * PinnedHeaderAdapter, tells whether the header shows and fills it; the next section's header
 * pushes it up.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Implemented by the list's adapter.
	 */
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		/** The row at the position is the last of its section, so the header moves up with it. */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position);
	}

	/**
	 * Null when the adapter set does not implement PinnedHeaderAdapter; configureHeaderView then
	 * does nothing and no header is drawn.
	 */
	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	/**
	 * Read by dispatchDraw and set only by configureHeaderView, so the header stays hidden until
	 * the first configure.
	 */
	private boolean mHeaderVisible;
	private int mHeaderWidth;
	private int mHeaderHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The view must carry layout params, e.g. inflated with this list as parent.
	 */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// measureChild reads the header's layout params, which is why the header view must
			// carry them.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Placed at the top first; configureHeaderView then moves it up when the state is
			// PUSHED_UP.
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * Called with the first visible position on each scroll and layout.
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		int y = 0;
		// PINNED_HEADER_VISIBLE matches no case and falls through with y at 0.
		switch (mAdapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			mHeaderVisible = false;
			return;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View first = getChildAt(0);
			// Example: with a header 40 high and the first row's bottom at 25, y becomes -15, so
			// the header's bottom meets the row's bottom and slides out with it. A bottom of 40 or
			// more leaves y at 0.
			if (first != null && first.getBottom() < mHeaderHeight) {
				y = first.getBottom() - mHeaderHeight;
			}
			break;
		}
		mAdapter.configurePinnedHeader(mHeaderView, position);
		// The header is laid out again only when its offset changed, not on every scroll event.
		if (mHeaderView.getTop() != y) {
			mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
		}
		mHeaderVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after the rows so it covers whatever row lies under the top of the list.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
