/*
 * Builds an order confirmation screen from a PayoffOrder, a total price and an operateid passed in
 * the Intent, showing goods, delivery addresses and coupons in three lists plus two drop-down
 * popups for receiving mode and pickup store. What the user picks is kept in the beans' ischoose
 * flags and in activity fields such as goodsway, outletid and outletname. The submit button checks
 * the fields that the chosen mode needs, gathers the chosen address or contact details and coupon
 * ids, then posts a create-order request. A successful reply opens OrderDetailActivity. Returning
 * from the add or edit address screen reloads the address list from the server.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.OutLet;
import com.cylalix.zhongshang.buy.bean.PayoffOrder;
import com.cylalix.zhongshang.buy.manager.DeliveryAddressManager;
import com.cylalix.zhongshang.buy.manager.PayOffOrderManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.ListPopuWindow;
import com.cylalix.zhongshang.widget.MyListView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick handles the receiving-mode row, the
 * store row, the add-address button and submit, telling them apart by view identity.
 */
public class OrderConfirmActivity extends Activity implements
		View.OnClickListener {
	private ImageButton leftbtn;
	private TextView titlename;
	private PayoffOrder payoffbean;
	private List<OutLet> outLetlist;
	private List<GoodsCartBean> goodslist;
	private String totalprice;
	private FrameLayout receiver_mode;
	private LinearLayout receiver_bysend,receiver_byyourself;
	private MyListView delivery_listview,coupon_listview;
	private AddressAdapter address_adapter;
	private  List<DeliveryAddress> addresslist;
	private Button add_address,submit;
	private MyListView shop_listview;
	private List<CounponBean> counponlist;
	private EditText edittext_name,edittext_tel;
	private LinearLayout counpon_view;
    private CheckBox cb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm);
		// The extras must be read before initView, because initView writes totalprice into
		// total_price; initData then reads payoffbean and operateid.
		payoffbean=(PayoffOrder) getIntent().getSerializableExtra("payoffbean");
		totalprice=getIntent().getStringExtra("totalprice");
		operateid=getIntent().getIntExtra("operateid", -1);
		initView();
		initData();
	}

	private LinearLayout linearlayout_receiver_type;
	private TextView receiver_type;
	private ListPopuWindow popuwindow1;
	private ListPopuWindow popuwindow2;
	/**
	 * Index 0 of this array leads to goodsway 1 (delivery to an address) and index 1 to goodsway 2
	 * (pickup at a store), through the popup callback in initData.
	 */
	private String[] receivers={"快递送货上门","前往门店自提"};
	/**
	 * HTML templates in which "****" and "&&&&" are replaced by figures before Html.fromHtml
	 * renders the red font tags.
	 */
	private String source1="使用<font color='#ff0000'>****</font>积分抵用<font color='#ff0000'>&&&&</font>元";
	private String source2="本单可获得<font color='#ff0000'>****</font>积分,<font color='#ff0000'>&&&&</font>经验值";
	private TextView total_price;
	private TextView choose_stores;
	private TextView others,cb_tips;
	/**
	 * Field initializers run before onCreate, so this is -1 until onCreate copies the extra, with
	 * -1 as its default.
	 */
	private int  operateid=-1;
	private LinearLayout linearlayout_choose_stores;
	private void initView()
   {
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
		titlename.setText("确认订单");
		linearlayout_receiver_type=(LinearLayout) findViewById(R.id.linearlayout_receiver_type);
		linearlayout_choose_stores=(LinearLayout) findViewById(R.id.linearlayout_choose_stores);
		counpon_view=(LinearLayout) findViewById(R.id.counpon_view);
		receiver_type=(TextView) findViewById(R.id.receiver_type);
		choose_stores=(TextView) findViewById(R.id.choose_stores);
		cb_tips=(TextView) findViewById(R.id.cb_tips);
		// Fills both placeholders with fixed figures; this text is not derived from payoffbean.
		cb_tips.setText(Html.fromHtml(source1.replace("****", "133").replace("&&&&", "1.33")));
		others=(TextView) findViewById(R.id.others);
		others.setText(Html.fromHtml(source2.replace("****", "88").replace("&&&&", "100")));
		total_price=(TextView) findViewById(R.id.total_price);
		total_price.setText(totalprice);
		receiver_mode=(FrameLayout) findViewById(R.id.receiver_mode);
		receiver_bysend=(LinearLayout) findViewById(R.id.receiver_bysend);
		receiver_byyourself=(LinearLayout) findViewById(R.id.receiver_byyourself);
		delivery_listview=(MyListView) findViewById(R.id.delivery_listview);
		shop_listview=(MyListView) findViewById(R.id.shop_listview);
		coupon_listview=(MyListView) findViewById(R.id.coupon_listview);
		add_address=(Button) findViewById(R.id.add_address);
		submit=(Button) findViewById(R.id.submit);
		edittext_name=(EditText) findViewById(R.id.edittext_name);
		edittext_tel=(EditText) findViewById(R.id.edittext_tel);
		cb=(CheckBox) findViewById(R.id.cb);
	   add_address.setOnClickListener(this);
	   submit.setOnClickListener(this);

		linearlayout_receiver_type.setOnClickListener(this);
		linearlayout_choose_stores.setOnClickListener(this);

	   delivery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// A tap on an address that is already chosen does nothing, so the user cannot clear
			// the selection. Otherwise the loop marks only the entry equal to the tapped bean,
			// which keeps at most one address chosen for submit to find.
			DeliveryAddress bean=(DeliveryAddress) arg0.getAdapter().getItem(arg2);
			if(!bean.isIschoose()){
				for(int i=0;i<addresslist.size();i++){
					if(addresslist.get(i).equals(bean)){
						addresslist.get(i).setIschoose(true);
					}else{
						addresslist.get(i).setIschoose(false);
					}
				}
				address_adapter.notifyDataSetChanged();
			}
		
		}
	});
   }
    /**
     * Parallel arrays: stores[i] is the display name and storeids[i] the id of the same outlet, so
     * a popup index picks both.
     */
    private String[] stores,storeids;
   private String outletid;
   private String outletname;
	/**
	 * Does nothing when the Intent had no payoffbean. In that case the lists stay empty and
	 * neither popup is ever created.
	 */
	private void initData() {
		if(payoffbean!=null){
			addresslist=payoffbean.getAccountaddresslist();
			outLetlist=payoffbean.getOutletlist();
			// With operateid 0 the order holds the single item from getCartGood, wrapped in a
			// list. Any other value, including the default -1, uses the whole goods list.
			if(operateid==0){
				goodslist=new ArrayList<GoodsCartBean>();
				GoodsCartBean  gcb=payoffbean.getCartGood();
				goodslist.add(gcb);
			}else{
				goodslist=payoffbean.getGoodslist();
			}
			 counponlist=payoffbean.getCartcouponlist();
			// The coupon section is hidden when there are no coupons, and counponlist may then be
			// null, which onClick checks before use.
			if(counponlist!=null&&counponlist.size()>0){
				CounponAdapter counponadaoter=new CounponAdapter(this,counponlist);
				coupon_listview.setAdapter(counponadaoter);
			}else{
				counpon_view.setVisibility(View.GONE);
			}
			// address_adapter is only created when the order carries an address list; getAddress
			// replaces it later after an address is added or edited.
			if(addresslist!=null){
				address_adapter=new AddressAdapter(this, addresslist);
				delivery_listview.setAdapter(address_adapter);
			}
			ShopsAdapter shop_adapter=new ShopsAdapter(this,goodslist);
			shop_listview.setAdapter(shop_adapter);
			// Both popups are only set up when at least one outlet exists, so without outlets the
			// receiving-mode row cannot open its popup.
			if(outLetlist!=null&&outLetlist.size()>0){
			stores=new String[outLetlist.size()];
			storeids=new String[outLetlist.size()];

			for(int i=0;i<outLetlist.size();i++){
				stores[i]=outLetlist.get(i).getOutletname();
				storeids[i]=outLetlist.get(i).getOutletid();
			}
				// Preselects the first outlet so that outletid and outletname are filled even if
				// the user never opens the store popup.
				choose_stores.setText(stores[0]);
				outletid=storeids[0];
				outletname=stores[0];
			// the popup width needs the laid-out width of the row it drops from
			linearlayout_receiver_type.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					int width=linearlayout_receiver_type.getWidth();
					// The popup is created with the row's measured width so the drop-down lines up
					// with the row it hangs from.
					popuwindow1=new ListPopuWindow(OrderConfirmActivity.this, LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.list_popuwindow, null),width);
					popuwindow1.setData(receivers);
					popuwindow1.setOnPopuClickLinster(new ListPopuWindow.OnPopuClickLinster() {
						
						@Override
						public void OnPopuClick(String item, int index) {
							receiver_type.setText(item);
							if(index==0){
								goodsway=1;
								receiver_bysend.setVisibility(View.VISIBLE);
								receiver_byyourself.setVisibility(View.GONE);
							}else{
								goodsway=2;
								receiver_bysend.setVisibility(View.GONE);
								receiver_byyourself.setVisibility(View.VISIBLE);
								// The store row becomes visible only at this point, so its width
								// is read on the next layout pass. Each time pickup is chosen,
								// another listener is added and popuwindow2 is rebuilt.
								linearlayout_choose_stores.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										int width=linearlayout_choose_stores.getWidth();
										popuwindow2=new ListPopuWindow(OrderConfirmActivity.this, LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.list_popuwindow, null),width);
										popuwindow2.setData(stores);
										popuwindow2.setOnPopuClickLinster(new ListPopuWindow.OnPopuClickLinster() {
											
											@Override
											public void OnPopuClick(String item, int index) {
												choose_stores.setText(item);
												outletid=storeids[index];
												outletname=stores[index];
											}
										});
									// Unregistering keeps popuwindow2 from being rebuilt on every
									// later layout pass.
									linearlayout_choose_stores.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}
								});
							}
						}
					});
					receiver_type.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			}
		}
	}
	/**
	 * Renders each GoodsCartBean as a row and reuses recycled row views through a ViewHolder
	 * stored in the view tag.
	 */
	class ShopsAdapter extends ArrayAdapter<GoodsCartBean>{

		public ShopsAdapter(Context context, List<GoodsCartBean> list) {
			super(context,0,list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GoodsCartBean bean=getItem(position);
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.orderconfirm_goods_listitem, null);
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
			// The price is shown as a currency sign followed by a space and the value of
			// getRtprice.
			holder.price.setText("￥ "+bean.getRtprice());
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
	/**
	 * Renders delivery addresses. Whether a row is chosen is taken from the bean's ischoose flag
	 * rather than from the CheckBox, so the state survives view recycling.
	 */
	class AddressAdapter extends ArrayAdapter<DeliveryAddress>{
        private String source="****&nbsp&nbsp<font color='#ff0000'>默认地址</font>";
		public AddressAdapter(Context context, List<DeliveryAddress> list) {
			super(context, 0,list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final  DeliveryAddress bean=getItem(position);
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.order_confirm_addresslistitem, null);
				holder.addressview=(TextView) convertView.findViewById(R.id.addressview);
				holder.modify=(ImageButton) convertView.findViewById(R.id.modify);
				holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// This CheckBox has no listener of its own; selection changes only through the list
			// item click set up in initView.
			holder.cb.setChecked(bean.isIschoose());
			// The listener is set again on every bind because recycled rows must capture the bean
			// now shown. Request code 1 opens the editor in update mode, and onActivityResult
			// reloads the addresses when it returns.
			holder.modify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				Intent intent=new Intent(OrderConfirmActivity.this,AddAddressActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("is_update", true);
					startActivityForResult(intent, 1);
				}
			});
			// Only the chosen address shows its edit button and darker text; the others are greyed
			// and cannot be edited from here.
			if(bean.isIschoose()){
				holder.modify.setVisibility(View.VISIBLE);
				holder.addressview.setTextColor(0xff4c4c4c);
			}else{
				holder.modify.setVisibility(View.GONE);
				holder.addressview.setTextColor(0xff999999);
			}
			String address_str=bean.getProvince()+" "+bean.getCity()+" "+bean.getAddress()+"("+bean.getName()+"收)"+" "+bean.getTel()+" "+bean.getZipcode();
			// A flag of 0 shows the plain text. Any other flag embeds the text into source, which
			// adds the red label after it.
			if(bean.getFlag()==0){
			holder.addressview.setText(address_str);
			}else{
			holder.addressview.setText(Html.fromHtml(source.replace("****", address_str)));
			}
			return convertView;
		}
		class ViewHolder{
			TextView addressview;
			ImageButton modify;
			CheckBox cb;
		}
	}

	/**
	 * Renders coupons. Unlike addresses, any number of them can be checked at once, and each
	 * toggle is stored in the bean.
	 */
	class CounponAdapter extends ArrayAdapter<CounponBean>{

		public CounponAdapter(Context context, List<CounponBean> list) {
			super(context, 0,list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CounponBean bean=getItem(position);
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.orderconfirm_counpon_listitem, null);
				holder.miane=(TextView) convertView.findViewById(R.id.miane);
				holder.sytj=(TextView) convertView.findViewById(R.id.sytj);
				holder.yxq=(TextView) convertView.findViewById(R.id.yxq);
				holder.sy=(TextView) convertView.findViewById(R.id.sy);
				holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.cb.setChecked(bean.isIschoose());
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Flipping the bean and then redrawing keeps the checkbox in line with the
					// model when rows are recycled; submit later reads these flags.
					bean.setIschoose(!bean.isIschoose());
					notifyDataSetChanged();
				}
			});
			// Types 1, 2 and 3 show the amount as a fixed sum, a discount rate or a threshold
			// deduction. Any other type hides both the amount and condition fields.
			int coupon_type=bean.getCoupon_type();
			if(coupon_type==1){
				holder.miane.setVisibility(View.VISIBLE);
				holder.sytj.setVisibility(View.VISIBLE);
				holder.miane.setText("￥"+bean.getCoupon_sum()+"");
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
			holder.yxq.setText("有效期:"+Tools.formatDate(bean.getVerify_startTime(), "yyyy/MM/dd")+"-"+Tools.formatDate(bean.getVerify_endTime(), "yyyy/MM/dd"));
			// The end time is in milliseconds, since it is compared against currentTimeMillis. For
			// example, an end time 36 hours away gives 129600000 ms, which getDeltaDay turns into
			// 1.
			holder.sy.setText("剩余"+getDeltaDay(bean.getVerify_endTime()-System.currentTimeMillis())+"天");
			return convertView;
		}
		/**
		 * Integer division by 86400000 ms per day truncates toward zero. So 129600000 gives 1, a
		 * delta of half a day gives 0, and an expired coupon gives 0 or a negative count.
		 */
		private String getDeltaDay(long deltatime){
		long day=	deltatime/86400000;
			return day+"";

		}
		class ViewHolder{
			TextView miane;
			TextView sytj;
			TextView yxq;
			TextView sy;
			CheckBox cb;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so both the add flow (code 0) and the edit flow (code 1)
		// trigger a reload whenever the result carries an operateid other than -1.
		if(resultCode==RESULT_OK&&data!=null){
			int operateid=data.getIntExtra("operateid", -1);
			if(operateid!=-1){
				getAddress();
			}
		}
	}
	/**
	 * Fetches the user's addresses and swaps in a new adapter on success. On error or cancel it
	 * only closes the progress dialog and leaves the old list in place.
	 */
	private void getAddress(){
		DeliveryAddressManager manager=new DeliveryAddressManager(this, "http://203.0.113.10:21001/ecomapi/order/queryalladdress.do");
		manager.setManagerListener(new  AbstractWebLoadManager.OnWebLoadListener<List<DeliveryAddress>>(){

			@Override
			public void OnStart() {
				UiTools.showDialog(OrderConfirmActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(List<DeliveryAddress> t) {
				UiTools.dismissDialog();
				// A null or empty reply installs an empty list, so that addresslist and
				// address_adapter are never null after a reload.
				if(t!=null&&t.size()>0){
				addresslist=t;
				address_adapter=new AddressAdapter(OrderConfirmActivity.this,addresslist);
				delivery_listview.setAdapter(address_adapter);
				}else{
					addresslist=new ArrayList<DeliveryAddress>();
					address_adapter=new AddressAdapter(OrderConfirmActivity.this,addresslist);
					delivery_listview.setAdapter(address_adapter);
				}
			}
		});
		// The signature is computed over the service name and user_id, and the same user_id is
		// also posted as a plain parameter.
		String digitalsign=Tools.getDigitalSign(new String[]{"servicename=queryalladdress","user_id="+Tools.getUserid()});
		List<NameValuePair> paramlist=new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign",digitalsign));
		paramlist.add(new BasicNameValuePair("user_id",Tools.getUserid()));
		try {
			// UrlEncodedFormEntity throws only when the charset is unsupported, and the JVM always
			// supports UTF-8; if it did throw, no request would be sent.
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the fields that onClick sets (goodsway, addressid, name, tel, couponrefids) together
	 * with outletid and outletname, so it must only run after onClick has checked them.
	 */
	private void createOrder(){
		PayOffOrderManager manager=new PayOffOrderManager(this,"http://203.0.113.10:21001/ecomapi/order/createorder.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<PayoffOrder>(){


			@Override
			public void OnStart() {
				UiTools.showDialog(OrderConfirmActivity.this);
			}


			@Override
			public void OnCancel() {
				UiTools.dismissDialog();	
			}


			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error!=null)
				Toast.makeText(OrderConfirmActivity.this, error, Toast.LENGTH_SHORT).show();
			}


			@Override
			public void OnPaserComplete(PayoffOrder t) {
				UiTools.dismissDialog();
				// Only result code "0000" goes on. Any other code, or a null reply, just closes
				// the dialog with no message.
				if(t!=null&&"0000".equals(t.getResult_code())){
					// When the server sends back any expired goods, the order does not go on to
					// the detail screen; a toast asks the user to return to the cart.
					List<GoodsCartBean> expirygoodslist=t.getExpirygoodslist();
					if(expirygoodslist!=null&&expirygoodslist.size()>0){
						Toast.makeText(OrderConfirmActivity.this, "亲，您选择的商品可能已下架或库存不足，请返回购物车进行操作。", Toast.LENGTH_SHORT).show();
					}else{
				Intent intent=new Intent(OrderConfirmActivity.this,OrderDetailActivity.class);
				intent.putExtra("orderid", t.getOrderid());
				startActivity(intent);
				}
				}
			}
		});
		 String digitalsign=Tools.getDigitalSign(new String[]{"servicename=createorder","user_id="+Tools.getUserid()});
		 List<NameValuePair> paramlist=new ArrayList<NameValuePair>();
		 paramlist.add(new BasicNameValuePair("digitalsign",digitalsign));
		 paramlist.add(new BasicNameValuePair("user_id",Tools.getUserid()));
		 paramlist.add(new BasicNameValuePair("goodslist",payoffbean.getGoodsarray()));
		 paramlist.add(new BasicNameValuePair("goodsway",goodsway+""));
		 // businessid and store_id are always sent as "0".
		 paramlist.add(new BasicNameValuePair("businessid","0"));
		 paramlist.add(new BasicNameValuePair("store_id","0"));
		 // Delivery sends only the chosen address id. Pickup sends the outlet and the contact name
		 // and phone instead. Any other goodsway sends neither.
		 if(goodsway==1){
		 paramlist.add(new BasicNameValuePair("addressid",addressid));
		 }else if(goodsway==2){
		 paramlist.add(new BasicNameValuePair("outletid",outletid));
		 paramlist.add(new BasicNameValuePair("outlet_name",outletname));
		 paramlist.add(new BasicNameValuePair("order_name",name));
		 paramlist.add(new BasicNameValuePair("order_mobile",tel));
		 }
		 paramlist.add(new BasicNameValuePair("call_type","3"));
		 paramlist.add(new BasicNameValuePair("mobile_system","1"));
		 // couponrefids is left out when no coupon is checked, because onClick resets it to null
		 // before each submit.
		 if(!TextUtils.isEmpty(couponrefids)){
		 paramlist.add(new BasicNameValuePair("couponrefids",couponrefids));
		 }

		 try {
			  UrlEncodedFormEntity entity=new UrlEncodedFormEntity(paramlist, "utf-8");
			 manager.startManager(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		if(v==linearlayout_receiver_type){
			// popuwindow1 exists only after outlets were found and the row was laid out, so until
			// then a tap is ignored.
			if(popuwindow1==null){
				return;
			}
			if(!popuwindow1.isShowing()){
				popuwindow1.showAsDropDown(linearlayout_receiver_type);
			}else{
				popuwindow1.dismiss();
			}
		}else if(v==linearlayout_choose_stores){
			if(!popuwindow2.isShowing()){
				popuwindow2.showAsDropDown(linearlayout_choose_stores);
			}else{
				popuwindow2.dismiss();
			}
		}else if(v==add_address){
			Intent intent=new Intent(this,AddAddressActivity.class);
			startActivityForResult(intent, 0);
		}else if(v==submit){
			if(goodsway==1){
				// addressid is reset on every submit so that an id from an earlier attempt is not
				// reused. The first address with its ischoose flag set wins.
				addressid=null;
				if(addresslist!=null&&addresslist.size()>0){
					for(int i=0;i<addresslist.size();i++){
						if(addresslist.get(i).isIschoose()){
							addressid=addresslist.get(i).getId();
							break;
						}
					}
				}
				if(TextUtils.isEmpty(addressid)){
					Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				// Every mode other than 1 is treated as pickup. A value that contains only spaces
				// passes the emptiness check.
				name = edittext_name.getText().toString();
				tel = edittext_tel.getText().toString();
				if(TextUtils.isEmpty(name)){
					Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tel)){
					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Coupon ids are rebuilt on each submit from the flags that the coupon rows toggle.
			couponrefids=null;
			if(counponlist!=null&&counponlist.size()>0){
				List<CounponBean>  temp_counponlist=new ArrayList<CounponBean>();
				for(int i=0;i<counponlist.size();i++){
					if(counponlist.get(i).isIschoose()){
						temp_counponlist.add(counponlist.get(i));
					}
				}
			try{
			if(temp_counponlist.size()>0){
				JSONArray array=new JSONArray();
				for(int i=0;i<temp_counponlist.size();i++){
					JSONObject obj=new JSONObject();
					obj.put("couponrefid", temp_counponlist.get(i).getCoupon_id());	
					array.put(obj);
				}
				  // For example, checked coupons with ids "a" and "b" produce
				  // [{"couponrefid":"a"},{"couponrefid":"b"}].
				  couponrefids=array.toString();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			}
		    // Reached only once the chosen mode's required input has passed its checks;
		    // createOrder reads the fields set above.
		    createOrder();
		}
	}
    /**
     * Set by onClick during submit and read by createOrder; there is no other writer.
     */
    private String addressid;
    private String couponrefids;
	/**
	 * 1 means delivery to an address and 2 means pickup at a store. It starts at 1 and changes
	 * only through the receiving-mode popup.
	 */
	private int goodsway=1;
    private String name;
	private String tel;
}
