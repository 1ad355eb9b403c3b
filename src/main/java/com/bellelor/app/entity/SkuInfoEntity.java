/*
 * Plain data holder that pairs an int SKU id with a String of SKU information, read and written
 * through getters and setters.
 */
package com.bellelor.app.entity;

public class SkuInfoEntity {
	private int ProductSKUId;
	private String SkuInfoList;
	
	public String getSkuInfoList() {
		return SkuInfoList;
	}
	public void setSkuInfoList(String skuInfoList) {
		SkuInfoList = skuInfoList;
	}
	public int getProductSKUId() {
		return ProductSKUId;
	}
	public void setProductSKUId(int productSKUId) {
		ProductSKUId = productSKUId;
	}
	
	
}
