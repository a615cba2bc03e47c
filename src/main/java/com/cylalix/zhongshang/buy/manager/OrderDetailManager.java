/*
 * Parses one order's detail into an OrderDetailBean assembled from four optional parts: cart
 * goods, cart coupons, the delivery address and the order record. Each part is filled only when
 * its array is non-empty or its object is present. The result code and description are copied
 * without being checked, and only malformed JSON gives null. Several order fields from detailOrder
 * are stored on the detail bean itself rather than on the nested OrderBean, so callers read order
 * data from both places.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.OrderBean;
import com.cylalix.zhongshang.buy.bean.OrderDetailBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailManager extends AbstractWebLoadManager<OrderDetailBean> {

	public OrderDetailManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected OrderDetailBean paserJSON(String json) {
		DebugTools.showLogE("json", json);
		try {
			JSONObject data = new JSONObject(json);
			OrderDetailBean order_detail = null;

			if (data == null) {
				order_detail = null;
			} else {
				order_detail = new OrderDetailBean();
				order_detail.setResult_code(data.optString("result_code"));
				order_detail.setResultdesc(data.optString("resultdesc"));

				JSONArray cart_array = data.optJSONArray("cartgoodslist");
				JSONArray coupon_array = data.optJSONArray("cartcouponlist");
				// The address and order parts are objects, not arrays. optJSONObject returns null
				// when the key is missing or holds something other than an object, and that null
				// skips the part.
				JSONObject address_obj = data.optJSONObject("eorderAddress");
				JSONObject order_obj = data.optJSONObject("detailOrder");

				if (cart_array != null && cart_array.length() > 0) {
					List<GoodsCartBean> goodslist = new ArrayList<GoodsCartBean>();
					for (int i = 0; i < cart_array.length(); i++) {
						JSONObject one_object = cart_array.optJSONObject(i);
						GoodsCartBean gcb = new GoodsCartBean();
						// Prices are read with optDouble, so a missing price becomes NaN rather
						// than 0.
						gcb.setCartprice(one_object.optDouble("cartprice"));
						gcb.setRtprice(one_object.optDouble("rtprice"));
						gcb.setColorname(one_object.optString("colorname"));
						gcb.setGoodsimg(one_object.optString("goodsimg"));
						gcb.setGoodsname(one_object.optString("goodsname"));
						// goodsnum and goodsstocknum are ints that fall back to 0 when absent.
						gcb.setGoodsnum(one_object.optInt("goodsnum"));
						gcb.setGoodsstocknum(one_object.optInt("goodsstocknum"));
						gcb.setRtprice(one_object.optDouble("rtprice"));
						gcb.setShoppingid(one_object.optString("shoppingid"));
						gcb.setSizename(one_object.optString("sizename"));
						gcb.setGoodsid(one_object.optString("goodsid"));
						goodslist.add(gcb);
					}
					order_detail.setGoodslist(goodslist);
				}

				if (coupon_array != null && coupon_array.length() > 0) {
					List<CounponBean> cartcouponlist = new ArrayList<CounponBean>();
					for (int i = 0; i < coupon_array.length(); i++) {
						JSONObject one_object = coupon_array.optJSONObject(i);
						CounponBean cb = new CounponBean();
						cb.setCoupon_discount(one_object.optString("coupon_discount"));
						cb.setCoupon_minus(one_object.optDouble("coupon_minus"));
						cb.setCoupon_minus_target(one_object.optDouble("coupon_minus_target"));
						cb.setCoupon_discount(one_object.optString("coupon_discount"));
						cb.setCoupon_sum(one_object.optDouble("coupon_sum"));
						// The coupon id comes from "couponrefid" and the type from "coupontype",
						// unlike the other coupon fields, which use coupon_-prefixed keys.
						cb.setCoupon_id(one_object.optString("couponrefid"));
						cb.setCoupon_type(one_object.optInt("coupontype"));
						// Validity start and end are read as longs and are 0 when missing.
						cb.setVerify_startTime(one_object.optLong("verify_startTime"));
						cb.setVerify_endTime(one_object.optLong("verify_endTime"));
						cartcouponlist.add(cb);
					}
					order_detail.setCartcouponlist(cartcouponlist);
				}

				if (address_obj != null) {
					DeliveryAddress da = new DeliveryAddress();
					da.setId(address_obj.optString("address_id"));
					da.setAddress(address_obj.optString("user_address"));
					da.setName(address_obj.optString("user_name"));
					da.setCity(address_obj.optString("city"));
					da.setProvince(address_obj.optString("province"));
					da.setTel(address_obj.optString("user_mobilephone"));
					da.setZipcode(address_obj.optString("user_zipcode"));
					// The is_default flag also decides whether the address starts out chosen. A
					// flag of 1 sets ischoose true. Any other value, including 0 from a missing
					// field, sets it false.
					da.setFlag(address_obj.optInt("is_default"));
					if (da.getFlag() == 1) {
						da.setIschoose(true);
					} else {
						da.setIschoose(false);
					}
					order_detail.setAddress(da);
				}

				if (order_obj != null) {
					OrderBean bean = new OrderBean();
					bean.setOrder_id(order_obj.optString("order_id"));
					bean.setOrder_time(order_obj.optLong("order_time"));
					bean.setExt_id(order_obj.optString("ext_id"));
					// state is an integer status; a missing value reads as 0, which cannot be told
					// apart from a real 0.
					bean.setState(order_obj.optInt("state"));
					bean.setOrder_actual(order_obj.optDouble("order_actual"));
					order_detail.setOrder(bean);
					// goods_way, order_mobile, order_name and outlet_name are read from the
					// detailOrder object but are stored on the detail bean directly, next to the
					// nested OrderBean.
					order_detail.setGoodsway(order_obj.optInt("goods_way"));
					order_detail.setOrder_mobile(order_obj.optString("order_mobile"));
					order_detail.setOrder_name(order_obj.optString("order_name"));
					order_detail.setOutlet_name(order_obj.optString("outlet_name"));
				}
			}

			return order_detail;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only when the response text is not valid JSON, after the exception is printed.
		return null;
	}

}
