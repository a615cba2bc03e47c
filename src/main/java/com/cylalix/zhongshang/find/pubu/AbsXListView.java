/*
 * ListView that registers itself as its own scroll listener, estimates the scroll offset into the
 * static ScrollInfo fields on each scroll, then tells the XListViewCallback and any outside scroll
 * listener.
 */
package com.cylalix.zhongshang.find.pubu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带头部、尾部的列表：滚动时记下滚过的距离（ScrollInfo）并通知回调；外部设的滚动监听照样收到滚动。
 */
public abstract class AbsXListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Passed to the callback, but the offsets live in static ScrollInfo fields, not in this
	 * object.
	 */
	private final ScrollInfo info = new ScrollInfo();
	private XListViewCallback callback;
	private OnScrollListener scrollListener;

	public AbsXListView(Context context) {
		super(context);
		// Calls super so the override below does not capture this object; each constructor does
		// the same.
		super.setOnScrollListener(this);
	}

	public AbsXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public AbsXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setScrollCallback(XListViewCallback callback) {
		this.callback = callback;
	}

	public void addHeader(View view) {
		// Added with no data and as not selectable; addFooter does the same for footers.
		addHeaderView(view, null, false);
	}

	public void addFooter(View view) {
		addFooterView(view, null, false);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	public int getFirstVisibleIndex() {
		return getFirstVisiblePosition();
	}

	public int getLastVisibleIndex() {
		return getLastVisiblePosition();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = getChildAt(0);
		// The old value is saved before the overwrite, so a callback can compare the two.
		ScrollInfo.oldScrollY = ScrollInfo.scrollY;
		// Assumes rows of equal height: first item 3, row height 100 and top -40 give 340; with no
		// child the offset is 0.
		ScrollInfo.scrollY = first == null ? 0 : firstVisibleItem * first.getHeight() - first.getTop();
		// The callback runs before the outside listener.
		if (callback != null) {
			callback.onScroll(info, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
