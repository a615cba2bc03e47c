/*
 * Keyword search entry screen. On creation it fills history chips from SearchHistoryDao, then
 * starts a SearchKeyManager request for hot keywords using the form built by buildSearchEntity,
 * with HotKeywordListener as the callback. refreshHotKeywords rebuilds the hot chips from a list
 * of HotKeyword items. There are two ways to search: pressing the search layout with typed text,
 * or tapping any history or hot chip through the shared itemClickListener. Both record the keyword
 * in history and open SearchDetailActivity with a "keyword" extra. The hardware back key and the
 * back text both end in finishAct_UpToBottom through onKeyDown.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.db.SearchHistoryDao;
import com.cylalix.zhongshang.home.bean.HotKeyword;
import com.cylalix.zhongshang.home.biz.SearchKeyManager;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.flowlayout.FlowLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;

public class SearchActivity extends BaseActivity {
	private RippleView backRipple;
	TextView cancelText;
	TextView clearText;
	LinearLayout historyLayout, hotLayout;
	FlowLayout hotFlow;
	private FlowLayout historyFlow;
	private TextView backText;
	private LinearLayout clearHistoryLayout, searchLayout;
	EditText searchInput;
	/**
	 * The last keyword submitted, from either the input box or a chip.
	 */
	String keyword;
	private View statusBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Uses the same tint value as SearchDetailActivity, so the two screens match.
		setTintColor(-3790808);
		// On API level 19 and above, the status-bar spacer view takes its height from
		// getStatusHeight.
		if (Build.VERSION.SDK_INT >= 19) {
			statusBarView = findViewById(R.id.status_bar);
			int h = getStatusHeight(this);
			getNavigationHeight(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, h);
			statusBarView.setLayoutParams(params);
		}
		backRipple = (RippleView) findViewById(R.id.image_back_ripple);
		cancelText = (TextView) findViewById(R.id.text_cancel);
		clearText = (TextView) findViewById(R.id.text_clear);
		backText = (TextView) findViewById(R.id.text_back);
		clearHistoryLayout = (LinearLayout) findViewById(R.id.clear_history_layout);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		hotLayout = (LinearLayout) findViewById(R.id.hot_layout);
		searchInput = (EditText) findViewById(R.id.editText1);
		hotFlow = (FlowLayout) findViewById(R.id.hot_flow);
		historyFlow = (FlowLayout) findViewById(R.id.history_flow);
		// Local history is shown first, so it appears without waiting for the network request.
		refreshHistory();
		SearchKeyManager manager = new SearchKeyManager(SearchActivity.this, "http://203.0.113.10/ecom_interface/router");
		manager.setCallback(new HotKeywordListener(this));
		// If the UTF-8 form cannot be built, buildSearchEntity returns null and null is passed
		// here.
		manager.execute(buildSearchEntity());
		backRipple.setOnRippleClickListener(new RippleView.OnRippleClickListener() {
			@Override
			public void onClick(RippleView rippleView) {
				onBackPressed();
			}
		});
		backText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a synthetic back key-down event, so the back text shares onKeyDown's exit
				// path with the hardware key.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty input shows the clear text and hides the cancel text. Any typed
				// character swaps them. Only visibility changes here.
				if (s.length() == 0) {
					cancelText.setVisibility(View.GONE);
					clearText.setVisibility(View.VISIBLE);
				} else {
					cancelText.setVisibility(View.VISIBLE);
					clearText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearHistoryLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// History is cleared in storage first and then redrawn, so the chips disappear at
				// once.
				SearchHistoryDao.getInstance(SearchActivity.this).clear();
				refreshHistory();
			}
		});
		searchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty, so it is ignored. For
				// example, "  shoes " is searched and stored as "shoes".
				keyword = searchInput.getText().toString().trim();
				if (!TextUtils.isEmpty(keyword)) {
					SearchHistoryDao.getInstance(SearchActivity.this).addKeyword(
							keyword);
					Intent intent = new Intent(SearchActivity.this,
							SearchDetailActivity.class);
					intent.putExtra("keyword", keyword);
					startAct_fromRightToLeft(intent);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed, and returning true stops the default handling.
		// The key-up and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishAct_UpToBottom();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by history and hot chips. v is the Button inside search_item, because that is where
	 * the listener is set in both refresh methods.
	 */
	OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Button button = (Button) v;
			CharSequence charSequence = button.getText();
			// A chip with empty text is ignored, so no empty keyword reaches history or the detail
			// screen.
			if (!TextUtils.isEmpty(charSequence)) {
				keyword = charSequence.toString();
				if (!TextUtils.isEmpty(keyword)) {
					SearchHistoryDao.getInstance(SearchActivity.this).addKeyword(
							keyword);
					Intent intent = new Intent(SearchActivity.this,
							SearchDetailActivity.class);
					intent.putExtra("keyword", keyword);
					startAct_fromRightToLeft(intent);
				}
			}
		}
	};

	/**
	 * Rebuilds all history chips from scratch, one search_item per stored keyword in the order the
	 * DAO returns. The item is inflated with a null parent, so the layout attributes on its XML
	 * root are not applied.
	 */
	final void refreshHistory() {
		historyFlow.removeAllViews();
		List<String> keywords = SearchHistoryDao
				.getInstance(this).getKeywords();
		for (int i = 0; i < keywords.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.search_item, null);
			Button itemButton = (Button) (itemView
					.findViewById(R.id.search_item_text));
			itemButton.setText(keywords.get(i));
			itemButton.setOnClickListener(itemClickListener);
			historyFlow.addView(itemView);
		}
	}

	/**
	 * 显示热门搜索词
	 * 
	 * @param hotKeywords 热门搜索词列表
	 */
	final void refreshHotKeywords(List hotKeywords) {
		// The list is raw. Every element must be a HotKeyword, or the cast below throws
		// ClassCastException.
		hotFlow.removeAllViews();
		for (int i = 0; i < hotKeywords.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.search_item, null);
			Button itemButton = (Button) (itemView
					.findViewById(R.id.search_item_text));
			itemButton.setText(((HotKeyword) hotKeywords.get(i)).getName());
			itemButton.setOnClickListener(itemClickListener);
			hotFlow.addView(itemView);
		}
	}

	/**
	 * 构建搜索请求的实体
	 */
	private HttpEntity buildSearchEntity() {
		// The form holds the field power=1A, and then the list returned by
		// RequestHelper.addCommand for the "query.searchKey" command. The encoding exception is
		// only logged, in which case null is returned.
		UrlEncodedFormEntity params = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(RequestHelper.field("power", "1A"));
		nameValuePairs = RequestHelper.addCommand(nameValuePairs, "query.searchKey", this);
		try {
			params = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}
}
