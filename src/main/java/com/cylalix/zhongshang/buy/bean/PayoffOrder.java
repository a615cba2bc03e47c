/*
 * Holds a checkout response as a serializable bean. It carries a status code and message, an order
 * id, a goods string, and lists of sellable goods, expired goods, delivery addresses, coupons and
 * outlets, plus one extra cart item. Every member is a plain getter and setter pair that stores
 * and returns references unchanged.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

public class PayoffOrder implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String result_code;	//1 成功
	/**
	 * Null and empty are distinct here: the list stays null when never set, so a null check must
	 * come before any emptiness test.
	 */
	private List<OutLet> outletlist;		//非空的时候表示当前商品是仅仅支持到店购买
	private String orderid;
	/**
	 * Kept as a single String; this class does not parse or split it.
	 */
	private String goodsarray;
	
	private List<GoodsCartBean> goodslist;		//普通可售商品列表
	private List<DeliveryAddress> accountaddresslist;		//收货地址列表
	private List<CounponBean> cartcouponlist;		//计算出当前订单支持的优惠券
	private List<GoodsCartBean> expirygoodslist;	//已过期的商品列表
	
    private String result_msg;	//0 失败 返回错误描述

	
	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public List<GoodsCartBean> getExpirygoodslist() {
		return expirygoodslist;
	}

	public void setExpirygoodslist(List<GoodsCartBean> expirygoodslist) {
		this.expirygoodslist = expirygoodslist;
	}

	public List<GoodsCartBean> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<GoodsCartBean> goodslist) {
		this.goodslist = goodslist;
	}

	public List<DeliveryAddress> getAccountaddresslist() {
		return accountaddresslist;
	}

	public void setAccountaddresslist(List<DeliveryAddress> accountaddresslist) {
		this.accountaddresslist = accountaddresslist;
	}

	public List<CounponBean> getCartcouponlist() {
		return cartcouponlist;
	}

	public void setCartcouponlist(List<CounponBean> cartcouponlist) {
		this.cartcouponlist = cartcouponlist;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public List<OutLet> getOutletlist() {
		return outletlist;
	}

	public void setOutletlist(List<OutLet> outletlist) {
		this.outletlist = outletlist;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	
	public String getGoodsarray() {
		return goodsarray;
	}

	public void setGoodsarray(String goodsarray) {
		this.goodsarray = goodsarray;
	}

	/**
	 * Because it is not transient, this field is written along with the others whenever the bean
	 * is serialized.
	 */
	private GoodsCartBean cartGood;	// 仅仅用于立即购买的商品，接口不用

	public GoodsCartBean getCartGood() {
		return cartGood;
	}

	public void setCartGood(GoodsCartBean cartGood) {
		this.cartGood = cartGood;
	}
	
}
