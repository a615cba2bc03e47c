/*
 * Builds the discovery page: an advert banner, a horizontally scrolling row of section icons, and
 * a grid of section entries. onCreate wires the views. If FindCacheData is cached under
 * "findactivity", it draws from that first, then sends a page request whose listener and handler
 * can redraw the page. showGrid, showBankuai and showAdvs each replace what they showed before and
 * hide their area on null or empty data, so a later call with fresh data does not duplicate
 * entries. Tapping a grid cell opens FindListActivity with the chosen item.
 */
package com.cylalix.zhongshang.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.b.BankuaiInfo;
import com.cylalix.zhongshang.find.bean.BankuaiItem;
import com.cylalix.zhongshang.find.bean.FindCacheData;
import com.cylalix.zhongshang.find.request.FindPageRequest;
import com.cylalix.zhongshang.find.view.FindScrollView;
import com.cylalix.zhongshang.find.view.SyncHorizontalScrollView;
import com.cylalix.zhongshang.home.MenuActivity;
import com.cylalix.zhongshang.utils.AdvsView;
import com.cylalix.zhongshang.utils.CacheManager;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.CircleImageView;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import com.cylalix.zhongshang.utils.RequestHelper;

public class FindActivity extends BaseActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;
	private RippleView backButton;
	private AdvsView advsView;
	private SyncHorizontalScrollView scrollView;
	private RelativeLayout headerLayout;
	private LinearLayout bankuaiContainer;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private LinearLayout emptyLayout;
	private MyGridView gridView;
	ImageButton menuButton;
	
	private View statusBar;
	private View navigationBar;
	
	private FindScrollView findScrollView;
	
	private List advsList = new ArrayList();
	List bankuaiList = new ArrayList();
	
	private List gridList = new ArrayList();
	
	private BankuaiGridAdapter gridAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_find);
		
		titleView = (TextView) findViewById(R.id.activity_main_title);
		titleView.setText("发现");
		
		backButton = (RippleView) findViewById(R.id.activity_main_back);
		backButton.setRippleListener(new BackRippleListener(this));
		
		advsView = (AdvsView) findViewById(R.id.find_main_advs);
		emptyLayout = (LinearLayout) findViewById(R.id.activity_main_bankuai_empty_layout)
				;
		scrollView = (SyncHorizontalScrollView) findViewById(R.id.activity_main_bankuai_scroll_view)
				;
		bankuaiContainer = (LinearLayout) findViewById(R.id.activity_main_bankuai_container)
				;
		leftArrow = (ImageView) findViewById(R.id.activity_main_bankuai_prev_arrow)
				;
		rightArrow = (ImageView) findViewById(R.id.activity_main_bankuai_next_arrow)
			;
		scrollView.setViews(bankuaiContainer, leftArrow, rightArrow, this);
		
		headerLayout = (RelativeLayout) findViewById(R.id.activity_main_bankuai_header);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(headerParams);
		
		gridView = (MyGridView) findViewById(R.id.bankuai_grid_view);
		
		gridView.setOnItemClickListener(this);
		
		menuButton = (ImageButton) findViewById(R.id.ib_menu1);
		menuButton.setOnClickListener(this);
		
		setTintColor(0xffc62828);
		
		// From KitKat on, the placeholder views take the system bar heights. Older versions keep
		// the layout's sizes.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			navigationBar = findViewById(R.id.nav_bar);
			statusBar = findViewById(R.id.status_bar);
			
			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);
			
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusBar.setLayoutParams(statusParams);
			
			LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, navigationBarHeight);
			navigationBar.setLayoutParams(navParams);
		}
		
		findScrollView = (FindScrollView) findViewById(R.id.find_scroll);
		findScrollView.setOnScrollChangedListener(new ScrollChangedListener(this));
		
		// Cached data is drawn before the request is sent, so the page is filled before fresh data
		// is asked for. Without a cache, every area stays as the layout defines it.
		FindCacheData cache = (FindCacheData) CacheManager.getInstance(this).get("findactivity");
		
		if(cache != null) {
			showGrid(cache.getGridList());
			showBankuai(cache.getBankuaiList());
			showAdvs(cache.getAdvsList());
		}
		
		FindPageRequest request = new FindPageRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new FindResponseListener(this));
		request.execute(buildRequestEntity());
	}
	
	/**
	 * Only the fixed fields power and busTypeId 5 are sent, plus what addCommand adds. The result
	 * is null only if UTF-8 is unsupported, which the Java platform never allows.
	 */
	private HttpEntity buildRequestEntity() {
		List pm = new ArrayList();
		
		pm.add(RequestHelper.field("power", "1A"));
		pm.add(RequestHelper.field("busTypeId", "5"));
		
		pm = RequestHelper.addCommand(pm, "query.foundPage", this);
		
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(pm, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return entity;
	}
	
	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_menu1: // menu
			// The button is hidden while the menu screen opens, and onResume shows it again on
			// return.
			menuButton.setVisibility(View.GONE);
			Bundle b = new Bundle();
			b.putBoolean("fromFindActivity", true);
			startAct(MenuActivity.class, b);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menuButton.setVisibility(View.VISIBLE);
	}
	
	final void showGrid(List data) {
		if(data == null || data.size() == 0) {
			gridView.setVisibility(View.GONE);
		} else {
			// Each non-empty data set refills the grid, so fresh data replaces cached data.
			// Empty data hides the grid.
			gridView.setVisibility(View.VISIBLE);
			if(gridList != null) {
				gridList.clear();
				gridList.addAll(data);
				// Each call sets a new adapter instead of notifying the previous one.
				gridAdapter = new BankuaiGridAdapter(this, this, gridList);
				gridView.setAdapter(gridAdapter);
			}
		}
	}
	
	final void showAdvs(final List advs) {
		if(advs == null || advs.size() == 0) {
			advsView.setVisibility(View.GONE);
		} else {
			// The old entries are removed, then advsList is filled with a copy of the caller's
			// entries.
			advsView.setVisibility(View.VISIBLE);
			advsList.clear();
			advsList.addAll(advs);
			// The banner gets the caller's list, not the copy kept in advsList.
			advsView.setAdvs(advs);
			advsView.setListener(new AdvsClickListener(this));
		}
	}
	
	final void showBankuai(List data) {
		// Empty data hides the header and shows the empty layout.
		if(data == null || data.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			// Old icon views and bankuaiList are cleared first, so a second call (fresh data after
			// cached data) does not double the row.
			bankuaiContainer.removeAllViews();
			bankuaiList.clear();
			bankuaiList.addAll(data);
			// One LayoutParams object is shared by every icon: 100dp tall, 20dp side margins,
			// vertically centred. Adjacent icons therefore sit 40dp apart.
			LinearLayout.LayoutParams bankuaiParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, RequestHelper.dpToPx(this, 100f));
			bankuaiParams.leftMargin = RequestHelper.dpToPx(this, 20f);
			bankuaiParams.rightMargin = RequestHelper.dpToPx(this, 20f);
			bankuaiParams.gravity = Gravity.CENTER_VERTICAL;
			for(int i = 0; i < bankuaiList.size(); i++) {
				View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_find_bankuai, null);
				final CircleImageView myImageView = (CircleImageView) itemView.findViewById(R.id.find_bankuai_item_iv);
				final TextView myTextView = (TextView) itemView.findViewById(R.id.find_bankuai_item_tv);
				myImageView.setImageUrl(((BankuaiItem) bankuaiList.get(i)).getImageUrl());
				myTextView.setText(((BankuaiItem) bankuaiList.get(i)).getName());
				itemView.setLayoutParams(bankuaiParams);
				// Each listener keeps the icon's index i into bankuaiList, so bankuaiList must
				// keep the order the icons are shown in.
				itemView.setOnClickListener(new BankuaiClickListener(this, i));
				bankuaiContainer.addView(itemView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The adapter item must be a BankuaiInfo, or this cast throws ClassCastException.
		bundle.putSerializable("bankuai", (BankuaiInfo) parent.getAdapter().getItem(position));
		startAct_LeftToRight(FindListActivity.class,
				bundle);
		
	}

	Handler handler = new FindHandler(this);
}
