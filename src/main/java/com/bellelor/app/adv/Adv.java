/*
 * Holds the address of one picture that a picture pager shows.
 */
package com.bellelor.app.adv;

/**
 * One picture of a picture pager.
 */
public class Adv {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
