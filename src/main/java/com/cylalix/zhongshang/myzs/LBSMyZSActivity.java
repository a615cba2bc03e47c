/*
 * Lets the user pick outlets on a tag page or a region page, then submits those picks together
 * with the outlets chosen on the earlier level screens, which arrive in the intent as
 * "fav_selected". The two fragments report taps through item listeners that are given this
 * activity, and the picks are read from the static maps outletSelections and regionSelections. The
 * city list for the region popup comes from UserSession and is fetched with an "outlet.city"
 * request only when the session holds none. The confirm button sends an "account.addTag" request
 * built from the level choices plus the picks of whichever page is showing.
 */
package com.cylalix.zhongshang.myzs;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.net.HttpRequest;
import com.cylalix.zhongshang.myzs.adapter.RegionAdapter;
import com.cylalix.zhongshang.myzs.bean.Branch;
import com.cylalix.zhongshang.myzs.bean.CityItem;
import com.cylalix.zhongshang.myzs.bean.Outlet;
import com.cylalix.zhongshang.myzs.fragment.RegionFragment;
import com.cylalix.zhongshang.myzs.fragment.TabListener;
import com.cylalix.zhongshang.myzs.fragment.TagFragment;
import com.cylalix.zhongshang.myzs.request.LbsRequest;
import com.cylalix.zhongshang.user.ActivityStack;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.PagerSlidingTabStrip;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class LBSMyZSActivity extends BaseActivity implements
		View.OnClickListener, TabListener, RippleView.OnRippleViewClickLinstener {

	/**
	 * Picks from the tag page (pager index 0). The map is static, so it outlives this activity and
	 * is shared by every instance; buildAddTagEntity reads its values as Branch.
	 */
	public static HashMap outletSelections = new HashMap();
	/**
	 * Picks from the region page (pager index 1), read the same way as outletSelections when that
	 * page is current.
	 */
	public static HashMap regionSelections = new HashMap();

	PopupWindow regionPopup;
	Button regionButton;
	RippleView menuButton;
	RegionAdapter regionAdapter;
	CityItem selectedRegion;
	RegionFragment regionFragment;
	
	/**
	 * Static and public, so code outside this activity can reach it; clearSelections disables it.
	 */
	public static Button confirmButton;
	private Button filterButton;
	
	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	
	String[] tabTitles;
	private List pages = new ArrayList();
	private TextView titleText;
	private RippleView backButton;
	
	private int currentIndex = 0;
	
	/**
	 * Both listeners get this activity so that taps inside the fragments can reach its state.
	 */
	private AdapterView.OnItemClickListener outletItemListener = new OutletItemListener(this);
	private AdapterView.OnItemClickListener tagItemListener = new TagItemListener(this);
	/**
	 * The initial empty map is replaced in onCreate by the intent's "fav_selected" map. Its values
	 * are read as Outlet when the tag field is built.
	 */
	HashMap favSelected = new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_mayzs);
		ActivityStack.activities.add(this);
		favSelected = (HashMap) this.getIntent().getSerializableExtra("fav_selected");
		
		// From KitKat on, the status-bar placeholder and the title bar are resized to the heights
		// BaseActivity reports, and the bars are tinted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
			View statusBarView = (View) findViewById(R.id.status_bar_view);
			int statusHeight = getStatusHeight(this);
			statusBarView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));

			View navigationBarView = findViewById(R.id.my_title_bar);
			int navigationHeight = getNavigationHeight(this);
			navigationBarView
					.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							navigationHeight));
		}
		
		filterButton = (Button) this.findViewById(R.id.my_title_bar_filter);
		filterButton.setBackgroundResource(R.drawable.my_selected_button);
		
		backButton = (RippleView) this.findViewById(R.id.my_title_bar_back);
		menuButton = (RippleView) this.findViewById(R.id.my_title_bar_submenu);
		regionButton = (Button) this.findViewById(R.id.my_title_bar_submenu_text);
		titleText = (TextView) this.findViewById(R.id.my_title_bar_title);
		titleText.setText(R.string.lbs_my_zs);
		titleText.setTextColor(getResources().getColor(R.color.my_white));
		backButton.setOnRippleViewClickListener(this);
		menuButton.setOnRippleViewClickListener(this);
		menuButton.setRipplePadding(RequestHelper.dpToPx(this, 10.0F));
		
		// setCompoundDrawables draws a drawable only within its bounds, so the arrow needs its
		// bounds set first.
		Drawable drawable= getResources().getDrawable(R.drawable.arrow_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
		regionButton.setCompoundDrawables(null, null, drawable, null);
		regionButton.setBackground(null);
		regionButton.setTextColor(getResources().getColor(R.color.my_white));
		regionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		confirmButton = (Button) this.findViewById(R.id.my_image_bottom_confirm);
		confirmButton.setOnClickListener(this);
		
		TagFragment tagFragment = new TagFragment();
		tagFragment.setOnItemClickListener(tagItemListener);
		tagFragment.setTabListener(this);
		regionFragment = new RegionFragment();
		regionFragment.setOnItemClickListener(outletItemListener);
		
		// The order in pages sets the tab order: index 0 is the tag page and index 1 the region
		// page. buildAddTagEntity and onClick choose their map by this index.
		pages.add(tagFragment);
		pages.add(regionFragment);
		
		tabTitles = getResources().getStringArray(R.array.lbs_my_zs_tabs);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.my_lbs_myzs_tabs);
		viewPager = (ViewPager) findViewById(R.id.my_lbs_myzs_pager);
		tabStrip.setOnPageChangeListener(new TabSelectListener(this));
		
		TabPagerAdapter adapter = new TabPagerAdapter(this,
				getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		
		viewPager.setCurrentItem(0);
		
		// A request is made only when the session has no cached cities. Otherwise the default city
		// is chosen locally and shown on the region button.
		if (UserSession.getCities() == null || UserSession.getCities().size() == 0) {
			LbsRequest request = new LbsRequest(this, "http://203.0.113.10/ecom_interface/router");
			request.setCallback(new LbsCallback(this));
			request.execute(buildRegionEntity());
		} else {
			if (selectedRegion == null) {
				// preselect Wuhan as the default city
				for (int i = 0; i < UserSession.getCities().size(); i++) {
					// The loop does not stop at a match, so when several names match, the last one
					// wins.
					if (((CityItem) UserSession.getCities().get(i)).getName().contains("武汉")) {
						selectedRegion = (CityItem) UserSession.getCities().get(i);
					}
				}
				regionButton.setText(selectedRegion.getName());
			}
		}
	}
	
	/**
	 * Builds the form body for the city list from the session id and power "1A", wrapped with the
	 * "outlet.city" command and URL-encoded as UTF-8. If encoding fails, the trace is printed and
	 * null is returned.
	 */
	private HttpEntity buildRegionEntity() {
		HttpEntity httpEntity = null;
		
		List parameterList = new ArrayList();
		parameterList.add(RequestHelper.field("sessionId", UserSession.getInstance(this)
				.getSessionId()));
		parameterList.add(RequestHelper.field("power", "1A"));
		
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(parameterList,
					"outlet.city", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return httpEntity;
	}
	
	private HttpEntity buildAddTagEntity() {
		HttpEntity httpEntity = null;
		StringBuffer tagBuffer = new StringBuffer();
		
		// Joins each level choice as "id:value,". For example, outlets 3 (value a) and 7 (value b)
		// give "3:a,7:b,", and the last character is dropped below.
		Iterator iterator = favSelected.keySet().iterator();
		while (iterator.hasNext()) {
			Outlet outlet = (Outlet) favSelected.get(iterator.next());
			tagBuffer.append(outlet.getId() + ":" + outlet.getValue() + ",");
		}
		
		StringBuffer buffer = new StringBuffer();
		// Only the map of the page currently showing is sent; the picks on the other page are left
		// out.
		if (viewPager.getCurrentItem() == 0) {
			Iterator outletIterator = outletSelections.keySet().iterator();
			while (outletIterator.hasNext()) {
				Branch branch = (Branch) outletSelections
						.get(outletIterator.next());
				buffer.append(branch.getOutletId() + ",");
			}
		} else {
			Iterator outletIterator = regionSelections.keySet().iterator();
			while (outletIterator.hasNext()) {
				Branch branch = (Branch) regionSelections
						.get(outletIterator.next());
				buffer.append(branch.getOutletId() + ",");
			}
		}

		List parameterList = new ArrayList();
		parameterList.add(RequestHelper.field("sessionId", UserSession.getInstance(this)
				.getSessionId()));
		parameterList.add(RequestHelper.field("tag", tagBuffer.toString()
				.substring(0, tagBuffer.toString().length() - 1)));
		// Outlet ids are comma-joined and the trailing comma is removed, so ids 5 and 9 give
		// "5,9". An empty buffer is sent as is.
		parameterList.add(RequestHelper.field(
				"outletPower",
				buffer.toString().length() == 0 ? buffer.toString() : buffer.toString()
						.substring(0, buffer.toString().length() - 1)));

		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(parameterList,
					"account.addTag", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}
	
	/**
	 * Reached through TabListener, since this activity is the tag fragment's tab listener. Only
	 * the tag page's map is cleared; regionSelections is kept.
	 */
	@Override
	public final void clearSelections() {
		outletSelections.clear();
		confirmButton.setEnabled(false);
	}

	@Override
	public final void onRippleViewClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.my_title_bar_back:
			finishAct_RightToLeft();
			break;
		case R.id.my_title_bar_submenu:
			// The popup is built on the first tap and reused afterwards. It holds a list of the
			// session's cities, with the current selection passed to the adapter.
			if (regionPopup == null) {
				View contentView = LayoutInflater.from(this).inflate(R.layout.img_region_popup, null);
				// The width is 110 dp converted to pixels, and the popup is made focusable.
				regionPopup = new PopupWindow(contentView, RequestHelper.dpToPx(this, 110.0F), LinearLayout.LayoutParams.WRAP_CONTENT, true);
				regionPopup.setBackgroundDrawable(new BitmapDrawable());
				
				ListView regionList = (ListView) contentView.findViewById(R.id.img_region_popup_list);
				regionList.setOnItemClickListener(new RegionItemListener(this));
				
				// With no cached cities the adapter gets an empty list, so later taps end in the
				// toast branch below.
				if (UserSession.getCities() != null) {
					regionAdapter = new RegionAdapter(this, UserSession.getCities(), selectedRegion);
				} else {
					regionAdapter = new RegionAdapter(this, new LinkedList(), selectedRegion);
				}
				regionList.setAdapter(regionAdapter);
				
				if (regionPopup != null) {
					regionPopup.showAsDropDown(menuButton);
					regionAdapter.setSelectedRegion(selectedRegion);
				}
			} else {
				// A later tap reopens the popup only when it is hidden and has at least one city.
				// A tap while it is showing, or with no cities, gets the toast.
				if (regionPopup != null && !regionPopup.isShowing() && regionAdapter.getCount() > 0) {
					regionPopup.showAsDropDown(menuButton);
					regionAdapter.setSelectedRegion(selectedRegion);
				} else {
					showToast(this, "无法选择");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_image_bottom_confirm:
			// Only the tag page requires at least one pick. On the region page the request is sent
			// even with no picks, and outletPower then goes out empty.
			if (viewPager.getCurrentItem() == 0 && outletSelections.size() == 0) {
				showToast(this, "请先选择门店");
			} else {
				HttpRequest request = new HttpRequest(this, "http://203.0.113.10/ecom_interface/router");
				request.setCallback(new AddTagCallback(this));
				request.execute(buildAddTagEntity());
			}
			break;
		default:
			break;
		}
	}
}
