/*
 * Adapts a list of CarEntity rows for a cart screen by handing the context and data unchanged to
 * CartTabItemAdapter, which builds every row.
 */
package com.bellelor.app.adapter;

import android.content.Context;

import com.bellelor.app.entity.CarEntity;

import java.util.List;

/**
 * Cart rows of CartDetailActivity: the same rows as CartMyActivity's.
 */
public class CartDetailAdapter extends CartTabItemAdapter {

	public CartDetailAdapter(Context context, List<CarEntity> data) {
		super(context, data);
	}
}
