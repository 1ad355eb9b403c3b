/*
 * ArrayAdapter over SectionListItem that also exposes the list it was given as the public items
 * field. Each row's text comes from the item's toString.
 */
package com.demo.sectionlistview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
    public List<SectionListItem> items;

    public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionListItem> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }
}
