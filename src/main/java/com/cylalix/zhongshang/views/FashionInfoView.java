/*
 * Shows one fashion article. The title, author, time and praise, collect and share counts come
 * from the bean given to the constructor. loadData fetches the full HTML once, widens its images
 * and renders it in a WebView. For a logged-in user, a second request then finds whether this
 * article is already praised or collected, and sets the ispraise and iscollect flags and icons.
 * Those flags decide whether a tap sends an add or a remove operation, and counts and icons change
 * only when the server answers "0000". A broadcast receiver, registered while the view is
 * attached, counts a share on a matching "doshare" broadcast and re-checks the flags on
 * "login_success".
 */
package com.cylalix.zhongshang.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.buy.manager.OperateIdManager;
import com.cylalix.zhongshang.buy.manager.OperateManager;
import com.cylalix.zhongshang.clothes.bean.FashionInfoBean;
import com.cylalix.zhongshang.clothes.manager.FashionDetailManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;

import java.util.List;
import java.util.UUID;

public class FashionInfoView extends CommonView implements View.OnClickListener {
	private FashionInfoBean bean;
	private WebView webview;
	private LinearLayout layout_praise, layout_col, layout_share;
	private TextView praise, collection, share,author,time,title;
	private ImageView iv_praise, iv_col;
	/**
	 * Set when the detail response is parsed, so later loadData calls skip the fetch; an error
	 * leaves it false, so a later loadData can try again.
	 */
	boolean flag;
	/**
	 * Whether the current user has praised or collected this article; onClick reads them to choose
	 * the operation, and successful operations and the id lookup write them.
	 */
	private boolean ispraise, iscollect;
	/**
	 * Random per-instance id handed to the share dialog and compared with the "uuid" extra of
	 * "doshare" broadcasts, so only the view that opened the share counts it.
	 */
	private String uuid;
	private IntentFilter mIntentfilter;

	BroadcastReceiver shareReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String m_uuid = intent.getStringExtra("uuid");
			if ("doshare".equals(intent.getAction())) {
				if (uuid.equals(m_uuid) && Tools.isLogin()) {
						// No view is passed, so no button is disabled while the share request
						// runs.
						doOperate("shared", null);
				}

			} else if ("login_success".equals(intent.getAction())) {
				// After a login, the praise and collect state is looked up for infotype "5", the
				// same type used after the content loads.
				getpcidlistbyuser("5");
			}

		}
	};

	public FashionInfoView(Context context, FashionInfoBean bean) {
		super(context);
		inflate(getContext(), R.layout.fashioninfo_view, this);
		uuid =UUID.randomUUID().toString();
		mIntentfilter  = new IntentFilter();
		mIntentfilter.addAction("doshare");
		mIntentfilter.addAction("login_success");
		this.bean = bean;
		initView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach keeps the calls paired; unregistering
		// a receiver that was never registered would throw IllegalArgumentException.
		getContext().registerReceiver(shareReceiver,mIntentfilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(shareReceiver);
	};

	@Override
	public View getView() {
		return this;
	}

	private void initView() {
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(getResources().getColor(R.color.page_bg));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebChromeClient(new WebChromeClient());
		layout_praise = (LinearLayout) findViewById(R.id.layout_praise);
		layout_col = (LinearLayout) findViewById(R.id.layout_col);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		praise = (TextView) findViewById(R.id.praise);
		collection = (TextView) findViewById(R.id.collection);
		share = (TextView) findViewById(R.id.share);
		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		iv_col = (ImageView) findViewById(R.id.iv_col);
		layout_praise.setOnClickListener(this);
		layout_col.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		author = (TextView)findViewById(R.id.author);
		time = (TextView)findViewById(R.id.time);
		title = (TextView)findViewById(R.id.title);
        // bean is dereferenced here, so the constructor needs a non-null bean; these header values
        // come from it before any detail request.
        title.setText(bean.getINFORMATION_NAME());
        time.setText(Tools.formatDate(bean.getCREATE_TIME(),"yyyy-MM-dd HH:mm:ss"));
        author.setText(bean.getINFORMATION_AUTHOR());
		// A zero count shows a text label instead of a number: TOTALPRAISE 0 shows the praise
		// label, while 12 shows "12".
		praise.setText(bean.getTOTALPRAISE() == 0 ? "赞" : bean.getTOTALPRAISE()
				+ "");
		share.setText(bean.getTOTALSHARE() == 0 ? "分享" : bean.getTOTALSHARE()
				+ "");
		collection.setText(bean.getTOTALCOLLECT() == 0 ? "收藏" : bean
				.getTOTALCOLLECT() + "");

	}

	@Override
	public void loadData(String arg) {
		// Runs at most one successful fetch per view, guarded by flag.
		if (bean != null && !flag) {
			getFashionDetail(bean.getINFORMATION_ID());
		}
	}

	private void getFashionDetail(String information_id) {
		// Only the service name is signed; information_id goes into the query unsigned.
		String digitalSign = Tools.getDigitalSign(new String[]{"servicename=fashioninfo"});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/fashioninfo.do?digitalsign="
				+ digitalSign + "&information_id=" + information_id;
		FashionDetailManager fm = new FashionDetailManager(getContext(), url);
		fm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<FashionInfoBean>() {
			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String arg0) {

			}

			@Override
			public void OnPaserComplete(FashionInfoBean t) {
				// flag is set before the null check, so even a null result stops later fetches.
				flag = true;
				if (t != null) {
					String data = t.getINFORMATION_CONTENT();
					// Stretch embedded images to the width of the page
					if (data.contains("<img")) {
						data = data.replace("<img",
								"<img style=\"width:100%;text-align: center\"");
					}
					// replace is case-sensitive, so the upper-case tag needs its own pass; a
					// mixed-case tag such as "<Img" is left unchanged.
					if (data.contains("<IMG")) {
						data = data.replace("<IMG",
								"<IMG style=\"width:100%;text-align: center\"");
					}
					webview.loadDataWithBaseURL(null, data, "text/html",
							"UTF-8", null);
					// The praise and collect lookup runs only once the content has arrived, and
					// only for a logged-in user.
					if (Tools.isLogin()) {
						getpcidlistbyuser("5");
					}
				}

			}
		});
		fm.startManager();

	}

	private void doOperate(final String operatetype, final View v) {
		// Without a login, no request is sent: the user gets a toast and LoginActivity is started.
		if (!Tools.isLogin()) {
			Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getContext(), LoginActivity.class);
			getContext().startActivity(intent);
		} else {
			// The signature covers the service name and user id; info_id, operatetype and type are
			// not signed.
			String digitalSign = Tools.getDigitalSign(new String[]{"servicename=operateinformation","user_id="+Tools.getUserid()});
			String information_id = bean.getINFORMATION_ID();
			String url = "http://203.0.113.10:21001/ecomapi/clientapi/operateinformation.do?digitalsign=" + digitalSign+"&info_id="+information_id
					+"&user_id="+Tools.getUserid()+"&operatetype="+operatetype+"&type=6";
			OperateManager om = new OperateManager(getContext(),url);
			om.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ResultBean>() {

				@Override
				public void OnStart() {
                      // The tapped button stays disabled while the request runs, so repeat taps
                      // cannot send duplicate operations; it is enabled again on error and on
                      // completion.
                      if(v!=null){
                    	  v.setEnabled(false);
                      }
				}

				@Override
				public void OnCancel() {

				}

				@Override
				public void OnError(String arg0) {
					if(v!=null){
						v.setEnabled(true);
					}
				}

				@Override
				public void OnPaserComplete(ResultBean rb) {
					if(v!=null){
						v.setEnabled(true);
					}
				// Only "0000" changes counts, flags and icons: a successful "praise" with
				// TOTALPRAISE 4 gives 5 and sets ispraise, and a later "-praise" takes it back to
				// 4.
				if(rb!=null&&"0000".equals(rb.getResult_code())){
					if("praise".equals(operatetype)){
                         bean.setTOTALPRAISE(bean.getTOTALPRAISE()+1);
                         praise.setText(bean.getTOTALPRAISE()+"");
                         iv_praise.setImageResource(R.drawable.ic_like_normal);
                          ispraise = true;
					}else if("collect".equals(operatetype)){
						bean.setTOTALCOLLECT(bean.getTOTALCOLLECT()+1);
						collection.setText(bean.getTOTALCOLLECT()+"");
						iv_col.setImageResource(R.drawable.ic_mark_selected);
						iscollect = true;
					}else if("shared".equals(operatetype)){
						bean.setTOTALSHARE(bean.getTOTALSHARE()+1);
						share.setText(bean.getTOTALSHARE()+"");
					}else if("-praise".equals(operatetype)){
						bean.setTOTALPRAISE(bean.getTOTALPRAISE()-1);
                        praise.setText(bean.getTOTALPRAISE()+"");
                        iv_praise.setImageResource(R.drawable.ic_like_selected);
                        ispraise = false;
					}else if("-collect".equals(operatetype)){
						bean.setTOTALCOLLECT(bean.getTOTALCOLLECT()-1);
						collection.setText(bean.getTOTALCOLLECT()+"");
                        iv_col.setImageResource(R.drawable.ic_mark_normal);
                        iscollect = false;
					}
				}else if(rb!=null){
					Toast.makeText(getContext(),rb.getResult_msg(),Toast.LENGTH_SHORT).show();
				}
					
				}
			});
			om.startManager();
		}

	}

	private void getpcidlistbyuser(String type) {
		// The response's pidlist and cidlist are matched against this article's id to set ispraise
		// and iscollect.
		String digitalSign = Tools.getDigitalSign(new String[]{"servicename=pcidlistbyuser","user_id="+Tools.getUserid()});
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/pcidlistbyuser.do?digitalsign=" + digitalSign+"&user_id="+Tools.getUserid()
				+"&infotype="+type;
		OperateIdManager om = new OperateIdManager(getContext(),url);
		om.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OperateIdBean>() {

			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String arg0) {

			}

			@Override
			public void OnPaserComplete(OperateIdBean obb) {
				if(obb!=null){
					List<String> pidlist = obb.getPidlist();
					List<String> cidlist = obb.getCidlist();
                     // A null list is skipped; the lookup only ever sets the flags to true and
                     // never clears them.
                     if(pidlist!=null){
                    	 for(int i =0;i<pidlist.size();i++){
                             if(bean.getINFORMATION_ID().equals(pidlist.get(i))){
                            	 ispraise = true;
                            	 break;
                             }
                    	 }
                     }
                     
                     if(cidlist!=null){
                    	 for(int i =0;i<cidlist.size();i++){
                             if(bean.getINFORMATION_ID().equals(cidlist.get(i))){
                            	 iscollect = true;
                             }
                    	 }
                     }
                     
                     // Icons are changed only for flags that are true, so a false flag leaves the
                     // current icon as it is.
                     if(ispraise){
                    	 iv_praise.setImageResource(R.drawable.ic_like_normal);
                     }
                     if(iscollect){
                    	 iv_col.setImageResource(R.drawable.ic_mark_selected);
                     }
				}
				
			}
		});
		om.startManager();
		
	}

	@Override
	public void onClick(View v) {
		// The current flag picks the direction: when collected, a tap sends "-collect", otherwise
		// "collect"; praise works the same way.
		if (v == layout_col) {
			if(iscollect){
				doOperate("-collect",layout_col);
			}else{
				doOperate("collect",layout_col);
			}
		} else if (v == layout_praise) {
			if(ispraise){
				doOperate("-praise",layout_praise);
			}else{
				doOperate("praise",layout_praise);
			}
		} else if (v == layout_share) {
			// The uuid passed here is what the receiver compares with the "uuid" extra of
			// "doshare" broadcasts before it records the share.
			Tools.ShowShareDialog(getContext(), bean.getINFORMATION_NAME(), bean.getINFORMATION_IMAGE(), null, null, uuid);
		}
	}

	class MyWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return true;

		}

	}

}
