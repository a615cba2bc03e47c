/*
 * Serializable address that is either copied from JSON with optString, so missing keys become
 * empty strings, or created empty and given only province and city names through the two setters,
 * as UserManager.getAddress does.
 */
package com.cylalix.zhongshang.user.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收货地址（account.address）：收货人、电话、省市、详细地址、邮编，isDefault "1" 为默认地址。
 */
public class Address implements Serializable {

	/**
	 * Used as the selection key in AddressAdapter.
	 */
	private String id;
	private String name;
	private String phone;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String detail;
	private String zipCode;
	private String isDefault;

	/**
	 * Leaves every field null; only the two name fields can be set afterwards.
	 */
	public Address() {
	}

	public Address(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		phone = json.optString("phone");
		provinceId = json.optString("provinceId");
		provinceName = json.optString("provinceName");
		cityId = json.optString("cityId");
		cityName = json.optString("cityName");
		detail = json.optString("detail");
		zipCode = json.optString("zipCode");
		// Kept as text; AddressAdapter marks the default only when it equals "1".
		isDefault = json.optString("isDefault");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDetail() {
		return detail;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
