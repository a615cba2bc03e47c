/*
 * Shows a screen of promotional adverts and lets the user pick a city. onCreate looks up the
 * views, wires each tappable slot to onClick and posts a form request built by buildAdvertEntity.
 * showAdverts sorts the returned adverts by bus type into an eight-slot primary grid, a five-slot
 * secondary row and two text adverts, pads or trims each grid to its fixed size, and loads the
 * images. onClick routes slot taps through AdvertRouter once a grid holds its full count, and
 * opens a city popup over the city layout; requestNotice posts the current cityId.
 */
package com.cylalix.zhongshang.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.Activity.request.AdvertRequest;
import com.cylalix.zhongshang.Activity.request.NoticeRequest;
import com.cylalix.zhongshang.find.PopupDismissListener;
import com.cylalix.zhongshang.home.AdvertRouter;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.myzs.bean.CityItem;
import com.cylalix.zhongshang.widget.WebImageView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ActivityActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private RippleView backRipple;
	
	private LinearLayout cityLayout;
	TextView cityText = null;
	/**
	 * True until the city popup first opens; that first open selects only the city whose id is
	 * "216", matching the default cityId, and later opens keep whatever selection the list then
	 * holds.
	 */
	private boolean cityDefaultPending = true;
	/**
	 * The city popup lists this as it stands when the popup opens; an empty list gives an empty
	 * popup.
	 */
	List<CityItem> cityItems = new ArrayList<CityItem>();
	private CityAdapter cityAdapter = null;
	
	private LinearLayout primaryLayout0;
	private LinearLayout primaryLayout1;
	private LinearLayout primaryLayout2;
	private LinearLayout primaryLayout3;
	private LinearLayout primaryLayout4;
	private LinearLayout primaryLayout5;
	private LinearLayout primaryLayout6;
	private LinearLayout primaryLayout7;
	/**
	 * Holds exactly eight entries after showAdverts, one per primary slot in order 0 to 7; before
	 * that it is empty and primary taps do nothing.
	 */
	List<AdvItem> primaryAdverts = new ArrayList<AdvItem>();
	WebImageView primaryImage0 = null;
	WebImageView primaryImage1 = null;
	WebImageView primaryImage2 = null;
	WebImageView primaryImage3 = null;
	WebImageView primaryImage4 = null;
	WebImageView primaryImage5 = null;
	WebImageView primaryImage6 = null;
	WebImageView primaryImage7 = null;
	
	private LinearLayout secondaryLayout0;
	private LinearLayout secondaryLayout1;
	private LinearLayout secondaryLayout2;
	private LinearLayout secondaryLayout3;
	private LinearLayout secondaryLayout4;
	/**
	 * Likewise holds exactly five entries after showAdverts, one per secondary slot.
	 */
	List<AdvItem> secondaryAdverts = new ArrayList<AdvItem>();
	WebImageView secondaryImage0 = null;
	WebImageView secondaryImage1 = null;
	WebImageView secondaryImage2 = null;
	WebImageView secondaryImage3 = null;
	WebImageView secondaryImage4 = null;
	
	/**
	 * Sent as the cityId field of the notice request; it matches the id the city popup selects by
	 * default.
	 */
	String cityId = "216";
	
	private TextView titleAdvertButton;
	/**
	 * Starts as an empty AdvItem so its title can be set and tapped before any type-9 advert
	 * arrives; showAdverts replaces it.
	 */
	AdvItem titleAdvert = new AdvItem();
	TextView titleAdvertText;
	private TextView footerAdvertButton;
	/**
	 * Same for the type-10 footer advert.
	 */
	AdvItem footerAdvert = new AdvItem();
	TextView footerAdvertText;
	
	/**
	 * Builds the advert request body: power, the four bus types 9 to 12 that showAdverts sorts,
	 * and the "advert.position" command added by RequestHelper, encoded as UTF-8. On an encoding
	 * error the trace is printed and null is returned.
	 */
	private HttpEntity buildAdvertEntity() {
		HttpEntity entity = null;
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(RequestHelper.field("power", "1A"));
		listParams.add(RequestHelper.field("bustypeId", "9,10,11,12"));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(listParams, "advert.position", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Same shape as buildAdvertEntity but with the current cityId and the "activity.notice"
	 * command, so cityId must hold the wanted city before this is called.
	 */
	final HttpEntity buildNoticeEntity() {
		HttpEntity entity = null;
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(RequestHelper.field("power", "1A"));
		listParams.add(RequestHelper.field("cityId", cityId));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(listParams, "activity.notice", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Opens the secondary advert at index through AdvertRouter with its target type and value. The
	 * size check makes taps before showAdverts has run do nothing; index must be 0 to 4.
	 */
	private void openSecondaryAdvert(int index) {
		if (secondaryAdverts.size() == 5) {
			AdvertRouter.getInstance(this).open(secondaryAdverts.get(index).getTargetType(), secondaryAdverts.get(index).getTargetValue());
		}
	}
	
	/**
	 * Primary counterpart of openSecondaryAdvert; acts only once the grid holds eight entries and
	 * expects index 0 to 7.
	 */
	private void openPrimaryAdvert(int index) {
		if (primaryAdverts.size() == 8) {
			AdvertRouter.getInstance(this).open(primaryAdverts.get(index).getTargetType(), primaryAdverts.get(index).getTargetValue());
		}
	}
	
	/**
	 * Only the four bus types are sorted and any other is ignored; when several type-9 or type-10
	 * adverts arrive, the last one in the list is kept. A null list skips the sort, so every slot
	 * gets the placeholder image.
	 */
	void showAdverts(List<AdvItem> adverts) {
		// bus type 11 fills the primary grid, 12 the secondary row, 9 and 10 the two text adverts
		if (adverts != null) {
			for (int i = 0; i < adverts.size(); i++) {
				if ("11".equals(adverts.get(i).getBusTypeId())) {
					primaryAdverts.add(adverts.get(i));
				}
				if ("12".equals(adverts.get(i).getBusTypeId())) {
					secondaryAdverts.add(adverts.get(i));
				}
				if ("9".equals(adverts.get(i).getBusTypeId())) {
					titleAdvert = adverts.get(i);
				}
				if ("10".equals(adverts.get(i).getBusTypeId())) {
					footerAdvert = adverts.get(i);
				}
			}
		}
		
		// fill the empty slots with the placeholder image
		if (primaryAdverts.size() != 8) {
			// The size is captured before the loop because each add grows size(). Example: 3
			// type-11 adverts give 8 - 3 = 5 placeholders, for 8 in total. With more than 8
			// adverts nothing is added, and only the first 8 are kept.
			int size = primaryAdverts.size();
			for (int i = 0; i < 8 - size; i++) {
				AdvItem placeholder = new AdvItem();
				placeholder.setImageUrl("drawable://" + R.drawable.default_img);
				primaryAdverts.add(placeholder);
			}
			if (size > 8) {
				primaryAdverts.subList(8, size).clear();
			}
		}
		// After the padding above the size is 8 in every case; each slot gets its own listener
		// class, given this activity.
		if (primaryAdverts.size() == 8) {
			primaryImage0.loadWithListener(primaryAdverts.get(0).getImageUrl(), new PrimaryImageListener0(this));
			primaryImage1.loadWithListener(primaryAdverts.get(1).getImageUrl(), new PrimaryImageListener1(this));
			primaryImage2.loadWithListener(primaryAdverts.get(2).getImageUrl(), new PrimaryImageListener2(this));
			primaryImage3.loadWithListener(primaryAdverts.get(3).getImageUrl(), new PrimaryImageListener3(this));
			primaryImage4.loadWithListener(primaryAdverts.get(4).getImageUrl(), new PrimaryImageListener4(this));
			primaryImage5.loadWithListener(primaryAdverts.get(5).getImageUrl(), new PrimaryImageListener5(this));
			primaryImage6.loadWithListener(primaryAdverts.get(6).getImageUrl(), new PrimaryImageListener6(this));
			primaryImage7.loadWithListener(primaryAdverts.get(7).getImageUrl(), new PrimaryImageListener7(this));
		}
		
		// Same padding as the primary grid, with five slots. Example: 7 type-12 adverts give size
		// 7, the loop runs 5 - 7 = -2 times, so not at all, and subList(5, 7) is cleared, leaving
		// 5.
		if (secondaryAdverts.size() != 5) {
			int size = secondaryAdverts.size();
			for (int i = 0; i < 5 - size; i++) {
				AdvItem placeholder = new AdvItem();
				placeholder.setImageUrl("drawable://" + R.drawable.default_img);
				secondaryAdverts.add(placeholder);
			}
			if (size > 5) {
				secondaryAdverts.subList(5, size).clear();
			}
		}
		if (secondaryAdverts.size() == 5) {
			secondaryImage0.loadWithListener(secondaryAdverts.get(0).getImageUrl(), new SecondaryImageListener0(this));
			secondaryImage1.loadWithListener(secondaryAdverts.get(1).getImageUrl(), new SecondaryImageListener1(this));
			secondaryImage2.loadWithListener(secondaryAdverts.get(2).getImageUrl(), new SecondaryImageListener2(this));
			secondaryImage3.loadWithListener(secondaryAdverts.get(3).getImageUrl(), new SecondaryImageListener3(this));
			secondaryImage4.loadWithListener(secondaryAdverts.get(4).getImageUrl(), new SecondaryImageListener4(this));
		}
		
		// If no type-9 or type-10 advert came, these show the title of the empty AdvItem from the
		// field initializer.
		titleAdvertText.setText(titleAdvert.getTitle());
		footerAdvertText.setText(footerAdvert.getTitle());
	}
	
	/**
	 * Posts the notice request for the current cityId, with a NoticeCallback set before execute is
	 * called.
	 */
	void requestNotice() {
		NoticeRequest noticeRequest = new NoticeRequest(this, "http://203.0.113.10/ecom_interface/router");
		noticeRequest.setCallback(new NoticeCallback(this));
		noticeRequest.execute(buildNoticeEntity());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Opens the city list as a popup laid over the city layout.
		case R.id.activity_city_layout:
			{
				LinearLayout popupAnchor = cityLayout;
				View popupView = LayoutInflater.from(this).inflate(R.layout.city_pop, null);
				ListView listView = (ListView) popupView.findViewById(R.id.lv);
				// Applied once: the city with id "216" is selected and every other one is cleared.
				if (cityDefaultPending) {
					int i = 0;
					for (i=0; i<cityItems.size(); i++) {
						if ("216".equals(cityItems.get(i).getCityId())) {
							cityItems.get(i).setSelected(true);
						} else {
							cityItems.get(i).setSelected(false);
						}
					}
					cityDefaultPending = false;
				}
				// A new adapter is built on each open, but over the same cityItems list, so
				// selection flags set on its items carry into later opens.
				cityAdapter = new CityAdapter(this, this, cityItems);
				listView.setAdapter(cityAdapter);
				
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager wm = getWindowManager();
				wm.getDefaultDisplay().getMetrics(metrics);
				int screen_width = metrics.widthPixels;  
				int screen_height = metrics.heightPixels;
				
				// Width is 96 dp converted to pixels; height is half the screen. Example: a screen
				// 1920 pixels tall gives a popup 960 pixels tall.
				final PopupWindow popupWindow = new PopupWindow(popupView, RequestHelper.dpToPx(this, 96f), screen_height / 2);
				popupView.setOnClickListener(new PopupDismissListener(this, popupWindow));
				listView.setOnItemClickListener(new CityItemClickListener(this, popupWindow));
				// Focusable plus outside-touchable lets a tap outside close the popup; the
				// background drawable set below is what makes outside touches register on older
				// Android versions.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// showAsDropDown places the popup below the anchor; the offset of minus the
				// anchor's height lifts it to the anchor's top edge. Example: a city layout 120
				// pixels tall gives a y offset of -120, so the popup covers it from the top down.
				popupWindow.showAsDropDown(popupAnchor, 0, 0 - popupAnchor.getHeight());
			}
			break;
			
		case R.id.activity_title_advert_button:
			if (titleAdvert != null) AdvertRouter.getInstance(this).open(titleAdvert.getTargetType(), titleAdvert.getTargetValue());
			break;
			
		case R.id.activity_footer_advert_button:
			AdvertRouter.getInstance(this).open(footerAdvert.getTargetType(), footerAdvert.getTargetValue());
			break;
			
		// Each grid layout maps to its slot index; the open methods do nothing until showAdverts
		// has filled the grids.
		case R.id.activity_primary7_layout:
			openPrimaryAdvert(7);
			break;
			
		case R.id.activity_primary6_layout:
			openPrimaryAdvert(6);
			break;
			
		case R.id.activity_primary5_layout:
			openPrimaryAdvert(5);
			break;
			
		case R.id.activity_primary4_layout:
			openPrimaryAdvert(4);
			break;
			
		case R.id.activity_primary3_layout:
			openPrimaryAdvert(3);
			break;
			
		case R.id.activity_primary2_layout:
			openPrimaryAdvert(2);
			break;
			
		case R.id.activity_primary1_layout:
			openPrimaryAdvert(1);
			break;
			
		case R.id.activity_primary0_layout:
			openPrimaryAdvert(0);
			break;
			
		case R.id.activity_secondary4_layout:
			openSecondaryAdvert(4);
			break;
			
		case R.id.activity_secondary3_layout:
			openSecondaryAdvert(3);
			break;
			
		case R.id.activity_secondary2_layout:
			openSecondaryAdvert(2);
			break;
			
		case R.id.activity_secondary1_layout:
			openSecondaryAdvert(1);
			break;
			
		case R.id.activity_secondary0_layout:
			openSecondaryAdvert(0);
			break;
			
		default:
			break;
		}
	}
	
	private View statusBarView;
	private View navigationBarView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText("活动");
		backRipple = (RippleView) findViewById(R.id.activity_back_ripple);
		backRipple.setRippleListener(new RippleCallback(this));
		
		cityLayout = (LinearLayout) findViewById(R.id.activity_city_layout);
		cityLayout.setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.activity_city_text);
		
		primaryLayout0 = (LinearLayout) findViewById(R.id.activity_primary0_layout);
		primaryLayout1 = (LinearLayout) findViewById(R.id.activity_primary1_layout);
		primaryLayout2 = (LinearLayout) findViewById(R.id.activity_primary2_layout);
		primaryLayout3 = (LinearLayout) findViewById(R.id.activity_primary3_layout);
		primaryLayout4 = (LinearLayout) findViewById(R.id.activity_primary4_layout);
		primaryLayout5 = (LinearLayout) findViewById(R.id.activity_primary5_layout);
		primaryLayout6 = (LinearLayout) findViewById(R.id.activity_primary6_layout);
		primaryLayout7 = (LinearLayout) findViewById(R.id.activity_primary7_layout);
		primaryImage0 = (WebImageView) findViewById(R.id.activity_primary0_image);
		primaryImage1 = (WebImageView) findViewById(R.id.activity_primary1_image);
		primaryImage2 = (WebImageView) findViewById(R.id.activity_primary2_image);
		primaryImage3 = (WebImageView) findViewById(R.id.activity_primary3_image);
		primaryImage4 = (WebImageView) findViewById(R.id.activity_primary4_image);
		primaryImage5 = (WebImageView) findViewById(R.id.activity_primary5_image);
		primaryImage6 = (WebImageView) findViewById(R.id.activity_primary6_image);
		primaryImage7 = (WebImageView) findViewById(R.id.activity_primary7_image);
		// The registration order does not matter, since onClick tells the slots apart by view id.
		primaryLayout0.setOnClickListener(this);
		primaryLayout1.setOnClickListener(this);
		primaryLayout2.setOnClickListener(this);
		primaryLayout3.setOnClickListener(this);
		primaryLayout5.setOnClickListener(this);
		primaryLayout6.setOnClickListener(this);
		primaryLayout7.setOnClickListener(this);
		primaryLayout4.setOnClickListener(this);
		
		secondaryLayout0 = (LinearLayout) findViewById(R.id.activity_secondary0_layout);
		secondaryLayout1 = (LinearLayout) findViewById(R.id.activity_secondary1_layout);
		secondaryLayout2 = (LinearLayout) findViewById(R.id.activity_secondary2_layout);
		secondaryLayout3 = (LinearLayout) findViewById(R.id.activity_secondary3_layout);
		secondaryLayout4 = (LinearLayout) findViewById(R.id.activity_secondary4_layout);
		secondaryImage0 = (WebImageView) findViewById(R.id.activity_secondary0_image);
		secondaryImage1 = (WebImageView) findViewById(R.id.activity_secondary1_image);
		secondaryImage2 = (WebImageView) findViewById(R.id.activity_secondary2_image);
		secondaryImage3 = (WebImageView) findViewById(R.id.activity_secondary3_image);
		secondaryImage4 = (WebImageView) findViewById(R.id.activity_secondary4_image);
		secondaryLayout0.setOnClickListener(this);
		secondaryLayout1.setOnClickListener(this);
		secondaryLayout2.setOnClickListener(this);
		secondaryLayout3.setOnClickListener(this);
		secondaryLayout4.setOnClickListener(this);
		
		setTintColor(0xffc62828);
		// From KitKat on, the two spacer views take the heights returned by getStatusHeight and
		// getNavigationHeight; on older versions they keep the sizes from the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			navigationBarView = findViewById(R.id.activity_navigation_view);
			statusBarView = findViewById(R.id.activity_status_view);
			
			int statusheight = getStatusHeight(this);
			int navigationheight = getNavigationHeight(this);
			
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, statusheight);
			statusBarView.setLayoutParams(rlp);
			rlp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, navigationheight);
			navigationBarView.setLayoutParams(rlp);
		}
		
		titleAdvertButton = (TextView) findViewById(R.id.activity_title_advert_button);
		titleAdvertButton.setOnClickListener(this);
		footerAdvertButton = (TextView) findViewById(R.id.activity_footer_advert_button);
		footerAdvertButton.setOnClickListener(this);
		titleAdvertText = (TextView) findViewById(R.id.activity_title_advert_text);
		footerAdvertText = (TextView) findViewById(R.id.activity_footer_advert_text);
		
		// The advert request is started last, after every image and text view that showAdverts
		// writes into has been looked up.
		String testAdvertUrl = "http://203.0.113.10/ecom_interface/router";
		AdvertRequest advertRequest = new AdvertRequest(this, testAdvertUrl);
		advertRequest.setCallback(new AdvertCallback(this));
		advertRequest.execute(buildAdvertEntity());
	}
}
