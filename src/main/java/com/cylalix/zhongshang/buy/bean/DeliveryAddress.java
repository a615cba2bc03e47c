/*
 * Serializable delivery address, so it can be put in an Intent or Bundle; it holds contact,
 * region, street and zip strings plus a default flag and a selection flag.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

/**
 * 收货地址 (address item of queryalladdress.do, payofforder.do, myorderdetail.do).
 */
public class DeliveryAddress implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized addresses compatible while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String tel;

	private String province;

	private String city;

	private String address;

	private String zipcode;

	/** 1 默认地址 */
	private int flag;

	/** Selection flag set by callers. */
	private boolean ischoose;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/**
	 * int fields start at 0, so an address whose flag was never set reads as non-default.
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Starts false on every new instance and is not tied to flag, so a chosen address need not be
	 * the default.
	 */
	public boolean isIschoose() {
		return ischoose;
	}

	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}
}
