/*
 * Edits an existing forum post. onCreate unpacks a PostDetail from the intent into title, content,
 * forum, area and activity fields, then wires the views. It also builds the image strip and starts
 * a category request and an account request whose callbacks fill the remaining choices. Images
 * flow from listPicResource (local picks plus a camera entry) and forumList (the post's images)
 * into listTitle, which ImageRecyclerAdapter shows; refreshImages derives checkedForumId from the
 * selection. refreshActivities filters activities by checked areas, and onClick validates input,
 * fills picIds and zoneOrGala, then starts saveThread.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.adapter.ForumGridAdapter;
import com.cylalix.zhongshang.find.adapter.ImageRecyclerAdapter;
import com.cylalix.zhongshang.find.adapter.SubForumAdapter;
import com.cylalix.zhongshang.find.bean.ActivityItem;
import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.model.PostDetail;
import com.cylalix.zhongshang.find.post.model.SubForumItem;
import com.cylalix.zhongshang.find.post.request.AccountRequest;
import com.cylalix.zhongshang.find.post.request.CategoryRequest;
import com.cylalix.zhongshang.find.view.SyncHorizontalScrollView;
import com.cylalix.zhongshang.home.bean.ImageItem;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.MyListView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class EditPostActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/**
	 * Last title text seen by onTextChanged; afterTextChanged reads its length, so onTextChanged
	 * must run before it.
	 */
	private CharSequence inputText;
	private EditText inputTitle, inputContent;
	private TextView countDisplay;
	private int selectionStart;// 控制光标的使用
	private int selectionEnd;
	private View status;
	private RippleView back_button;
	private RelativeLayout uploadImage;

	private SyncHorizontalScrollView imageScroll;
	LinearLayout imgContainer, activityContainer;
	private ImageView rightArrow;
	private ScrollView sv;
	/**
	 * Area choices as SelectableItem objects, null until set by other code; onClick skips it while
	 * null, but refreshActivities reads it unguarded after the first load.
	 */
	List checkedItems = null;
	ForumGridAdapter forumAdapter = null;

	List listPicResource = new ArrayList(); // 存放本地图片的集合
	/**
	 * Full ordered strip: URLs of the post's images first, then every listPicResource entry;
	 * selectedImageIndex indexes into this list.
	 */
	List listTitle = new ArrayList();

	private String filePath = "";

	/**
	 * Static, so it is shared by every instance of this screen; RefreshImagesAgain empties it on
	 * each rebuild.
	 */
	public static List pictureList = new ArrayList();

	private ImageView leftArrow;
	private RecyclerView recyclerView;
	MyGridView forumGrid;
	MyListView activityListView;
	ImageRecyclerAdapter recyclerAdapter = null;// 底部图片展示的recyclerView的适配器
	Button mSubmitButton;

	List filteredActivities = new ArrayList();
	SubForumAdapter activityAdapter = null;

	List activities = new ArrayList();
	/**
	 * -1 means no activity is selected; refreshActivities resets it to -1 whenever no activity
	 * passes the area filter.
	 */
	int selectedActivityIndex = -1;

	boolean isModify = false;// 是否是修改
	/**
	 * True until refreshActivities has run once; that first run takes areas from the post's
	 * areaList instead of checkedItems.
	 */
	boolean isFirstLoad = true;
	private String inputTitleString = "";

	List forumList = new ArrayList();
	private String topicContent = "";
	String topicForumId = ""; // 该话题的论坛
	List areaList = new ArrayList();
	String activityId = "";
	String forumName = "";
	String picIds = "";
	String topicId = "";
	/**
	 * Id of the post's image whose type is "1", or empty when none has that type.
	 */
	private String goneForumId = "";
	/**
	 * Forum id tied to the selected image; empty when the selection is a local picture or matches
	 * no forum image. onClick turns it into zoneOrGala.
	 */
	String checkedForumId = "";

	String inputTitleString_s = ""; // 帖子标题
	String topicContent_s = ""; // 帖子内容
	String areaId_s = ""; // 选中的地区ID，以逗号分隔

	String zoneOrGala = "";
	String activityIds = "";
	/**
	 * Position in listTitle of the chosen image; -1 blocks submission in onClick.
	 */
	int selectedImageIndex = -1;

	Handler handler = new EditPostHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittopic);
		// 接收上个页面的post内容
		PostDetail bean = (PostDetail) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			topicId = bean.getPostInfo().getTopicId();
			inputTitleString = bean.getPostInfo().getTitle();
			topicContent = bean.getPostInfo().getContent();
			topicForumId = bean.getPostInfo().getForumId();

			forumList = bean.getImageList();
			// If several images have type "1", the last one wins for both goneForumId and
			// forumName.
			for (int i = 0; i < forumList.size(); i++) {
				if ("1".equals(((ImageItem) forumList.get(i)).getType())) {
					goneForumId = ((ImageItem) forumList.get(i)).getId();
					forumName = ((ImageItem) forumList.get(i)).getImageUrl();
				}
			}

			areaList = bean.getAreaList();

			// Only the first listed activity is taken as the post's activity.
			if (bean.getActivityList() != null && bean.getActivityList().size() > 0) {
				activityId = ((ActivityItem) bean.getActivityList().get(0)).getActivityId();
			}
		}
		sv = (ScrollView) findViewById(R.id.sROOOOOO);
		sv.setOnTouchListener(new HideInputTouchListener(this));
		back_button = (RippleView) findViewById(R.id.button1);
		back_button.setOnRippleViewClickListener(new EditPostBackListener(this));

		setTintColor(-3790808);

		// From KitKat on, the bottom placeholder view is sized to the navigation bar height.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// 底部导航栏占位，高度与导航栏一致
			status = findViewById(R.id.bottomnavigation);
			findViewById(R.id.status_bar_view);
			getStatusHeight(this);
			int nativeH = getNavigationHeight(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, nativeH);

			status.setLayoutParams(layoutParams);
		}

		inputTitle = (EditText) findViewById(R.id.inputTitle);
		countDisplay = (TextView) findViewById(R.id.haveTextCount);
		// The watcher is attached before setText below, so the preloaded title already updates the
		// remaining-characters counter.
		inputTitle.addTextChangedListener(this);

		// 上传图片
		imageScroll = (SyncHorizontalScrollView) findViewById(R.id.scrollView1);
		imgContainer = (LinearLayout) findViewById(R.id.image_container);
		leftArrow = (ImageView) findViewById(R.id.zzzz);
		rightArrow = (ImageView) findViewById(R.id.ggg);

		/** 设置左右箭头 **/
		imageScroll.setViews(imgContainer, leftArrow, rightArrow, this);

		uploadImage = (RelativeLayout) findViewById(R.id.imagelayout);// 上传图片
		// 设置间距
		LinearLayout.LayoutParams block = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		block.setMargins(
				RequestHelper.dpToPx(this, 16.0F), 0,
				RequestHelper.dpToPx(this, 16.0F), 0);

		uploadImage.setLayoutParams(block);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				this);

		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		inputContent = (EditText) findViewById(R.id.inputContent);
		inputContent.setOnTouchListener(new EditPostContentTouchListener(this));

		forumGrid = (MyGridView) findViewById(R.id.forum_grid);
		forumGrid.setOnItemClickListener(new EditPostForumItemClickListener(this));
		activityListView = (MyListView) findViewById(R.id.listView1);
		activityContainer = (LinearLayout) findViewById(R.id.fffff);
		activityContainer.setVisibility(View.GONE);
		mSubmitButton = (Button) findViewById(R.id.button_apply);
		mSubmitButton.setOnClickListener(this);
		// Setting the text fires the watcher; a preloaded title longer than 18 characters is cut
		// by afterTextChanged.
		inputTitle.setText(inputTitleString);
		inputContent.setText(topicContent);
		// Submitting without touching the activity list keeps the post's activity, until
		// refreshActivities resets activityIds.
		activityIds = activityId;

		// Needs forumList filled and recyclerView given its layout manager, which both happen
		// above.
		RefreshImagesAgain();

		// 查询论坛分类
		CategoryRequest categoryRequest = new CategoryRequest(EditPostActivity.this,
				"http://203.0.113.10/ecom_interface/router");
		categoryRequest.setCallback(new EditPostCategoryCallback(this));
		// Category request is sent with the post's forum id; its result arrives later through
		// EditPostCategoryCallback.
		categoryRequest.execute(buildForumQuery());

		AccountRequest accountRequest = new AccountRequest(EditPostActivity.this,
				"http://203.0.113.10/ecom_interface/router");
		accountRequest.setCallback(new EditPostAccountCallback(this));
		accountRequest.execute(buildAccountEntity());

	}

	/**
	 * Builds a UTF-8 form body with the session id under the "account.act" command; returns null
	 * if encoding throws.
	 */
	private HttpEntity buildAccountEntity() {
		HttpEntity resEntity = null;
		List list = new ArrayList();
		list.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		try {
			resEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "account.act",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resEntity;
	}

	// 在指定条目下方弹出浮层
	static void showItemPopup(EditPostActivity activity, View view, int position) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.edit_post_popup, null);
		PopupWindow window = new PopupWindow(contentView, -2, -2);
		contentView.setOnClickListener(new EditPostPopupClickListener(activity, window, position));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAsDropDown(view, view.getWidth() - RequestHelper.dpToPx(activity, 15.0F),
				-view.getHeight() + RequestHelper.dpToPx(activity, 80.0F));
	}

	/**
	 * On the first call, builds the adapter and selects the last listTitle entry equal to
	 * forumName, searching only if more than one entry exists. The post's own forum id then
	 * becomes checkedForumId. Later calls treat listTitle[0] as selected, which matches
	 * onActivityResult setting index 0.
	 */
	final void refreshImages() {
		if (recyclerAdapter == null) {
			if (listTitle.size() > 1) {
				for (int i = 0; i < listTitle.size(); i++) {
					if (forumName.equals(listTitle.get(i))) {
						selectedImageIndex = i;
					}
				}
			}

			// The adapter gets listTitle and forumList directly, so later edits to those lists
			// show after refresh().
			recyclerAdapter = new ImageRecyclerAdapter(this, listTitle, forumList);
			recyclerAdapter.setSelectedPosition(selectedImageIndex);
			recyclerView.setAdapter(recyclerAdapter);
			checkedForumId = goneForumId;

		} else {
			recyclerAdapter.setSelectedPosition(selectedImageIndex);
			recyclerAdapter.refresh();
			if (listTitle.size() > 1) {
				// Example: if listTitle[0] is a post image whose URL matches forum item id 42,
				// checkedForumId becomes "42"; if it is a local path, the loop below clears it.
				forumName = (String) listTitle.get(0);
				if (forumList.size() != 0) {
					for (int i = 0; i < forumList.size(); i++) {
						if (((ImageItem) forumList.get(i)).getImageUrl().equals(
								listTitle.get(0))) {
							checkedForumId = ((ImageItem) forumList
									.get(i)).getId();
						}
					}
				} else {
					checkedForumId = "";
				}

				for (int i = 0; i < listPicResource.size(); i++) {
					if (((String) listPicResource.get(i)).equals(listTitle.get(0))) {
						checkedForumId = "";
					}
				}

			} else {
				checkedForumId = "";
			}

		}

		// Click listeners are set on every call, covering both the new and the reused adapter.
		recyclerAdapter.setOnItemClickListener(new EditPostImageClickListener(this));
		recyclerAdapter.setOnItemLongClickListener(new EditPostImageLongClickListener(this));
	}

	// 按所选区域筛选可参加的活动
	static void refreshActivities(EditPostActivity activity) {
		activity.filteredActivities.clear();
		activity.activityIds = "";
		activity.activityListView.setOnItemClickListener(new EditPostActivityItemClickListener(activity));
		List checkedIds = new ArrayList();
		if (!activity.isFirstLoad) {
			for (int i = 0; i < activity.checkedItems.size(); i++) {
				int areaId = ((SelectableItem) activity.checkedItems.get(i)).getId();
				if (((SelectableItem) activity.checkedItems.get(i)).isChecked()) {
					checkedIds.add(Integer.valueOf(areaId));
				}
			}
		} else {
			// First load uses the post's saved areas, because the area checkboxes are not yet in
			// play.
			checkedIds = activity.areaList;
		}
		if (activity.activities != null && activity.activities.size() > 0 && checkedIds.size() > 0) {
			for (int i = 0; i < activity.activities.size(); i++) {
				String[] ids = ((SubForumItem) activity.activities.get(i)).getAreaIds().split(",");
				boolean matched = false;
				for (int j = 0; j < checkedIds.size(); j++) {
					// Concatenating with "" turns each id, Integer or String, into text comparable
					// with the split ids.
					String id = "" + checkedIds.get(j);
					for (int k = 0; k < ids.length; k++) {
						if (id.equals(ids[k])) {
							matched = true;
						}
					}
				}
				if (matched) {
					activity.filteredActivities.add((SubForumItem) activity.activities.get(i));
				}
			}
			if (activity.filteredActivities.size() > 0) {
				activity.activityContainer.setVisibility(View.VISIBLE);
				activity.activityAdapter = new SubForumAdapter(activity, activity.filteredActivities);
				activity.activityListView.setAdapter(activity.activityAdapter);
			} else {
				activity.activityContainer.setVisibility(View.GONE);
				activity.selectedActivityIndex = -1;
			}
		} else {
			activity.activityContainer.setVisibility(View.GONE);
			activity.selectedActivityIndex = -1;
		}
		// 首次加载时选中帖子原有的活动
		if (activity.activityAdapter != null && activity.isFirstLoad) {
			RequestHelper.log("**actId**" + activity.activityId);
			for (int i = 0; i < activity.filteredActivities.size(); i++) {
				if (activity.activityId.equals(String.valueOf(
						((SubForumItem) activity.filteredActivities.get(i)).getId()))) {
					activity.selectedActivityIndex = i;
					activity.activityIds = activity.activityId;
					activity.activityAdapter.setSelectItem(i);
					activity.activityAdapter.notifyDataSetChanged();
				}
			}
		}
		// Cleared on every run, so later calls read checkedItems.
		activity.isFirstLoad = false;
	}

	/**
	 * Form body for "query.Category" carrying the session id, the power value and the post's forum
	 * id.
	 */
	private HttpEntity buildForumQuery() {
		HttpEntity resEntity = null;
		List list = new ArrayList();
		list.add(RequestHelper.field("sessionId", UserSession
				.getInstance(this).getSessionId()));
		list.add(RequestHelper.field("power", "1A"));
		list.add(RequestHelper.field("forumId", topicForumId));
		try {
			resEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "query.Category",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resEntity;
	}

	/**
	 * Besides its arguments, the body carries topicId from the opened post, picIds and activityIds
	 * from fields. onClick must fill those fields before this body is built.
	 */
	final HttpEntity buildUpdateTopicEntity(String title,
			String upload, String type, String content, String forumId,
			String areaIds) {
		HttpEntity resEntity = null;
		List list = new ArrayList();
		list.add(RequestHelper.field("sessionId",
				UserSession.getInstance(this).getSessionId()));
		list.add(RequestHelper.field("topic_id", topicId));
		list.add(RequestHelper.field("t_title", title));// 标题
		list.add(RequestHelper.field("t_image_id", picIds));
		list.add(RequestHelper.field("t_content", content));// 内容
		list.add(RequestHelper.field("t_forum_id", forumId + ""));
		list.add(RequestHelper.field("power", "1A"));
		list.add(RequestHelper.field("upload", upload));
		list.add(RequestHelper.field("type", type));
		list.add(RequestHelper.field("areaList", areaIds));// 地区
		list.add(RequestHelper.field("activityList", activityIds));
		try {
			resEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "bbs.updateTopic",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return resEntity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counter shows 18 minus current length; a 5-character title shows 13. It can briefly show
		// −1 before afterTextChanged trims a 19th character.
		inputText = s;
		countDisplay.setText("(还可以输入" + (18 - inputText.length()) + "个字)");
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = inputTitle.getSelectionStart();
		selectionEnd = inputTitle.getSelectionEnd();
		// Over 18 characters, the character before the cursor is removed. setText re-enters the
		// watcher with at most 18 characters, so the trimming does not repeat.
		if (inputText.length() > 18) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			inputTitle.setText(s);
			inputTitle.setSelection(tempSelection);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 0 returns a single file path and/or a list of paths from the image picker.
			if (requestCode == 0) {
				// Drops the camera entry that RefreshImagesAgain appended last, so the rebuild
				// re-adds it after the new pictures.
				listPicResource.remove(listPicResource.size() - 1);
				filePath = data.getStringExtra("filepath");
				if (filePath != null && !"".equals(filePath)) {
					listPicResource.add(filePath);
				}
				ArrayList strList = (ArrayList) data
						.getSerializableExtra("datalist");
				if (strList != null)
					listPicResource.addAll(strList);
				// listTitle and the container are cleared because RefreshImagesAgain appends to
				// them instead of replacing them.
				listTitle.clear();
				imgContainer.removeAllViews();
				// Selects the first entry, which is a post image when the post has any, otherwise
				// the first new picture.
				selectedImageIndex = 0;
				RefreshImagesAgain();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	/**
	 * 重建图片列表：帖子原有图片在前，本地图片和拍照按钮在后
	 */
	private void RefreshImagesAgain() {

		pictureList.clear();

		// Appended on every call, so callers must remove the previous camera entry first, as
		// onActivityResult does.
		listPicResource.add("drawable://" + R.drawable.camera_gray);

		for (int i = 0; i < forumList.size(); i++) {
			listTitle.add(((ImageItem) forumList.get(i))
					.getImageUrl());
		}
		listTitle.addAll(listPicResource);
		refreshImages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_apply:
			inputTitleString_s = inputTitle.getText().toString();
			topicContent_s = inputContent.getText().toString();
			areaId_s = "";
			zoneOrGala = "";
			// Builds checked area ids with a trailing comma, e.g. "3,7,"; the comma is cut at the
			// end of this branch.
			for (int i = 0; checkedItems != null && i < checkedItems.size(); i++) {
				int areaId = ((SelectableItem) checkedItems.get(i)).getId();
				if (((SelectableItem) checkedItems.get(i)).isChecked()) {
					areaId_s += areaId + ",";
				}
			}

			// Checks run in order: title, image, content, areas; only the first failure shows a
			// toast.
			if ("".equals(inputTitleString_s)) {
				showToast(this, "请填写帖子标题");
			} else if (selectedImageIndex == -1) {
				showToast(this, "请上传发帖图片");
			} else if ("".equals(topicContent_s)) {
				showToast(this, "请填写帖子内容");
			} else if ("".equals(areaId_s)) {
				showToast(this, "请选择发帖区域");
			} else {
				// Disabled before the save starts; nothing in this class enables it again.
				mSubmitButton.setEnabled(false);
				if (!"".equals(picIds)) {
					// Drops the last character of picIds, its trailing separator, when picIds is
					// non-empty.
					picIds = picIds.substring(0, picIds.length() - 1);
				}

				// zoneOrGala is "2,0" when the selected image keeps the post's original forum,
				// "1," plus the new forum id (e.g. "1,42") for a different forum, and "3,0" when
				// none applies.
				if (!"".equals(checkedForumId)) {
					if (goneForumId.equals(checkedForumId)) {
						zoneOrGala = "2,0";
					} else {
						zoneOrGala = "1," + checkedForumId;
					}

				} else {
					zoneOrGala = "3,0";
				}

				String selectedImage = (String) listTitle.get(selectedImageIndex);
				for (int i = 0; i < forumList.size(); i++) {
					selectedImage.equals(((ImageItem) forumList.get(i)).getImageUrl());
				}
				for (int i = 0; i < listPicResource.size(); i++) {
					selectedImage.equals((String) listPicResource.get(i));
				}
				// saveThread receives this activity and no arguments, so it works from the fields
				// set above.
				new saveThread(this).execute(new String[0]);
				areaId_s = areaId_s.substring(0, areaId_s.length() - 1);

			}

			break;

		default:
			break;
		}
	}
}
