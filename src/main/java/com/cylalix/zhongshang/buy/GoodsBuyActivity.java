/*
 * Shows a sheet for picking a product's size, color and quantity, then either adds that choice to
 * the cart or starts a direct purchase, depending on the operateid extra. onCreate reads the
 * GoodsStockBean, mode and purchase limit from the launching Intent, builds the views and binds
 * the size and color grids. Grid clicks update the shared selection fields sizebean and colorbean,
 * look up the stock for that pair and redraw the total price. The minus and plus buttons change
 * choolsenum within the current stock. The confirm button validates the selection, then posts a
 * signed form built by getEntity and getJson to one of two endpoints.
 */
package com.cylalix.zhongshang.buy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.GoodsColor;
import com.cylalix.zhongshang.buy.bean.GoodsSize;
import com.cylalix.zhongshang.buy.bean.GoodsStockBean;
import com.cylalix.zhongshang.buy.bean.GoodsStockMatch;
import com.cylalix.zhongshang.buy.bean.PayoffOrder;
import com.cylalix.zhongshang.buy.manager.PayOffOrderManager;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBuyActivity extends Activity implements View.OnClickListener {
	private TextView titlename, limit_count;
	private WebImageView img;
	private TextView num, name;
	private TextView price, kucun;
	private ImageButton jian, jia;
	private ImageButton cancel;
	private Button buy;
	/**
	 * Mode from the Intent: 1 adds to the cart, 0 and 2 buy directly, and 2 also enforces limit.
	 * It is -1 when the extra is absent, which sets no title and falls through to direct buying.
	 */
	private int operateid;
	private GoodsStockBean bean;
	/**
	 * Chosen quantity, starting at 1. onClick reads the count from the num view's text, and each
	 * change writes choolsenum back to that view.
	 */
	private int choolsenum = 1;
	/**
	 * Upper bound for the plus button and the buy check. It starts as the product's total stock
	 * and is replaced by the stock of the matching size/color pair once one is found.
	 */
	private int totalnum;
	private MyGridView gridview0, gridview1;
	private List<GoodsSize> datalist0;
	private List<GoodsColor> datalist1;
	private List<GoodsStockMatch> matchlist;
	private SizeGridAdapter adpter0;
	private ColorGridAdapter adpter1;
	/**
	 * Null means nothing is chosen in that grid; both must be set before a price is shown or an
	 * order is sent.
	 */
	private GoodsSize sizebean = null;
	private GoodsColor colorbean = null;
	/**
	 * Per-order cap, checked only in mode 2; it defaults to 0 when the extra is missing.
	 */
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_buy);

		// Resizes the activity window to the full screen width and 90% of its height; for example,
		// a 1920-pixel-high display gives 1728.
		Window window = this.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		layoutParams.width = (int) (d.getWidth() * 1);
		layoutParams.height = (int) (d.getHeight() * 0.9);
		window.setAttributes(layoutParams);

		// bean must be present, because initView dereferences it immediately.
		bean = (GoodsStockBean) getIntent().getSerializableExtra("bean");
		operateid = getIntent().getIntExtra("operateid", -1);
		limit = getIntent().getIntExtra("limit", 0);
		
		// initView must run first, since initData attaches adapters to the grids that initView
		// finds.
		initView();
		initData();
	}

	private void initView() {
		titlename = (TextView) findViewById(R.id.titlename);
		limit_count = (TextView) findViewById(R.id.limit_count);
		if (operateid == 1) {
			titlename.setText("加入购物车");
		} else if (operateid == 0) {
			titlename.setText("立即购买");
		} else if (operateid == 2) {
			titlename.setText("参团购买");
			limit_count.setText("限购"+limit+"件");
		}

		img = (WebImageView) findViewById(R.id.img);
		img.setURLAsync(bean.getGoods_image());
		num = (TextView) findViewById(R.id.num);
		name = (TextView) findViewById(R.id.name);
		price = (TextView) findViewById(R.id.price);
		kucun = (TextView) findViewById(R.id.kucun);
		jian = (ImageButton) findViewById(R.id.jian);
		jia = (ImageButton) findViewById(R.id.jia);
		cancel = (ImageButton) findViewById(R.id.cancel);
		buy = (Button) findViewById(R.id.buy);

		name.setText(bean.getGoods_name());
		totalnum = bean.getGoods_sum();
		kucun.setText("库存:" + totalnum + "件");
		price.setText(bean.getGoods_vipprice() + "");
		// The price stays hidden until both a size and a color are selected; setTotalPrice then
		// shows it.
		price.setVisibility(View.GONE);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		buy.setOnClickListener(this);
		cancel.setOnClickListener(this);
		if (operateid == 1) {
			buy.setText("确认添加");
		} else {
			buy.setText("确认购买");
		}
		gridview0 = (MyGridView)findViewById(R.id.grid0);
		gridview1 = (MyGridView)findViewById(R.id.grid1);
		gridview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GoodsSize bean = (GoodsSize) parent.getAdapter().getItem(
						position);
				// Clicking a selected cell clears that choice. Clicking another cell marks it
				// (found by equals) and unselects every other size, so at most one stays selected.
				if (bean.isIsselcted()) {
					bean.setIsselcted(false);
					sizebean = null;
				} else {
					for (int i = 0; i < datalist0.size(); i++) {
						if(datalist0.get(i).equals(bean)){
							bean.setIsselcted(true);
							sizebean = bean;
						}else{
							datalist0.get(i).setIsselcted(false);
						}
					}
				}
				adpter0.notifyDataSetChanged();
				// Re-reads the stock for the new pair, then refreshes the price. Deselecting
				// leaves totalnum at its last value.
				getStockMatch();
				setTotalPrice();
			}
		});
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GoodsColor bean = (GoodsColor) parent.getAdapter().getItem(
						position);
				if (bean.isIsselcted()) {
					bean.setIsselcted(false);
					colorbean = null;
				} else {
					for (int i = 0; i < datalist1.size(); i++) {
						if(datalist1.get(i).equals(bean)){
							bean.setIsselcted(true);
							colorbean = bean;
						}else{
							datalist1.get(i).setIsselcted(false);
						}
					}
				}
				// Same flow as the size grid, applied to colors.
				adpter1.notifyDataSetChanged();
				getStockMatch();
				setTotalPrice();
			}
		});
	}

	private void initData() {
		datalist0 = bean.getSizelist();
		datalist1 = bean.getColorlist();
		matchlist = bean.getMatchlist();
		// Adapters are bound only when both lists exist. Otherwise both grids stay empty, no size
		// can be chosen, and buying stops at the size prompt.
		if(datalist0 != null && datalist1 != null){
			adpter0 = new SizeGridAdapter(this, datalist0);
			adpter1 = new ColorGridAdapter(this, datalist1);
			gridview0.setAdapter(adpter0);
			gridview1.setAdapter(adpter1);
		}
	}
	
	/**
	 * Shows the vip price times the quantity; for example, a price of 25 with 3 chosen displays
	 * 75. If either choice is missing, it hides the view instead.
	 */
	private void setTotalPrice(){
		if(sizebean == null || colorbean == null){
			price.setVisibility(View.GONE);
		}else{
			price.setText((bean.getGoods_vipprice() * choolsenum) + "");
			price.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Builds a probe holding the chosen size and color ids and looks for an equal entry in
	 * matchlist. On the first match, its count becomes totalnum and the stock label. With no
	 * match, a null list or an incomplete choice, the previous stock figures are kept.
	 */
	private void getStockMatch() {
		if (sizebean != null && colorbean != null) {
			GoodsStockMatch matchbean = new GoodsStockMatch();
			matchbean.setGoods_size_id(sizebean.getGoods_size_id());
			matchbean.setGoods_color_id(colorbean.getGoods_color_id());
			if(matchlist != null){
				for (int i = 0; i < matchlist.size(); i++) {
					if (matchlist.get(i).equals(matchbean)) {
						totalnum = matchlist.get(i).getGoods_num();
						kucun.setText("库存:" + totalnum + "件");
						return;
					}
				}
			}
		}
	}

	/**
	 * Posts the choice to the cart endpoint, showing a loading dialog from start until any
	 * outcome. Only result_code "0000" shows a success toast and closes the sheet; other codes
	 * just close the dialog.
	 */
	private void addgoodsgocart() {
		CommonStatusManager manager = new CommonStatusManager(this,
				"http://203.0.113.38:21001/ecomapi/order/addgoodsgocart.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(GoodsBuyActivity.this);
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
			public void OnPaserComplete(Map<String, String> result) {
				UiTools.dismissDialog();
				if (result == null) {
					return;
				} else {
					if ("0000".equals(result.get("result_code"))) {
						Toast.makeText(GoodsBuyActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}
		});
		manager.startManager(getEntity("addgoodsgocart"));
	}

	/**
	 * Posts the choice as a direct purchase with no progress UI. On success, it hands the returned
	 * order to the confirmation screen.
	 */
	private void directbuy() {
		PayOffOrderManager manager = new PayOffOrderManager(this,
				"http://203.0.113.38:21001/ecomapi/order/directbuy.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<PayoffOrder>() {

			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String error) {

			}

			@Override
			public void OnPaserComplete(PayoffOrder result) {
				if (result == null) {
					return;
				} else {
					if ("0000".equals(result.getResult_code())) {
						List<GoodsCartBean> expirygoodslist = result
								.getExpirygoodslist();
						// A non-empty expired list means some goods cannot be bought, so the sheet
						// stays open and shows a toast instead of moving on.
						if(expirygoodslist != null && expirygoodslist.size() > 0){
							Toast.makeText(GoodsBuyActivity.this, "商品已下架或库存不足", Toast.LENGTH_SHORT).show();
						}else{
							GoodsCartBean gcb = result.getCartGood();
							if(gcb != null){
								Intent intent = new Intent(GoodsBuyActivity.this,OrderConfirmActivity.class);
								intent.putExtra("payoffbean", result);
								intent.putExtra("operateid", 0);
								// The total passed on is the text last shown by setTotalPrice. It
								// is current, because both size and color were required before
								// this request was sent.
								intent.putExtra("totalprice", price.getText().toString());
								startActivity(intent);
								finish();
							}
						}
					} else {
						// Any other result code shows the server's message.
						Toast.makeText(GoodsBuyActivity.this,
								result.getResult_msg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		manager.startManager(getEntity("directbuy"));
	}

	/**
	 * Wraps three form fields: a digital sign computed from the service name and user id, the user
	 * id itself, and the order JSON from getJson. If building throws, the exception is printed and
	 * null is returned.
	 */
	private HttpEntity getEntity(String servicename) {
		UrlEncodedFormEntity entity = null;
		try {
			String digitalsign = Tools.getDigitalSign(new String[] {
					"servicename=" + servicename,
					"user_id=" + Tools.getUserid() });
			List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
			paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
			paramlist.add(new BasicNameValuePair("goodsshopping", getJson()));
			entity = new UrlEncodedFormEntity(paramlist, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Serializes the order line. It dereferences sizebean and colorbean, so callers must ensure
	 * both are set, as onClick does.
	 */
	private String getJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", Tools.getUserid());
			obj.put("goods_id", bean.getGoods_id());
			obj.put("goods_price", bean.getGoods_vipprice());
			obj.put("goods_num", choolsenum);
			obj.put("goods_size_id", sizebean.getGoods_size_id());
			obj.put("goods_color_id", colorbean.getGoods_color_id());
			obj.put("goods_size", sizebean.getGoods_size());
			obj.put("goods_color", colorbean.getGoods_color());
			String vipid = PreferenceUtils.getInstance().getSettingStr("vip_id",
					"");
			// vip_id is sent only when a non-empty value is stored in preferences.
			if(!TextUtils.isEmpty(vipid)){
				obj.put("vip_id", vipid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugTools.showLogE("json", obj.toString());
		return obj.toString();
	}

	@Override
	public void onClick(View v) {
		// Decrementing stops at 1, so the quantity never drops below one.
		if (v == jian) {
			int c_num = Integer.parseInt(num.getText().toString());
			if (c_num > 1) {
				choolsenum = c_num - 1;
				num.setText(choolsenum + "");
				setTotalPrice();
			}
		} else if (v == jia) {
			int c_num = Integer.parseInt(num.getText().toString());
			// Incrementing stops at totalnum; with a stock of 4 and 4 already chosen, plus does
			// nothing.
			if (c_num < totalnum) {
				choolsenum = c_num + 1;
				num.setText(choolsenum + "");
				setTotalPrice();
			}
		} else if (v == buy) {
			// Checks run in order: size, color, group limit, then stock. Only the first failure is
			// reported.
			if(sizebean == null){
				Toast.makeText(this, "请选择尺寸", Toast.LENGTH_SHORT).show();
			}else if(colorbean == null){
				Toast.makeText(this, "请选择颜色", Toast.LENGTH_SHORT).show();
			}else{
				int c_num = Integer.parseInt(num.getText().toString());
				// In mode 2, a count above limit is refused; for example, limit 2 with 3 chosen. A
				// limit of 0 refuses every count in that mode.
				if(operateid == 2 && c_num > limit){
					Toast.makeText(this, "超过限购数量", Toast.LENGTH_SHORT).show();
				}else{
					// Catches a count above the current stock. This can happen when a pair with
					// less stock is chosen after the count was raised.
					if (c_num > totalnum) {
						Toast.makeText(this, "购买数量大于库存!", Toast.LENGTH_SHORT)
							.show();
					} else {
						Log.e("goodsbuy",sizebean.getGoods_size()+"----------"+colorbean.getGoods_color());
						// Mode 1 goes to the cart; every other mode, including the default, buys
						// directly.
						if (operateid == 1) {
							addgoodsgocart();
						} else {
							directbuy();
						}
					}
				}
			}
		} else if (v == cancel) {
			finish();
		}
	}

	/**
	 * Renders each size as a cell whose background and text color follow the item's selected flag,
	 * reusing views through a ViewHolder tag.
	 */
	class SizeGridAdapter extends ArrayAdapter<GoodsSize> {

		public SizeGridAdapter(Context context, List<GoodsSize> list) {
			super(context, 0, list);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GoodsSize bean = getItem(position);
			// A cell is inflated only when there is no recycled view to reuse; recycled views
			// carry their holder in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodsBuyActivity.this)
						.inflate(R.layout.goods_buy_griditem, null);
				holder.itemview = (LinearLayout) convertView
						.findViewById(R.id.itemview);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(bean.getGoods_size());
			
			// Both branches set the background and text color, so a recycled cell never keeps an
			// earlier item's look.
			if (bean.isIsselcted()) {
				holder.itemview.setBackgroundResource(R.drawable.bg_wardrobe_classify_selected);
				holder.text.setTextColor(Color.WHITE);
			} else {
				holder.itemview.setBackgroundResource(R.drawable.bg_wardrobe_classify_normal);
				holder.text.setTextColor(0xFF4C4C4C);
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout itemview;
			TextView text;
		}
	}
	
	/**
	 * Same cell rendering as SizeGridAdapter, showing the color name instead.
	 */
	class ColorGridAdapter extends ArrayAdapter<GoodsColor> {

		public ColorGridAdapter(Context context, List<GoodsColor> list) {
			super(context, 0, list);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GoodsColor bean = getItem(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodsBuyActivity.this)
						.inflate(R.layout.goods_buy_griditem, null);
				holder.itemview = (LinearLayout) convertView
						.findViewById(R.id.itemview);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text.setText(bean.getGoods_color());
			if(bean.isIsselcted()){
				holder.itemview.setBackgroundResource(R.drawable.bg_wardrobe_classify_selected);
				holder.text.setTextColor(Color.WHITE);
			}else{
				holder.itemview.setBackgroundResource(R.drawable.bg_wardrobe_classify_normal);
				holder.text.setTextColor(0xFF4C4C4C);
			}
			
			return convertView;
		}

		class ViewHolder {
			LinearLayout itemview;
			TextView text;
		}
	}

}
