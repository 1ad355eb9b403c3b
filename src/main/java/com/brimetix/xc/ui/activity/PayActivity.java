/*
 * Checkout screen. On every resume it fetches the shipping addresses and the cart on a background
 * thread, keeps the first address and the cart total, and shows them. The pay button sends the
 * kept address to payCar; an order number in the answer goes to pay together with the stored
 * total, and payEnd later closes the screen. mAddr and money are written only on the UI thread and
 * copied into finals before payCar's thread starts. Tapping the address row opens AddressActivity
 * so an address can be added.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;

import java.util.List;
import java.util.Locale;

/**
 * 结算: shows the default shipping address and the cart's total; pay turns the cart into an
 * order (payCar) and pays its order number. Opened from CartMyActivity (instancePay), which is
 * told when the order fails and reloads its cart after the payment.
 */
public class PayActivity extends ListBaseActivity {
	/**
	 * First address of the list, or null when the user has none; payCar sends it as it is, null
	 * included.
	 */
	AddrEntity mAddr = null;
	/** Total of the cart as sent to pay, e.g. "30.00"; null until loaded. */
	String money = null;
	TextView id_name;
	TextView id_phone;
	TextView id_addr;
	TextView id_txt_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		id_name = (TextView) findViewById(R.id.id_name);
		id_phone = (TextView) findViewById(R.id.id_phone);
		id_addr = (TextView) findViewById(R.id.id_addr);
		id_txt_money = (TextView) findViewById(R.id.id_txt_money);
		findViewById(R.id.id_ly).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(AddressActivity.class);
			}
		});
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payCar();
			}
		});
	}

	/**
	 * Loads again on each return, so an address added meanwhile shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadInfo();
	}

	void loadInfo() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The default address comes first in the list.
					List<AddrEntity> addrs = NetBiz.getShippingAddrList();
					// A null or empty list leaves addr null, which shows addr_first where the name
					// would go.
					final AddrEntity addr = addrs != null && addrs.size() > 0 ? addrs.get(0) : null;
					List<CarEntity> cars = NetBiz.getShoppingCarList();
					// Sum of price times count over all rows: rows of 12.5 × 2 and 5 × 1 give
					// 30.0, and a null cart gives 0.
					float total = 0;
					if (cars != null) {
						for (CarEntity en : cars) {
							total += en.getPrefPrice() * en.getCount();
						}
					}
					final float fTotal = total;
					runOnUiThread(new Runnable() {
						public void run() {
							mAddr = addr;
							// Locale.US keeps a dot as the decimal mark in the value sent to pay,
							// whatever the device language; the shown text is formatted by
							// getF2PString instead.
							money = String.format(Locale.US, "%.2f", fTotal);
							id_txt_money.setText(StringUtils.getF2PString(fTotal));
							if (addr != null) {
								id_name.setText(addr.getReceiveName());
								id_phone.setText(addr.getMobile());
								// The four parts are joined with no separator between them.
								id_addr.setText(addr.getProvice() + addr.getCity() + addr.getArea() + addr.getAddr());
							} else {
								id_name.setText(R.string.addr_first);
								id_phone.setText("");
								id_addr.setText("");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				}
			}
		}).start();
	}

	/**
	 * payCar answers the order number, or the server's message when no order was made; an answer
	 * of letters and digits only is taken as the number.
	 */
	void payCar() {
		// Pay does nothing until loadInfo has finished once, so no order is made before the total
		// is known.
		if (money == null) {
			return;
		}
		// Copied so a reload during the request cannot change what is sent.
		final AddrEntity addr = mAddr;
		final String fMoney = money;
		showWait(true, null);
		new Thread(new Runnable() {
			public void run() {
				try {
					String ret = NetBiz.payCar(addr);
					// \w matches only ASCII letters, digits and underscore, so a null answer, or a
					// message with Chinese text or spaces, counts as a failure.
					if (ret != null && ret.matches("\\w+")) {
						// The wait indicator stays up here; payEnd takes it down once the payment
						// ends.
						pay(ret, fMoney);
						return;
					}
					showWait(false, null);
					// When the cart screen is open it is told through hadPay, and ret is not shown
					// here.
					if (CartMyActivity.instancePay != null) {
						CartMyActivity.instancePay.hadPay();
					} else {
						showToast(ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showWait(false, null);
					showToast(R.string.net_err);
				}
			}
		}).start();
	}

	/**
	 * Paid or not, the order now exists, so the cart screen reloads and this screen closes.
	 */
	@Override
	protected void payEnd(boolean good) {
		// Posted with runOnUiThread, so the views and finish are handled on the UI thread
		// whichever thread calls payEnd.
		runOnUiThread(new Runnable() {
			public void run() {
				showWait(false, null);
				if (CartMyActivity.instancePay != null) {
					CartMyActivity.instancePay.refreshCar();
				}
				finish();
			}
		});
	}
}
