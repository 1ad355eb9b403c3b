/*
 * Shows a bottom popup listing the car models of one brand, loaded page by page through NetBiz on
 * a background thread. The models appear in a pinned-header sectioned list, with a letter side bar
 * for jumping between sections. The first successful load calls fillData on the UI thread to wire
 * the adapters. Later pages come through the adapter's load-more callback, which raises page and
 * calls getData again. Picking a model closes this window and the brand window, then passes the
 * brand and model names and ids to the hosting activity.
 */
package com.bellelor.app.shareui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.demo.sectionlistview.PinnedHeaderListView;
import com.demo.sectionlistview.SectionListAdapter;
import com.demo.sectionlistview.SectionListItem;
import com.demo.sectionlistview.StandardArrayAdapter;
import com.example.sortlistview.SideBar;
import com.bellelor.app.biz.NetBiz;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddCarsActivity;
import com.brimetix.xc.ui.activity.NumberActivity;

import java.util.List;

@SuppressWarnings("deprecation")
public class CarModelWindow extends PopupWindow implements OnClickListener {
	Activity mContext;
	private View mMenuView;
	LayoutInflater inflater;
	/**
	 * Next page to request. It starts at 1 and is set to 0 when a load-more request returns
	 * nothing.
	 */
	int page = 1;
	/**
	 * Holds the first response only; fillData hands it to the array adapter.
	 */
	List<SectionListItem> datas= null;
	SectionListItem brand=null;
	private StandardArrayAdapter arrayAdapter;
	private SectionListAdapter sectionAdapter;
	private PinnedHeaderListView listView;
	private SideBar sideBar;

	CarBrandWindow brandWindow;
	@SuppressLint("InflateParams")
	public CarModelWindow(Activity context,OnClickListener itemsOnClick,SectionListItem brand,CarBrandWindow brandWindow) {
		super(context);
		this.brandWindow = brandWindow;
		this.brand = brand;
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.car_model_window, null);	
		mMenuView.findViewById(R.id.button1).setOnClickListener(this);
	
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// A tap released above the top of pop_layout, in the dimmed area over the content, closes
		// the window. Returning true consumes every touch.
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		getData(true);

	}
	/**
	 * Runs the request off the UI thread and touches views only inside runOnUiThread. fresh
	 * chooses between building the list and appending a page. Exceptions are only printed, so a
	 * failed load leaves the list unchanged.
	 */
	void getData(final boolean fresh) {
		new Thread(new Runnable() {
			public void run() {
				try {
					final List<SectionListItem> data = NetBiz.getCarModel(page,brand.BrandId,datas);
					
					if(datas == null)
						datas = data;
					
					// If the first load brings nothing, the UI step is skipped and fillData never
					// runs.
					if (datas == null || datas.size() <= 0)
						return;

					mContext.runOnUiThread(new Runnable() {
						public void run() {
							if (fresh) {
								fillData();
							}
							else {
								// A null page ends paging: with page at 0, onLoadMore stops asking
								// for more.
								if (data == null) {
									page = 0;
									return;
								}
								arrayAdapter.addAll(data);
								sectionAdapter.loadMoreDone();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Must run on the UI thread, and only after datas holds the first page, because the adapter is
	 * built over it.
	 */
	void fillData() {		
		arrayAdapter = new StandardArrayAdapter(mContext, R.id.example_text_view, datas);
		sectionAdapter = new SectionListAdapter(inflater, arrayAdapter);
		
		sectionAdapter.setOnLoadMoreListener(new SectionListAdapter.OnLoadMoreListener() {			
			public void onLoadMore() {
				// page is raised before the request, so the pages requested are 2, 3 and so on
				// after the first.
				if(page > 0) {
					page++;
					getData(false);
				}
			}
		});
		
		listView = (PinnedHeaderListView) mMenuView.findViewById(R.id.section_list_view);
		listView.setAdapter(sectionAdapter);
		// The section adapter also listens to scrolling, and that is where its load-more callback
		// comes from.
		listView.setOnScrollListener(sectionAdapter);
		listView.setPinnedHeaderView(inflater.inflate(R.layout.list_section, listView, false));
		listView.setFastScrollEnabled(true);
		
		listView.setOnItemClickListener(new ItemClickListener());
		
		sideBar = (SideBar) mMenuView.findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {			
			public void onTouchingLetterChanged(String s) {
				// A result of -1 means no section starts with the touched letter, so the list
				// stays where it is.
				int position = sectionAdapter.getPositionForSection(s.charAt(0));
				if( position != -1 ) {
					listView.setSelection(position);
				}
			}
		});	
	}
	
	@Override
	public void dismiss() {
		super.dismiss();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			dismiss();
			break;
		case R.id.other:
		{
			if (mContext instanceof AddCarsActivity) {
				AddCarsActivity act = (AddCarsActivity) mContext;
				act.moreProv();
			}
			dismiss();
		}
		break;
		}
	}
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Both windows close before the host is told, so brandWindow must be non-null here.
			// The brand's name and id are passed together with the clicked model's name and id.
			SectionListItem item = (SectionListItem) parent.getItemAtPosition(position);
			dismiss();
			brandWindow.dismiss();
			if (mContext instanceof AddCarsActivity) {
				AddCarsActivity act = (AddCarsActivity) mContext;
				act.setBrand((String)brand.BrandName,(String)item.BrandName,brand.BrandId,item.BrandId);

			} else if (mContext instanceof NumberActivity) {
				NumberActivity act = (NumberActivity) mContext;
				act.setBrand((String)brand.BrandName,(String)item.BrandName,brand.BrandId,item.BrandId);
			}
		}
	}
}
