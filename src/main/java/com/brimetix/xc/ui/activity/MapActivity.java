/*
 * Lets the user pick a place on a Baidu map and stores it in LoginManager. onCreate centres the
 * map on LoginManager's saved coordinates and adds one marker. A map tap, or a call to searchCall,
 * moves that marker and starts a reverse geocode on mSearch. onGetReverseGeoCodeResult then
 * recentres the map, shows the address on the button and writes the point and address back to
 * LoginManager as a manual location. The radio group switches the my-location icon, and the next
 * button opens MapDetailActivity.
 */
package com.brimetix.xc.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.BaseApplication;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

public class MapActivity extends ListBaseActivity implements
		OnGetGeoCoderResultListener {
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so other screens can reach the live map
	 * screen; MapDetailActivity uses it to finish this screen.
	 */
	public static MapActivity instance = null;

	/**
	 * Passed into every MyLocationConfiguration that the radio listener builds; onCreate sets it
	 * to NORMAL.
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;

	// UI相关
	private RadioGroup.OnCheckedChangeListener radioButtonListener;
	/**
	 * Null selects the SDK's default location icon; set from mBitmap() when the custom-icon radio
	 * is checked.
	 */
	BitmapDescriptor mCurrentMarker;
	MapView mMapView;
	BaiduMap mBaiduMap;

	/**
	 * The single marker added in onCreate; taps and searchCall move it with setPosition instead of
	 * adding new overlays.
	 */
	Marker mMarker;
	Button textView2;
	GeoCoder mSearch = null; // 搜索模块

	// 点击地图时在点击处添加Marker
	BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng point) {
			// This listener adds a new overlay at each tapped point rather than moving mMarker.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.map_icon);
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(bitmap).zIndex(0);
			mBaiduMap.addOverlay(option);
		}

		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LoginManager lm = LoginManager.getInstance();
		lm.setManualLoc(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		textView2 = (Button) findViewById(R.id.textView2);
		// The button shows the address last saved in LoginManager until a successful reverse
		// geocode replaces it.
		textView2.setText(lm.getPlace());

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 改变地图状态
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.8f);
		// The zoom is applied first; the centre is set separately once the marker point is known.
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// Only moves the marker here; LoginManager and the address text change later, in
				// onGetReverseGeoCodeResult, and only if the geocode succeeds.
				mMarker.setPosition(point);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			}
		});

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		LatLng point = new LatLng(lm.getLatitude(), lm.getLontitude());
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_icon);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point)
				.icon(bitmap).zIndex(0);
		// 在地图上添加Marker，并显示
		mMarker = (Marker) mBaiduMap.addOverlay(option);
		// Jumps straight to the saved point with no animation; later geocode results use
		// animateMapStatus instead.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(u1);
		findViewById(R.id.imageView1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the manual flag and then asks the application for a new fix; a
						// successful reverse geocode sets the flag back to true.
						lm.setManualLoc(false);
						BaseApplication.instance.requestLocation();
					}

				});
		initView();

		// 初始化搜索模块，注册事件监听
		{
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
		}
		// Published last, after mMarker and mSearch exist, so searchCall reached through instance
		// finds both set.
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();

		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);

		radioButtonListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Two separate checks: any other checked id leaves the configuration unchanged.
				if (checkedId == R.id.defaulticon) {
					mCurrentMarker = null;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, null));
				}
				if (checkedId == R.id.customicon) {
					// Renders the bitmap layout again on every switch to the custom icon.
					mCurrentMarker = BitmapDescriptorFactory
							.fromBitmap(mBitmap());
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));
				}
			}
		};

		group.setOnCheckedChangeListener(radioButtonListener);

		findViewById(R.id.id_next).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openActivity(MapDetailActivity.class);
					}
				});
	}

	// 自定义bitmap
	private Bitmap mBitmap() {
		// 生成Bitmap
		View localView = LayoutInflater.from(this).inflate(R.layout.bitmap,
				null);
		localView.setDrawingCacheEnabled(true);
		// Forces an exact 100 by 70 pixel measure, so the layout and the drawing cache have a
		// fixed size whatever the inflated view asks for.
		localView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY));
		localView.layout(0, 0, localView.getMeasuredWidth(),
				localView.getMeasuredHeight());
		localView.buildDrawingCache();
		// The returned bitmap is the view's drawing cache, built by the layout call and
		// buildDrawingCache just above.
		Bitmap bitmap = localView.getDrawingCache();
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// The MapView and the GeoCoder are destroyed together with the activity to release their
		// resources.
		mMapView.onDestroy();
		mMapView = null;
		// With mBaiduMap null, any geocode result that arrives after destruction is dropped by the
		// guard in onGetReverseGeoCodeResult.
		mBaiduMap = null;
		mSearch.destroy();

		super.onDestroy();
		instance = null;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Ignores a missing result, a result with no location, or a map already torn down by
		// onDestroy.
		if (result == null || result.getLocation() == null
				|| mBaiduMap == null) {
			return;
		}
		// Any other error code leaves the moved marker in place but keeps the old text and the old
		// LoginManager values.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newLatLng(result.getLocation()));
			textView2.setText(result.getAddress());
			LoginManager lm = LoginManager.getInstance();
			lm.setManualLoc(true);
			// Saves the geocoded point, not the raw tap point, together with its address.
			lm.setLocation(result.getLocation().latitude,result.getLocation().longitude,result.getAddress());
		}
	}

	/**
	 * Moves the marker to the coordinates LoginManager holds now and reverse-geocodes them. Needs
	 * onCreate to have run, because it uses mMarker and mSearch.
	 */
	public void searchCall() {
		LoginManager lm = LoginManager.getInstance();
		LatLng p = new LatLng(lm.getLatitude(), lm.getLontitude());
		mMarker.setPosition(p);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(p));
	}

}
