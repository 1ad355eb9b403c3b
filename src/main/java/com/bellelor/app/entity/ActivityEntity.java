/*
 * Plain bean for one activity entry: a numeric id, a name and a picture address, each read and
 * written only through its own getter and setter, with no checks.
 */
package com.bellelor.app.entity;

public class ActivityEntity {

	private int FeatureId;
	private String FeatureName;
	private String PicUrl;
	
	public int getFeatureId() {
		return FeatureId;
	}
	public void setFeatureId(int featureId) {
		FeatureId = featureId;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getFeatureName() {
		return FeatureName;
	}
	public void setFeatureName(String featureName) {
		FeatureName = featureName;
	}
	
}
