/*
 * Bean for one product's detail view: identity, category, country, prices, a tag, five service
 * badges, comment statistics, vendor and brand data, and two option lists. Scalar fields go
 * through getters and setters; the two lists are public fields with no accessors.
 */
package com.bellelor.app.entity;

import java.util.ArrayList;
import java.util.List;

public class DetailEntity {

	private int ProductId;
	private String ProductName;
	private int CategoryId;
	private String PicUrl;
	private String CountryName;
	private int CountryId;
	private String CountryPicUrl;
	/**
	 * OrigPrice and PrefPrice are independent floats; nothing here ties one to the other.
	 */
	private float OrigPrice;
	private float PrefPrice;
	private String Tag;
	/**
	 * The five flags default to false, so a badge stays off unless its setter is called with true.
	 */
	private boolean IsDirectMail;// 海淘
	private boolean HasFreeMaill;// 包邮
	private boolean HasLightningShipping;// 闪电发货
	private boolean HasQuality;// 品质保证
	private boolean HasReturnGuarantee;// 退货保证
	/**
	 * CommentCount and CommentRate are plain ints with no range check; both are 0 until set.
	 */
	private int CommentCount;
	private int CommentRate;
	/**
	 * Vendor and brand fields are stored as given; BrandId and CountryId stay 0 until set.
	 */
	private String VendorName;
	private String VendorAddress;
	private String Descript;
	private String BrandName;
	private int BrandId;

	/**
	 * Both lists start empty rather than null, so readers can iterate at once. Being public,
	 * either one can be mutated or replaced by any holder, including being set to null.
	 * SkuInfoList here is a list of SkuInfoEntity, whereas CarEntity and OrderEntity store a
	 * String under the same name.
	 */
	public List<SkuInfoEntity> SkuInfoList = new ArrayList<SkuInfoEntity>();
	/**
	 * Each SkuEntity carries its own item list, so the SKU options form two levels: each option,
	 * then its items.
	 */
	public List<SkuEntity> SkusList = new ArrayList<SkuEntity>();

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

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public int getCountryId() {
		return CountryId;
	}

	public void setCountryId(int countryId) {
		CountryId = countryId;
	}

	public String getCountryPicUrl() {
		return CountryPicUrl;
	}

	public void setCountryPicUrl(String countryPicUrl) {
		CountryPicUrl = countryPicUrl;
	}

	public float getOrigPrice() {
		return OrigPrice;
	}

	public void setOrigPrice(float origPrice) {
		OrigPrice = origPrice;
	}

	public float getPrefPrice() {
		return PrefPrice;
	}

	public void setPrefPrice(float prefPrice) {
		PrefPrice = prefPrice;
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

	public boolean isHasFreeMaill() {
		return HasFreeMaill;
	}

	public void setHasFreeMaill(boolean hasFreeMaill) {
		HasFreeMaill = hasFreeMaill;
	}

	public boolean isHasLightningShipping() {
		return HasLightningShipping;
	}

	public void setHasLightningShipping(boolean hasLightningShipping) {
		HasLightningShipping = hasLightningShipping;
	}

	public boolean isHasQuality() {
		return HasQuality;
	}

	public void setHasQuality(boolean hasQuality) {
		HasQuality = hasQuality;
	}

	public boolean isHasReturnGuarantee() {
		return HasReturnGuarantee;
	}

	public void setHasReturnGuarantee(boolean hasReturnGuarantee) {
		HasReturnGuarantee = hasReturnGuarantee;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getCommentRate() {
		return CommentRate;
	}

	public void setCommentRate(int commentRate) {
		CommentRate = commentRate;
	}

	public String getVendorName() {
		return VendorName;
	}

	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}

	public String getVendorAddress() {
		return VendorAddress;
	}

	public void setVendorAddress(String vendorAddress) {
		VendorAddress = vendorAddress;
	}

	public String getDescript() {
		return Descript;
	}

	public void setDescript(String descript) {
		Descript = descript;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int brandId) {
		BrandId = brandId;
	}

}
