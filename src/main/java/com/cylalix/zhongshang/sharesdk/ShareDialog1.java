/*
 * Shows a dialog with a grid of ShareSDK platforms, gathers the content to share, and hands it to
 * ShareCore for the platform the user picks. Callers fill the grid with setData and the content
 * with setReqData. Tapping a cell only reports the platform to the registered OnShareClickListener
 * and closes the dialog. gotoEditPage then either shares right away or opens EditPage first. share
 * picks a shareType for each platform and starts the share. ShareSDK callbacks go to mlinstener,
 * which posts them to handler: success sends a "doshare" broadcast, and failure or cancel shows a
 * toast.
 */
package com.cylalix.zhongshang.sharesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.DebugTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "ViewConstructor", "DefaultLocale" })
public class ShareDialog1 extends Dialog {
	private GridView gridview;
	private Button cancel;
	
	// Set only through setUUID; they are added to the success broadcast only when uuid is
	// non-null.
	private String uuid, counponref_id;
	
	private OnShareClickListener linstener;
	// Holds content across calls: setReqData fills it, gotoEditPage adds "platform", and share
	// writes "shareType" into it. It is never cleared, so keys from an earlier call stay in later
	// shares.
	private HashMap<String, Object> reqData = new HashMap<String, Object>();

	private View contentview;
	
	private Context mContext;

	// The context must be an Activity, because its WindowManager is read through a cast below.
	public ShareDialog1(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		contentview = LayoutInflater.from(context).inflate(
				R.layout.share_dialog, null);
		setContentView(contentview);

		Window dialogWindow = getWindow();
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a 1080 px wide display gives a dialog window 972 px wide.
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
		// Must run after setContentView, since initView looks up its views inside contentview.
		initView();
	}

	public void setOnShareClickListener(OnShareClickListener linstener) {
		this.linstener = linstener;
	}

	public ShareDialog1(Context context) {
		this(context, R.style.loading_dialog);// 加载样式
	}

	private void initView() {
		gridview = (GridView) contentview.findViewById(R.id.gridview);
		cancel = (Button) contentview.findViewById(R.id.cancel);
		// Every grid item is a Platform from GridAdapter. The listener, if any, is told first, and
		// the dialog closes whether or not a listener is set.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Platform plat = (Platform) parent.getAdapter()
						.getItem(position);
				if (linstener != null) {
					linstener.OnShareClick(plat, position);
				}
				ShareDialog1.this.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog1.this.dismiss();
			}
		});

	}

	// A null array is ignored, so any adapter already set stays in place.
	public void setData(Platform[] platformList) {
		if (platformList != null) {
			GridAdapter adapter = new GridAdapter(mContext, platformList);
			gridview.setAdapter(adapter);
		}
	}
	
	// The title is stored only when non-null; the other fields go through the four-argument
	// overload.
	public void setReqData(String title, String content, String imgurl,
			String imagepath, String url) {
		if (title != null) {
			reqData.put("title", title);
		}
		setReqData(content, imgurl, imagepath, url);
	}
	
	public void setReqData(String content, String imgurl, String imagepath,
			String url) {
		// "text" is always written, even when content is null, unlike the other keys.
		reqData.put("text", content);
		if (url != null) {
			reqData.put("url", url);
		}
		if (imgurl != null) {
			reqData.put("imageUrl", imgurl);
		} 
		if (imagepath != null) {
			reqData.put("imagePath", imagepath);
		} else if (imgurl != null && imgurl.startsWith("http://")) {
			File f = new File(getContext().getExternalCacheDir() + "/" + generate(imgurl));
			if (f.exists()) {
				DebugTools.showLogE("imagePath", f.getAbsolutePath());
				reqData.put("imagePath", f.getAbsolutePath());
			} else {
				File file = new File(
						getContext().getExternalCacheDir() + "/default.jpg");
				if (file.exists()) {
					reqData.put("imagePath", file.getAbsolutePath());
				} else {
					try {
						Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
						FileOutputStream out = new FileOutputStream(file.getPath());
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						reqData.put("imagePath", file.getAbsolutePath());
					} catch (Exception e) {
						// On failure the exception is printed and "imagePath" stays unset.
						e.printStackTrace();
					}
				}
					
			}
		}
	}
	
	public void setUUID(String uuid, String counponref_id) {
		this.uuid = uuid;
		this.counponref_id = counponref_id;
	}
	
	// Cache file name is the URI's hashCode followed by its extension from the last '.' after the
	// last '/', e.g. "...a.jpg" gives the hash digits plus ".jpg", as ImageNameGenerator names it.
	private String generate(String imageUri) {
		String type = imageUri.lastIndexOf(".") < imageUri.lastIndexOf("/") ? "" : imageUri.substring(imageUri.lastIndexOf("."),
				imageUri.length());
		StringBuilder sb = new StringBuilder();
		sb.append(imageUri.hashCode()).append(type);
		return sb.toString();
	}
	
	// A null platform does nothing. Custom platforms and those ShareCore shares through their
	// client go straight to share with reqData. Others open EditPage and share only what it
	// returns under "editRes"; a null result shares nothing.
	public void gotoEditPage(Platform plat) {
		if(plat!=null) {
			String name = plat.getName();
			reqData.put("platform", name);
			if (plat instanceof CustomPlatform || ShareCore.isUseClientToShare(name)) {
				HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String,Object>>();
				shareData.put(plat, reqData);
				share(shareData);
			} else {
				EditPage page = new EditPage();
				page.setShareData(reqData);
				page.showForResult(mContext, null, new FakeActivity() {
					@SuppressWarnings("unchecked")
					public void onResult(HashMap<String, Object> data) {
						if (data != null && data.containsKey("editRes")) {
							HashMap<Platform, HashMap<String, Object>> editRes
								= (HashMap<Platform, HashMap<String, Object>>) data.get("editRes");
							ShareDialog1.this.share(editRes);
						}
					}
				});
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {
		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData.entrySet()) {
			Platform plat = ent.getKey();
			// SSO is turned on for each platform before its validity is checked.
			plat.SSOSetting(true);
			String name = plat.getName();
			boolean isWechat = "WechatMoments".equals(name)||"Wechat".equals(name)||"WechatFavorite".equals(name);
			// For the three WeChat names, an invalid platform shows a toast and is skipped; the
			// remaining entries are still shared.
			if (isWechat && plat.isValid() == false) {
				Toast.makeText(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
				continue;
			}
			HashMap<String, Object> data = ent.getValue();
			int shareType = 1;
			String imagePath = String.valueOf(data.get("imagePath"));
			if (imagePath != null && (new File(imagePath)).exists()) {
				shareType = 2;
				if (imagePath.endsWith(".gif")) {
					shareType = 9;
				} else if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
					shareType = 4;
				}
			} else {
				Bitmap viewToShare = (Bitmap) data.get("viewToShare");
				if (viewToShare != null && !viewToShare.isRecycled()) {
					shareType = 2;
					if (data.containsKey("url")) {
						Object url = data.get("url");
						if (url != null && !TextUtils.isEmpty(url.toString())) {
							shareType = 4;
						}
					}
				} else {
					Object imageUrl = data.get("imageUrl");
					if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
						shareType = 2;
						if (String.valueOf(imageUrl).endsWith(".gif")) {
							shareType = 9;
						} else if (data.containsKey("url")) {
							Object url = data.get("url");
							if (url != null && !TextUtils.isEmpty(url.toString())) {
								shareType = 4;
							}
						}
					}
				}
			}
			
			// Written into the entry's own map, which for direct shares is reqData itself.
			data.put("shareType", shareType);

			// Every platform shares the same mlinstener, while a new ShareCore is built for each
			// entry.
			plat.setPlatformActionListener(mlinstener);
			// 执行图文分享
			ShareCore shareCore = new ShareCore();
			shareCore.setShareContentCustomizeCallback(callback);
			shareCore.share(plat, data);
		}
	}
	
	// Maps ShareSDK callbacks to message codes (0 error, 1 complete, 2 cancel) and posts them to
	// handler, so the toasts and the broadcast run on the handler's thread.
	PlatformActionListener mlinstener = new PlatformActionListener() {

		@Override
		public void onError(Platform arg0, int arg1, Throwable  throwable) {
			DebugTools.showLogE("share", throwable.getMessage());
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> res) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};

	// A no-argument Handler binds to the Looper of the thread that creates the dialog.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 分享成功
				Intent intent = new Intent("doshare");
				// The uuid and counponref_id extras are attached only when setUUID gave a non-null
				// uuid.
				if (uuid != null) {
					intent.putExtra("uuid", uuid);
					intent.putExtra("counponref_id", counponref_id);
				}
				getContext().sendBroadcast(intent);
			} else if (msg.what == 0) {
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// Only logs the platform name; the share params pass through unchanged.
	ShareContentCustomizeCallback callback = new ShareContentCustomizeCallback() {

		@Override
		public void onShare(Platform plat, Platform.ShareParams params) {
			Log.e("name", plat.getName());
		}
	};
	
	public interface OnShareClickListener {

		/**
		 * @param plat
		 *            平台
		 * @param index
		 *            位置
		 */
		void OnShareClick(Platform plat, int index);

	}

	// Resource id 0 is passed because getView inflates share_dialog_item itself, reusing
	// convertView when one is given.
	class GridAdapter extends ArrayAdapter<Platform> {

		public GridAdapter(Context context, Platform[] platformList) {
			super(context, 0, platformList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Platform bean = getItem(position);
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.share_dialog_item, null);
			}
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.platform_logo);
			TextView name = (TextView) convertView
					.findViewById(R.id.platform_name);
			// The logo drawable is found by name, so "Wechat" looks up "logo_wechat";
			// getIdentifier returns 0 when no such drawable exists.
			iv.setImageResource(mContext.getResources().getIdentifier(
					"logo_" + bean.getName().toLowerCase(), "drawable",
					mContext.getPackageName()));

			name.setText(getName(bean));
			iv.setVisibility(View.VISIBLE);
			return convertView;
		}

		/**
		 * The label comes from ShareSDK's string resource keyed by the platform name. It is "" for
		 * a null platform or name, and null when no resource id above 0 is found.
		 */
		private String getName(Platform plat) {
			if (plat == null) {
				return "";
			}

			String name = plat.getName();
			if (name == null) {
				return "";
			}

			name = null;
			int id = cn.sharesdk.framework.utils.R.getStringRes(getContext(),
					plat.getName());
			if (id > 0) {
				name = getContext().getString(id);
			}
			return name;
		}
	}

}
