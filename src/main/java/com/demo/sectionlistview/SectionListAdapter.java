/*
 * Wraps another ListAdapter, passes count, items and ids through to it, and shows each item, a
 * SectionListItem, as a row whose header strip appears only where the section changes. It is also
 * the PinnedHeaderAdapter of a PinnedHeaderListView and that list's scroll listener. Each scroll
 * passes the first visible position to configureHeaderView and, when the list's end is visible,
 * asks the listener for another page. getPositionForSection and getPositionForSectionEx scan the
 * rows for an index letter.
 */
package com.demo.sectionlistview;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Wraps an adapter of SectionListItem rows, kept in section order. A row that starts a section
 * (FirstLetter) shows the section header above its text, the pinned header shows the section of
 * the top row, and scrolling to the last row asks the OnLoadMoreListener for the next page.
 */
public class SectionListAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final LayoutInflater inflater;
	/**
	 * Source of all rows; every item must be a SectionListItem, since getSection and positionOf
	 * cast without a check.
	 */
	private final ListAdapter linkedAdapter;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * Set when a page is asked for and cleared by loadMoreDone, so one page is asked for at a time.
	 */
	private boolean loadingMore = false;

	public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		// Rows added to the wrapped adapter show here too.
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Called once the asked page has been added.
	 */
	public void loadMoreDone() {
		loadingMore = false;
	}

	@Override
	public int getCount() {
		return linkedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return linkedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return linkedAdapter.getItemId(position);
	}

	String getSection(int position) {
		return ((SectionListItem) getItem(position)).FirstLetter;
	}

	boolean isSectionStart(int position) {
		if (position == 0) {
			return true;
		}
		String section = getSection(position);
		// Compares with the row above, with null counted as a section of its own: rows "A", "A",
		// "B" start sections at 0 and 2, and a null after "B" starts one as well.
		return section == null ? getSection(position - 1) != null
				: !section.equals(getSection(position - 1));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Rows are reused, so the visibility and both texts are set on every call, not only
			// after inflating.
			view = inflater.inflate(R.layout.section_list_item, parent, false);
		}
		((TextView) view.findViewById(R.id.example_text_view)).setText(getItem(position).toString());
		view.findViewById(R.id.header_parent).setVisibility(
				isSectionStart(position) ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.header_text)).setText(getSection(position));
		return view;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			// A position outside 0 to count-1, as on an empty list, hides the header.
			return PINNED_HEADER_GONE;
		}
		// When the next row starts a new section, this row is the last of its own, so the header
		// is pushed up; the list's last row stays VISIBLE.
		if (position + 1 < getCount() && isSectionStart(position + 1)) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		((TextView) header.findViewById(R.id.header_text)).setText(getSection(position));
	}

	/**
	 * First position of the section whose FirstLetter starts with the letter, or -1 when none
	 * does. For example 'B' finds the first row of section "B".
	 */
	public int getPositionForSection(int letter) {
		return positionOf(letter, false);
	}

	/**
	 * As getPositionForSection, by the sort letters set on the rows (SectionListItem.getSortLetters).
	 */
	public int getPositionForSectionEx(int letter) {
		return positionOf(letter, true);
	}

	private int positionOf(int letter, boolean bySortLetters) {
		// A linear scan from the top, so the first matching row wins and the cost grows with the
		// number of rows.
		for (int i = 0; i < getCount(); i++) {
			SectionListItem item = (SectionListItem) getItem(i);
			String s = bySortLetters ? item.getSortLetters() : item.FirstLetter;
			// Only the first character counts, upper-cased and compared as a char code, so "bmw"
			// matches 'B'; rows with a null or empty string are passed over.
			if (s != null && s.length() > 0 && Character.toUpperCase(s.charAt(0)) == letter) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a PinnedHeaderListView has a header to move.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
		// Fires once the last row is visible: with 20 rows and 8 shown from 12, 12 + 8 ≥ 20 asks
		// for a page. loadingMore blocks repeats until loadMoreDone, and an empty list never asks.
		if (loadMoreListener != null && !loadingMore && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
