/*
 * Stand-in for the news library's NewsItem: one news entry as the server's news list sends it, a
 * title and the address of its picture.
 */
package com.zhy.bean;

public class NewsItem {
	private String title;
	private String imgLink;

	public String getTitle() {
		return title;
	}

	public String getImgLink() {
		return imgLink;
	}
}
