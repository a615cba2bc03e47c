package com.cylalix.zhongshang.buy.bean;

/**
 * Status of an operation (result_code, result_msg), and a goods description where one is asked for.
 */
public class ResultBean {
	private String result_code;

	private String result_msg;

	private String goods_desc;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}
}
