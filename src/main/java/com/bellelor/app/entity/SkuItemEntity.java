/*
 * Plain data holder for one SKU item: an int id and a name, read and written through getters and
 * setters.
 */
package com.bellelor.app.entity;

public class SkuItemEntity {

	private int SKUItemId;
	private String SKUItemName;
	public String getSKUItemName() {
		return SKUItemName;
	}
	public void setSKUItemName(String sKUItemName) {
		SKUItemName = sKUItemName;
	}
	public int getSKUItemId() {
		return SKUItemId;
	}
	public void setSKUItemId(int sKUItemId) {
		SKUItemId = sKUItemId;
	}
	
	
}
