/*
 * Shared string keys for intent extras, so the screen that puts a value and the screen that reads
 * it use the same name.
 */
package com.cylalix.zhongshang.user;

/**
 * 页面之间传递的 extras 的键。
 */
public interface IMobile {

	/** 商品编号，即商品详情页（buy.GoodsDetailActivity）读的 goods_id */
	String PTYN_CODE = "goods_id";
	String STORE_CODE = "store_code";
	String STORE_NAME = "store_name";
	String PTYN_TITLE = "ptyn_title";
	String PROV_CITY = "prov_city";
	String SALE_PRICE = "sale_price";
	/** 从哪里打开商品详情 */
	String ORDER_FRON_ID = "order_from_id";
	String STORE_DETAIL = "store_detail";
	String OUTLETS_BEAN = "outlets_bean";
}
