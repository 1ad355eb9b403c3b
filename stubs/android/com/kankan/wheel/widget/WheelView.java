/*
 * Stand-in for the wheel library's WheelView, without the scrolling: a column of rows with the
 * current item in the middle, in dark bold text; tapping another row makes it current. Changing
 * the current item tells the changing listeners the old and new index.
 */
package com.kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Only an ArrayWheelAdapter is taken here, where the library's setViewAdapter takes any
	 * WheelViewAdapter.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		showRows();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showRows();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()
				|| index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		showRows();
		for (OnWheelChangedListener l : changingListeners)
			l.onChanged(this, old, index);
	}

	private void showRows() {
		removeAllViews();
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			final int index = i;
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setPadding(0, 8, 0, 8);
			if (adapter != null && i >= 0 && i < adapter.getItemsCount()) {
				row.setText(adapter.getItemText(i));
				row.setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
				row.getPaint().setFakeBoldText(i == currentItem);
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setCurrentItem(index);
					}
				});
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
