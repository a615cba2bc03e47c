/*
 * Immutable order read once from a JSON object. The constructor copies each field with optString,
 * so a missing key becomes an empty string, and builds the nested OrderItem only when the key item
 * exists. The one-letter getters just return those values, and since OrderItem is Serializable as
 * well, the whole order can travel in an Intent extra.
 */
package com.cylalix.zhongshang.user.b;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单（ord.details），方法名沿用调用处的名字：a 数量，b 订单号，c 提货码图片，e 付款截止时间，f 金额（分），
 * g 退款标志，h 退款状态，i 订单状态（"0" 未付款，"1" 未提货，"2" 已提货，"3" 已失效），j 商品，k 商家，l 门店编号，
 * m 商品图片地址的前缀，n 提货门店，o 详情网页，p 付款标志，q 券的类型，r 销售类型（"4"、"5" 为券），t 券编号。
 */
public class OrderBean implements Serializable {

	/**
	 * All fields are strings as the reply gives them, so numbers and status codes are compared as
	 * text, e.g. i() against "1".
	 */
	private final String quantity;
	private final String orderCode;
	private final String codeImage;
	private final String endTime;
	private final String total;
	private final String refundFlag;
	private final String refundStatus;
	private final String status;
	private final OrderItem item;
	private final String storeName;
	private final String storeId;
	private final String imagePrefix;
	private final String pickupStore;
	private final String url;
	private final String payFlag;
	private final String couponType;
	private final String saleType;
	private final String couponId;

	public OrderBean(JSONObject json) {
		quantity = json.optString("quantity");
		orderCode = json.optString("ocod");
		codeImage = json.optString("codeImage");
		endTime = json.optString("endTime");
		total = json.optString("total");
		refundFlag = json.optString("refundFlag");
		refundStatus = json.optString("refundStatus");
		status = json.optString("status");
		// Without an item key, j() returns null, so callers must check it.
		item = json.has("item") ? new OrderItem(json.optJSONObject("item")) : null;
		storeName = json.optString("storeName");
		storeId = json.optString("storeId");
		imagePrefix = json.optString("imagePrefix");
		pickupStore = json.optString("pickupStore");
		url = json.optString("url");
		payFlag = json.optString("payFlag");
		couponType = json.optString("couponType");
		saleType = json.optString("saleType");
		couponId = json.optString("couponId");
	}

	public String a() {
		return quantity;
	}

	public String b() {
		return orderCode;
	}

	public String c() {
		return codeImage;
	}

	public String e() {
		return endTime;
	}

	/**
	 * Raw string in cents, per the class comment: "1250" means 12.50 and must be parsed before any
	 * arithmetic.
	 */
	public String f() {
		return total;
	}

	public String g() {
		return refundFlag;
	}

	public String h() {
		return refundStatus;
	}

	public String i() {
		return status;
	}

	public OrderItem j() {
		return item;
	}

	public String k() {
		return storeName;
	}

	public String l() {
		return storeId;
	}

	public String m() {
		return imagePrefix;
	}

	public String n() {
		return pickupStore;
	}

	public String o() {
		return url;
	}

	public String p() {
		return payFlag;
	}

	public String q() {
		return couponType;
	}

	public String r() {
		return saleType;
	}

	public String t() {
		return couponId;
	}
}
