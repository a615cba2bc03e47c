/*
 * Shows the details of one order. onCreate reads an optional goods list and an order id from the
 * launching intent, binds the views, and then posts a signed form request through
 * OrderDetailManager. The listener fills in the status, number, time, amount, delivery info and
 * goods and coupon lists when a successful response is parsed. The scroll area and bottom bar are
 * made visible only in that success path. Two inner ArrayAdapters render goods rows and coupon
 * rows, reusing recycled views through a tag-held ViewHolder.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.OrderBean;
import com.cylalix.zhongshang.buy.bean.OrderDetailBean;
import com.cylalix.zhongshang.buy.manager.OrderDetailManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.MyListView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class OrderDetailActivity extends Activity {
	
	private ImageButton leftbtn;
	private TextView order_status;
	private TextView order_extid;
	private TextView ordertime;
	private TextView orderprice;
	private TextView receiver_type;
	private TextView receiver_detail;
	private ScrollView mainview;
	private TextView total_price;
	private TextView titlename;
	private LinearLayout bottomview;
	private WebImageView erweima;
	private ArrayList<GoodsCartBean> goodslist;
	private MyListView shop_listview,coupon_listview;
	private String orderid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		// Unchecked cast of the serialized extra; it is null when the extra is absent, which the
		// check before binding it handles.
		goodslist=(ArrayList<GoodsCartBean>) getIntent().getSerializableExtra("goodslist");
		// May be null if the extra is missing; it is still added to the form as is.
		orderid=getIntent().getStringExtra("orderid");
		// initView must run first because initData's listener and the intent-list binding use the
		// fields it assigns.
		initView();
		initData();
	}
	
	private void initView(){
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlename.setText("订单详情");
		mainview=(ScrollView) findViewById(R.id.mainview);
		bottomview=(LinearLayout) findViewById(R.id.bottomview);
		shop_listview=(MyListView) findViewById(R.id.shop_listview);
		coupon_listview=(MyListView) findViewById(R.id.coupon_listview);
		order_status=(TextView) findViewById(R.id.order_status);
		order_extid=(TextView) findViewById(R.id.orderid);
		ordertime=(TextView) findViewById(R.id.ordertime);
		orderprice=(TextView) findViewById(R.id.orderprice);
		receiver_type=(TextView) findViewById(R.id.receiver_type);
		receiver_detail=(TextView) findViewById(R.id.receiver_detail);
		total_price=(TextView) findViewById(R.id.total_price);
		erweima=(WebImageView) findViewById(R.id.erweima);
	}
	
	private void initData(){
		OrderDetailManager manager=new OrderDetailManager(this, "http://203.0.113.10:21001/ecomapi/order/myorderdetail.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OrderDetailBean>() {
			
			@Override
			public void OnStart() {
				// The progress dialog opened here is closed in each of the other three callbacks,
				// so no outcome leaves it showing.
				UiTools.showDialog(OrderDetailActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				// Errors only close the dialog; nothing is shown to the user and the hidden views
				// stay hidden.
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnPaserComplete(OrderDetailBean result) {
				UiTools.dismissDialog();
				// Success needs a non-null result whose code is exactly "0000". Any other code
				// shows the server's description, and a null result is ignored with no message.
				if(result!=null&&"0000".equals(result.getResult_code())){
					mainview.setVisibility(View.VISIBLE);
					bottomview.setVisibility(View.VISIBLE);
					List<GoodsCartBean> cartlist=result.getGoodslist();
					
					List<CounponBean> counponlist=result.getCartcouponlist();
					
					// A null or empty list leaves the list view's current adapter in place, so the
					// goods list from the intent stays on screen in that case.
					if(cartlist!=null&&cartlist.size()>0){
						ShopsAdapter adapter=new ShopsAdapter(OrderDetailActivity.this, cartlist);
						shop_listview.setAdapter(adapter);
					}
					
					if(counponlist!=null&&counponlist.size()>0){
						CounponAdapter adapter=new CounponAdapter(OrderDetailActivity.this, counponlist);
						coupon_listview.setAdapter(adapter);
					}
					
					OrderBean orderbean=result.getOrder();
					if(orderbean!=null){
						// Only the state codes 0 through 10 have labels. Any other value leaves
						// order_status with whatever text it already had.
						int state=orderbean.getState();
						if(state==0){
							order_status.setText("已失效");
						}else if(state==1){
							order_status.setText("已取消");
						}else if(state==2){
							order_status.setText("待确定");
						}else if(state==3){
							order_status.setText("待付款");
						}else if(state==4){
							order_status.setText("付款失败");
						}else if(state==5){
							order_status.setText("付款成功");
						}else if(state==6){
							order_status.setText("订单已分拆处理");
						}else if(state==7){
							order_status.setText("订单开始发货");
						}else if(state==8){
							order_status.setText("订单都已发货");
						}else if(state==9){
							order_status.setText("订单开始退货");
						}else if(state==10){
							order_status.setText("订单退货完成");
						}
						order_extid.setText("订单编号:"+orderbean.getExt_id());
						ordertime.setText("下单时间:"+Tools.formatDate(orderbean.getOrder_time(), "yyyy-MM-dd HH:mm:ss"));
						orderprice.setText("订单金额:￥"+orderbean.getOrder_actual());
						
						// Delivery mode 1 shows the postal address and mode 2 shows the pickup
						// outlet and contact. Any other value leaves both receiver fields unset.
						int goodway=result.getGoodsway();
						if(goodway==1){
							receiver_type.setText("快递送货上门");
							DeliveryAddress da=result.getAddress();
							if(da!=null){
								// The parts are joined by plain concatenation, so a null part
								// would appear as the text "null".
								receiver_detail.setText(da.getProvince()+" "+da.getCity()+" "+da.getAddress()+
										"("+da.getName()+" 收)"+" "+da.getTel()+" "+da.getZipcode());
							}
						}else if(goodway==2){
							receiver_type.setText("门店自提");
							receiver_detail.setText(result.getOutlet_name()+" "+result.getOrder_name()+" "+result.getOrder_mobile());
						}
						// The footer total repeats the same getOrder_actual value shown as the
						// order amount above.
						total_price.setText("￥"+orderbean.getOrder_actual());
					}
				}else if(result!=null){
					Toast.makeText(OrderDetailActivity.this, result.getResultdesc(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The signature covers only the service name and user id. The orderid parameter is sent
		// but is not part of the signed input.
		String digitalsign=Tools.getDigitalSign(new String[]{"servicename=myorderdetail","user_id="+Tools.getUserid()});
		List<NameValuePair> paramlist=new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("orderid", orderid));
		try {
			// The form body is UTF-8 encoded. If that encoding were rejected, the exception is
			// only printed, no request starts, and the screen stays hidden.
			UrlEncodedFormEntity entity=new UrlEncodedFormEntity(paramlist, "utf-8");
			manager.startManager(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// This adapter is assigned after startManager returns, and the success callback may assign
		// another one. The list view shows whichever adapter was set last.
		if(goodslist!=null){
			ShopsAdapter shop_adapter=new ShopsAdapter(this, goodslist);
			shop_listview.setAdapter(shop_adapter);
		}
	}
	
	class ShopsAdapter extends ArrayAdapter<GoodsCartBean>{
		
		public ShopsAdapter(Context context, List<GoodsCartBean> objects) {
			// A resource id of 0 is passed because getView inflates its own row layout and never
			// uses the base class's default view.
			super(context, 0, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsCartBean bean=getItem(position);
			ViewHolder holder=null;
			// A new row is inflated only when no recycled view is offered. Otherwise the holder
			// stored in the tag avoids repeated findViewById calls.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.orderconfirm_goods_listitem, null);
				
				holder.img=(WebImageView) convertView.findViewById(R.id.img);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.price=(TextView) convertView.findViewById(R.id.price);
				holder.num=(TextView) convertView.findViewById(R.id.num);
				holder.color=(TextView) convertView.findViewById(R.id.color);
				holder.size=(TextView) convertView.findViewById(R.id.size);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			holder.img.setURLAsync(bean.getGoodsimg());
			holder.name.setText(bean.getGoodsname());
			holder.price.setText("￥ "+bean.getRtprice());
			// Appending an empty string makes setText receive the count as text rather than as a
			// numeric resource id.
			holder.num.setText(bean.getGoodsnum()+"");
			holder.color.setText(bean.getColorname());
			holder.size.setText(bean.getSizename());
			
			return convertView;
		}
		
		class ViewHolder{
			WebImageView img;
			TextView name,price,num,color,size;
		}
	}
	
	class CounponAdapter extends ArrayAdapter<CounponBean>{

		public CounponAdapter(Context context, List<CounponBean> objects) {
			super(context, 0, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CounponBean bean=getItem(position);
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.orderconfirm_counpon_listitem, null);
				holder.miane=(TextView) convertView.findViewById(R.id.miane);
				holder.sytj=(TextView) convertView.findViewById(R.id.sytj);
				holder.yxq=(TextView) convertView.findViewById(R.id.yxq);
				holder.sy=(TextView) convertView.findViewById(R.id.sy);
				holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Rows here are display-only, so every row hides the checkbox the shared coupon row
			// layout contains.
			holder.cb.setVisibility(View.GONE);		//去掉复选框
			int coupon_type=bean.getCoupon_type();
			// Type 1 shows a cash amount, 2 a discount, and 3 a spend threshold with its
			// reduction. Every branch sets visibility explicitly because a recycled row may carry
			// hidden views from an unknown type.
			if(coupon_type==1){
				holder.miane.setVisibility(View.VISIBLE);
				holder.sytj.setVisibility(View.VISIBLE);
				holder.miane.setText("￥"+bean.getCoupon_sum());
				holder.sytj.setText("使用条件:代金券");
			}else if(coupon_type==2){
				holder.miane.setVisibility(View.VISIBLE);
				holder.sytj.setVisibility(View.VISIBLE);
				holder.miane.setText(bean.getCoupon_discount()+"折");
				holder.sytj.setText("使用条件:折扣券");
			}else if(coupon_type==3){
				holder.miane.setVisibility(View.VISIBLE);
				holder.sytj.setVisibility(View.VISIBLE);
				holder.miane.setText("￥:"+bean.getCoupon_minus());
				holder.sytj.setText("使用条件:订单满"+bean.getCoupon_minus_target()+"元");
			}else{
				holder.miane.setVisibility(View.GONE);
				holder.sytj.setVisibility(View.GONE);
			}
			
			holder.yxq.setText("有效期:"+Tools.formatDate(bean.getVerify_startTime(), "yyyy/MM/dd")
					+"-"+Tools.formatDate(bean.getVerify_endTime(), "yyyy/MM/dd"));
			// Remaining time is the end timestamp minus the current clock in milliseconds. For
			// example, 36 hours left gives 129,600,000 ms, which getDeltaDay turns into 1 day.
			holder.sy.setText("剩余"+getDeltaDay(bean.getVerify_endTime()-System.currentTimeMillis())+"天");
			
			return convertView;
		}
		
		private String getDeltaDay(long deltatime){
			// 24*3600*1000 is 86,400,000 ms per day. Long division truncates toward zero, so
			// partial days are dropped, and an expiry 36 hours ago gives -1 rather than -2.
			long day=deltatime/(24*3600*1000);
			return day+"";
		}
		
		class ViewHolder{
			TextView miane,sytj,yxq,sy;
			CheckBox cb;
		}
	}
}
