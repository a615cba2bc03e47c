/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday with its derived age
 * and constellation, avatar and address. onCreate fills the views from UserSession data and builds
 * four bottom popups (gender, avatar actions, photo source, birthday wheel), all dispatched
 * through onClick by view id. onResume sends a WeChat or account logon request each time the
 * screen returns to the foreground. Birthday changes and row taps call updateSaveButton, which
 * compares the fields with the stored UserInfo and sets the shared changed flag; the title action
 * button then either posts an account.edit request or offers logout. Avatar changes run the camera
 * or gallery (request codes 2 and 1) into the system crop (code 3), save the returned bitmap and
 * upload it Base64-encoded.
 */
package com.cylalix.zhongshang.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.model.Address;
import com.cylalix.zhongshang.user.model.UserInfo;
import com.cylalix.zhongshang.user.request.AccountInfoRequest;
import com.cylalix.zhongshang.user.request.EditAccountRequest;
import com.cylalix.zhongshang.user.request.UploadAvatarRequest;
import com.cylalix.zhongshang.user.request.WechatLoginRequest;
import com.cylalix.zhongshang.utils.BirthdayUtil;
import com.cylalix.zhongshang.utils.ConfirmDialog;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.view.ScreenInfo;
import com.cylalix.zhongshang.view.WheelMain;
import com.cylalix.zhongshang.widget.CircleImageView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.RippleView.OnRippleViewClickLinstener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Serves both as the click listener for plain views and as the ripple listener for the two title
 * buttons, so onClick and onRippleViewClick each dispatch on view ids.
 */
public class UserInfoActivity extends BaseActivity
		implements OnClickListener, OnRippleViewClickLinstener {
	private LinearLayout backgroundLayout;
	private View rootView;// 根布局视图
	private LinearLayout titleBar;// 标题栏布局
	private RippleView backButton; // 返回按钮
	private RippleView actionRipple;
	Button saveButton;// 修改按钮
	private LinearLayout genderPickerTrigger;
	PopupWindow genderPopup;// 性别弹出框
	PopupWindow avatarPopup;// 头像选择方式弹出框
	PopupWindow photoPopup;// 头像拍照弹出框
	private PopupWindow birthdayPopup;// 生日弹出框
	private View nicknameRow;
	private View genderRow;
	private View birthdayRow;
	private View ageRow;
	private View addressRow;
	EditText nicknameEdit;// 昵称编辑框
	private TextView accountText;// 用户名
	TextView genderText; // 性别
	TextView birthdayText;// 生日
	TextView ageText; // 年龄
	TextView constellationText;// 星座
	TextView addressText; // 地址
	private View avatarPickerTrigger;
	private View birthdayPickerTrigger;
	CircleImageView avatarImage; // 头像

	private WheelMain wheelMain;
	/**
	 * Parses the yyyy-MM-dd birthday text into the wheel's starting date; its pattern must match
	 * the one RequestHelper.isDate checks before parsing.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Written only by updateSaveButton; true makes the title action button submit edits, false
	 * makes it ask for logout.
	 */
	boolean changed = false;
	/**
	 * Assigned at the end of onCreate and used by onClick to hide the keyboard when the user taps
	 * away from the nickname field.
	 */
	private InputMethodManager inputMethodManager = null;
	/**
	 * Used both as the height of the bottom spacer view and as the y offset that lifts every popup
	 * above the virtual keys.
	 */
	private int navigationHeight = 0;// 虚拟键的高度
	/**
	 * Built at field initialisation and attached to nicknameEdit only after onCreate has filled in
	 * the starting nickname.
	 */
	private TextWatcher nicknameWatcher = new NicknameWatcher(this);

	/*
	 * 判断是否在活动期
	 */
	private static boolean isInPromotionPeriod(long sysCurTimeStamp) {
		// Both bounds are parsed on every call; a parse failure is caught and leaves the result
		// false, so onCreate falls back to the default background.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean currInPromotionPeriod = false;
		try {
			long promotionStartTimeStamp = df.parse("2016-02-02 00:00:00")
					.getTime();
			long promotionEndTimeStamp = df.parse("2016-02-22 23:59:59")
					.getTime();
			// Both ends are inclusive, so a time equal to either bound counts as inside the
			// period.
			if (sysCurTimeStamp >= promotionStartTimeStamp
					&& sysCurTimeStamp <= promotionEndTimeStamp) {
				currInPromotionPeriod = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currInPromotionPeriod;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes chain the avatar flow: 1 is a gallery pick and 2 a camera capture,
		// both of which feed startCrop, which in turn requests code 3 for the cropped bitmap.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			// resultCode is not checked here; a cancelled pick returns null data and is skipped by
			// this test.
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case 2:
			if (resultCode == RESULT_OK) {
				// The camera wrote to the file passed as EXTRA_OUTPUT in onClick, and the result
				// intent does not carry that path, so the same path is rebuilt here.
				File temp = new File(getExternalFilesDir("images")
						.getAbsolutePath() + "/touxiang.jpg");
				Uri uri = Uri.fromFile(temp);
				startCrop(uri);
			}
			break;
		// 裁剪完成
		case 3:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// startCrop asks for return-data, so the cropped bitmap arrives as the "data"
				// extra rather than as a file.
				if (bundle != null && bundle.getParcelable("data") != null) {

					Bitmap photo = bundle.getParcelable("data");
					File photoFile = new File(getExternalFilesDir("images")
							.getAbsolutePath() + "/update_tx.jpg");
					File imgFolder = getExternalFilesDir("images");
					if (!imgFolder.exists())
						imgFolder.mkdirs();
					// Removing the previous file first keeps an older avatar from being read back
					// if the new write fails part way.
					if (photoFile.exists())
						photoFile.delete();// 删除
					try {
						FileOutputStream fos = new FileOutputStream(photoFile);
						// PNG is lossless, so the quality argument of 100 has no effect on the
						// output.
						photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						showToast(this, "图片保存失败");
						// Breaking out of the switch skips the upload after a failed save;
						// super.onActivityResult below still runs.
						break;
					} catch (IOException e) {
						e.printStackTrace();
						showToast(this, "图片保存失败");
						break;
					}
					String files = getExternalFilesDir("images")
							.getAbsolutePath() + "/update_tx.jpg";
					try {
						// The saved file is read back whole and Base64-encoded into one string; at
						// the 300x300 crop size this stays small.
						byte[] buff = RequestHelper.readBytes(new File(files));
						String imgStr = RequestHelper.base64(buff);
						UploadAvatarRequest uploadRequest = new UploadAvatarRequest(this,
								"http://203.0.113.10/ecom_interface/router");
						uploadRequest.setCallback(new UploadAvatarResponseListener(this));
						uploadRequest.execute(buildUploadEntity(imgStr));
					} catch (Exception e) {
						e.printStackTrace();
						showToast(this, "头像上传失败");
					}

				} else {
					showToast(this, "图片裁剪不成功");
				}

			}

			break;
		default:
			break;
		}
		// The superclass sees every result, including the three codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onRippleViewClick(View view) {
		// The action button's meaning depends on changed: submit the edits when something differs
		// from the session data, otherwise confirm logout.
		switch (view.getId()) {
		case R.id.base_title_backButton:
			finishAct_RightToLeft();
			break;
		case R.id.base_title_actionButton:
			if (changed) {
				// 去提交修改
				if (StringUtils.isEmpty(nicknameEdit.getText().toString())) {
					showToast(this, getString(R.string.userInfo_nick_empty));
					return;
				}
				// 正则检测特殊符号
				String str = nicknameEdit.getText().toString();
				// One character class covering ASCII and full-width punctuation; any single match
				// blocks saving. For example "Tom!" fails on the exclamation mark, while "Tom_1"
				// passes because underscore, digits and spaces are not in the class.
				Pattern p = Pattern
						.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
				Matcher m = p.matcher(str);
				if (m.find()) {
					showToast(this, "不能包含特殊字符");
					return;
				}

				// The request body is read from the current text views in buildEditAccountEntity;
				// the reply goes to EditAccountResponseListener.
				EditAccountRequest editRequest = new EditAccountRequest(this,
						"http://203.0.113.10/ecom_interface/router");
				editRequest.setCallback(new EditAccountResponseListener(this));
				editRequest.execute(buildEditAccountEntity());
			} else {
				// 确认退出
				ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定退出账号?");
				dialog.addButton("确定", new ConfirmLogoutListener(this));
				dialog.addButton("取消", new CancelLogoutListener(this));
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Each popup item first dismisses the popup it sits in, so a new activity or popup never
		// opens over a visible one.
		switch (view.getId()) {
		case R.id.user_menu_manager_layout:
			// 拍照
			if (photoPopup != null && photoPopup.isShowing()) {
				photoPopup.dismiss();
			}
			// The full-size photo is written to the app's external "images" directory, which
			// onActivityResult case 2 reads back under the same name.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					this.getExternalFilesDir("images").getAbsolutePath(),
					"touxiang.jpg")));
			// 调用系统自带相机，获得照片
			startActivityForResult(intent, 2);
			break;
		case R.id.order_textview:
			// 选择照片
			if (photoPopup != null && photoPopup.isShowing()) {
				photoPopup.dismiss();
			}
			// 打开本地文件夹
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent1, 1);
			break;
		case R.id.user_menu_cancel_layout:
			// 取消
			if (photoPopup != null && photoPopup.isShowing()) {
				photoPopup.dismiss();
			}
			break;
		case R.id.user_menu_cancle_layout:
			// 取消
			if (avatarPopup != null && avatarPopup.isShowing()) {
				avatarPopup.dismiss();
			}
			break;
		case R.id.user_menu_album_layout:
			// 查看大图
			if (avatarPopup != null && avatarPopup.isShowing()) {
				avatarPopup.dismiss();
			}
			// The large image view is opened only when the session holds an avatar URL; otherwise
			// a toast explains why.
			UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
			if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatarUrl())) {
				showToast(this, getString(R.string.bigpic_Unload));
				return;
			}
			startAct_LeftToRight(UserBigImgActivity.class, null);
			break;
		case R.id.user_menu_check_layout:
			// 上传头像
			if (avatarPopup != null && avatarPopup.isShowing()) {
				avatarPopup.dismiss();
			}
			// Choosing upload chains the popups: the avatar menu closes, then the photo source
			// popup opens at the same bottom position.
			if (photoPopup != null && !photoPopup.isShowing()) {
				photoPopup.showAtLocation((View) findViewById(R.id.receipt_root_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationHeight);
			}
			break;
		case R.id.base_title_avatar_pick_trigger:
			// 展示头像操作选择
			if (avatarPopup != null && !avatarPopup.isShowing()) {
				avatarPopup.showAtLocation((View) findViewById(R.id.receipt_root_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationHeight);
			}
			break;
		case R.id.userinfo_menu_cancle_image:
			// 取消生日选择
			if (birthdayPopup != null && birthdayPopup.isShowing()) {
				birthdayPopup.dismiss();
			}
			break;
		case R.id.userinfo_menu_apply_image:
			// 修改生日
			if (birthdayPopup != null && birthdayPopup.isShowing()) {
				birthdayPopup.dismiss();
			}
			// All three fields come from the same wheel value, so the age and constellation always
			// match the chosen birthday.
			birthdayText.setText(wheelMain.getTime());
			ageText.setText(BirthdayUtil.getAge(wheelMain.getTime()));
			constellationText.setText(BirthdayUtil
					.getConstellation(wheelMain.getTime()));
			updateSaveButton();
			break;
		case R.id.userinfo_gender_picker_trigger:
			// 展示性别选择
			if (genderPopup != null && !genderPopup.isShowing()) {
				genderPopup.showAtLocation((View) findViewById(R.id.receipt_root_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, navigationHeight);
			}
			break;
		// Tapping the title or a row takes focus away from the nickname field and hides the
		// keyboard, so finishing a nickname edit this way refreshes the button state.
		case R.id.userinfo_title_layout:
		case R.id.userinfo_gender_row:
		case R.id.userinfo_nick_row:
		case R.id.userinfo_age_row:
		case R.id.userinfo_birthday_row:
			rootView.setFocusable(true);
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(
					nicknameEdit.getWindowToken(), 0);
			updateSaveButton();
			break;
		case R.id.userinfo_birthday_picker_trigger:
			// 展示生日选择
			if (birthdayPopup != null && !birthdayPopup.isShowing()) {
				birthdayPopup.showAtLocation(
						(View) findViewById(R.id.receipt_root_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						navigationHeight);
			}
			break;
		// The address row does the same before opening the address screen; updateSaveButton does
		// not compare the address, so address edits never set changed.
		case R.id.userinfo_address_row:
			// 收货地址设置
			rootView.setFocusable(true);
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(
					nicknameEdit.getWindowToken(), 0);
			updateSaveButton();
			startAct_LeftToRight(UserAddressActivity.class, null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		ActivityStack.activities.add(this);

		// On KitKat and later the bottom spacer is sized to the navigation bar height; the same
		// height later offsets the popups.
		navigationHeight = getNavigationHeight(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View bottomLayout = findViewById(R.id.base_bottom_view);
			bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, navigationHeight));
		}

		rootView = findViewById(R.id.receipt_root_view);
		backgroundLayout = (LinearLayout) findViewById(R.id.userinfo_background_layout);
		// Chooses between two background drawables depending on whether the current time falls
		// inside the fixed window.
		if (isInPromotionPeriod(System.currentTimeMillis())) {
			backgroundLayout.setBackgroundResource(R.drawable.user_bg_2);
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.user_bg_1);
		}
		titleBar = (LinearLayout) findViewById(R.id.userinfo_title_layout);
		backButton = (RippleView) findViewById(R.id.base_title_backButton);
		backButton.setOnRippleViewClickListener(this);
		saveButton = (Button) findViewById(R.id.userinfo_save_button);
		genderPickerTrigger = (LinearLayout) findViewById(R.id.userinfo_gender_picker_trigger);
		genderPickerTrigger.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		genderText = (TextView) findViewById(R.id.userinfo_gender);
		nicknameEdit = (EditText) findViewById(R.id.nick_edit);
		accountText = (TextView) findViewById(R.id.userinfo_account);
		birthdayText = (TextView) findViewById(R.id.userinfo_birthday);
		ageText = (TextView) findViewById(R.id.userinfo_age);
		constellationText = (TextView) findViewById(R.id.userinfo_constellation);
		addressText = (TextView) findViewById(R.id.userinfo_address);
		avatarImage = (CircleImageView) findViewById(R.id.avatar_pic_image);
		avatarPickerTrigger = findViewById(R.id.base_title_avatar_pick_trigger);
		birthdayPickerTrigger = findViewById(R.id.userinfo_birthday_picker_trigger);
		avatarPickerTrigger.setOnClickListener(this);
		birthdayPickerTrigger.setOnClickListener(this);

		actionRipple = (RippleView) findViewById(R.id.base_title_actionButton);
		actionRipple.setOnRippleViewClickListener(this);
		nicknameRow = findViewById(R.id.userinfo_nick_row);
		genderRow = findViewById(R.id.userinfo_gender_row);
		birthdayRow = findViewById(R.id.userinfo_birthday_row);
		ageRow = findViewById(R.id.userinfo_age_row);
		addressRow = findViewById(R.id.userinfo_address_row);
		nicknameRow.setOnClickListener(this);
		genderRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		ageRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);

		// On KitKat and later the 56dp title bar is pushed down by the status bar height; below
		// KitKat the margin stays 0.
		int status_height = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			status_height = getStatusHeight(this);
		}
		LinearLayout.LayoutParams titleParams =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						getpxBydp(56));
		titleParams.topMargin = status_height;
		titleBar.setLayoutParams(titleParams);

		// Each view is filled only when the session value is non-empty; otherwise it keeps its
		// layout text, and updateSaveButton treats an empty stored value as matching empty text.
		UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
		Address address = UserSession.getInstance(this).getAddress();
		if (userInfo != null) {
			if (!StringUtils.isEmpty(userInfo.getSex())) {
				// Sex "0" shows 男 and any other non-empty value shows 女; updateSaveButton uses the
				// same mapping to detect changes.
				genderText.setText("0".equals(userInfo.getSex()) ? "男" : "女");
			}

			nicknameEdit
					.setText(!StringUtils.isEmpty(userInfo.getNickName()) ? userInfo.getNickName() : userInfo.getAccount());
			accountText.setText(userInfo.getAccount());
			if (!StringUtils.isEmpty(userInfo.getBirthday()))
				birthdayText.setText(userInfo.getBirthday());
			if (!StringUtils.isEmpty(userInfo.getAge()))
				ageText.setText(userInfo.getAge());
			if (!StringUtils.isEmpty(userInfo.getConstellation()))
				constellationText.setText(userInfo.getConstellation());
			if (!StringUtils.isEmpty(userInfo.getAvatarUrl()))
				avatarImage.loadUrl(userInfo.getAvatarUrl());
		}
		if (address != null) {
			// Province, city and detail are joined with no separator, and empty parts are skipped.
			String addressStr = "";
			if (!StringUtils.isEmpty(address.getProvinceName())) {
				addressStr += address.getProvinceName();
			}
			if (!StringUtils.isEmpty(address.getCityName())) {
				addressStr += address.getCityName();
			}
			if (!StringUtils.isEmpty(address.getDetail())) {
				addressStr += address.getDetail();
			}
			addressText.setText(addressStr);
		}

		// Each popup is focusable and outside-touchable with a background drawable set, which lets
		// a tap outside it dismiss it.
		View genderView = LayoutInflater.from(this).inflate(
				R.layout.popup_gender_layout, null);
		genderPopup = new PopupWindow(genderView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		genderPopup.setBackgroundDrawable(new BitmapDrawable());
		genderPopup.setAnimationStyle(R.style.reward_PopupAnimation);
		genderPopup.setOutsideTouchable(true);
		RadioGroup genderRadioGroup = (RadioGroup) genderView
				.findViewById(R.id.userinfo_gender_radiogroup);
		genderRadioGroup
				.setOnCheckedChangeListener(new GenderCheckedListener(this, genderView));
		// Taps on the popup's own content view go to GenderPopupDismissListener rather than to
		// onClick.
		genderView.setOnClickListener(new GenderPopupDismissListener(this));

		View avatarView = LayoutInflater.from(this).inflate(
				R.layout.popup_avatar_layout, null);
		avatarPopup = new PopupWindow(avatarView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		avatarPopup.setBackgroundDrawable(new BitmapDrawable());
		avatarPopup.setAnimationStyle(R.style.reward_PopupAnimation);
		avatarPopup.setOutsideTouchable(true);
		View avatarCheck = avatarView
				.findViewById(R.id.user_menu_check_layout);// 上传头像
		View avatarAlbum = avatarView
				.findViewById(R.id.user_menu_album_layout); // 查看大图
		View avatarCancel = avatarView
				.findViewById(R.id.user_menu_cancle_layout);// 取消
		avatarCheck.setOnClickListener(this);
		avatarAlbum.setOnClickListener(this);
		avatarCancel.setOnClickListener(this);
		avatarView.setOnClickListener(new AvatarPopupDismissListener(this));

		View photoView = LayoutInflater.from(this).inflate(
				R.layout.popup_upload_photo, null);
		photoPopup = new PopupWindow(photoView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setAnimationStyle(R.style.reward_PopupAnimation);
		photoPopup.setOutsideTouchable(true);
		View photoMaking = photoView
				.findViewById(R.id.user_menu_manager_layout); // 拍照
		View photoUpload = photoView.findViewById(R.id.order_textview);// 上传
		View photoCancel = photoView.findViewById(R.id.user_menu_cancel_layout);// 取消
		photoMaking.setOnClickListener(this);
		photoUpload.setOnClickListener(this);
		photoCancel.setOnClickListener(this);
		photoView.setOnClickListener(new PhotoPopupDismissListener(this));

		// Must run after the birthday text has been filled in above, because it reads that text
		// for the wheel's starting date.
		initBirthdayWheel();

		// Adding the watcher after setText keeps the initial fill from firing it.
		nicknameEdit.addTextChangedListener(nicknameWatcher);
		nicknameEdit.setOnClickListener(this);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 初始化生日滚轮选择器
	 */
	private void initBirthdayWheel() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.custom_date_dialog_layout, null);
		birthdayPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		birthdayPopup.setBackgroundDrawable(new BitmapDrawable());
		birthdayPopup.setAnimationStyle(R.style.reward_PopupAnimation);
		birthdayPopup.setOutsideTouchable(true);
		View birthdayChange = view
				.findViewById(R.id.userinfo_menu_apply_image);
		View birthdayCancel = view
				.findViewById(R.id.userinfo_menu_cancle_image);
		birthdayChange.setOnClickListener(this);
		birthdayCancel.setOnClickListener(this);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(view);
		// The screen height is set on the wheel before initDateTimePicker builds the wheels.
		wheelMain.screenHeight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// With no stored birthday the wheel starts at the first day of January 1900; text that
		// fails isDate leaves the calendar at today's date.
		String defaultDate = "1900-01-01";
		if (!StringUtils.isEmpty(birthdayText.getText().toString())) {
			defaultDate = birthdayText.getText().toString();
		}
		if (RequestHelper.isDate(defaultDate, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(defaultDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is passed as 0 and the picker receives the raw
		// value.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day, true);
	}

	/**
	 * 截取照片，这个方法就是调用系统自带的截图方式，返回的时候会调用onActivityResult()，
	 * 这个方法会返回截取后的照片，程序员可根据需要或得照片进行处理。
	 */
	private void startCrop(Uri uri) {
		// Requests a 1:1, 300x300 crop with return-data so the result comes back as a bitmap extra
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);// 支持缩放
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 3);
	}

	private HttpEntity buildLogonEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Credentials come from Prefs with empty defaults; addCommand wraps the fields with the
		// "account.logon" command, and the returned list forms the body.
		params.add(RequestHelper.field("loginname", Prefs.getInstance().getString(
				"useraccount", "")));
		params.add(RequestHelper.field("password", Prefs.getInstance().getString(
				"userpassword", "")));
		params.add(RequestHelper.field("power", "1A"));
		UrlEncodedFormEntity uefEntity = null;
		try {
			List<NameValuePair> params_sign = RequestHelper.addCommand(params, "account.logon", this);
			uefEntity = new UrlEncodedFormEntity(params_sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// UTF-8 is always supported in Java, so the catch never runs and the entity is not null in
		// practice.
		return uefEntity;
	}

	private HttpEntity buildUploadEntity(String imageStr) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this)
				.getSessionId()));
		params.add(RequestHelper.field("uploadType", "gxkt"));
		// The image is sent as "jpg@" followed by the Base64 text.
		NameValuePair nvPair = RequestHelper.field("uploadFile", "jpg" + "@"
				+ imageStr);

		List<NameValuePair> iparams = new ArrayList<NameValuePair>();
		iparams = RequestHelper.addCommand(params, "head.portrait", this);
		// The image pair is added to the list addCommand returns, so unlike the other fields it
		// does not pass through addCommand.
		iparams.add(nvPair);
		UrlEncodedFormEntity uefEntity = null;
		try {
			uefEntity = new UrlEncodedFormEntity(iparams, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return uefEntity;
	}

	private HttpEntity buildWechatLogonEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The WeChat openid comes from Prefs, with an empty default when it is absent.
		params.add(RequestHelper.field("openid",
				Prefs.getInstance().getString("user_openid", "")));
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("wechat", "1"));
		UrlEncodedFormEntity uefEntity = null;
		try {
			List<NameValuePair> params_sign = RequestHelper.addCommand(params, "wechat.logon", this);
			uefEntity = new UrlEncodedFormEntity(params_sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return uefEntity;
	}

	private HttpEntity buildEditAccountEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this)
				.getSessionId()));
		params.add(RequestHelper.field("uname", nicknameEdit.getText().toString()));
		// "0" only when the gender text equals the male string resource, otherwise "1"; a blank
		// gender therefore sends "1".
		params.add(RequestHelper.field("usex", getString(R.string.userInfo_male).equals(genderText.getText().toString()) ? "0" : "1"));
		params.add(RequestHelper.field("ubirthday", birthdayText.getText().toString()));
		params.add(RequestHelper.field("uage", ageText.getText().toString()));
		params.add(RequestHelper.field("uconste", constellationText.getText().toString()));
		UrlEncodedFormEntity uefEntity = null;
		try {
			List<NameValuePair> params_sign = RequestHelper.addCommand(params, "account.edit", this);
			uefEntity = new UrlEncodedFormEntity(params_sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return uefEntity;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the address and large-image screens; the
		// stored WeChat flag decides which logon request is sent.
		if (Prefs.getInstance().getBoolean("user_wx_login", false)) {
			WechatLoginRequest wechatRequest = new WechatLoginRequest(this,
					"http://203.0.113.10/ecom_interface/router");
			wechatRequest
					.setCallback(new WechatLogonResponseListener(this));
			wechatRequest.execute(buildWechatLogonEntity());
		}
		else {
			AccountInfoRequest request = new AccountInfoRequest(this,
					"http://203.0.113.10/ecom_interface/router");
			request.setCallback(new LogonResponseListener(this));
			request.execute(buildLogonEntity());
		}
	}

	/**
	 * 比较当前填写的信息与已保存的用户信息，切换保存/返回按钮
	 */
	final void updateSaveButton() {
		// Requires the session to hold a UserInfo, because its fields are read without a null
		// check.
		UserInfo userInfo = UserSession.getInstance(UserInfoActivity.this)
				.getUserInfo();
		// Compares with the stored nickname, or with the account when no nickname is stored,
		// mirroring the fallback in onCreate.
		boolean newChanged = !StringUtils.isEmpty(userInfo.getNickName()) ? !nicknameEdit
				.getText().toString().equals(userInfo.getNickName())
				: !nicknameEdit.getText().toString()
						.equals(userInfo.getAccount());

		// Once a field differs, the || short-circuits and the remaining comparisons are skipped.
		if ("0".equals(userInfo.getSex())) {
			newChanged = newChanged
					|| !genderText.getText().toString()
							.equals("男");
		} else {
			newChanged = newChanged
					|| !genderText.getText().toString()
							.equals("女");
		}
		// An empty stored birthday matches only empty text; for example a stored "1990-05-01" with
		// the wheel set to "1990-05-02" marks the form as changed.
		newChanged = newChanged
				|| (StringUtils.isEmpty(userInfo.getBirthday()) ? !birthdayText
						.getText().toString().equals("") : !birthdayText
						.getText().toString().equals(userInfo.getBirthday()));

		newChanged = newChanged
				|| (StringUtils.isEmpty(userInfo.getAge()) ? !ageText.getText()
						.toString().equals("") : !ageText.getText()
						.toString().equals(userInfo.getAge()));

		newChanged = newChanged
				|| (StringUtils.isEmpty(userInfo.getConstellation()) ? !constellationText
						.getText().toString().equals("") : !constellationText
						.getText().toString().equals(userInfo.getConstellation()));

		// The flag and the button label always change together, so the label shows what the action
		// button will do next.
		if (newChanged) {
			changed = true;
			saveButton.setText(getString(R.string.userInfo_avatar_menu_save));
		} else {
			changed = false;
			saveButton.setText(getString(R.string.userInfo_avatar_menu_back));
		}
	}

}
