/*
 * Holds one product row as productList returns it: id, name, description and price. It has plain
 * accessors and does no checks, so values pass through as received.
 */
package com.bellelor.app.entity;

/**
 * One wash product with its price, as listed by productList.
 */
public class PriceEntity {
	private int ProductId;
	private String ProductName;
	private String ProductDesc;
	private float ProductPrice;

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
	public String getProductDesc() {
		return ProductDesc;
	}
	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
	}
	public float getProductPrice() {
		return ProductPrice;
	}
	public void setProductPrice(float productPrice) {
		ProductPrice = productPrice;
	}
}
