/*
 * Stand-in for the wheel library's OnWheelChangedListener: told when a wheel's current item
 * changes.
 */
package com.kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
