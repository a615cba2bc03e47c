/*
 * Adapts a list of Address objects to rows showing name, phone, a default marker, and the region
 * with detail. In select mode each row shows a checkbox, checked when selectedItems contains that
 * address's id, and changing the mode clears the selection.
 */
package com.cylalix.zhongshang.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.model.Address;

import java.util.HashMap;
import java.util.List;

/**
 * 收货地址列表；选择模式下每行有勾选框，勾上的是 selectedItems 里的地址。
 */
public class AddressAdapter extends BaseAdapter {

	private final Context context;
	private final List<Address> addresses;
	private boolean selectMode;
	/**
	 * Keyed by address id; only containsKey is used here, so the values are ignored.
	 */
	private HashMap selectedItems = new HashMap();

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		// Switching mode drops earlier picks, so a new selection starts empty.
		selectedItems.clear();
		notifyDataSetChanged();
	}

	public void setSelectedItems(HashMap selectedItems) {
		// The map is replaced, not copied, so changes the caller makes to it later show after the
		// next refresh.
		this.selectedItems = selectedItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; every field, the checkbox included, is set again below, so a
		// row shows only its own address.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_address_item, parent, false);
		}
		// Example: isDefault "1" gives "Name  Phone  [默认]"; any other value omits the marker.
		Address address = addresses.get(position);
		((TextView) convertView.findViewById(R.id.addr_name)).setText(address.getName() + "  " + address.getPhone()
				+ ("1".equals(address.getIsDefault()) ? "  [默认]" : ""));
		((TextView) convertView.findViewById(R.id.addr_detail)).setText(address.getProvinceName() + " " + address.getCityName()
				+ " " + address.getDetail());
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
		checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(selectedItems.containsKey(address.getId()));
		return convertView;
	}
}
