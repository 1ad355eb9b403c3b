/*
 * One SKU option: its id, its name and a public list of items that starts empty, so the list is
 * never null until reassigned.
 */
package com.bellelor.app.entity;

import java.util.ArrayList;
import java.util.List;

public class SkuEntity {
	private int SKUId;
	private String SKUName;
	public List<SkuItemEntity> SkuItems = new ArrayList<SkuItemEntity>();

	public int getSKUId() {
		return SKUId;
	}

	public void setSKUId(int sKUId) {
		SKUId = sKUId;
	}

	public String getSKUName() {
		return SKUName;
	}

	public void setSKUName(String sKUName) {
		SKUName = sKUName;
	}

}
