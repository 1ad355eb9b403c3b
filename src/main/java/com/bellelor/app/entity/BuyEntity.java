/*
 * Groups four lists for one screen's data: slides, two product lists and activities, each replaced
 * wholesale by its setter.
 */
package com.bellelor.app.entity;

import java.util.List;

public class BuyEntity {

	/**
	 * All four lists start null, and the getters hand back the stored reference, so callers must
	 * null-check until each setter runs.
	 */
	private List<SlideEntity> SlideList = null;
	private List<ProductEntity> ClockList = null;
	private List<ActivityEntity> ActivityList = null;
	private List<ProductEntity> GroupList = null;
	
	public List<SlideEntity> getSlideList() {
		return SlideList;
	}
	public void setSlideList(List<SlideEntity> slideList) {
		SlideList = slideList;
	}
	public List<ProductEntity> getClockList() {
		return ClockList;
	}
	public void setClockList(List<ProductEntity> clockList) {
		ClockList = clockList;
	}
	public List<ActivityEntity> getActivityList() {
		return ActivityList;
	}
	public void setActivityList(List<ActivityEntity> activityList) {
		ActivityList = activityList;
	}

	public List<ProductEntity> getGroupList() {
		return GroupList;
	}

	public void setGroupList(List<ProductEntity> groupList) {
		GroupList = groupList;
	}
	
	
	
	
}
