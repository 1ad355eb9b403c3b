/*
 * Stand-in for the wheel library's ArrayWheelAdapter: the items of a wheel, taken from an array.
 * The WheelView makes the rows itself, so the context is not needed.
 */
package com.kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// An index out of range throws here; the library's adapter returns null.
		return String.valueOf(items[index]);
	}
}
