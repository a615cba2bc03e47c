/*
 * Form for creating or editing one address record (name, phone, province and city, street detail,
 * zip code). onCreate reads an optional Address and an isNewAddress flag from the intent,
 * pre-fills the labels and edits, and starts an area-list request when UserSession has no cached
 * region list. Tapping the region field opens a bottom popup with province and city wheels over
 * that cached list, and confirming it stores the chosen pair in the province and city fields. The
 * check image validates the labels and sends either an add or an update request; both builders
 * read province, city and the label texts.
 */
package com.cylalix.zhongshang.user;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.adapter.RegionWheelAdapter;
import com.cylalix.zhongshang.user.model.Address;
import com.cylalix.zhongshang.user.model.Region;
import com.cylalix.zhongshang.user.task.AddAddressTask;
import com.cylalix.zhongshang.user.task.AreaListTask;
import com.cylalix.zhongshang.user.task.UpdateAddressTask;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.view.WheelView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class UserAddAddressActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleViewClickLinstener {

	private View headerBar;
	private TextView titleView;
	private RippleView backRipple;

	private Button submitButton;

	private ImageView submitImage;

	private CheckBox defaultCheck;

	private PopupWindow regionPopup;

	/**
	 * One watcher per edit field, each created with this activity and attached in onCreate.
	 */
	private TextWatcher nameWatcher = new NameWatcher(this);
	private TextWatcher phoneWatcher = new PhoneWatcher(this);
	private TextWatcher addressWatcher = new AddressWatcher(this);
	private TextWatcher zipWatcher = new ZipWatcher(this);

	/**
	 * These label views, not the EditTexts, are what submit validation and the request builders
	 * read.
	 */
	TextView nameView;
	TextView phoneView;
	private TextView regionTextView;
	TextView addressView;
	TextView zipView;

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText zipEdit;
	private TextView regionView;

	/**
	 * Chosen region pair: set in onCreate from an incoming Address or by the popup's confirm step,
	 * and dereferenced by both request builders.
	 */
	private Region province;
	private Region city;

	/**
	 * Vertical offset for the region popup, so it opens above the system navigation bar.
	 */
	private int navigationHeight = 0;

	private Address address = null;
	private boolean isNewAddress = false;

	/**
	 * Default flag sent by the update request: 1 when the loaded address is already default,
	 * otherwise 0.
	 */
	int isDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_add_address);

		navigationHeight = getNavigationHeight(this);

		// A null address here means the add path on submit, whatever isNewAddress says;
		// isNewAddress only picks the title.
		address = (Address) getIntent().getSerializableExtra("address");
		isNewAddress = getIntent().getBooleanExtra("isNewAddress", false);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
		}

		defaultCheck = (CheckBox) findViewById(R.id.yon);
		defaultCheck.setOnCheckedChangeListener(new DefaultCheckListener(this));

		submitButton = (Button) findViewById(R.id.bottomSubmit);
		backRipple = (RippleView) findViewById(R.id.arrowRipple);
		backRipple.setOnRippleViewClickListener(this);

		submitButton.setBackgroundResource(R.drawable.ui_button_red);

		headerBar = findViewById(R.id.header);
		headerBar.setBackgroundColor(0xfff44336);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTextColor(this.getResources().getColor(R.color.naviagtion_bar_text_color));

		if (isNewAddress) {
			titleView.setText(getString(R.string.add_addr));
		} else {
			titleView.setText(getString(R.string.update_addr));
			if (address != null) {
				// An address that is already default hides the checkbox and keeps isDefault at 1,
				// so an update keeps it default.
				if ("1".equals(address.getIsDefault())) {
					defaultCheck.setVisibility(View.GONE);
					isDefault = 1;
				} else {
					defaultCheck.setVisibility(View.VISIBLE);
					defaultCheck.setChecked(false);
					isDefault = 0;
				}
			}
		}

		nameView = (TextView) findViewById(R.id.nickText);
		phoneView = (TextView) findViewById(R.id.phoneText);
		regionTextView = (TextView) findViewById(R.id.addrRegion);
		addressView = (TextView) findViewById(R.id.addrText);
		zipView = (TextView) findViewById(R.id.zipCodeText);

		regionView = (TextView) findViewById(R.id.region);
		regionView.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.nickEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		addressEdit = (EditText) findViewById(R.id.addrEdit);
		zipEdit = (EditText) findViewById(R.id.zipCodeEdit);

		nameEdit.addTextChangedListener(nameWatcher);
		phoneEdit.addTextChangedListener(phoneWatcher);
		addressEdit.addTextChangedListener(addressWatcher);
		zipEdit.addTextChangedListener(zipWatcher);

		// confirm image
		submitImage = (ImageView) findViewById(R.id.checkImage);
		submitImage.setOnClickListener(this);

		// 编辑地址：地址初始化
		if (address != null) {
			nameView.setText(address.getName());
			nameEdit.setText(address.getName());
			phoneView.setText(address.getPhone());
			phoneEdit.setText(address.getPhone());
			regionTextView.setText(address.getProvinceName() + " " + address.getCityName());
			regionView.setText(address.getProvinceName() + " " + address.getCityName());

			// Province is rebuilt from the address's id and name; only its children come from the
			// cached list, found by id through findProvinceIndex, which falls back to index 0 when
			// the id is absent.
			province = new Region();
			province.setId(address.getProvinceId());
			province.setName(address.getProvinceName());
			if (UserSession.getRegionList() != null) {
				Region localRegion = (Region) UserSession.getRegionList().get(findProvinceIndex());
				province.setChildren(localRegion.getChildren());
			}

			city = new Region();
			city.setId(address.getCityId());
			city.setName(address.getCityName());

			addressView.setText(address.getDetail());
			addressEdit.setText(address.getDetail());
			zipView.setText(address.getZipCode());
			zipEdit.setText(address.getZipCode());
		}

		// The area list is fetched only once per session cache; until it arrives, taps on the
		// region field do nothing.
		if (UserSession.getRegionList() == null) {
			AreaListTask areaTask = new AreaListTask(this, "http://203.0.113.10/ecom_interface/router");
			areaTask.setCallback(new AreaListCallback(this));
			areaTask.execute(buildAreaEntity());
		}
	}

	private int findProvinceIndex() {

		// With no province yet, the wheel starts on the province whose name equals the fixed
		// literal; otherwise the cached entry with the same id is chosen.
		if (province == null) {
			for (int j = 0; j < UserSession.getRegionList().size(); j++) {
				Region province = (Region) UserSession.getRegionList().get(j);
				if ("湖北省".equals(province.getName())) {
					return j;
				}
			}
		} else {
			for (int j = 0; j < UserSession.getRegionList().size(); j++) {
				Region province = (Region) UserSession.getRegionList().get(j);
				if (this.province.getId().equals(province.getId())) {
					return j;
				}
			}
		}

		// No match in either search selects the first province.
		return 0;
	}

	/**
	 * Gives the city wheel's start position: the index of the stored city's id among that
	 * province's children, for example 2 when the third child matches, or 0 when no city is stored
	 * or none matches.
	 */
	private int findCityIndex(int provinceCurrentIndex) {
		int currentIndex = 0;

		if (city != null) {
			List cities = ((Region) UserSession.getRegionList().get(provinceCurrentIndex)).getChildren();
			for (int i = 0; i < cities.size(); i++) {

				Region c = (Region) cities.get(i);

				if (this.city.getId().equals(c.getId())) {
					currentIndex = i;
					break;
				}
			}
		}

		return currentIndex;
	}

	// Shows the cities of the chosen province and selects the first one
	void updateCityWheel(WheelView cityWheel, int provinceIndex) {
		// provinceIndex must be a valid position in the cached list; resetting to 0 keeps the city
		// position in range of the new, possibly shorter, list.
		cityWheel.setAdapter(new RegionWheelAdapter(this, ((Region) UserSession.getRegionList().get(provinceIndex)).getChildren()));
		cityWheel.setCurrentItem(0);
	}

	@Override
	public void onBackPressed() {
		finishAct_UpToBottom();
		super.onBackPressed();
	}

	@Override
	public final void onRippleViewClick(View v) {
		switch (v.getId()) {
		case R.id.arrowRipple:
			finishAct_UpToBottom();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.region: {
			// Without the cached region list there is nothing to fill the wheels, so the popup is
			// not shown.
			if (UserSession.getRegionList() == null)
				break;
			// The keyboard is hidden for each of the four edits so it cannot cover the bottom
			// popup.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(zipEdit.getWindowToken(), 0);
			View regionView = LayoutInflater.from(this).inflate(R.layout.layout_region_wheel, null);
			// The final true makes the popup focusable, so it takes input while shown.
			regionPopup = new PopupWindow(regionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable together with setOutsideTouchable lets a tap outside the popup
			// dismiss it.
			regionPopup.setBackgroundDrawable(new BitmapDrawable());
			regionPopup.setAnimationStyle(R.style.activity_my_bottom_box_anim);
			regionPopup.setOutsideTouchable(true);
			View confirmTextView = regionView.findViewById(R.id.confirmText);
			View cancelTextView = regionView.findViewById(R.id.cancelText);
			// Confirm and cancel route back to this onClick, to the confirmText and cancelText
			// cases.
			confirmTextView.setOnClickListener(this);
			cancelTextView.setOnClickListener(this);
			final WheelView provinceWheel = (WheelView) regionView.findViewById(R.id.addrProvince);
			provinceWheel.setAdapter(new RegionWheelAdapter(this, UserSession.getRegionList()));
			// Both wheels start on the stored selection; findProvinceIndex returns the same index
			// each time because province is not changed in between.
			provinceWheel.setCurrentItem(findProvinceIndex());
			final WheelView cityWheel = (WheelView) regionView.findViewById(R.id.addrCity);
			cityWheel.setAdapter(new RegionWheelAdapter(this, ((Region) UserSession.getRegionList().get(findProvinceIndex())).getChildren()));
			cityWheel.setCurrentItem(findCityIndex(findProvinceIndex()));
			// The listener gets both wheels so that scrolling the province wheel can refill the
			// city wheel.
			provinceWheel.addChangingListener(new RegionWheelListener(this, cityWheel, provinceWheel));
			if ((this.regionPopup != null) && (!this.regionPopup.isShowing()))
				this.regionPopup.showAtLocation((View) findViewById(R.id.BottomLayoutId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.navigationHeight);

			break;
		}
		case R.id.checkImage: {
			// Add or update is decided by whether an Address arrived in the intent.
			if (address == null) {
				// The region label only gets text from the popup's confirm step or from a loaded
				// address, so passing this check means province and city are set before the
				// builder dereferences them.
				if ((!StringUtils.isEmpty(this.nameView.getText().toString())) && (!StringUtils.isEmpty(this.phoneView.getText().toString())) && (!StringUtils.isEmpty(this.regionTextView.getText().toString())) && (!StringUtils.isEmpty(this.addressView.getText().toString())) && (!StringUtils.isEmpty(this.zipView.getText().toString()))) {
					AddAddressTask task = new AddAddressTask(this, "http://203.0.113.10/ecom_interface/router");
					task.setCallback(new AddAddressCallback(this));
					task.execute(buildAddEntity());
				} else {
					showToast(this, getString(R.string.addr_toast2));
				}

			} else {
				if ((!StringUtils.isEmpty(this.nameView.getText().toString())) && (!StringUtils.isEmpty(this.phoneView.getText().toString())) && (!StringUtils.isEmpty(this.regionTextView.getText().toString())) && (!StringUtils.isEmpty(this.addressView.getText().toString())) && (!StringUtils.isEmpty(this.zipView.getText().toString()))) {
					UpdateAddressTask updateAddressTask = new UpdateAddressTask(this, "http://203.0.113.10/ecom_interface/router");
					updateAddressTask.setCallback(new UpdateAddressCallback(this));
					updateAddressTask.execute(buildUpdateEntity());
				} else {
					showToast(this, getString(R.string.addr_toast2));
				}
			}

			break;
		}
		case R.id.confirmText: {
			// Safe to read regionPopup here because confirmText exists only inside the popup's
			// inflated view.
			WheelView provinceWheel = (WheelView) this.regionPopup.getContentView().findViewById(R.id.addrProvince);
			WheelView cityWheel = (WheelView) this.regionPopup.getContentView().findViewById(R.id.addrCity);

			if (UserSession.getRegionList() != null) {
				province = (Region) UserSession.getRegionList().get(provinceWheel.getCurrentItem());

				// The city index is taken within the chosen province's children: province wheel at
				// 2 and city wheel at 5 select child 5 of list entry 2.
				city = (Region) ((Region) UserSession.getRegionList().get(provinceWheel.getCurrentItem())).getChildren().get(cityWheel.getCurrentItem());
				String provinceName = this.province.getName();
				String cityName = this.city.getName();
				this.regionTextView.setText(provinceName + " " + cityName);
				this.regionView.setText(provinceName + " " + cityName);
			}

			// The popup is dismissed even when the region list has been cleared and nothing was
			// stored.
			if (this.regionPopup != null)
				this.regionPopup.dismiss();

			break;
		}
		case R.id.cancelText:
			if (this.regionPopup != null)
				this.regionPopup.dismiss();
			break;
		}
	}

	/**
	 * Builds the address.add form, UTF-8 encoded, with the session id, the label texts and the
	 * selected region ids.
	 */
	private HttpEntity buildAddEntity() {
		List param = new ArrayList();
		param.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		param.add(RequestHelper.field("uname", nameView.getText().toString()));
		param.add(RequestHelper.field("uphone", phoneView.getText().toString()));
		param.add(RequestHelper.field("prov", province.getId()));
		param.add(RequestHelper.field("city", city.getId()));
		param.add(RequestHelper.field("addr", addressView.getText().toString()));
		param.add(RequestHelper.field("zcode", zipView.getText().toString()));
		// The add path reads the checkbox directly: checked sends "1", unchecked "0".
		param.add(RequestHelper.field("isdef", defaultCheck.isChecked() ? "1" : "0"));

		HttpEntity httpEntity = null;
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(param, "address.add", this), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * Same fields as the add request, plus addrid naming the record to change.
	 */
	private HttpEntity buildUpdateEntity() {
		List param = new ArrayList();
		param.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		param.add(RequestHelper.field("uname", nameView.getText().toString()));
		param.add(RequestHelper.field("uphone", phoneView.getText().toString()));
		param.add(RequestHelper.field("prov", province.getId()));
		param.add(RequestHelper.field("city", city.getId()));
		param.add(RequestHelper.field("addr", addressView.getText().toString()));
		param.add(RequestHelper.field("zcode", zipView.getText().toString()));
		// The flag comes from isDefault, not from the checkbox as on the add path.
		param.add(RequestHelper.field("isdef", isDefault + ""));
		param.add(RequestHelper.field("addrid", address.getId()));

		HttpEntity httpEntity = null;
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(param, "address.update", this), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * The list carries no fields of its own, and no charset is passed, so the entity's default
	 * encoding applies, unlike the other two builders.
	 */
	private HttpEntity buildAreaEntity() {
		List param = new ArrayList();

		HttpEntity httpEntity = null;
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(param, "area.list", this));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}
}
