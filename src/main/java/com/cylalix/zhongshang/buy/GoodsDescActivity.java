/*
 * Shows a goods description HTML string, passed in the launching intent under "desc", in a WebView
 * with a back button that closes the screen. Before loading, image tags get a full-width style and
 * uppercase table tags are stripped.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsDescActivity extends Activity {

	private ImageButton leftbtn;
	private WebView webview;
	private String desc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_desc);
		// The extra must be present, since initView calls contains on it right away.
		desc = getIntent().getStringExtra("desc");
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);

		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoodsDescActivity.this.finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview);

		webview.setHorizontalScrollBarEnabled(false);// 水平不显示
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示
		// Only all-lowercase or all-uppercase tag names are rewritten; a mixed-case form such as
		// "<Img" is left as is.
		if (desc.contains("<img")) {
			desc = desc.replace("<img",
					"<img style=\"width:100%;text-align: center\"");
		}
		if (desc.contains("<IMG")) {
			desc = desc.replace("<IMG",
					"<IMG style=\"width:100%;text-align: center\"");
		}
		desc = fiterHtmlTag(desc, "TABLE");// 过滤table
		desc = fiterHtmlTag(desc, "TBODY");// 过滤TBODY
		desc = fiterHtmlTag(desc, "TR");// 过滤TR
		desc = fiterHtmlTag(desc, "TD");// 过滤TD
		DebugTools.showLogE("desc", desc);
		webview.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
	}

	public static String fiterHtmlTag(String html, String tag) {
		// Matching is case-sensitive, and an opening tag only matches with whitespace after its
		// name, so "<TD width=1>x</TD>" becomes "x".
		String regxp = "(<\\s*" + tag + "\\s+([^>]*)\\s*>)|\\</" + tag + ">";
		Pattern pattern = Pattern.compile(regxp);
		Matcher matcher = pattern.matcher(html);
		StringBuffer sb = new StringBuffer();
		boolean result = matcher.find();
		while (result) {
			// An empty replacement drops just the tag and keeps the text between tags.
			matcher.appendReplacement(sb, "");
			result = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
