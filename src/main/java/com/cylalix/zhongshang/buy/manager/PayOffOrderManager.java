/*
 * Turns the checkout server's JSON reply into a PayoffOrder, as the parse step of an
 * AbstractWebLoadManager built with a context and URL. The reply is read in one of two shapes. If
 * the over-limit goods array has entries, only that list is filled and returned. Otherwise the
 * cart goods list, the single buy-now item, delivery addresses, coupons and pickup outlets are
 * each parsed when present. Result code, message and order id are copied in both shapes, and a
 * JSON syntax error yields null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.OutLet;
import com.cylalix.zhongshang.buy.bean.PayoffOrder;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOffOrderManager extends AbstractWebLoadManager<PayoffOrder> {

	public PayOffOrderManager(Context mContext, String url) {
		super(mContext, url);
	}

	/**
	 * Missing keys never throw here: the opt getters give an empty string, 0, or NaN for doubles,
	 * so a reply lacking a field still produces a bean with those defaults. Only text that is not
	 * a JSON object at all reaches the catch.
	 */
	@Override
	protected PayoffOrder paserJSON(String str)
	{
		DebugTools.showLogE("json",str);
		JSONObject result_obj= null;
		try {
			result_obj = new JSONObject(str);
			if(result_obj!=null)
			{
				PayoffOrder bean = new PayoffOrder();
				bean.setResult_code(result_obj.optString("result_code"));
				bean.setResult_msg(result_obj.optString("result_msg"));
				bean.setOrderid(result_obj.optString("orderid"));
				// The over-limit goods are read from the key expirygoodslist even though the local
				// variable is named for coupons; the coupons themselves come from cartcouponlist
				// below.
				JSONArray cartcouponlist_array = result_obj.optJSONArray("expirygoodslist");
				JSONArray goods_array = result_obj.optJSONArray("goodslist");
				JSONObject cartgoods_obj= result_obj.optJSONObject("cartGoods");
				JSONArray address_array = result_obj.optJSONArray("accountaddresslist");
				JSONArray coupon_array = result_obj.optJSONArray("cartcouponlist");
				JSONArray outlet_array = result_obj.optJSONArray("outLetList");

				//商品购买超限
				if(cartcouponlist_array!=null&&cartcouponlist_array.length()>0)
				{
					// Early return: when any goods exceed their purchase limit, the goods list,
					// addresses, coupons and outlets are all left unset, so the bean carries only
					// this list and the result fields.
					List<GoodsCartBean> expirygoodslist = new ArrayList<GoodsCartBean>();
					JSONObject item = null;

					for(int i=0;i<cartcouponlist_array.length();i++)
					{
						item = cartcouponlist_array.optJSONObject(i);
						GoodsCartBean gcb = new GoodsCartBean();
						// An absent price field becomes NaN rather than 0, because optDouble
						// without a fallback returns NaN.
						gcb.setCartprice(item.optDouble("cartprice"));
						gcb.setColorname(item.optString("colorname"));
						gcb.setGoodsimg(item.optString("goodsimg"));
						gcb.setGoodsname(item.optString("goodsname"));
						gcb.setGoodsnum(item.optInt("goodsnum"));
						gcb.setGoodsstocknum(item.optInt("goodsstocknum"));
						gcb.setRtprice(item.optDouble("rtprice"));
						gcb.setShoppingid(item.optString("shoppingid"));
						gcb.setSizename(item.optString("sizename"));
						gcb.setGoodsid(item.optString("goodsid"));
						expirygoodslist.add(gcb);
					}
					bean.setExpirygoodslist(expirygoodslist);
					return bean;
				}
				else
				{
					JSONObject item = null;
					//商品列表
					if(goods_array!=null&&goods_array.length()>0)
					{
						List<GoodsCartBean> goodslist = new ArrayList<GoodsCartBean>();
						// The raw goods array is kept as JSON text alongside the parsed list.
						bean.setGoodsarray(goods_array.toString());
						for(int i=0;i<goods_array.length();i++)
						{
							item = goods_array.optJSONObject(i);
							GoodsCartBean gcb = new GoodsCartBean();
							gcb.setCartprice(item.optDouble("cartprice"));
							gcb.setColorname(item.optString("colorname"));
							gcb.setGoodsimg(item.optString("goodsimg"));
							gcb.setGoodsname(item.optString("goodsname"));
							gcb.setGoodsnum(item.optInt("goodsnum"));
							gcb.setGoodsstocknum(item.optInt("goodsstocknum"));
							gcb.setRtprice(item.optDouble("rtprice"));
							gcb.setShoppingid(item.optString("shoppingid"));
							gcb.setSizename(item.optString("sizename"));
							gcb.setGoodsid(item.optString("goodsid"));
							goodslist.add(gcb);
						}
						bean.setGoodslist(goodslist);
					}
					//单个商品立即购买
					if(cartgoods_obj!=null)
					{
						// Runs after the goods list, so when both are present the cart good is set
						// and goodsarray is overwritten. For example, a reply with three listed
						// goods plus cartGoods ends with goodsarray holding one element.
						GoodsCartBean gcb = new GoodsCartBean();
						gcb.setCartprice(cartgoods_obj.optDouble("cartprice"));
						gcb.setColorname(cartgoods_obj.optString("colorname"));
						gcb.setGoodsimg(cartgoods_obj.optString("goodsimg"));
						gcb.setGoodsname(cartgoods_obj.optString("goodsname"));
						gcb.setGoodsnum(cartgoods_obj.optInt("goodsnum"));
						gcb.setGoodsstocknum(cartgoods_obj.optInt("goodsstocknum"));
						gcb.setRtprice(cartgoods_obj.optDouble("rtprice"));
						gcb.setShoppingid(cartgoods_obj.optString("shoppingid"));
						gcb.setSizename(cartgoods_obj.optString("sizename"));
						gcb.setGoodsid(cartgoods_obj.optString("goodsid"));
						// Wrapping the single object in an array gives goodsarray the same
						// JSON-array text shape as the goods-list branch.
						JSONArray array= new JSONArray();
						array.put(cartgoods_obj);
						bean.setCartGood(gcb);
						bean.setGoodsarray(array.toString());
					}

					//用户地址列表
					if(address_array!=null&&address_array.length()>0)
					{
						List<DeliveryAddress> accountaddresslist = new ArrayList<DeliveryAddress>();
						for(int k=0;k<address_array.length();k++)
						{
							item = address_array.optJSONObject(k);
							DeliveryAddress da = new DeliveryAddress();
							da.setId(item.optString("address_id"));
							da.setAddress(item.optString("user_address"));
							da.setName(item.optString("user_name"));
							da.setCity(item.optString("city"));
							da.setProvince(item.optString("province"));
							da.setTel(item.optString("user_mobilephone"));
							da.setZipcode(item.optString("user_zipcode"));
							// Only is_default equal to 1 preselects an address, and a missing flag
							// reads as 0. For example, a list where no entry has is_default=1
							// leaves every address unchosen.
							da.setFlag(item.optInt("is_default"));
							if(da.getFlag()==1)
								da.setIschoose(true);
							else
								da.setIschoose(false);
							accountaddresslist.add(da);
						}
						bean.setAccountaddresslist(accountaddresslist);
					}


					//优惠券列表
					if(coupon_array!=null&&coupon_array.length()>0)
					{
						List<CounponBean> cartcouponlist = new ArrayList<CounponBean>();
						for(int i=0;i<coupon_array.length();i++)
						{
							item = coupon_array.optJSONObject(i);
							CounponBean cb = new CounponBean();
							cb.setCoupon_discount(item.optString("coupon_discount"));
							cb.setCoupon_minus(item.optDouble("coupon_minus"));
							cb.setCoupon_minus_target(item.optDouble("coupon_minus_target"));
							cb.setCoupon_discount(item.optString("coupon_discount"));
							cb.setCoupon_sum(item.optDouble("coupon_sum"));
							// The coupon id comes from couponrefid and the type from coupontype,
							// not from keys matching the setter names.
							cb.setCoupon_id(item.optString("couponrefid"));
							cb.setCoupon_type(item.optInt("coupontype"));
							cb.setVerify_startTime(item.optLong("verify_startTime"));
							cb.setVerify_endTime(item.optLong("verify_endTime"));
							cartcouponlist.add(cb);
						}
						bean.setCartcouponlist(cartcouponlist);
					}


					//门店自提
					if(outlet_array!=null&&outlet_array.length()>0)
					{
						List<OutLet> outletlist = new ArrayList<OutLet>();
						for(int m=0;m<outlet_array.length();m++)
						{
							item = outlet_array.optJSONObject(m);
							OutLet outlet = new OutLet();
							outlet.setOutletid(item.optString("outletid"));
							outlet.setOutletname(item.optString("outletname"));
							outletlist.add(outlet);
						}
						bean.setOutletlist(outletlist);
					}

				}
				// Missing or empty sections leave their list fields unset rather than set to empty
				// lists.
				return bean;
			}



		} catch (JSONException e) {
			// Malformed JSON is only logged, and the method then falls through to return null, so
			// a null result marks a parse failure.
			e.printStackTrace();
		}

		return null;
	}
}
