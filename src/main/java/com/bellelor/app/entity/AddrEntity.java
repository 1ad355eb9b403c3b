/*
 * Carries one shipping address between the server and the address screens: the ReceiveName and
 * Mobile of the receiver, the Provice, City, Area and Street parts, the Addr text and the
 * IsDefault flag. It has plain getters and setters only. No field is checked, so empty or null
 * values pass through as received.
 */
package com.bellelor.app.entity;

/**
 * A shipping address. IsDefault is 1 for the user's default address.
 */
public class AddrEntity {
	private int AddrId;
	private String ReceiveName;
	private String Mobile;
	private String Provice;
	private String City;
	private String Area;
	private String Street;
	private String Addr;
	private short IsDefault;

	public int getAddrId() {
		return AddrId;
	}
	public void setAddrId(int addrId) {
		AddrId = addrId;
	}
	public String getReceiveName() {
		return ReceiveName;
	}
	public void setReceiveName(String receiveName) {
		ReceiveName = receiveName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getProvice() {
		return Provice;
	}
	public void setProvice(String provice) {
		Provice = provice;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getStreet() {
		return Street;
	}
	public void setStreet(String street) {
		Street = street;
	}
	public String getAddr() {
		return Addr;
	}
	public void setAddr(String addr) {
		Addr = addr;
	}
	public short getIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(short isDefault) {
		IsDefault = isDefault;
	}
}
