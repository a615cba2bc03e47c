/*
 * A list on AbsXListView with a stretchable header and a pull-up load-more footer. onTouchEvent
 * grows the header or footer by the finger's damped movement. On release it may call
 * startLoadMore, and it animates the views back through the shared Scroller, which computeScroll
 * applies to the header or footer according to scrollState. onScroll keeps totalItemCount current
 * so the bottom can be detected. Callers end a load with stopLoadMore and a refresh with
 * stopRefresh.
 */
package com.cylalix.zhongshang.find.pubu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.view.MYXListHeader;

public class XListView extends AbsXListView implements XListViewCallback {

	private float lastY = -1;
	private int totalItemCount;
	private boolean pullRefreshEnabled = false;
	private boolean pullLoadEnabled;
	private MYXListHeader headerView;
	RelativeLayout headerContent;
	int headerHeight;
	private TextView headerHintText;
	/**
	 * Starts true and is cleared only by stopRefresh. While it is true, resetHeaderHeight holds
	 * the header at headerHeight instead of collapsing it.
	 */
	private boolean refreshing = true;
	private boolean loading;
	private XListFooter footerView;
	private boolean adapterSet = false;
	/**
	 * With 0, computeScroll animates the header; with 1, the footer.
	 */
	private int scrollState;
	private Scroller scroller;
	private RefreshListener refreshListener;
	private XScrollListener scrollListener;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setScrollCallback(this);
		headerView = new MYXListHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.listheader_content);
		headerHintText = (TextView) headerView
				.findViewById(R.id.listheader_hint_textview);
		addHeader(headerView);
		footerView = new XListFooter(context);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));

	}

	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return;
		} else if (refreshing && height <= headerHeight) {
			return;
		} else {
			int finalHeight = 0;
			if (refreshing && height > headerHeight) {
				finalHeight = headerHeight;
			}
			scrollState = 0;
			scroller.startScroll(0, height, 0, finalHeight - height, 400);
			invalidate();
		}
	}

	/**
	 * Footer state 2 marks loading in progress until stopLoadMore; a call while loading does nothing.
	 */
	final void startLoadMore() {
		if (loading) {
			return;
		}
		loading = true;
		footerView.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public final void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first call, so setting a new adapter does not add it
		// again.
		if (!adapterSet) {
			adapterSet = true;
			addFooter(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public final void onScroll(ScrollInfo info, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			// Forwards the static ScrollInfo fields, not values taken from the info argument.
			scrollListener.onScrollChanged(ScrollInfo.scrollY, ScrollInfo.oldScrollY);
		}
	}

	public final void setRefreshListener(RefreshListener l) {
		this.refreshListener = l;
	}

	public final void setScrollListener(XScrollListener l) {
		this.scrollListener = l;
	}

	public final void setHeaderHint(String hint) {
		headerHintText.setText(hint);
	}

	public final void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling clears any leftover loading flag, puts the footer in state 0 and gives it a
			// click listener. Disabling hides the footer and drops the listener.
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new XFooterClickListener(this));
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollState == 0) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setVisibleHeight(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// -1 means no position is recorded, so a gesture whose DOWN was not seen still measures
		// from the current position.
		if (lastY == -1) {
			lastY = e.getRawY();
		}
		float deltaY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = e.getRawY() - lastY;
			lastY = e.getRawY();
			if ( getFirstVisibleIndex() == 0&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// Movement is damped by 1.8, so a 90 px drag grows the header by 50 px. The header
				// stretches only at the top of the list, and only when it is already open or being
				// pulled down.
				float d = deltaY / 1.8f;
				headerView.setVisibleHeight((int) d + headerView.getVisibleHeight());
			} else if (getLastVisibleIndex() == totalItemCount - 1
					&& (footerView.getVisibleHeight() > 0 || deltaY < 0)) {
				float d = -deltaY / 1.8f;
				int footerHeight = (int) d + footerView.getVisibleHeight();
				if (pullLoadEnabled && !loading) {
					// Past 50 px the footer shows state 1, and below that state 0. This happens
					// only while pull-loading is enabled and no load is running.
					if (footerHeight > 50) {
						footerView.setState(1);
					} else {
						footerView.setState(0);
					}
				}
				footerView.setVisibleHeight(footerHeight);
			}
			break;
		default:
			// Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture.
			lastY = -1;
			if ( getFirstVisibleIndex() == 0) {
				resetHeaderHeight();
			} else if (getLastVisibleIndex() == totalItemCount - 1) {
				// Releasing a footer stretched beyond 50 px starts a load. Either way the footer
				// is then animated from its height back to 0.
				if (pullLoadEnabled && footerView.getVisibleHeight() > 50) {
					startLoadMore();
				}
				int finalHeight = footerView.getVisibleHeight();
				if (finalHeight > 0) {
					scrollState = 1;
					scroller.startScroll(0, finalHeight, 0, -finalHeight, 400);
					invalidate();
				}
			}
			break;
		}
		return super.onTouchEvent(e);
	}

	public final void stopRefresh() {
		if (refreshing == true) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public final void stopLoadMore() {
		if (loading == true) {
			loading = false;
			footerView.setState(0);
		}
	}

}
