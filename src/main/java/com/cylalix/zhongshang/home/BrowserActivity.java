/*
 * Hosts a WebView for in-app pages and lets the user share them to social platforms. onCreate
 * wires the title-bar buttons and configures the WebView with a JavaScript bridge and custom
 * clients. It then either loads the intent's url as an http address with session parameters or
 * renders it as raw HTML, depending on the isWap extra. A receiver registered for the
 * login_success broadcast stays registered until onDestroy, which also clears every cookie.
 * Sharing starts in shareDialog, which reads the page's activityId and hands it to a dialog
 * listener; actShare then prepares a form-encoded account.share request for the chosen channel.
 */
package com.cylalix.zhongshang.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.dialog.ActionDialog;
import com.cylalix.zhongshang.find.request.ShareRequest;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;

public class BrowserActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
	WebView mWebView;
	String backurl;
	ImageButton mBtnBack;
	ImageButton mBtnPrevious;
	ProgressBar mHorizontalProgress;
	
	private ImageButton mBtnHome;
	
	private ImageButton mBtnRefersh;
	LinearLayout img;
	String detailurl;
	private RippleView cancel;
	private TextView text_cancel;
	private TextView title_txt;

	private boolean isWap;
	private IntentFilter mfilter = null;
	/**
	 * Registered in onCreate with the login_success filter and unregistered in onDestroy, so those
	 * two calls must stay paired.
	 */
	BroadcastReceiver receiver = new LoginReceiver(this);
	private String url;
	private String titlename;
	private LinearLayout titleview;
	private float LAST_Y = 0.0f;

	/**
	 * Builds a share request whose callback is a ShareCallback and whose body comes from
	 * createEntity; channel and activityId go straight into the form fields.
	 */
	final void actShare(String channel, String activityId) {
		ShareRequest request = new ShareRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setListener(new ShareCallback(this));
		HttpEntity entity = createEntity(channel, activityId);
		request.setEntity(entity);
	}

	/**
	 * Sends share_type 3, the activity id as ext_id, the channel and the current user's id, and
	 * RequestHelper.addCommand adds the account.share command. Returns null if UTF-8 encoding is
	 * unsupported.
	 */
	private HttpEntity createEntity(String channel, String activityId) {
		HttpEntity httpEntity = null;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair nameValuePair = RequestHelper.field("share_type", 3 + "");
		NameValuePair nameValuePair2 = RequestHelper.field("ext_id", activityId);
		NameValuePair nameValuePair3 = RequestHelper.field("share_channel", channel);
		NameValuePair nameValuePair4 = RequestHelper.field("user_id", UserSession
				.getInstance(this).getUser().getUserId());
		list.add(nameValuePair);
		list.add(nameValuePair2);
		list.add(nameValuePair3);
		list.add(nameValuePair4);
		list = RequestHelper.addCommand(list, "account.share", this);

		try {
			httpEntity = new UrlEncodedFormEntity(list, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * Returns an empty string for a null platform or a platform without a name, the platform's
	 * localized string resource when one exists, and null when no resource id is found.
	 */
	final String getName(Platform plat) {
		String name = "";
		if (plat == null) {
			return name;
		} else if (plat.getName() == null) {
			return name;
		} else {
			int id = cn.sharesdk.framework.utils.R.getStringRes(this,
					plat.getName());
			name = id > 0 ? this.getString(id) : null;
		}
		return name;

	}

	/**
	 * Scripts in loaded pages reach JsInterface under the name app. Pages bypass the cache on
	 * every load, and the default user agent gets a fixed suffix.
	 */
	private void setWebView(WebView web) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setSupportZoom(true);
		settings.setUserAgentString(settings.getUserAgentString() + "zstequan");
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.addJavascriptInterface(new JsInterface(this), "app");
		mWebView.setWebViewClient(new BrowserWebViewClient(this));
		mWebView.setWebChromeClient(new BrowserChromeClient(this));
		mWebView.setDownloadListener(this);
		mWebView.setInitialScale(1);
	}

	/**
	 * activityId is read from the page URL's query, so a URL without it passes null on to
	 * ShareDialogListener.
	 */
	final void shareDialog(final String title, String h5UrlStr) {
		Uri data = Uri.parse(h5UrlStr);
		final String activityId = data.getQueryParameter("activityId");

		ActionDialog dialog = new ActionDialog(this);
		dialog.setListener(new ShareDialogListener(this, dialog, title, h5UrlStr,
				activityId));
		dialog.show();
	}

	/**
	 * Rebuilds a URL from the backurl parameter plus every other query parameter except backurl
	 * and sessionId. It leaves sessionId= empty at the end for the caller to fill in. For example,
	 * a query of backurl=B&x=1&sessionId=S yields B?x=1&sessionId=. Values come back decoded from
	 * getQueryParameter and are appended without re-encoding.
	 */
	public String getUrl(String httpurl) {
		String h5url = "";
		StringBuffer buffer = new StringBuffer();
		Uri u = Uri.parse(httpurl);
		Set<String> names = u.getQueryParameterNames();
		h5url = u.getQueryParameter("backurl");

		buffer.append(h5url);
		buffer.append("?");
		for (String name : names) {
			if (name != null
					&& (name.equals("backurl") || name.equals("sessionId"))) {
				continue;
			}
			buffer.append(name).append("=").append(u.getQueryParameter(name))
					.append("&");
		}
		buffer.append("sessionId=");
		return buffer.toString();
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_on_btn_back:
			finish();
			break;
		case R.id.title_on_btn_previous:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			break;
		case R.id.title_on_btn_next:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
			}
			break;
		case R.id.title_on_btn_refersh:
			mWebView.reload();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.browser);

		mfilter = new IntentFilter("login_success");
		registerReceiver(receiver, mfilter);

		titleview = (LinearLayout) findViewById(R.id.title_align_layout);
		text_cancel = (TextView) findViewById(R.id.title_text_cancel);

		setTintColor(0xffc62828);

		cancel = (RippleView) findViewById(R.id.title_right_btn_cancel);

		cancel.setRippleListener(new CancelRippleListener(this));
		text_cancel.setOnClickListener(new CancelClickListener(this));

		title_txt = (TextView) findViewById(R.id.title_title);
		title_txt.setTextColor(0xff000000);

		img = (LinearLayout) findViewById(R.id.title_share_btn);
		mWebView = (WebView) findViewById(R.id.webview);
		mBtnHome = (ImageButton) findViewById(R.id.title_on_btn_back);
		mBtnRefersh = (ImageButton) findViewById(R.id.title_on_btn_refersh);
		// mBtnBack is bound to the previous button and mBtnPrevious to the next button; onClick
		// switches on view ids, so only the ids decide what each button does.
		mBtnBack = (ImageButton) findViewById(R.id.title_on_btn_previous);
		mBtnPrevious = (ImageButton) findViewById(R.id.title_on_btn_next);
		mHorizontalProgress = (ProgressBar) findViewById(R.id.progress_horizontal);
		mBtnHome.setOnClickListener(this);
		mBtnRefersh.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnPrevious.setOnClickListener(this);
		setWebView(mWebView);
		// isWap defaults to true, so a caller that sets only url gets it loaded as a web address.
		isWap = getIntent().getBooleanExtra("isWap", true);
		url = getIntent().getStringExtra("url");
		titlename = getIntent().getStringExtra("titlename");
		if (!TextUtils.isEmpty(url)) {

			if (isWap) {
				if (!url.startsWith("http://")) {
					url = "http://" + url;
				}
				if (UserSession.isLoggedIn()) {
					if (url.contains("?"))
						url += "&sessionId="
								+ UserSession.getInstance(this).getSessionId();
					else
						url += "?sessionId="
								+ UserSession.getInstance(this).getSessionId();
				}
				url += (url.contains("?") ? "&" : "?") + "power=1A";
				mWebView.loadUrl(url);
			} else {
				// With isWap false, the url extra is treated as HTML markup and rendered in place
				// rather than fetched.
				mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8",
						null);
			}
		}

		if (!TextUtils.isEmpty(titlename))
			title_txt.setText(titlename);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);

		// Removes session and persistent cookies from the shared CookieManager, which affects
		// every WebView in the app.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Downloads are handed to whatever app handles a VIEW intent for the URL; if none exists,
		// the exception is printed and the download is dropped.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
