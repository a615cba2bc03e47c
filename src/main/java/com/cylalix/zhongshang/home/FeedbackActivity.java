/*
 * Lets the user pick a feedback category, type text and attach images, then submits everything
 * through SubmitTask. imagePaths always ends with the add-photo placeholder that refreshImages
 * appends. onActivityResult removes that placeholder, adds the picked paths and calls
 * refreshImages to append it again, so the grid keeps a trailing add button. onClick refuses to
 * submit until feedbackType is set and the text is non-blank, and buildEntity turns the session,
 * text, image list and type into the form body. onDestroy deletes the temporary fatie images under
 * the app's feedback directory.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.model.CategoryItem;
import com.cylalix.zhongshang.user.HideInputTouchListener;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;

public class FeedbackActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RippleView headerRipple;
	ImageAdapter imageAdapter;
	List imagePaths;
	MyGridView imageGrid;
	Button submitButton;
	Map fileMap;
	private EditText contentEdit;
	Handler handler;
	private View navigationBar;
	/**
	 * Shared across instances and emptied by every refreshImages call.
	 */
	public static List selectedPaths = new ArrayList();
	private MyGridView categoryGrid;
	private CategoryAdapter categoryAdapter = null;
	private List categories = new ArrayList();
	ScrollView scrollView;
	private String filePath = "";
	private String content = "";
	/**
	 * -1 means no category has been chosen; categories carry ids 1 to 9 in list order.
	 */
	int feedbackType = -1;

	public FeedbackActivity() {
		handler = new FeedbackHandler(this);
		fileMap = new HashMap();
		imagePaths = new ArrayList();
		imageAdapter = null;
	}

	/**
	 * imgurls is sent as the upload field and feedbackType as its decimal string; the result is
	 * null if UTF-8 encoding is unsupported.
	 */
	final HttpEntity buildEntity(String imgurls) {
		List list = new ArrayList();
		NameValuePair s = RequestHelper.field("sessionId",
				UserSession.getInstance(this).getSessionId());
		NameValuePair username = RequestHelper.field("content", content);
		NameValuePair power = RequestHelper.field("power", "1A");
		NameValuePair imgs = RequestHelper.field("upload", imgurls);
		NameValuePair type = RequestHelper.field("type", feedbackType + "");
		list.add(s);
		list.add(username);
		list.add(power);
		list.add(imgs);
		list.add(type);
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list,
					"account.opinion", this), HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 初始化类型列表
	 */
	private void initCategories() {
		// Names and icons are matched by index, so both arrays must keep the same length and
		// order; the first name gets id 1.
		String[] categoryNames = { "导购咨询", "环境体验", "关于商品", "服务投诉", "活动建议",
				"我要举报", "操作疑问", "功能建议", "其他反馈" };
		int[] categoryImages = { R.drawable.feedback_category_default_1,
				R.drawable.feedback_category_default_2,
				R.drawable.feedback_category_default_3,
				R.drawable.feedback_category_default_4,
				R.drawable.feedback_category_default_5,
				R.drawable.feedback_category_default_6,
				R.drawable.feedback_category_default_7,
				R.drawable.feedback_category_default_8,
				R.drawable.feedback_category_default_9 };
		CategoryItem item;
		for (int i = 0; i < categoryNames.length; i++) {
			item = new CategoryItem();
			item.setId(i + 1);
			item.setIconRes(categoryImages[i]);
			item.setTitle(categoryNames[i]);
			categories.add(item);
		}
		categoryAdapter = new CategoryAdapter(this, this, categories);
		categoryGrid.setAdapter(categoryAdapter);
	}

	// Shows a popup above the image at the given position of the image grid
	final void showImagePopup(View anchor, int position) {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.feedback_image_popup, null);
		PopupWindow window = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupView.setOnClickListener(new ImagePopupClickListener(this, window,
				position));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		imageGrid.getLocationOnScreen(location);
		int[] size = computeImageSize();
		// Each cell spans the image width plus a 12dp gap. The x position is one image width plus
		// that offset minus 12dp, and y is the grid's top plus the anchor height minus 12dp. For
		// example, with a width of 237px, 12dp as 36px and 4dp as 12px at position 1: offsetX =
		// 273 + 12 = 285, and x = 237 + 285 - 36 = 486.
		int offsetX = (size[0] + RequestHelper.dpToPx(this, 12.0F)) * position
				+ RequestHelper.dpToPx(this, 4.0F);
		window.showAtLocation(anchor, 0, size[0] + offsetX
				- RequestHelper.dpToPx(this, 12.0F), location[1] + anchor.getHeight()
				- RequestHelper.dpToPx(this, 12.0F));
	}

	/**
	 * Fits four images per row across the screen width, after a 4dp margin on each side and three
	 * 12dp gaps, and makes each height the width times a fixed factor. For example, on a 1080px
	 * screen where 4dp is 12px and 12dp is 36px: (1080 - 24 - 108) / 4 = 237 wide and 292 high.
	 */
	final int[] computeImageSize() {
		int[] mWH = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightDP = RequestHelper.dpToPx(this, 4.0F);
		int meihangNum = 4;
		int marginDP = RequestHelper.dpToPx(this, 12.0F);
		int mMarginWidth = heightDP << 1;
		mMarginWidth = (dm.widthPixels - mMarginWidth - marginDP * (meihangNum - 1))
				/ meihangNum;
		mWH[0] = mMarginWidth;
		mWH[1] = (int) (mMarginWidth * 1.2337662337662338F);
		return mWH;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK is handled. The placeholder is removed first so the
		// picked images land before it once refreshImages appends it again.
		if (resultCode == RESULT_OK && requestCode == 0) {
			imagePaths.remove(imagePaths.size() - 1);
			filePath = data.getStringExtra("filepath");
			// A single filepath extra and a datalist extra may both be present; empty or missing
			// ones are skipped.
			if (!"".equals(filePath) && filePath != null)
				imagePaths.add(filePath);

			ArrayList datalist = (ArrayList) data.getSerializableExtra("datalist");
			if (datalist != null)
				imagePaths.addAll(datalist);

			refreshImages();

		}

	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_on_btn_submit:
			content = contentEdit.getText().toString();
			if (feedbackType == -1) {
				showToast(this, "请选择反馈问题类型");
				break;
			}
			if ("".equals(content.trim())) {
				showToast(this, "请输入反馈内容");
				break;
			}
			// The button is disabled before the task starts so a second tap cannot send the same
			// feedback twice.
			submitButton.setEnabled(false);
			new SubmitTask(this).execute(new String[0]);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new HideInputTouchListener(this));
		headerRipple = (RippleView) findViewById(R.id.header_ripple);
		scrollView.smoothScrollTo(0, headerRipple.getTop());

		headerRipple.setRippleListener(new BackRippleListener(this));
		categoryGrid = (MyGridView) findViewById(R.id.category_grid);
		imageGrid = (MyGridView) findViewById(R.id.image_grid);
		submitButton = (Button) findViewById(R.id.title_on_btn_submit);
		contentEdit = (EditText) findViewById(R.id.feedback_content);

		submitButton.setOnClickListener(this);
		setTintColor(0xffc62828);
		// On API 19 and above, the navigation_bar view is given the height returned by
		// getNavigationHeight.
		if (Build.VERSION.SDK_INT >= 19) { // android 4.4
			navigationBar = findViewById(R.id.navigation_bar);
			int height = getNavigationHeight(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);

			navigationBar.setLayoutParams(params);
		}

		initCategories();
		refreshImages();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops one short of the list size because the last entry is the add-photo placeholder;
		// index i maps to fatie<i>.jpg.
		for (int i = 0; i < imagePaths.size() - 1; i++) {
			String imgstr = getExternalFilesDir("feedback").getAbsolutePath()
					+ "/fatie" + i + ".jpg";
			File file1 = new File(imgstr);
			if (file1.exists()) {
				file1.delete();
			}
		}

	}

	private void refreshImages() {
		// Appending the placeholder here is what keeps it last, so callers must remove the old one
		// first, as onActivityResult does, or a second one appears.
		imagePaths.add("drawable://" + R.drawable.feedback_add_photo);
		selectedPaths.clear();
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter(this, this, imagePaths);
			imageGrid.setAdapter(imageAdapter);
		} else {
			imageAdapter.notifyDataSetChanged();
		}
		// 注册响应事件
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

}
