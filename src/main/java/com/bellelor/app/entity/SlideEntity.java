/*
 * Plain data holder for one slide record: id, name, picture, URL, sort value, platform value and
 * keyword, each read and written through its own getter and setter. It has no logic of its own, so
 * any use of the sort value or URL is up to the callers.
 */
package com.bellelor.app.entity;

public class SlideEntity {
	private int SlideId;
	private String SlideName;
	private String SlidePicture;
	private String SlideUrl;
	private int SlideSort;
	/**
	 * Held as a single int, not a collection, so the setter takes exactly one value.
	 */
	private int PlatformIdList;
	
	
	
	private String Keyword;
	
	public int getSlideId() {
		return SlideId;
	}
	public void setSlideId(int slideId) {
		SlideId = slideId;
	}
	public String getSlideName() {
		return SlideName;
	}
	public void setSlideName(String slideName) {
		SlideName = slideName;
	}
	public String getSlidePicture() {
		return SlidePicture;
	}
	public void setSlidePicture(String slidePicture) {
		SlidePicture = slidePicture;
	}
	public String getSlideUrl() {
		return SlideUrl;
	}
	public void setSlideUrl(String slideUrl) {
		SlideUrl = slideUrl;
	}
	public int getSlideSort() {
		return SlideSort;
	}
	public void setSlideSort(int slideSort) {
		SlideSort = slideSort;
	}
	public int getPlatformIdList() {
		return PlatformIdList;
	}
	public void setPlatformIdList(int platformIdList) {
		PlatformIdList = platformIdList;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	
	
}
