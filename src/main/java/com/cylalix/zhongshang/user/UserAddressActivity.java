/*
 * Lists the session user's saved addresses and lets them be opened for editing or deleted in bulk.
 * onCreate sizes the status and navigation spacers on KitKat and later, registers a receiver for
 * the address refresh broadcast (unregistered in onDestroy), and requests the list with the
 * session id. The edit ripple toggles a select mode: the first tap enters it, and a second tap
 * sends one delete request for every id in selectedItems. The back arrow or back key leaves select
 * mode. In normal mode a row tap opens UserAddAddressActivity to edit that address; in select mode
 * it toggles the row's checkbox and updates selectedItems.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.adapter.AddressAdapter;
import com.cylalix.zhongshang.user.model.Address;
import com.cylalix.zhongshang.user.task.AddressListTask;
import com.cylalix.zhongshang.user.task.DeleteAddressTask;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class UserAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RippleView.OnRippleViewClickLinstener {

	private View headerBar;
	private TextView titleView;
	private RippleView backRipple;
	RippleView editRipple;

	Button topButton;
	Button bottomButton;

	ListView addressList;
	private Button addButton;

	AddressAdapter addressAdapter;

	private AddressRefreshReceiver refreshReceiver;

	/**
	 * When true, row taps select for deletion instead of opening the editor, and the buttons use
	 * darker backgrounds.
	 */
	boolean selectMode = false;

	/**
	 * Selected addresses keyed by address id; its key set becomes the addrid list of the delete
	 * request.
	 */
	HashMap selectedItems = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_user_address);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
			View statusBar = findViewById(R.id.statusBar);
			int statusHeight = getStatusHeight(this);
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
			statusBar.setLayoutParams(statusParams);

			View navegation = findViewById(R.id.navigation);
			int navegationHeight = getNavigationHeight(this);
			LinearLayout.LayoutParams navegationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navegationHeight);
			navegation.setLayoutParams(navegationParams);
		}

		refreshReceiver = new AddressRefreshReceiver(this);
		// Any broadcast with this action reaches refreshReceiver for as long as the activity
		// lives.
		registerReceiver(refreshReceiver, new IntentFilter("com.cylalix.zhongshang.address.refresh"));

		backRipple = (RippleView) findViewById(R.id.arrowRipple);
		editRipple = (RippleView) findViewById(R.id.editRipple);
		topButton = (Button) findViewById(R.id.bottomSubmit);
		bottomButton = (Button) findViewById(R.id.buttonInternational);
		bottomButton.setVisibility(View.VISIBLE);
		bottomButton.setBackgroundResource(R.drawable.ui_button_grey);

		backRipple.setOnRippleViewClickListener(this);
		editRipple.setOnRippleViewClickListener(this);

		headerBar = findViewById(R.id.header);
		headerBar.setBackgroundColor(0xfff44336);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.contact_address));
		titleView.setTextColor(this.getResources().getColor(R.color.naviagtion_bar_text_color));

		addButton = (Button) findViewById(R.id.plusButton);
		addButton.setOnClickListener(this);

		addressList = (ListView) findViewById(R.id.addressList);
		final View emptyView = findViewById(R.id.addrEmpty);
		addressList.setEmptyView(emptyView);
		addressList.setOnItemClickListener(this);

		loadAddresses();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {

			// Failures while unregistering are caught and printed, so onDestroy never throws from
			// here.
			UserAddressActivity.this.unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public final void onRippleViewClick(View v) {
		switch (v.getId()) {

		case R.id.arrowRipple:
			// Leaving select mode restores the normal button backgrounds and adapter state instead
			// of closing the screen.
			if (selectMode) {
				selectMode = false;
				topButton.setBackgroundResource(R.drawable.ui_button_pink);
				bottomButton.setBackgroundResource(R.drawable.ui_button_grey);
				addressAdapter.setSelectMode(false);
			} else {
				finishAct_RightToLeft();
			}
			break;

		case R.id.editRipple: {
			if (!selectMode) {
				// Select mode is refused on an empty list, with a toast.
				if (addressAdapter.getCount() == 0) {
					showToast(this, "请先添加地址");
					return;
				}

				selectMode = true;
				topButton.setBackgroundResource(R.drawable.ui_button_drakgrey);
				bottomButton.setBackgroundResource(R.drawable.ui_button_black);
				addressAdapter.setSelectMode(true);
			} else {
				// An empty selection is refused before buildDeleteEntity, whose trailing-comma
				// trim would fail on an empty string.
				if (selectedItems.size() == 0) {
					showToast(this, "请先选择地址");
					return;
				}

				DeleteAddressTask deleteAddressTask = new DeleteAddressTask(this, "http://203.0.113.10/ecom_interface/router");
				deleteAddressTask.setCallback(new DeleteAddressCallback(this));
				deleteAddressTask.execute(buildDeleteEntity());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.plusButton: {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNewAddress", true);
			// A new address opens the form with isNewAddress true and no Address extra, so its
			// submit takes the add path.
			startAct_BottomToUp(UserAddAddressActivity.class, bundle);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends account.address with the session id; AddressListCallback handles the response.
	 */
	final void loadAddresses() {
		AddressListTask addressListTask = new AddressListTask(this, "http://203.0.113.10/ecom_interface/router");
		addressListTask.setCallback(new AddressListCallback(this));
		addressListTask.execute(buildListEntity());
	}

	private HttpEntity buildListEntity() {
		List param = new ArrayList();
		param.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));

		HttpEntity httpEntity = null;
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(param, "account.address", this), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	private HttpEntity buildDeleteEntity() {
		Set selectedSet = this.selectedItems.entrySet();

		String addressIds = "";
		for (Object item : selectedSet) {
			Map.Entry entry = (Map.Entry) item;
			addressIds = new StringBuilder(addressIds).append(entry.getKey()).append(",").toString();
		}

		addressIds = addressIds.substring(0, addressIds.length() - 1);

		List param = new ArrayList();
		param.add(RequestHelper.field("addrid", addressIds));
		param.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));

		HttpEntity httpEntity = null;
		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(param, "address.del", this), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpEntity;
	}

	@Override
	public void onItemClick(AdapterView objParent, View v, int position, long id) {
		Address address = (Address) ((AdapterView) objParent).getAdapter().getItem(position);

		if (!selectMode) {
			Intent intent = new Intent(this, UserAddAddressActivity.class);
			// The tapped Address is passed whole, so the form pre-fills from it and submits as an
			// update.
			intent.putExtra("address", address);
			intent.putExtra("isNewAddress", false);
			startActivity(intent);
		} else {
			CheckBox addrCheckBox = (CheckBox) v.findViewById(R.id.selectCheckBox);
			// The checkbox state in the tapped row decides whether the id is added to or removed
			// from the map.
			addrCheckBox.toggle();
			if (addrCheckBox.isChecked()) {
				this.selectedItems.put(address.getId(), address);
			} else {
				this.selectedItems.remove(address.getId());
			}

			// The adapter gets the whole map after every toggle to keep its rows in step.
			this.addressAdapter.setSelectedItems(this.selectedItems);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		int keyCodeBack = 4;
		// In select mode the back key only leaves that mode and consumes the event; otherwise
		// default handling applies.
		if (keyCode == keyCodeBack) {
			if (selectMode) {
				selectMode = false;
				topButton.setBackgroundResource(R.drawable.ui_button_pink);
				bottomButton.setBackgroundResource(R.drawable.ui_button_grey);
				addressAdapter.setSelectMode(false);
				return true;
			} else {
				return super.onKeyDown(keyCode, keyEvent);
			}
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
