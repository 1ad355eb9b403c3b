/*
 * Bean for one line of an order: product and SKU ids, name, picture, prices, quantity, creation
 * time, order code, category, tag, a direct-mail flag and an SKU description, plus the same
 * selection and position fields as CarEntity.
 */
package com.bellelor.app.entity;

public class OrderEntity {
	private int ProductSKUId;
	private int ProductId;
	private String ProductName;
	private String PicUrl;
	private float PrefPrice;
	private float OrigPrice;
	/**
	 * Quantity starts at 1 and the line starts selected; unlike CarEntity, the quantity is named
	 * ProductCount and there is no cart-entry id.
	 */
	private int ProductCount = 1;
	/**
	 * CreateTime is a string, not a number, so ordering by it depends on its text format.
	 */
	private String CreateTime;
	private boolean IsCheck = true;
	/**
	 * SkuInfoList and SKUDescribe are both free text; nothing here keeps them consistent with each
	 * other.
	 */
	private String SkuInfoList;
	/**
	 * Package-private, as in CarEntity, so same-package code can set these without the setters;
	 * IsTop and IsBottom start false.
	 */
	String ShopName;
	boolean IsTop = false;
	boolean IsBottom = false;
	private String OrderCode;// 订单编码
	private int CategoryId;
	private String Tag;
	/**
	 * Defaults to false, as does every boolean here except IsCheck.
	 */
	private boolean IsDirectMail;// 海淘标签
	private String SKUDescribe;// Sku选项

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

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public boolean isIsDirectMail() {
		return IsDirectMail;
	}

	public void setIsDirectMail(boolean isDirectMail) {
		IsDirectMail = isDirectMail;
	}

	public String getSKUDescribe() {
		return SKUDescribe;
	}

	public void setSKUDescribe(String sKUDescribe) {
		SKUDescribe = sKUDescribe;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}


	/**
	 * Returns the stored count as is; a value set to 0 or below is not corrected.
	 */
	public int getProductCount() {
		return ProductCount;
	}

	public void setProductCount(int productCount) {
		ProductCount = productCount;
	}

}
