/*
 * Bean for one cart line: identifiers for the cart entry, SKU and product, a display name and
 * picture, two prices, a quantity, a selected flag, SKU text, a shop name and two position flags.
 */
package com.bellelor.app.entity;

public class CarEntity {
	private int ShoppingCarId;
	private int ProductSKUId;
	private int ProductId;
	private String ProductName;
	private String PicUrl;
	private float PrefPrice;
	private float OrigPrice;
	/**
	 * A new line starts at quantity 1 and selected; the setters accept any value, including 0 or
	 * negative counts.
	 */
	private int Count = 1;
	private boolean IsCheck = true;
	/**
	 * Held as a single string here, unlike the list of the same name in DetailEntity.
	 */
	private String SkuInfoList;
	/**
	 * These three have no access modifier, so classes in this package can read and write them
	 * directly, bypassing the setters; IsTop and IsBottom start false.
	 */
	String ShopName;
	boolean IsTop = false;
	boolean IsBottom = false;

	public int getShoppingCarId() {
		return ShoppingCarId;
	}

	public void setShoppingCarId(int shoppingCarId) {
		ShoppingCarId = shoppingCarId;
	}

	public int getProductSKUId() {
		return ProductSKUId;
	}

	public void setProductSKUId(int productSKUId) {
		ProductSKUId = productSKUId;
	}
	
	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public float getPrefPrice() {
		return PrefPrice;
	}

	public void setPrefPrice(float prefPrice) {
		PrefPrice = prefPrice;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public boolean isIsCheck() {
		return IsCheck;
	}

	public void setIsCheck(boolean isCheck) {
		IsCheck = isCheck;
	}

	public float getOrigPrice() {
		return OrigPrice;
	}

	public void setOrigPrice(float origPrice) {
		OrigPrice = origPrice;
	}

	public String getSkuInfoList() {
		return SkuInfoList;
	}

	public void setSkuInfoList(String skuInfoList) {
		SkuInfoList = skuInfoList;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}

	public boolean isIsBottom() {
		return IsBottom;
	}

	public void setIsBottom(boolean isBottom) {
		IsBottom = isBottom;
	}

}
