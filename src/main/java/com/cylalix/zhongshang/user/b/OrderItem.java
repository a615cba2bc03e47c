/*
 * Immutable order line copied from a JSON object with optString, so missing keys become empty
 * strings; the getters return the stored values, and f and x both return storeCode.
 */
package com.cylalix.zhongshang.user.b;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单中的商品，方法名沿用调用处的名字：a 名称，b 商品编号，c、d 有效期起止（yyyy-MM-dd HH:mm:ss），e 规格，
 * f、x 门店编号，g 提货说明，h 退货说明，s 省市，u 售价。
 */
public class OrderItem implements Serializable {

	private final String title;
	private final String code;
	private final String startTime;
	private final String endTime;
	private final String typeText;
	/**
	 * One field backs both f() and x(), so the two can never differ.
	 */
	private final String storeCode;
	private final String pickupNotice;
	private final String refundNotice;
	private final String provCity;
	private final String salePrice;

	public OrderItem(JSONObject json) {
		title = json.optString("title");
		code = json.optString("code");
		// Times stay as text in the format the class comment gives; parse them, e.g. with
		// SimpleDateFormat, before comparing.
		startTime = json.optString("startTime");
		endTime = json.optString("endTime");
		typeText = json.optString("typeText");
		storeCode = json.optString("storeCode");
		pickupNotice = json.optString("pickupNotice");
		refundNotice = json.optString("refundNotice");
		provCity = json.optString("provCity");
		salePrice = json.optString("salePrice");
	}

	public String a() {
		return title;
	}

	public String b() {
		return code;
	}

	public String c() {
		return startTime;
	}

	public String d() {
		return endTime;
	}

	public String e() {
		return typeText;
	}

	public String f() {
		return storeCode;
	}

	public String g() {
		return pickupNotice;
	}

	public String h() {
		return refundNotice;
	}

	public String s() {
		return provCity;
	}

	/**
	 * Price is kept as text as sent; parse it before arithmetic.
	 */
	public String u() {
		return salePrice;
	}

	public String x() {
		return storeCode;
	}
}
