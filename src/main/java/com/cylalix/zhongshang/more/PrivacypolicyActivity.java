/*
 * Shows the terms-of-use and privacy-policy page by loading a bundled HTML asset into a WebView
 * inside the goods_desc layout, with a back button that closes the screen.
 */
package com.cylalix.zhongshang.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class PrivacypolicyActivity extends Activity {
	private ImageButton leftbtn;
	private TextView titlename;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_desc);
		initView();
	}

	private void initView(){
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("使用条款和隐私政策");
		
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		leftbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				PrivacypolicyActivity.this.finish();
			}
		});
		
		webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl("file:///android_asset/zs_html.html");	
	}
}
