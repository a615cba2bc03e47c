/*
 * Shows one page for a single system-suggested outfit: title, time, description, image,
 * praise/collect/share counts, and a grid of linked goods. setMatchSYSAdviseBean binds every view
 * and then asks the server which items the user has already praised or collected, which sets
 * isPraise/isCollect and highlights the icons. Taps on the praise and collect areas call doOperate
 * with the operation or its "-" reversal; on success it updates the icon, the flag and the shown
 * count through refreshCount. A broadcast receiver, active while the view is attached, counts
 * completed shares and re-runs the state query after login.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.buy.manager.OperateIdManager;
import com.cylalix.zhongshang.clothes.bean.MatchSYSAdviseBean;
import com.cylalix.zhongshang.clothes.manager.OperateSysAdviseManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class AdviseMatchView extends CommonView {
	
	private Context context;
	private TextView titleTv;   //标题
	private TextView subTitleTv;  //副标题
	private TextView descTv;  //描述
	private WebImageView img; //图片
	private MyGridView gridView;  //商品列表
	private TextView praiseTv;  //点赞数
	private TextView collectTv;  //收藏数
	private TextView shareTv;  //分享数
	private ImageButton backBtn; //返回按钮
	private LinearLayout praise_linear;
	private LinearLayout collect_linear;
	private LinearLayout share_linear;
	private ImageView collectImg;
	private ImageView praiseImg;
	private ImageView shareImg;
	/**
	 * Id of the bound outfit. It is compared against the server's praised and collected id lists
	 * and against the uuid extra of share broadcasts.
	 */
	private String sysAdviseId = "";
	/**
	 * Both flags mirror the server state and decide whether a tap sends the operation or its "-"
	 * reversal.
	 */
	private boolean isPraise = false;
	private boolean isCollect = false;
	private MatchSYSAdviseBean bean;

	public AdviseMatchView(Context context) {
		super(context);
		inflate(context, R.layout.advise_match_viewpager_page, this);
		this.context = context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and unregistered on detach, so the receiver only runs while the
		// page is in a window.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("doshare");
		intentFilter.addAction("login_success");
		context.registerReceiver(shareReceiver, intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		context.unregisterReceiver(shareReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Must be called before the page is used: every view field stays null until initView looks it
	 * up here.
	 */
	public void setMatchSYSAdviseBean(MatchSYSAdviseBean bean1){
		bean = bean1;
		initView(bean1);	
	}
	
	private void initView(MatchSYSAdviseBean bean){
		
		sysAdviseId = bean.getSysadvise_id();
		titleTv = (TextView)findViewById(R.id.page_title_tv);
		titleTv.setText(bean.getMatch_name());
		subTitleTv = (TextView)findViewById(R.id.page_subtitle_tv);
		// create_time must hold a decimal long, or Long.parseLong throws NumberFormatException.
		subTitleTv.setText("瑞丽伊人风尚 "+Tools.formatDate(Long.parseLong(bean.getCreate_time()), "yyyy-MM-dd HH:mm:ss"));
		descTv = (TextView)findViewById(R.id.page_desc_tv);
		descTv.setText(bean.getMatch_about());
		img = (WebImageView)findViewById(R.id.page_webImg);
		img.setURLAsync(bean.getMatch_image());
		backBtn = (ImageButton)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new MyOnClickListener());
		
		praise_linear = (LinearLayout)findViewById(R.id.page_praise_layout);
		praise_linear.setOnClickListener(new MyOnClickListener());
		praise_linear.setTag(bean.getSysadvise_id());
		praiseImg = (ImageView)findViewById(R.id.praise_img);
		praiseTv = (TextView)findViewById(R.id.page_praise_count);
		// Counts are stored as text, and refreshCount later parses them back with
		// Integer.parseInt, so they must be whole numbers.
		praiseTv.setText(bean.getTotalpraise());
		collect_linear = (LinearLayout)findViewById(R.id.page_collect_layout);
		collect_linear.setOnClickListener(new MyOnClickListener());
		collect_linear.setTag(bean.getSysadvise_id());
		collectImg = (ImageView)findViewById(R.id.collect_img);
		collectTv = (TextView)findViewById(R.id.page_collect_count);
		collectTv.setText(bean.getTotalcollect());
		share_linear = (LinearLayout)findViewById(R.id.page_share_layout);
		share_linear.setOnClickListener(new MyOnClickListener());
		share_linear.setTag(bean.getSysadvise_id());
		shareImg = (ImageView)findViewById(R.id.share_img);
		shareTv = (TextView)findViewById(R.id.page_share_count);
		shareTv.setText(bean.getTotalshare());
		gridView = (MyGridView)findViewById(R.id.page_grid_view);
		gridView.setAdapter(new MyGridViewAdapter(bean));
		
		
		// Queries at once so the icons reflect what the user has already done.
		getpcidlistbyuser("3");//获取用户是否已经点赞过和收藏过
	}
	
	/**
	 * 查询当前用户是否已经对此条数据收藏或点赞过
	 */
	private void getpcidlistbyuser(String infotype){
		// Only servicename and user_id are signed; infotype is appended to the URL outside the
		// sign.
		String digitalsign = Tools
				.getDigitalSign(new String[] { "servicename=pcidlistbyuser",
						"user_id=" + Tools.getUserid() });
		String urlPath = "http://203.0.113.10:21001/ecomapi/clientapi/"
				+ "pcidlistbyuser.do?digitalsign="
				+ digitalsign + "&user_id="
				+ Tools.getUserid() +"&infotype="+infotype;
		
		OperateIdManager mgr = new OperateIdManager(context, urlPath);
		mgr.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OperateIdBean>() {

			@Override
			public void OnStart() {
				
			}

			@Override
			public void OnError(String error) {
				
			}

			@Override
			public void OnPaserComplete(OperateIdBean result) {
				// A null result leaves both flags and icons as they were.
				if (result != null) {
					List<String> pidlist = result.getPidlist();
					List<String> cidlist = result.getCidlist();
					if(pidlist!=null){
						for (int i=0;i<pidlist.size();i++) {
							// A match in the praised-id list marks the outfit as praised, and the
							// loop stops at the first hit.
							if(sysAdviseId.equals(pidlist.get(i))){
								isPraise = true;
								break;
							}
						}
					}
					if(cidlist!=null){
						for (int i=0;i<cidlist.size();i++) {
							if(sysAdviseId.equals(cidlist.get(i))){
								isCollect = true;
							}
						}
					}
					// Only the highlighted icons are set here; a false flag leaves whatever icon
					// is already showing.
					if(isPraise){
						praiseImg.setImageResource(R.drawable.ic_recommend_like);
					}
					if(isCollect){
						collectImg.setImageResource(R.drawable.ic_recommend_mark);
					}
				}
			}

			@Override
			public void OnCancel() {

			}
		});

		mgr.startManager();
	}
	
	/**
	 * 对系统推荐穿搭进行相关操作
	 * @param operatetype 对应含义 点赞：praise；分享：shared；收藏：collect；取消赞：-praise；取消收藏：-collect
	 */
	private void doOperate(final String operatetype){
		
		// The request carries the outfit id and the operation string listed in the javadoc above.
		String digitalSign = Tools.getDigitalSign(new String[]{"servicename=operatesysadvise",
				"user_id="+Tools.getUserid()});
		String url="http://203.0.113.10:21001/ecomapi/clientapi/"+
				"operatesysadvise.do?digitalsign="+digitalSign
				+"&user_id="+Tools.getUserid()
				+"&advise_id="+sysAdviseId
				+"&operatetype="+operatetype;
		Log.d("matchlog", "系统推荐搭配赞，收藏，分享的请求url = "+url);
		
		OperateSysAdviseManager mgr = new OperateSysAdviseManager(context, url);
		mgr.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(context);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(!TextUtils.isEmpty(error)){
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void OnPaserComplete(String result) {
				UiTools.dismissDialog();
				if(!TextUtils.isEmpty(result)){
					// "0000" is treated as success. Any other non-empty reply is turned into a
					// message by Tools.getResult_msg and shown, and an empty reply shows nothing.
					if("0000".equals(result)){
						if("praise".equals(operatetype)){
							Toast.makeText(context, "赞成功", Toast.LENGTH_SHORT).show();
							praiseImg.setImageResource(R.drawable.ic_recommend_like);
							isPraise = true;
						}else if("collect".equals(operatetype)){
							Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
							collectImg.setImageResource(R.drawable.ic_recommend_mark);
							isCollect = true;
						}else if("shared".equals(operatetype)){
							Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
						}else if("-praise".equals(operatetype)){
							Toast.makeText(context, "取消赞", Toast.LENGTH_SHORT).show();
							praiseImg.setImageResource(R.drawable.ic_recommend_like_normal);
							isPraise = false;
						}else if("-collect".equals(operatetype)){
							Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
							collectImg.setImageResource(R.drawable.ic_recommend_mark_normal);
							isCollect = false;
						}
						// Counts change only after the server accepts the operation, so the
						// display moves with the server's state.
						refreshCount(operatetype);
					}else{
						Toast.makeText(context, Tools.getResult_msg(result), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		mgr.startManager();
	}
	
	/**
	 * 刷新对应的图标数字
	 */
	private void refreshCount(final String operateType){
		// Adds or removes one from the shown text. For example, "praise" on "12" gives "13", and
		// "-collect" on "5" gives "4".
		if("praise".equals(operateType)){
			int count = Integer.parseInt(praiseTv.getText().toString());
			praiseTv.setText(count+1+"");
		}else if("shared".equals(operateType)){
			int count = Integer.parseInt(shareTv.getText().toString());
			shareTv.setText(count+1+"");
		}else if("collect".equals(operateType)){
			int count = Integer.parseInt(collectTv.getText().toString());
			collectTv.setText(count+1+"");
		}else if("-praise".equals(operateType)){
			int count = Integer.parseInt(praiseTv.getText().toString());
			praiseTv.setText(count-1+"");
		}else if("-collect".equals(operateType)){
			int count = Integer.parseInt(collectTv.getText().toString());
			collectTv.setText(count-1+"");
		}
	}
	
	class MyOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				((Activity)context).finish();
				break;
			case R.id.page_praise_layout:
				// The current flag picks the direction, so repeated taps alternate between praise
				// and un-praise once each request succeeds.
				if(!isPraise){
					doOperate("praise");
				}else{
					doOperate("-praise");
				}
				break;
			case R.id.page_share_layout:
				// Only opens the share dialog with sysAdviseId as the uuid. The share count
				// changes later, when the matching "doshare" broadcast arrives.
				Tools.ShowShareDialog(context, bean.getMatch_about(), bean.getMatch_image(), null, null, sysAdviseId);
				break;
			case R.id.page_collect_layout:
				if(!isCollect){
					doOperate("collect");
				}else{
					doOperate("-collect");
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	class MyGridViewAdapter extends BaseAdapter{
		private List<GridViewBean> gridViewBeanList = new ArrayList<GridViewBean>();

		/**
		 * Copies goods slots 1 to 6 in order, skipping any slot whose id is empty or the literal
		 * text "null". For example, ids "a", "", "null", "b" in slots 1–4 give a two-cell grid.
		 */
		public MyGridViewAdapter(MatchSYSAdviseBean bean){
			String ext_id1 = bean.getExt_id1();
			if(!TextUtils.isEmpty(ext_id1)&&!"null".equals(ext_id1)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id1);	
				b.setExt_image(bean.getExt_image1());
				b.setExt_name(bean.getExt_name1());
				gridViewBeanList.add(b);
			}
			String ext_id2 = bean.getExt_id2();
			if(!TextUtils.isEmpty(ext_id2)&&!"null".equals(ext_id2)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id2);
				b.setExt_image(bean.getExt_image2());
				b.setExt_name(bean.getExt_name2());
				gridViewBeanList.add(b);
			}
			String ext_id3 = bean.getExt_id3();
			if(!TextUtils.isEmpty(ext_id3)&&!"null".equals(ext_id3)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id3);
				b.setExt_image(bean.getExt_image3());
				b.setExt_name(bean.getExt_name3());
				gridViewBeanList.add(b);
			}
			String ext_id4 = bean.getExt_id4();
			if(!TextUtils.isEmpty(ext_id4)&&!"null".equals(ext_id4)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id4);
				b.setExt_image(bean.getExt_image4());
				b.setExt_name(bean.getExt_name4());
				gridViewBeanList.add(b);
			}
			String ext_id5 = bean.getExt_id5();
			if(!TextUtils.isEmpty(ext_id5)&&!"null".equals(ext_id5)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id5);
				b.setExt_image(bean.getExt_image5());
				b.setExt_name(bean.getExt_name5());
				gridViewBeanList.add(b);
			}
			String ext_id6 = bean.getExt_id6();
			if(!TextUtils.isEmpty(ext_id6)&&!"null".equals(ext_id6)){
				GridViewBean b = new GridViewBean();
				b.setExt_id(ext_id6);
				b.setExt_image(bean.getExt_image6());
				b.setExt_name(bean.getExt_name6());
				gridViewBeanList.add(b);
			}
		}
		
		
		@Override
		public int getCount() {
			return gridViewBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Cells read their data from gridViewBeanList directly, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.sys_advise_match_grid_view_cell, null);
				holder.img = (WebImageView)convertView.findViewById(R.id.sys_advise_match_cell_img);
				holder.title = (TextView)convertView.findViewById(R.id.sys_advise_match_cell_name);
				convertView.setTag(holder);
			}else{
				holder = ((ViewHolder)convertView.getTag());
			}
			
			// Declared final so the click listener below can capture the bean for this position.
			final GridViewBean b = gridViewBeanList.get(position);
			String imgURL = b.getExt_image();
			// Skips the image load when the URL is empty or the text "null".
			if(!TextUtils.isEmpty(imgURL)&&!"null".equals(imgURL)){
				holder.img.setURLAsync(imgURL);
			}
			String title = b.getExt_name();
			if(!TextUtils.isEmpty(title)){
				holder.title.setText(title);
			}
			
			// The listener is replaced on every bind, so a recycled cell opens the goods for its
			// current position.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opens the goods detail screen, passing this cell's ext id as goods_id.
					Intent intent = new Intent(context,GoodsDetailActivity.class);
					intent.putExtra("goods_id", b.getExt_id());
					context.startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		
		class GridViewBean{
			private String ext_id;
			private String ext_image;
			private String ext_name;
			
			public String getExt_id() {
				return ext_id;
			}
			public void setExt_id(String ext_id) {
				this.ext_id = ext_id;
			}
			public String getExt_image() {
				return ext_image;
			}
			public void setExt_image(String ext_image) {
				this.ext_image = ext_image;
			}
			public String getExt_name() {
				return ext_name;
			}
			public void setExt_name(String ext_name) {
				this.ext_name = ext_name;
			} 
			
		}
		
		class ViewHolder{
			WebImageView img;
			TextView title;
		}
		
	}
	
	
	
	//接受分享成功消息 用户分享操作
	BroadcastReceiver shareReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// The uuid check ignores share broadcasts meant for another outfit.
			if("doshare".equals(intent.getAction()) && sysAdviseId.equals(intent.getStringExtra("uuid"))){//分享成功
				doOperate("shared");
			}else if("login_success".equals(intent.getAction())){
				// After a login, the state query runs again so the flags and icons reflect the
				// newly logged-in user.
				getpcidlistbyuser("3");
			}
		}
	};

	@Override
	public View getView() {
		return this;
	}

	/**
	 * Does nothing here; the page gets its data through setMatchSYSAdviseBean instead.
	 */
	@Override
	public void loadData(String param) {
	}

}
