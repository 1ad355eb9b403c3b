/*
 * Holds one shared stack of registered activities. addActivity pushes an activity, and AppExit
 * pops each one and finishes those not already finishing, so the stack is left empty.
 */
package com.brimetix.xc;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the activities that register here, so the app can close them all at once.
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered activity, newest first.
	 */
	public void AppExit(Context context) {
		while (!activities.isEmpty()) {
			Activity a = activities.pop();
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}
}
