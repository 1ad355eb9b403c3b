/*
 * Extends DetailEntity with one SalesVolume count, read and written through plain accessors.
 */
package com.bellelor.app.entity;

/**
 * A product as the lists show it: the product of DetailEntity plus how many have bought it.
 */
public class ProductEntity extends DetailEntity {
	private int SalesVolume;

	public int getSalesVolume() {
		return SalesVolume;
	}
	public void setSalesVolume(int salesVolume) {
		SalesVolume = salesVolume;
	}
}
