/*
 * Serializable store record with id, name, address and phone strings, so it can be put in an
 * Intent or Bundle.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

/**
 * 门店 (outLetList of payofforder.do, outletlist of queryoutletlist.do).
 */
public class OutLet implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized stores readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String outletid;

	private String outletname;

	private String address;

	private String phone;

	/**
	 * The getters return the stored values unchanged; a field that was never set reads as null.
	 */
	public String getOutletid() {
		return outletid;
	}

	public void setOutletid(String outletid) {
		this.outletid = outletid;
	}

	public String getOutletname() {
		return outletname;
	}

	public void setOutletname(String outletname) {
		this.outletname = outletname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
