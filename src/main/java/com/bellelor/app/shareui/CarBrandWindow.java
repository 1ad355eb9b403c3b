/*
 * Bottom popup listing car brands in sections by first letter, with a letter side bar that jumps
 * to a section. getData fetches a page from NetBiz on a worker thread, tags each item with a
 * letter in sortName, and posts the UI work back to the activity's UI thread. The first load
 * builds the adapters in fillData; scrolling to the end raises page and loads more, which are
 * appended. A null page stops further paging by setting page to 0. Tapping a brand opens a
 * CarModelWindow anchored on the view given to the constructor, and itemsOnClick closes that
 * window again.
 */
package com.bellelor.app.shareui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.demo.sectionlistview.PinnedHeaderListView;
import com.demo.sectionlistview.SectionListAdapter;
import com.demo.sectionlistview.SectionListAdapter.OnLoadMoreListener;
import com.demo.sectionlistview.SectionListItem;
import com.demo.sectionlistview.StandardArrayAdapter;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SideBar.OnTouchingLetterChangedListener;
import com.bellelor.app.biz.NetBiz;
import com.brimetix.xc.R;

import java.util.List;

/**
 * 车辆品牌选择
 * 
 */
public class CarBrandWindow extends PopupWindow implements OnClickListener {
	Activity mContext;
	LayoutInflater inflater;
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public CarBrandWindow(Activity context, OnClickListener itemsOnClick,
			View v) {
		super(context);
		// Anchor view used later to show the model window at the bottom of the screen.
		mv = v;
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.car_brand_window, null);
		mMenuView.findViewById(R.id.button1).setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimBottom);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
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
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
		// Starts the first fetch right away; the list stays empty until the worker thread posts
		// its result.
		getData(true);
	}

	/**
	 * The fetch and sort run off the UI thread, and only adapter and view changes are posted back
	 * to it. Any exception is printed and swallowed, so a failed load leaves the list as it was
	 * and does not call loadMoreDone.
	 */
	void getData(final boolean fresh) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<SectionListItem> dataTmp = NetBiz.getCarBrand(
							page, datas);
					// sortName changes the items in place and returns the same list, so data and
					// dataTmp are one list unless the fetch returned null.
					final List<SectionListItem> data = dataTmp == null ? null : sortName(dataTmp);
					// datas is set from the first non-null result only, and this is the list
					// fillData builds the adapter from.
					if (datas == null) {
						datas = data;
					}
					// The check is on datas, not data: once a first page exists, a later null page
					// still reaches the UI block and stops paging. If the first result is null or
					// empty, nothing is posted and fillData never runs.
					if (datas != null && datas.size() > 0) {
						mContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (fresh) {
									fillData();
								} else {
									// A null page stops paging, because onLoadMore only fetches
									// while page is above zero.
									if (data == null) {
										page = 0;
									} else {
										arrayAdapter.addAll(data);
										sectionAdapter.loadMoreDone();
									}
								}
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
	}

	/**
	 * Next page number to request, starting at 1; 0 means no more pages, and onLoadMore checks
	 * that before fetching.
	 */
	int page = 1;
	List<SectionListItem> datas = null;

	/**
	 * Runs on the UI thread once datas holds the first page, and binds adapter, scroll listener,
	 * pinned header, item clicks and side bar.
	 */
	void fillData() {
		arrayAdapter = new StandardArrayAdapter(mContext,
				R.id.example_text_view, datas);
		sectionAdapter = new SectionListAdapter(inflater, arrayAdapter);
		sectionAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// For example, page 1 becomes 2 and getData(false) fetches page 2. After a null
				// page sets page to 0, later calls do nothing.
				if (page > 0) {
					page++;
					getData(false);
				}
			}
		});
		listView = (PinnedHeaderListView) mMenuView
				.findViewById(R.id.section_list_view);
		listView.setAdapter(sectionAdapter);
		listView.setOnScrollListener(sectionAdapter);
		listView.setPinnedHeaderView(inflater.inflate(R.layout.list_section,
				listView, false));
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new ItemClickListener());
		sideBar = (SideBar) mMenuView.findViewById(R.id.sidrbar);
		dialog = (TextView) mMenuView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = sectionAdapter.getPositionForSectionEx(s
						.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
	}

	private TextView dialog;
	private SideBar sideBar;

	private PinnedHeaderListView listView;
	private StandardArrayAdapter arrayAdapter;
	private SectionListAdapter sectionAdapter;
	
	private CharacterParser characterParser;
	/**
	 * 为每一项设置排序首字母
	 */
	protected List<SectionListItem> sortName(List<SectionListItem> date) {
		for (int i = 0; i < date.size(); i++) {
			SectionListItem item = date.get(i);
			String brandName = (String)item.getBrandName();
			// 汉字转换成拼音
			
			String pinyin = characterParser.getSelling(brandName);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				item.setSortLetters(sortString.toUpperCase());
			} else {
				item.setSortLetters("#");
			}
		}
		return date;
	}
	/**
	 * Reads the tapped brand from the adapter and replaces any held model window with a new one.
	 * That window gets itemsOnClick and this popup, and is shown at the bottom over the anchor
	 * view.
	 */
	class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final SectionListItem item = (SectionListItem)parent.getItemAtPosition(position);
			modelWindow = null;
			modelWindow =  new CarModelWindow(mContext,itemsOnClick,item,CarBrandWindow.this);
			modelWindow.showAtLocation(mv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}

	View mv;

	private CarModelWindow modelWindow = null;
	/**
	 * Handed to each CarModelWindow. It closes the current model window and clears the reference,
	 * so the next brand tap starts a new one.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// 隐藏弹出窗口
			if (modelWindow != null) {
				modelWindow.dismiss();
				modelWindow = null;
			}
		}

	};

	/**
	 * Both ids only close the popup.
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.other:
			dismiss();
			break;
		case R.id.button1:
			dismiss();
			break;
		default:
			break;
		}
	}

}
