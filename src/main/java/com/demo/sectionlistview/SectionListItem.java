/*
 * Holds one entry of a sectioned list: a display object, the section key it is grouped under and a
 * numeric id, plus sort letters that are set only through their setter. toString returns the
 * display object's text, which is what list adapters show.
 */
package com.demo.sectionlistview;

public class SectionListItem {
    public Object BrandName;
    public int BrandId;
    public String FirstLetter;
    private String sortLetters;

    public SectionListItem(Object item, String section, int Id) {
        this.BrandName = item;
        this.FirstLetter = section;
        this.BrandId = Id;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if BrandName is null.
        return this.BrandName.toString();
    }

    public Object getBrandName() {
        return this.BrandName;
    }

    public void setBrandName(Object brandName) {
        this.BrandName = brandName;
    }

    public String getFirstLetter() {
        return this.FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.FirstLetter = firstLetter;
    }

    public int getBrandId() {
        return this.BrandId;
    }

    public void setBrandId(int brandId) {
        this.BrandId = brandId;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
