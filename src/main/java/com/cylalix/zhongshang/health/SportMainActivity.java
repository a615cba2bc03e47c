/*
 * Runs the daily walking screen: it reads the active sport task from the local database, shows the
 * user's level, points and city, and reports today's step record to the server. onCreate must call
 * loadCurrentTask before initViews and reportSteps, because those read the userId and currentTask
 * that it sets. Each request posts a URL-encoded form, built by a create...Entity helper with a
 * command name, to one router address, and hands the reply to a callback object that holds this
 * activity. The first visit shows a guide layout driven by GuideThread; later visits download the
 * task image and start a StepThread that posts through the shared handler. Taps open the mission
 * or record screens, fetch an advert, or build a share popup; onDestroy stops the thread and frees
 * the bitmap and sound pool.
 */
package com.cylalix.zhongshang.health;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cylalix.net.download.core.FileDownloader;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.dialog.CustomDialog;
import com.cylalix.zhongshang.find.post.request.CategoryRequest;
import com.cylalix.zhongshang.find.request.ShareRequest;
import com.cylalix.zhongshang.health.StepCounter.StepCounterHelper;
import com.cylalix.zhongshang.health.db.DatabaseHelper;
import com.cylalix.zhongshang.health.db.SportMissionDao;
import com.cylalix.zhongshang.health.db.TodayRecordDao;
import com.cylalix.zhongshang.health.model.SportRecord;
import com.cylalix.zhongshang.health.model.SportTask;
import com.cylalix.zhongshang.health.request.AdvertRequest;
import com.cylalix.zhongshang.health.request.RecordRequestTask;
import com.cylalix.zhongshang.health.request.ReportStepRequest;
import com.cylalix.zhongshang.health.request.TaskPrizeRequest;
import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;
import com.cylalix.zhongshang.user.request.AccountInfoRequest;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.ShareUtil;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.ColorProgressView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportMainActivity extends BaseActivity implements View.OnClickListener,
		RippleView.OnRippleViewClickLinstener {

	/**
	 * Log tag, taken from the runtime class name, so a subclass logs under its own name.
	 */
	final String tag = getClass().getSimpleName();

	private RippleView backBtn;
	RelativeLayout titleBar;
	RelativeLayout rootView;
	RelativeLayout mission;
	RelativeLayout record;
	RelativeLayout advert;
	RelativeLayout share;
	ImageView guideImage;
	/**
	 * Sized for ten, but onCreate fills only slots 0 to 5, and only on the guide layout.
	 */
	ImageView[] guideImages = new ImageView[10];
	int guideIndex = 0;

	boolean running = true;
	private CardInfo userLevel;
	/**
	 * Created once in onCreate on non-guide visits; onDestroy interrupts it, clears its isRunning
	 * flag and drops the reference.
	 */
	StepThread stepThread = null;

	private String userId;
	private String cityName;

	// 运动任务列表
	private List taskList = new ArrayList();

	/**
	 * The last task in the database list whose status is "2"; it stays null when no task matches,
	 * and several methods then skip task-based work.
	 */
	SportTask currentTask;
	SportRecord sportRecord; // 运动记录对象
	int currentSteps; // 当前步数

	/**
	 * Set by createTaskPrizeEntity to the amounts sent in the latest prize request.
	 */
	int growthValue;
	int integralValue;

	private SoundPool soundPool;

	TextView dateText;
	TextView distanceText;
	TextView popupScoreText;// 积分
	private TextView levelText;// 等级
	TextView coinsText;// 积分
	private TextView cityText;// 城市
	TextView stepText;// 步数
	ColorProgressView progressView;
	private ProgressBar levelProgress;

	/**
	 * Passed to StepThread, and sent a message with what = 1 when the task image is already on
	 * disk.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * The share bitmap; it is replaced on each share tap and recycled in onDestroy.
	 */
	private Bitmap bm;
	/**
	 * RGB_565 decode options created in initSoundPool, used when the default share image is
	 * decoded.
	 */
	private BitmapFactory.Options options;

	/**
	 * Absolute path of destFile, read by loadShareBitmap.
	 */
	private String picturePath;
	private File destFile;
	/**
	 * Spacer views sized to the system bars on API 19 and above.
	 */
	private View bargem;
	private View navgem;

	// 计算积分方法
	final int computeIntegral(int curSteps, SportTask task) {
		// Points are paid per whole stepUnit walked past taskValue and capped at taskEndValue.
		// Example: taskValue 6000, end 10000, unit 1000, integral 5: 8500 steps gives
		// (8500-6000)/1000 = 2, then 2*5 = 10; 12000 steps takes the cap, 4*5 = 20. Integer
		// division truncates before the multiply, and a unit of zero throws ArithmeticException.
		int integral = 0;
		if (task != null) {
			// The cap branch is chosen from the currentSteps field and currentTask, not from the
			// parameters.
			if (currentSteps < currentTask.getTaskEndValue()) {
				integral = (curSteps - task.getTaskValue()) / task.getStepUnit() * task.getIntegralValue();
			} else {
				integral = (task.getTaskEndValue() - task.getTaskValue()) / task.getStepUnit() * task.getIntegralValue();
			}
			// Below taskValue the difference is negative, so the result is clamped to zero.
			if (integral < 0) {
				integral = 0;
			}
		}
		return integral;
	}

	// 加载分享的图片
	final Bitmap loadShareBitmap() {
		// Decodes the downloaded task image at half width and height (inSampleSize 2) in
		// ARGB_8888; it returns null if picturePath is unset or the file cannot be decoded.
		Bitmap img1 = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inInputShareable = true;
		options.inSampleSize = 2;
		img1 = BitmapFactory.decodeFile(picturePath, options);
		return img1;
	}

	// 获取分享平台的显示名称
	String getPlatformName(Platform platform) {
		// A missing platform or platform name gives "", while a name with no matching string
		// resource gives null.
		if (platform == null) {
			return "";
		}
		if (platform.getName() == null) {
			return "";
		}
		int stringRes = cn.sharesdk.framework.utils.R.getStringRes(this, platform.getName());
		return stringRes > 0 ? getString(stringRes) : null;
	}

	// 创建获取步数实体
	private HttpEntity createMyStepEntity(String userId) {
		// Form for the "health.mystep" command, which initViews sends through RecordRequestTask.
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(RequestHelper.field("user_id", userId));
		nvps = RequestHelper.addCommand(nvps, "health.mystep", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// Logs the encoded body; if encoding failed, entity is still null here.
			Log.d(tag, EntityUtils.toString(entity));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 创建领取奖励实体
	final HttpEntity createTaskPrizeEntity(String userId, String taskId,
			int integralvalue, int growthup) {
		// The amounts are kept in fields before they are sent.
		growthValue = growthup;
		integralValue = integralvalue;
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(RequestHelper.field("user_id", userId));
		nvps.add(RequestHelper.field("task_id", taskId));
		nvps.add(RequestHelper.field("integral_value",
				String.valueOf(integralvalue)));
		nvps.add(RequestHelper.field("growup_value",
				String.valueOf(growthup)));
		nvps = RequestHelper.addCommand(nvps, "health.taskprize", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			Log.d(tag, EntityUtils.toString(entity));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 分享后请求积分
	void requestShareIntegral(String shareChannel) {
		// Builds a ShareRequest with ShareCallback and a share-reward form; the request is not
		// executed here.
		ShareRequest request = new ShareRequest(this,
				"http://203.0.113.10/ecom_interface/router");
		request.setListener(new ShareCallback(this));
		request.setEntity(createShareEntity(shareChannel));
	}

	// 分享获取积分
	final HttpEntity createShareEntity(String shareType) {
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// ext_id is always "1", and only the channel comes from the caller.
		nvps.add(RequestHelper.field("share_type", "8"));// 固定值
		nvps.add(RequestHelper.field("ext_id", "1"));
		nvps.add(RequestHelper.field("share_channel", shareType));
		// The user id comes from the session here, not from the userId field.
		nvps.add(RequestHelper.field("user_id", UserSession.getInstance(this).getUser().getUserId()));
		nvps = RequestHelper.addCommand(nvps, "account.share", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	};

	private void initSoundPool() {
		// Also prepares the RGB_565 options that onClick uses for the default share image.
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inInputShareable = true;
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// onClick plays sample id 1, the id this first load is expected to receive.
		soundPool.load(this, R.raw.camera_click, 1);
	}

	// 初始化组件控件
	private void initViews() {
		// On API 19 and above, the two spacer views get the status-bar and navigation-bar heights,
		// so content is not drawn under the bars.
		if (Build.VERSION.SDK_INT >= 19) {
			navgem = findViewById(R.id.navigation_gem);
			bargem = findViewById(R.id.bar_gem);
			int barHeight = getStatusHeight(this);
			int navigationHeight = getNavigationHeight(this);
			LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
			LinearLayout.LayoutParams navigationParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, navigationHeight);
			bargem.setLayoutParams(barParams);
			navgem.setLayoutParams(navigationParams);
		}
		userLevel = UserSession.getInstance(this).getAccount().getCardInfo();

		titleBar = (RelativeLayout) findViewById(R.id.sport_title);
		backBtn = (RippleView) findViewById(R.id.sport_iv_back);
		rootView = (RelativeLayout) findViewById(R.id.sport_layout_main);
		mission = (RelativeLayout) findViewById(R.id.sport_mission);
		record = (RelativeLayout) findViewById(R.id.sport_record);
		advert = (RelativeLayout) findViewById(R.id.sport_info);
		share = (RelativeLayout) findViewById(R.id.sport_share);
		dateText = (TextView) findViewById(R.id.sport_date);
		distanceText = (TextView) findViewById(R.id.sport_kilometer);
		levelText = (TextView) findViewById(R.id.sport_level);
		coinsText = (TextView) findViewById(R.id.sport_current_integral);
		cityText = (TextView) findViewById(R.id.sport_city);
		stepText = (TextView) findViewById(R.id.sport_step);
		progressView = (ColorProgressView) findViewById(R.id.sport_CustomTextProgressbar);
		levelProgress = (ProgressBar) findViewById(R.id.sport_progressBar);

		// Province and city come from prefs. "广东省深圳市" has 省 at index 2 and 市 at index 5, so it
		// becomes "广东.深圳"; a string without 省 before 市 is shown unchanged.
		String tempCityName = Prefs.getInstance().getString("user_province", "") + Prefs.getInstance().getString("user_city", "");
		// With nothing stored, cityName stays null and the city text is left as the layout set it.
		if (!tempCityName.equals("")) {
			int provinceEnd = tempCityName.indexOf("省");
			int cityEnd = tempCityName.indexOf("市");
			if (provinceEnd >= 0 && cityEnd > provinceEnd) {
				String provinceName = tempCityName.substring(0, provinceEnd);
				String city = tempCityName.substring(provinceEnd + 1, cityEnd);
				cityName = provinceName + "." + city;
			} else {
				cityName = tempCityName;
			}
			cityText.setText(cityName);
		}

		Points mPoints= UserSession.getInstance(this).getAccount().getPoints();
		coinsText.setText(String.valueOf(mPoints.getValue()));
		levelText.setText("LV." + userLevel.getLevel());
		levelProgress.setMax(userLevel.getMaxValue());
		levelProgress.setProgress(userLevel.getCurrentValue());

		// The progress maximum is set only when loadCurrentTask found a task.
		if (currentTask != null) {
			progressView.setMaxValue(currentTask.getTaskEndValue()); // 设置进度条
		}
		progressView.setOnClickListener(new ProgressClickListener(this));

		mission.setOnClickListener(this);
		record.setOnClickListener(this);
		advert.setOnClickListener(this);
		share.setOnClickListener(this);

		backBtn.setOnRippleViewClickListener(this);
		// The step-history request uses the userId that loadCurrentTask set; RecordCallback gets
		// the reply.
		RecordRequestTask task = new RecordRequestTask(this,
				"http://203.0.113.10/ecom_interface/router");
		task.setCallback(new RecordCallback(this));
		task.execute(createMyStepEntity(userId));
	}

	// 上传步数
	private void reportSteps(String userId) {
		// Sends today's locally stored record to "health.reportstep"; the reply goes to
		// ReportStepCallback.
		ReportStepRequest request = new ReportStepRequest(this,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new ReportStepCallback(SportMainActivity.this));
		request.execute(createReportStepEntity(userId));
	};

	private HttpEntity createReportStepEntity(String userId) {
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// stepjson is null when the local table has no record for today.
		nvps.add(RequestHelper.field("stepjson",
				buildStepJson(UserSession.getInstance(this).getUser().getUserId())));
		// The constant "2" is sent as returntask with every report.
		nvps.add(RequestHelper.field("returntask", "2"));
		nvps.add(RequestHelper.field("user_id", userId));
		nvps = RequestHelper.addCommand(nvps, "health.reportstep", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			Log.d(tag, "LOG==============" + EntityUtils.toString(entity));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	private void loadCurrentTask() {
		// 初始化对象
		userId = UserSession.getInstance(this).getUser().getUserId();
		DatabaseHelper.init(this);
		SportMissionDao sportMissionDao = SportMissionDao.getInstance(this,
				DatabaseHelper.getInstance());
		taskList = sportMissionDao.queryMissions();
		if (taskList == null) {
			return;
		}
		// A later task with status "2" overrides an earlier one.
		for (int i = 0; i < taskList.size(); i++) {
			if (((SportTask) taskList.get(i)).getStatus().equals("2")) { // 获取当前任务
				currentTask = (SportTask) taskList.get(i);
			}
		}
	}

	private String buildStepJson(String userId) {
		DatabaseHelper.init(this);
		TodayRecordDao todayRecordDao = TodayRecordDao.getInstance(this,
				DatabaseHelper.getInstance());
		// Column keys from the DAO map to the JSON keys the server reads, giving a one-element
		// array such as [{"user_id":…,"health_date":…,"health_value":…}].
		HashMap record = todayRecordDao.queryTodayRecord(userId);
		if (record != null) {
			JSONArray jsonAy = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("user_id", record.get("User_id"));
				jsonObj.put("health_date", record.get("TodayRecord_Date"));
				jsonObj.put("health_value", record.get("TodayRecord_Record"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonAy.put(jsonObj);
			Log.i(tag, "jsonObj = " + jsonAy.toString());
			return jsonAy.toString();
		}
		// No record for today yields null instead of an empty array.
		return null;
	};

	// 创建广告位实体
	private HttpEntity createAdvertEntity() {
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Form for the "advert.position" command, with fixed power and business-type values.
		nvps.add(RequestHelper.field("power", "1A"));
		nvps.add(RequestHelper.field("bustypeId", "21"));
		nvps = RequestHelper.addCommand(nvps, "advert.position", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 创建账户信息实体
	private HttpEntity createAccountInfoEntity() {
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Identifies the account by session id, not by user id.
		nvps.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		nvps = RequestHelper.addCommand(nvps, "account.info", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	// 获取论坛所有帖子分类
	final HttpEntity createCategoryEntity() {
		HttpEntity entity = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Form for "query.Category" on forum "8", sent by requestCategories.
		nvps.add(RequestHelper.field("power", "1A"));
		nvps.add(RequestHelper.field("forumId", "8"));
		nvps = RequestHelper.addCommand(nvps, "query.Category", this);
		try {
			entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;

	};

	// 创建兑换积分的弹出窗口
	PopupWindow createExchangePopup() {
		// The popup is focusable and closes on outside touch; its dismiss, exchange and cancel
		// handlers each get this activity, and the last two also get the window.
		View popupView = LayoutInflater.from(this).inflate(R.layout.sport_exchange_popup, null);
		PopupWindow window = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(new ExchangeDismissListener(this));
		popupScoreText = (TextView) popupView.findViewById(R.id.popup_score_text);
		RelativeLayout exchangeLayout = (RelativeLayout) popupView.findViewById(R.id.popup_exchange_layout);
		RelativeLayout cancelLayout = (RelativeLayout) popupView.findViewById(R.id.popup_cancel_layout);
		exchangeLayout.setOnClickListener(new ExchangeClickListener(this, window));
		cancelLayout.setOnClickListener(new ExchangeCancelListener(this, window));
		// Both branches show the same amount text. When the amount is zero, including when there
		// is no current task, the exchange button is hidden and made unclickable, so only cancel
		// remains.
		if (computeIntegral(currentSteps, currentTask) > 0) {
			popupScoreText.setText("您当前可兑换" + computeIntegral(currentSteps, currentTask)
					+ "积分");
			exchangeLayout.setClickable(true);
		} else {
			popupScoreText.setText("您当前可兑换" + computeIntegral(currentSteps, currentTask)
					+ "积分");
			exchangeLayout.setVisibility(View.GONE);
			exchangeLayout.setClickable(false);
		}
		return window;
	}

	// 请求论坛帖子分类
	void requestCategories() {
		CategoryRequest request = new CategoryRequest(this,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new CategoryCallback(this));
		request.execute(createCategoryEntity());
	}

	void showCustomDialog() {
		// The listener holds the dialog so that it can close it.
		CustomDialog dialog = new CustomDialog(this);
		dialog.setListener(new DialogListener(this, dialog));
		dialog.show();
	}

	// 本地判断每日任务是否完成，完成则领取奖励
	void checkDailyTask() {
		int growup = 0;
		StepCounterHelper.getInstance();
		// Refreshes the currentSteps field from the step counter before comparing; currentTask
		// must be non-null here, because it is dereferenced before any check.
		currentSteps = StepCounterHelper.getCurrentStep();
		Log.d(tag, "mission.GetTaskend_value = " + currentTask.getTaskEndValue());
		Log.d(tag, "mission.GetTask_value = " + currentTask.getTaskValue());
		Log.d(tag, "StepDetector.CURRENT_SETP = " + currentSteps);
		// The task counts as done only when the steps strictly exceed taskValue; equal steps do
		// not count.
		if (currentSteps > currentTask.getTaskValue()) {
			Log.e(tag, "本地判断每日任务完成!!!");
			String uid = UserSession.getInstance(this).getUser().getUserId();
			SportTask task = currentTask;
			TaskPrizeRequest request = new TaskPrizeRequest(this,
					"http://203.0.113.10/ecom_interface/router");
			request.setCallback(new TaskPrizeCallback(this));
			String taskId = String.valueOf(task.getTaskId());
			// Points use the same capped formula as the growth below.
			int integral = computeIntegral(currentSteps, task);
			int steps = currentSteps;
			if (task != null) {
				int growth;
				// Growth is capped like the points. Example: taskValue 6000, end 10000, unit 1000,
				// growth 2, 12000 steps: (10000-6000)/1000 = 4, then 4*2 = 8.
				if (currentSteps < currentTask.getTaskEndValue()) {
					int units = (steps - task.getTaskValue()) / task.getStepUnit();
					growth = task.getGrowthValue() * units;
				} else {
					int units = (task.getTaskEndValue() - task.getTaskValue()) / task.getStepUnit();
					growth = task.getGrowthValue() * units;
				}
				if (growth != -1) {
					growup = growth;
				}
			}
			// The prize form also stores the integral and growth amounts in fields;
			// TaskPrizeCallback gets the reply.
			request.execute(createTaskPrizeEntity(uid, taskId, integral, growup));
		} else {
			Log.e(tag, "本地判断每日任务未完成!!!");
		}
	}

	@Override
	public final void onRippleViewClick(View v) {
		// Only the back ripple is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.sport_iv_back:
			finishAct_RightToLeft();
			break;
		}
	};

	@Override
	public void onBackPressed() {
		// Runs the custom right-to-left exit before the default back handling.
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Each click passes the user id and a fresh step count, which the mission and record
		// screens receive.
		Bundle bundle = new Bundle();
		bundle.putString("User_Id", userId);
		StepCounterHelper.getInstance();
		bundle.putInt("stepcounter", StepCounterHelper.getCurrentStep());

		switch (v.getId()) {
		case R.id.sport_mission:
			startAct_LeftToRight(SportMissionActivity.class, bundle);
			break;
		case R.id.sport_record:
			startAct_LeftToRight(SportRecordActivity.class, bundle);
			break;
		case R.id.sport_info:
			AdvertRequest request = new AdvertRequest(this,
					"http://203.0.113.10/ecom_interface/router");
			request.setCallback(new AdvertCallback(SportMainActivity.this));
			request.execute(createAdvertEntity());
			break;
		case R.id.sport_share:
			// Dims the window to 30% while the share popup is open; PopupDismissListener gets the
			// dismiss event.
			backgroundAlpha(0.3f);
			soundPool.play(1, 1, 1, 0, 0, 1);
			// The downloaded task image is used when its file exists; otherwise the bundled
			// default_up image is decoded with the RGB_565 options.
			if (destFile != null) { // 如果图片目标已创建
				if (destFile.exists()) { // 如果图片已下载完毕
					bm = loadShareBitmap();
				} else {
					bm = BitmapFactory.decodeResource(getResources(),
							R.drawable.default_up, options);
				}
			} else {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_up, options);
			}
			// ShareUtil gets the image, the record time (or "" when there is no record), the steps
			// and the city.
			ShareUtil.prepareShare(this, bm, sportRecord != null ? sportRecord.getTime() : "", currentSteps, cityName);
			View popupView = LayoutInflater.from(this).inflate(
					R.layout.activity_share, null);
			PopupWindow window = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setOutsideTouchable(true); // 点击窗口外部可关闭
			window.setFocusable(true);
			window.setOnDismissListener(new PopupDismissListener(this));

			// 初始化popup的组件
			RelativeLayout title = (RelativeLayout) popupView.findViewById(R.id.share_layout);
			RelativeLayout optionsView = (RelativeLayout) popupView
					.findViewById(R.id.share_mainLayout);
			RelativeLayout imageLayout = (RelativeLayout) popupView
					.findViewById(R.id.image_layout);
			TextView shareStep = (TextView) popupView.findViewById(R.id.share_step);
			TextView shareCity = (TextView) popupView.findViewById(R.id.share_city);
			TextView shareDate = (TextView) popupView.findViewById(R.id.share_time);
			TextView shareMark = (TextView) popupView.findViewById(R.id.share_mark);

			// 给弹出窗口的组件赋值
			shareCity.setText(cityName);
			if (sportRecord != null) {
				shareDate.setText(String.valueOf(sportRecord.getTime()));
			}
			// The popup background is decoded again from disk, separately from bm.
			if (destFile != null && destFile.exists()) {
				imageLayout.setBackground(new BitmapDrawable(loadShareBitmap()));
			}
			shareStep.setText(String.valueOf(currentSteps));
			shareMark
					.setText("今天走了" + currentSteps + "步," + "我在" + cityName+",快来超越我吧！");
			Spannable spannable = new SpannableString(shareMark.getText());
			// "今天走了" is 4 characters, so the step digits take [4, 4+len). With 8500 steps, len is
			// 4, so the digits span 4 to 8.
			spannable.setSpan(new ForegroundColorSpan(Color.RED), 4, 4
					+ String.valueOf(currentSteps).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// "步,我在" adds 4 more characters, so the city starts at 8+len. With 8500 steps the city
			// starts at index 12 and spans the length of the city text.
			spannable.setSpan(
					new ForegroundColorSpan(Color.RED),
					8 + String.valueOf(currentSteps).length(),
					8 + String.valueOf(currentSteps).length() + String.valueOf(cityName).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			shareMark.setText(spannable);

			optionsView.setOnClickListener(new ShareClickListener(this, window));
			title.setOnClickListener(new ShareCancelListener(this, window));
			window.showAtLocation((View) findViewById(R.id.sport_layout_main),
					Gravity.CENTER, 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guide flag is saved as shown before the guide layout loads, so the guide appears
		// only on the first visit.
		boolean isShow = Prefs.getInstance().getBoolean("isSportShowGuide", false);
		if (!isShow) {
			Prefs.getInstance().putBoolean("isSportShowGuide", true);
			setContentView(R.layout.activity_sport_main_guide);
			// The same load, view and report order as below, but the guide branch neither
			// downloads the task image nor starts StepThread.
			loadCurrentTask();
			initViews();
			reportSteps(userId);
			initSoundPool();
			guideImage = (ImageView) findViewById(R.id.sport_guide_iv);
			guideImages[0] = (ImageView) findViewById(R.id.sport_step_iv);
			guideImages[1] = (ImageView) findViewById(R.id.sport_address_iv);
			guideImages[2] = (ImageView) findViewById(R.id.sport_progress_iv);
			guideImages[3] = (ImageView) findViewById(R.id.sport_grow_iv);
			guideImages[4] = (ImageView) findViewById(R.id.sport_opus_iv);
			guideImages[5] = (ImageView) findViewById(R.id.sport_share_iv);

			guideImage.setOnClickListener(new GuideClickListener(this));
			// GuideThread and GuideClickListener get the activity and step through the guide
			// images.
			new GuideThread(this).start();
		} else {
			setContentView(R.layout.activity_sport_main);
			loadCurrentTask();
			initViews();
			reportSteps(userId);

			if (currentTask != null && !currentTask.getImageUrl().equals("")) {
				String imgName = currentTask.getImageUrl();
				// Keeps only the last path segment, so a URL ending in /img/run.png is stored as
				// run.png under rootPath/zhongshang.
				imgName = imgName.substring(imgName.lastIndexOf("/") + 1);

				File file = new File(ShareUtil.rootPath + "/zhongshang");
				if (!file.exists()) {
					file.mkdir();
				}

				destFile = new File(file, imgName);
				picturePath = destFile.getAbsolutePath();

				try {
					// A non-empty local copy skips the download and signals the handler with what
					// = 1.
					if (destFile.exists() && destFile.length() > 0) {
						Message m = Message.obtain(); // 获取消息
						m.what = 1;
						handler.sendMessage(m);
					} else {  //如果文件已不存在
						// Creates an empty placeholder, then downloads over it with a 30-second
						// timeout and no retries; DownloadCallback gets the result.
						destFile.createNewFile();
						String url = currentTask.getImageUrl();
						String destLocalPath = picturePath;

						FileDownloader downloadTask = new FileDownloader();
						downloadTask.setTimeout(30000);
						downloadTask.setRetryCount(0);
						downloadTask.download(url, destLocalPath,
								new DownloadCallback(this));
					}
				} catch (Exception e) {
				}
			}

			// The sound pool is created after the download starts and before the step thread.
			initSoundPool();
			// The thread is started only once, while stepThread is still null.
			if (stepThread == null) {
				stepThread = new StepThread(this, handler);
				if (!stepThread.isInterrupted()) {
					stepThread.start();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears isRunning as well as interrupting, so the thread can end whether it is sleeping
		// or polling the flag.
		if (stepThread != null && !stepThread.isInterrupted()) {
			stepThread.interrupt();
			stepThread.isRunning = false;
			stepThread = null;
		}
		// Recycles the share bitmap only if it exists and is not already recycled.
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to the screen re-fetches account info through "account.info";
		// AccountInfoCallback gets the reply.
		AccountInfoRequest request = new AccountInfoRequest(this,
				"http://203.0.113.10/ecom_interface/router");
		request.setCallback(new AccountInfoCallback(this));
		request.execute(createAccountInfoEntity());
		Log.i(tag, "onRestart called.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, "onResume called.");
	}

}
