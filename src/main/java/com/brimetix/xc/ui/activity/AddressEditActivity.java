/*
 * Checks a new shipping address typed into six text fields and sends it to the server on a
 * background thread. A tap on button1 calls save, which fills an AddrEntity from the fields and
 * stops at the first missing part. Only then does it hide the keyboard, show the wait indicator
 * and start the network call. On success the open AddressActivity, if any, is refreshed and the
 * screen finishes on the UI thread, and the wait indicator comes down in every outcome.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;

/**
 * 新增收货地址: receiver, phone, province, city, area and street, saved through addShippingAddr.
 * After a save the open address list reloads and this screen closes.
 */
public class AddressEditActivity extends ListBaseActivity {
	EditText id_edit_name;
	EditText id_edit_phone;
	EditText id_province;
	EditText id_city;
	EditText id_district;
	EditText id_edit_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, or findViewById finds none of the fields.
		setContentView(R.layout.activity_address_edit);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		id_edit_name = (EditText) findViewById(R.id.id_edit_name);
		id_edit_phone = (EditText) findViewById(R.id.id_edit_phone);
		id_province = (EditText) findViewById(R.id.id_province);
		id_city = (EditText) findViewById(R.id.id_city);
		id_district = (EditText) findViewById(R.id.id_district);
		id_edit_detail = (EditText) findViewById(R.id.id_edit_detail);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Receiver, phone and the address parts are checked in that order, and only the first empty
	 * one is reported.
	 */
	void save() {
		// Final so the background thread can use it; all fields are read here on the UI thread,
		// before the thread starts.
		final AddrEntity en = new AddrEntity();
		en.setReceiveName(id_edit_name.getText().toString());
		en.setMobile(id_edit_phone.getText().toString());
		en.setProvice(id_province.getText().toString());
		en.setCity(id_city.getText().toString());
		en.setArea(id_district.getText().toString());
		en.setStreet(id_edit_detail.getText().toString());
		if (!StringUtils.hasLength(en.getReceiveName())) {
			showToast(R.string.no_rec);
			return;
		}
		if (!StringUtils.hasLength(en.getMobile())) {
			showToast(R.string.no_rec_phone);
			return;
		}
		// The four address parts share one message, so the user is not told which of them is
		// empty.
		if (!StringUtils.hasLength(en.getProvice()) || !StringUtils.hasLength(en.getCity())
				|| !StringUtils.hasLength(en.getArea()) || !StringUtils.hasLength(en.getStreet())) {
			showToast(R.string.no_rec_detail);
			return;
		}
		hideSoft(id_edit_detail);
		showWait(true, null);
		new Thread(new Runnable() {
			public void run() {
				try {
					// A false answer and an exception get different messages: exc when the server
					// refuses, net_err for any exception thrown by the call.
					if (NetBiz.addShippingAddr(en)) {
						showToast(R.string.add_addr);
						runOnUiThread(new Runnable() {
							public void run() {
								// instance is null when the address list is not open; then only
								// this screen closes.
								if (AddressActivity.instance != null) {
									AddressActivity.instance.refreshAddr();
								}
								finish();
							}
						});
					} else {
						showToast(R.string.exc);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				} finally {
					// Runs after success, refusal and exception alike, so the wait indicator never
					// stays up.
					showWait(false, null);
				}
			}
		}).start();
	}
}
