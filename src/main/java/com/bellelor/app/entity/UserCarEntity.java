/*
 * Data holder for one user's car: ids for car, brand and model, plus text fields for colour, area,
 * plate number, brand and model names and a picture. Besides plain accessors, getCarInfo builds
 * one display string from three of those fields.
 */
package com.bellelor.app.entity;

public class UserCarEntity {
	private int CarId;
	private int BrandId;
	private int CarModelId;
	private String CarColor;
	private String AreaCode;
	private String CarNO;
	private String AreaName;
	private String BrandName;
	private String CarModel;
	private String CarPic;
	public int getCarId() {
		return CarId;
	}
	public void setCarId(int carId) {
		CarId = carId;
	}
	public int getBrandId() {
		return BrandId;
	}
	public void setBrandId(int brandId) {
		BrandId = brandId;
	}
	public int getCarModelId() {
		return CarModelId;
	}
	public void setCarModelId(int carModelId) {
		CarModelId = carModelId;
	}
	public String getCarColor() {
		return CarColor;
	}
	public void setCarColor(String carColor) {
		CarColor = carColor;
	}
	public String getAreaCode() {
		return AreaCode;
	}
	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
	public String getCarNO() {
		return CarNO;
	}
	public void setCarNO(String carNO) {
		CarNO = carNO;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getCarModel() {
		return CarModel;
	}
	public void setCarModel(String carModel) {
		CarModel = carModel;
	}
	public String getCarPic() {
		return CarPic;
	}
	public void setCarPic(String carPic) {
		CarPic = carPic;
	}
	
	/**
	 * Joins plate number, two spaces, colour and model with no separator between the last two,
	 * e.g. "A123", "Red", "X" gives "A123  RedX"; a null field shows as "null" through string
	 * concatenation.
	 */
	public String getCarInfo() {
		return getCarNO() + "  " + getCarColor() + getCarModel();
	}
}
