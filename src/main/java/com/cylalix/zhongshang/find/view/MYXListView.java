/*
 * A list on AbsXListView with pull-down refresh in the header and pull-up loading in the footer.
 * onTouchEvent stretches the header or footer by damped finger movement and updates their states.
 * On release it calls RefreshListener.onRefresh or startLoadMore. It then animates the views back
 * through the shared Scroller, which computeScroll applies according to scrollState. The
 * refreshing and loading flags hold until stopRefresh and stopLoadMore clear them.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.pubu.AbsXListView;
import com.cylalix.zhongshang.find.pubu.RefreshListener;
import com.cylalix.zhongshang.find.pubu.ScrollInfo;
import com.cylalix.zhongshang.find.pubu.XListFooter;
import com.cylalix.zhongshang.find.pubu.XListViewCallback;
import com.cylalix.zhongshang.find.pubu.XScrollListener;

public class MYXListView extends AbsXListView implements XListViewCallback {

	private float lastY = -1;
	private int totalItemCount;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private MYXListHeader headerView;
	RelativeLayout headerContent;
	int headerHeight;
	private TextView headerHintText;
	/**
	 * Set by a release past headerHeight and cleared by stopRefresh. While it is set, pulling does
	 * not change the header state and resetHeaderHeight holds the header at headerHeight.
	 */
	private boolean refreshing = false;
	private boolean loading;
	private XListFooter footerView;
	private boolean adapterSet = false;
	private int scrollState;
	private Scroller scroller;
	private RefreshListener refreshListener;
	private XScrollListener scrollListener;

	public MYXListView(Context context) {
		super(context);
		init(context);
	}

	public MYXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MYXListView(Context context, AttributeSet attrs) {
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
				new GlobalLayoutListener(this));

	}

	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// Example with headerHeight 120, while refreshing: a header at 100 stays put, and one at
		// 200 animates to 120 over 400 ms. When not refreshing, either one animates to 0.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollState = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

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
		// Guard so the footer is added once, however often an adapter is set.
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

	public final void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE hides the header content but keeps its space. The header still stretches
			// when pulled; only its states and the refresh trigger are skipped.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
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

	public final void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling resets the loading flag and footer state and attaches the click listener.
			// Disabling hides the footer and removes the listener.
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new MYXFooterClickListener(this));
		}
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
			if ( getFirstVisibleIndex() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// Damped by 1.8, so a 90 px drag grows the header by 50 px. State 1 is shown once
				// the header exceeds headerHeight, which is the same threshold the release uses to
				// start a refresh.
				float d = deltaY / 1.8f;
				headerView.setVisibleHeight((int) d + headerView.getVisibleHeight());
				if (pullRefreshEnabled && !refreshing) {
					if (headerView.getVisibleHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
			} else if (getLastVisibleIndex() == totalItemCount - 1
					&& (footerView.getVisibleHeight() > 0 || deltaY < 0)) {
				float d = -deltaY / 1.8f;
				int footerHeight = (int) d + footerView.getVisibleHeight();
				if (pullLoadEnabled && !loading) {
					// Same 50 px threshold that the release uses to start a load.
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
			// Any action other than DOWN and MOVE ends the gesture.
			lastY = -1;
			if ( getFirstVisibleIndex() == 0) {
				// A refresh starts only when enabled and the header is taller than headerHeight.
				// State 2 is set before onRefresh runs, and resetHeaderHeight then settles the
				// header at headerHeight.
				if (pullRefreshEnabled && headerView.getVisibleHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// Checked apart from the top case, so a list whose first and last rows are both
			// visible handles the header and the footer on the same release.
			if (getLastVisibleIndex() == totalItemCount - 1) {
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
