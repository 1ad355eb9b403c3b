/*
 * Data holder for one weather record: a city, two status strings and several other text values,
 * all kept as Strings with getters and setters. Only the XCZL getter and setter are synchronized,
 * so only that pair takes the object's lock; every other accessor reads and writes its field with
 * no locking.
 */
package com.bellelor.app.entity;

public class WeatherEntity {
	private String Ssd_s;
	private String Xcz;
	private String ZGwd;
	private String Zdwd;
	private String XCZL;
	private String XCZS;
	private String City;
	private String Status1;
	private String Status2;

	public synchronized String getXCZL() {
		return XCZL;
	}

	public synchronized void setXCZL(String XCZL) {
		this.XCZL = XCZL;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getStatus1() {
		return Status1;
	}

	public void setStatus1(String status1) {
		Status1 = status1;
	}

	public String getStatus2() {
		return Status2;
	}

	public void setStatus2(String status2) {
		Status2 = status2;
	}

	public String getSsd_s() {
		return Ssd_s;
	}

	public void setSsd_s(String ssd_s) {
		Ssd_s = ssd_s;
	}

	public String getXcz() {
		return Xcz;
	}

	public void setXcz(String xcz) {
		Xcz = xcz;
	}

	public String getXCZS() {
		return XCZS;
	}

	public void setXCZS(String XCZS) {
		this.XCZS = XCZS;
	}

	public String getZdwd() {
		return Zdwd;
	}

	public void setZdwd(String zdwd) {
		Zdwd = zdwd;
	}

	public String getZGwd() {
		return ZGwd;
	}

	public void setZGwd(String zGwd) {
		ZGwd = zGwd;
	}

}
