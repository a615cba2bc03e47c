/*
 * Bundles an order detail response as a serializable bean. It holds a status code and description,
 * the OrderBean, the delivery way, pickup store and contact fields, a delivery address, and lists
 * of cart goods and coupons. Getters and setters pass values through unchanged, keeping lists and
 * nested beans by reference.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable after field changes.
     */
    private static final long serialVersionUID = 1L;
    
    private String result_code;    
	private String resultdesc;

	private OrderBean order;
	/**
	 * An unset bean reads 0 here, the same as the first listed option, so a missing value cannot
	 * be told apart from that choice.
	 */
	private int goodsway;	//0邮寄1门店自提
	private String outlet_name;		//自提时，当前门店的名称
	private String order_mobile;	//下单人电话，用于自提时用
	private String order_name;		//下单人名称,用于自提时用
	
	/**
	 * Nothing in this class clears the address when pickup is chosen, or the pickup fields when
	 * mailing is chosen, so both sets can hold values at once.
	 */
	private DeliveryAddress address;
	private List<GoodsCartBean> goodslist; // 商品
	private List<CounponBean> cartcouponlist;
	
    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public OrderBean getOrder() {
		return order;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

	public int getGoodsway() {
		return goodsway;
	}

	public void setGoodsway(int goodsway) {
		this.goodsway = goodsway;
	}
	
	public String getOutlet_name() {
		return outlet_name;
	}

	public void setOutlet_name(String outlet_name) {
		this.outlet_name = outlet_name;
	}

	public String getOrder_mobile() {
		return order_mobile;
	}

	public void setOrder_mobile(String order_mobile) {
		this.order_mobile = order_mobile;
	}

	public String getOrder_name() {
		return order_name;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public DeliveryAddress getAddress() {
		return address;
	}

	public void setAddress(DeliveryAddress address) {
		this.address = address;
	}

	public List<GoodsCartBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodsCartBean> goodslist) {
        this.goodslist = goodslist;
    }

    public List<CounponBean> getCartcouponlist() {
		return cartcouponlist;
	}

	public void setCartcouponlist(List<CounponBean> cartcouponlist) {
		this.cartcouponlist = cartcouponlist;
	}
    
    
    
	
}
