/*
 * Bean carrying one car-wash order's input: order id, address, contact phone, memo and requested
 * time as text, plus car and product ids, the agreed price, two yes/no answers and coordinates.
 */
package com.bellelor.app.entity;

public class CarOrderEntity {
	
	/**
	 * OrderId stays 0 until it is set.
	 */
	private int OrderId;
	private String Address;
	private String LinkPhone;
	private String Memo;
	/**
	 * WantServiceTime and DisplayTime are kept as raw strings; nothing here parses them or checks
	 * their format.
	 */
	private String WantServiceTime;
	
	private int CarId;
	private int ProductId;
	private float TransactionPrice;//成交价
	/**
	 * These two flags are ints rather than booleans, unlike the same-named fields in
	 * OrderDetailEntity, so any integer can be stored in them.
	 */
	private int IsClearInterior;//是否清洗内饰
	private int IsFirstTime;//是否第一次洗车
	/**
	 * Coordinates are doubles here; a value moved into OrderDetailEntity's float fields must be
	 * narrowed and loses precision.
	 */
	private double Latitude;//wei du 
	private double Longitude;//jing du
	private String DisplayTime;

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getLinkPhone() {
		return LinkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getWantServiceTime() {
		return WantServiceTime;
	}

	public void setWantServiceTime(String wantServiceTime) {
		WantServiceTime = wantServiceTime;
	}

	public int getCarId() {
		return CarId;
	}

	public void setCarId(int carId) {
		CarId = carId;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public float getTransactionPrice() {
		return TransactionPrice;
	}

	public void setTransactionPrice(float transactionPrice) {
		TransactionPrice = transactionPrice;
	}

	public int getIsClearInterior() {
		return IsClearInterior;
	}

	public void setIsClearInterior(int isClearInterior) {
		IsClearInterior = isClearInterior;
	}

	public int getIsFirstTime() {
		return IsFirstTime;
	}

	public void setIsFirstTime(int isFirstTime) {
		IsFirstTime = isFirstTime;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getDisplayTime() {
		return DisplayTime;
	}

	public void setDisplayTime(String displayTime) {
		DisplayTime = displayTime;
	}


}
