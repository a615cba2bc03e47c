/*
 * Shows a bottom-style dialog with a grid of ShareSDK platforms and shares the content loaded
 * through setReqData to whichever platform is tapped. A tap either shares directly or goes through
 * EditPage first, whose returned map is then shared. share picks a share type for each platform
 * from the local image, bitmap, image URL and page URL, then hands the data to ShareCore. The
 * platform callbacks post codes to handler, which broadcasts "doshare" on success or shows a
 * toast. setReqData must run before a tap, because reqData and uuid are the state the steps share.
 */
package com.cylalix.zhongshang.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.DebugTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShareDialog extends Dialog {

	private Button cancel;
	private GridView gridview;
	private Context mContext;
	private View contentview;
	/**
	 * Holds the keys "text", "url", "imageUrl", "imagePath" and "platform". The same map is reused
	 * and changed by every setReqData call and every tap, so keys from an earlier call stay unless
	 * they are overwritten.
	 */
	private HashMap<String,Object> reqData =new HashMap<String,Object>();
	/**
	 * Sent as an extra with the success broadcast. It stays null when the four-argument setReqData
	 * is used.
	 */
	private String uuid;
	
	public ShareDialog(Context context) {
		this(context,R.style.loading_dialog);
	}
	
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		contentview = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		setContentView(contentview);
		Window dialogWindow = getWindow();
		 // The context must be an Activity or this cast fails. The dialog width becomes 90% of the
		 // display width, for example 1080 px gives 972.
		 WindowManager m = ((Activity) context).getWindowManager();
		 Display d = m.getDefaultDisplay();
		 WindowManager.LayoutParams p = dialogWindow.getAttributes();
		 p.width =(int) (d.getWidth()*0.9); 
		 dialogWindow.setAttributes(p);
		 
		// initView must come first, because initData sets the adapter on the gridview that
		// initView looks up.
		initView();
		initData();
	}
	
	private void initView(){
		gridview = (GridView) contentview.findViewById(R.id.gridview);
		cancel = (Button) contentview.findViewById(R.id.cancel);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only grid positions 0 to 4 respond to taps. getView hides every cell from
				// position 5 on, including the three padding entries.
				if(position<5){
				Platform plat = (Platform) parent.getAdapter().getItem(position);
				 if(!"TencentWeibo".equals(plat.getName())){
					 //不是腾讯微博的话，把图片地址去掉
					if(reqData.containsKey("imagePath")&&reqData.containsKey("imageUrl")){
						 // With the local path gone, share falls through to its imageUrl branch
						 // and picks the type from the remote URL.
						 reqData.remove("imagePath");
					}
				 }
				gotoEditPage(plat);
				dismiss();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	private void initData() {
		Platform[] platformList = ShareSDK.getPlatformList();
		// Three extra slots are added for invisible filler cells. ShareSDK must report at least
		// three platforms here, or indexing platformList[2] throws. For example, 6 platforms give
		// 9 grid items.
		Platform[] templist = new Platform[platformList.length+3];
		for (int i = 0; i < platformList.length; i++) {
			templist[i] = platformList[i];
		}
		// 末尾补三个占位项，显示时隐藏
		templist[platformList.length] = platformList[0];
		templist[platformList.length+1] = platformList[1];
		templist[platformList.length+2] = platformList[2];
		GridAdapter adapter = new GridAdapter(mContext, templist);
		gridview.setAdapter(adapter);

	}
	
	public void setReqData(String content,String imgurl, String imagepath, String url,String uuid) {
		this.uuid = uuid;
		reqData.put("text", content);
		if (url != null) {
			reqData.put("url",url);
		}
		if (imgurl != null) {
			reqData.put("imageUrl",imgurl);
		}
		if (imagepath != null) {
			reqData.put("imagePath",imagepath);
		}else{
			if(imgurl!=null&&imgurl.startsWith("http://")){// 远程缓存图片
				File f = new File(getContext().getExternalCacheDir()+"/"+generate(imgurl));
				if(f.exists()){
					DebugTools.showLogE("imagePath", f.getAbsolutePath());
					reqData.put("imagePath", f.getAbsolutePath());
				}else{
					File file = new File(getContext().getExternalCacheDir()+"/default.jpg");
					if(file.exists()){
						reqData.put("imagePath", file.getAbsolutePath());
					}else{
						Bitmap bitmap;
						try {
							bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
							FileOutputStream out = new FileOutputStream(file.getPath());
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
							// This line runs only after the write succeeded. On any exception
							// imagePath stays unset and share falls back to imageUrl.
							reqData.put("imagePath", file.getAbsolutePath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void setReqData(String content,String imgurl, String imagepath, String url) {
		setReqData(content,imgurl,imagepath, url, null);
	}
	
	/**
	 * The cache name is the URI's hashCode plus everything from its last '.' after its last '/',
	 * e.g. "-1234567.jpg", as ImageNameGenerator names the cached files.
	 */
	private String generate(String imageUri) {
		String type = imageUri.lastIndexOf(".") < imageUri.lastIndexOf("/") ? "" : imageUri.substring(imageUri.lastIndexOf("."),
				imageUri.length());
		StringBuilder filename = new StringBuilder();
		filename.append(imageUri.hashCode()).append(type);
		return filename.toString();
	}
	
	/**
	 * The adapter passes 0 as the layout resource because getView inflates its own item layout.
	 */
	class GridAdapter extends ArrayAdapter<Platform> {

		public GridAdapter(Context context, Platform[] list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Platform bean = getItem(position);
			if (convertView == null) {
				// Recycled views are reused, so both branches below set visibility again.
				// Otherwise a recycled hidden cell could stay hidden.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.share_dialog_item, null);
			}

			ImageView iv = (ImageView) convertView
					.findViewById(R.id.platform_logo);
			TextView name = (TextView) convertView
					.findViewById(R.id.platform_name);
			if(position>4){
				// The icon is found by resource name, for example "Wechat" gives logo_wechat.
				// Filler cells still get an icon but are made INVISIBLE, so they keep their space
				// in the grid without showing.
				iv.setImageResource(mContext.getResources().getIdentifier("logo_" + bean.getName().toLowerCase(), "drawable", mContext.getPackageName()));
				iv.setVisibility(View.INVISIBLE);
				name.setText("");
			}else{
				iv.setImageResource(mContext.getResources().getIdentifier("logo_" + bean.getName().toLowerCase(), "drawable", mContext.getPackageName()));
				name.setText(getName(bean));
				iv.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
		
		/**
		 * Returns "" for a null platform or a null name. Otherwise it returns the string resource
		 * named after the platform, looked up through ShareSDK's R helper, or null when no such
		 * resource exists.
		 */
		private String getName(Platform plat) {
			if (plat == null) {
				return "";
			}

			String name = plat.getName();
			if (name == null) {
				return "";
			}

			int resId = cn.sharesdk.framework.utils.R.getStringRes(getContext(),
					plat.getName());
			if (resId > 0) {
				String n = getContext().getString(resId);
				return n;
			}

			return null;
		}
	}
	
	/**
	 * Each callback only posts a code to handler: 0 for error, 1 for complete, 2 for cancel. The
	 * toast or broadcast then runs on the looper of the thread that created the dialog.
	 */
	PlatformActionListener mlinstener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform platform, int paramInt, Throwable throwable) {

			DebugTools.showLogE("share", throwable.getMessage());
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
		}
		
		@Override
		public void onComplete(Platform platform, int paramInt,
				HashMap<String, Object> paramHashMap) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		
		@Override
		public void onCancel(Platform platform, int paramInt) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// Receivers listening for the "doshare" action learn that a share succeeded, and
				// get the uuid when one was set.
				Intent i = new Intent("doshare");
				if(uuid!=null){
					i.putExtra("uuid", uuid);
				}
				getContext().sendBroadcast(i);
			}else if(msg.what==0){
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
			}else if(msg.what==2){
				Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * The same callback instance is attached to every ShareCore that share creates.
	 */
	ShareContentCustomizeCallback callback = new ShareContentCustomizeDemo();

	/**
	 * The platform name is written into reqData first. Custom platforms, and those ShareCore marks
	 * for client sharing, go straight to share. All others open EditPage and share only the map it
	 * returns under "editRes"; a null result or a missing key shares nothing.
	 */
	private void gotoEditPage(final Platform plat) {
		if (plat != null) {
			String name = plat.getName();
			reqData.put("platform", name);
			if (plat instanceof CustomPlatform || ShareCore.isUseClientToShare(name)) {
				HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
				shareData.put(plat, reqData);
				share(shareData);
			} else {
				EditPage page = new EditPage();
				page.setShareData(reqData);
				page.showForResult(mContext, null, new FakeActivity() {

					@Override
					public void onResult(HashMap<String, Object> data) {
						if (data != null && data.containsKey("editRes")) {
							// The page's result must map each Platform to its own share data, or
							// this cast fails when share iterates it.
							HashMap<Platform, HashMap<String, Object>> editRes = (HashMap<Platform, HashMap<String, Object>>) data
									.get("editRes");

							share(editRes);
						}
					}
				});
				
			}
		}

	}
	
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {
		Iterator<Map.Entry<Platform, HashMap<String, Object>>> iter = shareData.entrySet().iterator();  
		 while (iter.hasNext()) {  
			 Map.Entry<Platform, HashMap<String, Object>> entry = iter.next();  
			 Platform plat =  entry.getKey();
			 plat.SSOSetting(true);
			 String name = plat.getName();
	    	 boolean isWechat =false;
	    	 if("WechatMoments".equals(name)||"Wechat".equals(name)||"WechatFavorite".equals(name)){
	    		 isWechat = true;
	    	 }
	    	 
			// Non-Wechat platforms always go ahead. The three Wechat variants go ahead only when
			// plat.isValid() is true; otherwise they show a toast.
			if (!isWechat||plat.isValid()) {
				HashMap<String, Object> data = entry.getValue();
				if("WechatMoments".equals(name)){
					// Moments takes its title from the share text, while plain Wechat gets a fixed
					// title.
					data.put("title", data.get("text"));
				}
				if("Wechat".equals(name)){
					data.put("title", "中商慧购");
				}
				
				int shareType = Platform.SHARE_TEXT;
				// String.valueOf turns a missing key into the text "null", so the exists check is
				// what decides this branch.
				String imagePath = String.valueOf(data.get("imagePath"));
				if(imagePath!=null&&new File(imagePath).exists()){//判断是否是本地SDcard中的图片，分享SDcard中的图片
					shareType = Platform.SHARE_IMAGE;
					if(imagePath.endsWith(".gif")){
						shareType = Platform.SHARE_EMOJI;
					}else{
						if(data.containsKey("url")&&!TextUtils.isEmpty(data.get("url").toString())){
							shareType = Platform.SHARE_WEBPAGE;
						}
					}
				}else{
					Bitmap viewToShare = (Bitmap) data.get("viewToShare");  
					if(viewToShare!=null&&!viewToShare.isRecycled()){
						shareType = Platform.SHARE_IMAGE;
						if(data.containsKey("url")){
							Object url = data.get("url");
							if(url!=null&&!TextUtils.isEmpty(url.toString())){
								shareType = Platform.SHARE_WEBPAGE;
							}
						}
					}else{
						Object imageUrl = data.get("imageUrl"); 
						if(imageUrl!=null&&!TextUtils.isEmpty(String.valueOf(imageUrl))){
							shareType = Platform.SHARE_IMAGE;
							if(String.valueOf(imageUrl).endsWith(".gif")){
								shareType = Platform.SHARE_EMOJI;
							}else{
								if(data.containsKey("url")){
									Object url = data.get("url");
									if(url!=null&&!TextUtils.isEmpty(url.toString())){
										shareType = Platform.SHARE_WEBPAGE;
									}
								}
							}
						}
					}
				}
				// ShareCore reads the chosen type from the data map. A fresh ShareCore is created
				// for each platform entry.
				data.put("shareType", shareType);
				plat.setPlatformActionListener(mlinstener);
				ShareCore shareCore = new ShareCore();
		        shareCore.setShareContentCustomizeCallback(callback);
		        shareCore.share(plat, data);
			} else {
				Toast.makeText(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
