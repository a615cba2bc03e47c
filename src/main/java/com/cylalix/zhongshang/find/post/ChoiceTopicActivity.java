/*
 * Second step of writing a post: the user enters a title of up to 18 characters, picks images,
 * writes content and checks areas, then sends the post. Image paths arrive as intent extras or
 * from an activity result. refreshImageList merges them through the static sharedImages list and
 * shows them in a horizontal RecyclerView whose list ends with an add-image placeholder. The forum
 * grid takes its items from FindListActivity, CategoryListActivity or SendPostActivity1, whichever
 * holds a list. onClick validates the inputs, works out the forum id and starts PublishTask, while
 * onCreate also starts an account request for the current session.
 */
package com.cylalix.zhongshang.find.post;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.CategoryListActivity;
import com.cylalix.zhongshang.find.FindListActivity;
import com.cylalix.zhongshang.find.adapter.ForumGridAdapter;
import com.cylalix.zhongshang.find.adapter.SubForumAdapter;
import com.cylalix.zhongshang.find.adapter.UploadImageAdapter;
import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.post.model.SubForumItem;
import com.cylalix.zhongshang.find.post.request.AccountRequest;
import com.cylalix.zhongshang.find.view.MyScrollView;
import com.cylalix.zhongshang.find.view.SyncHorizontalScrollView;
import com.cylalix.zhongshang.user.HideInputTouchListener;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.MyListView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ChoiceTopicActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
	
	String TAG = getClass().getSimpleName();
	/**
	 * Paths shown in the image list; refreshImageList appends a drawable placeholder as the last
	 * entry, so a list holding one real image has size 2.
	 */
	List imagePaths = new ArrayList<String>();
	/**
	 * Static staging list that refreshImageList merges into imagePaths and then clears; onDestroy
	 * sets it to null and refreshImageList recreates it on its next call.
	 */
	public static List sharedImages = new ArrayList();
	private CharSequence currentText;
	private View navBarView;


	private RippleView rippleView;
	private EditText titleEdit;
	private TextView countText;
	private SyncHorizontalScrollView horizontalScroll;
	private LinearLayout imageLayout;
	private ImageView leftArrow, rightArrow;
	private RelativeLayout contentLayout;
	private RecyclerView imageRecycler;
	private EditText contentEdit;
	private MyGridView forumGrid;
	MyListView subForumList;
	private MyScrollView scrollView;

	UploadImageAdapter imageAdapter;
	LinearLayout subForumContainer;
	private int selectionStart;
	private int selectionEnd;
	Button sendButton;
	private String filePath = "";
	boolean hasDataList = false;
	boolean hasFilePath = false;
	/**
	 * Stays -1 until updateImageAdapter first builds the adapter and sets it to 0; onClick refuses
	 * to send while it is -1.
	 */
	int selectedImage = -1;
	
	List forumList = null;
	ForumGridAdapter forumAdapter = null;
	List filteredSubForums = new ArrayList();
	SubForumAdapter subForumAdapter = null;
	List subForums = new ArrayList();
	int selectedSubForum = -1;
	boolean hasPending = false;
	
	Handler handler = new MyHandler(this);
	
	public ChoiceTopicActivity() {
	}
	
	int getItemSizePx(){
		return getpxBydp(56);
	}
	
	/**
	 * Builds the url-encoded form for the bbs.addTopic command from the session id, the given
	 * values and the activityIds field, with power fixed to 1A. Returns null if UTF-8 encoding is
	 * rejected, since that exception is only printed.
	 */
	final HttpEntity buildAddTopicEntity(String title, String path, String content, int forumId, String areaIds){
		HttpEntity entity = null;
		List params = new ArrayList();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		params.add(RequestHelper.field("t_title", title));
		params.add(RequestHelper.field("t_content", content));
		params.add(RequestHelper.field("t_forum_id", forumId+""));
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("upload", path));
		params.add(RequestHelper.field("areaList", areaIds));
		params.add(RequestHelper.field("activityList", activityIds));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(
					params, "bbs.addTopic", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// the session id (first entry) is left out of the log
		RequestHelper.log("***" + params.subList(1, params.size()));
		return entity;
	}
	
	/**
	 * Merges staged sharedImages with imagePaths, appends the add-image placeholder, clears the
	 * staging list and refreshes the adapter, so it must run after imageRecycler is set. Example
	 * with hasDataList true, imagePaths [a] and sharedImages [x]: sharedImages becomes [x, a],
	 * imagePaths is rebuilt as [x, a] and then ends as [x, a, placeholder].
	 */
	private void refreshImageList(){
		if(sharedImages == null) sharedImages = new ArrayList();
		if(hasDataList) {
			if(sharedImages.size() == 0) sharedImages.addAll(imagePaths);
			else {
				sharedImages.addAll(imagePaths);
				imagePaths.clear();
				imagePaths.addAll(sharedImages);
			}
		}
		if(hasFilePath) {
			// With nothing staged, imagePaths becomes a fresh list holding only filePath, which is
			// then staged as well.
			if(sharedImages.size() == 0) {
				imagePaths = new ArrayList();
				imagePaths.add(filePath);
				sharedImages.addAll(imagePaths);
			}else {
				sharedImages.add(filePath);
				if(imagePaths != null) imagePaths.clear();
				else imagePaths = new ArrayList();
				imagePaths.addAll(sharedImages);
			}
		}
		imagePaths.add("drawable://" + R.drawable.post_add_image);
		sharedImages.clear();
		updateImageAdapter();
	}
	
	/**
	 * Shows the popup_image layout by the anchor, with PopupClickListener given the image position
	 * it was opened for. A background drawable is set so the focusable, outside-touchable window
	 * can be dismissed by touches outside it. It appears 15 dp left of the anchor's right edge and
	 * 80 dp below its top edge.
	 */
	void showPopup(View anchor, int position){
		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_image, null);
		PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupView.setOnClickListener(new PopupClickListener(this, popupWindow, position));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - RequestHelper.dpToPx(this, 15.0F),
				-anchor.getHeight() + RequestHelper.dpToPx(this, 80.0F));
	}
	
	/**
	 * The first call builds the adapter over imagePaths and selects position 0. Later calls push
	 * selectedImage and notify the adapter of changes to the list it was built with. Both
	 * listeners are set again on every call.
	 */
	final void updateImageAdapter(){
		if(imageAdapter == null) {
			imageAdapter = new UploadImageAdapter(this, imagePaths);
			imageRecycler.setAdapter(imageAdapter);
			selectedImage = 0;
		}else {
			imageAdapter.setSelectedPosition(selectedImage);
			imageAdapter.notifyDataSetChanged();
		}
		imageAdapter.setItemListener(new CategoryItemListener(this));
		imageAdapter.setRippleListener(new UploadRippleListener(this));
	}
	
	/**
	 * Form for the account.act command carrying only the session id; null if UTF-8 encoding is
	 * rejected.
	 */
	private HttpEntity buildAccountEntity(){
		HttpEntity entity = null;
		List params = new ArrayList();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(
					params, "account.act", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	// shows the sub forums whose area ids contain one of the selected areas
	void filterSubForums(){
		// activityIds is cleared each time the sub forums are filtered again.
		filteredSubForums.clear();
		activityIds = "";
		subForumList.setOnItemClickListener(new SubForumItemClickListener(this));
		List selectedIds = new ArrayList();
		// Collects the ids of checked forum items; forumList must be non-null here.
		for (int i = 0; i < forumList.size(); i++) {
			int key = ((SelectableItem)forumList.get(i)).getId();
			if(((SelectableItem)forumList.get(i)).isChecked()) {
				selectedIds.add(key);
			}
		}
		if(subForums != null && subForums.size() > 0 && selectedIds.size() > 0) {
			for (int i = 0; i < subForums.size(); i++) {
				// Area ids are a comma-separated string compared as text. For example, selected
				// ids [3, 5] match a sub forum with "1,5" because "5" equals its second part.
				String[] ids = ((SubForumItem)subForums.get(i)).getAreaIds().split(",");
				boolean matched = false;
				for (int j = 0; j < selectedIds.size(); j++) {
					String id = "" + selectedIds.get(j);
					for (int k = 0; k < ids.length; k++) {
						if(id.equals(ids[k])) matched = true;
					}
				}
				if(matched) {
					filteredSubForums.add(subForums.get(i));
				}
			}
			// The adapter is rebuilt over the filtered list each time. With no match or no checked
			// area, control falls through, resetting selectedSubForum to -1 and hiding the
			// container.
			if(filteredSubForums.size() > 0) {
				subForumContainer.setVisibility(View.VISIBLE);
				subForumAdapter = new SubForumAdapter(this, filteredSubForums);
				subForumList.setAdapter(subForumAdapter);
				return;
			}
		}
		selectedSubForum = -1;
		subForumContainer.setVisibility(View.GONE);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
        selectionStart = titleEdit.getSelectionStart();
        selectionEnd = titleEdit.getSelectionEnd();
        // onTextChanged has already stored the new text in currentText. Beyond 18 characters, the
        // range from one before the cursor to the selection end is deleted; with the cursor at 19
        // after typing, the range 18 to 19 goes. The trimmed text is then set back, which runs the
        // watcher again on 18 characters, so nothing more is deleted.
        if (currentText.length() > 18) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            titleEdit.setText(s);
            titleEdit.setSelection(tempSelection);
        }
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 0 is the only result handled. The entry removed first is the
			// placeholder appended by refreshImageList. The returned file path and data list are
			// appended, and hasFilePath is cleared so refreshImageList does not add filePath a
			// second time.
			case 0:
				imagePaths.remove(imagePaths.size()-1);
				filePath = data.getStringExtra("filepath");
				if(filePath != null && !"".equals(filePath)){
					imagePaths.add(filePath);
				}
				
				ArrayList dataList = (ArrayList) data.getSerializableExtra("datalist");
				if(dataList != null) {
					imagePaths.addAll(dataList);
				}
				imageLayout.removeAllViews();
				selectedImage = 0;
				hasFilePath = false;
				refreshImageList();
				
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_UpToBottom();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			title = titleEdit.getText().toString();
			content = contentEdit.getText().toString();
			
			// The forum id comes from the first source that holds one. That is
			// FindListActivity.sharedForumId when positive, else
			// CategoryListActivity.selectedForumId when positive. If that value is -1 or -2 the id
			// is 0, and otherwise SendPostActivity1.selectedForumId is used.
			int fId = FindListActivity.sharedForumId;
			int forId = CategoryListActivity.selectedForumId;
			RequestHelper.log("**forId**" + forId + "**fId**" + fId + "**SendPostActivity1.forumId**" + SendPostActivity1.selectedForumId);
			if(fId > 0) forumId = fId;
			else if(forId > 0) {
				forumId = forId;
			} else if(forId == -1 || forId == -2) forumId = 0;
			else forumId = SendPostActivity1.selectedForumId;
			
			areaIds = "";
			// Checked area ids are joined with a trailing comma, so ids 3 and 5 give "3,5,"; an
			// empty result means no area is checked.
			for (int i = 0; forumList != null && i < forumList.size(); i++) {
				int key = ((SelectableItem)forumList.get(i)).getId();
				if(((SelectableItem)forumList.get(i)).isChecked()) {
					areaIds += (key+",");
				}
			} 
			
			if("".equals(title)) {
				showToast(this, "请填写帖子标题"); return;
			}
			// imagePaths ends with the placeholder, so a size of 1 or less means no real image was
			// chosen.
			if(selectedImage == -1 || imagePaths.size() <= 1) {
				showToast(this, "请上传发帖图片"); return;
			}
			if("".equals(content)) {
				showToast(this, "请填写帖子内容"); return;
			}
			if("".equals(areaIds)) {
				showToast(this, "请选择发帖区域"); return;
			}
			
			// The button is disabled before PublishTask starts, keeping repeated taps from
			// starting another task.
			sendButton.setEnabled(false);
			new PublishTask(this).execute();
			
			// Drops the trailing comma, turning "3,5," into "3,5".
			areaIds = areaIds.substring(0, areaIds.length()-1);

			break;
		}
	}
	
	/**
	 * Form values filled by onClick and filterSubForums and used by buildAddTopicEntity.
	 */
	String title = "";
	String content = "";
	int forumId = -1;
	String areaIds = "";
	String activityIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choice_topic);
		filePath = getIntent().getStringExtra("filepath");
		imagePaths = getIntent().getStringArrayListExtra("datalist");
		// A non-empty filepath extra and a non-null datalist extra set the flags refreshImageList
		// uses to decide what to merge.
		if(filePath!=null && !"".equals(filePath)) hasFilePath = true;
		if(imagePaths!= null) hasDataList = true;
		else imagePaths = new ArrayList<String>();
		scrollView = (MyScrollView) findViewById(R.id.sv);
		scrollView.setOnTouchListener(new HideInputTouchListener(this));
		
		rippleView = (RippleView) findViewById(R.id.titlebar_finish_layout);
		rippleView.setRippleListener(new BackRippleListener(this));
		
		titleEdit = (EditText) findViewById(R.id.et_title);
		countText = (TextView) findViewById(R.id.tv_count);
		titleEdit.addTextChangedListener(this);
		horizontalScroll = (SyncHorizontalScrollView) findViewById(R.id.hs_images);
		imageLayout = (LinearLayout) findViewById(R.id.images_holder);
		leftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
		rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
		horizontalScroll.setViews(imageLayout, leftArrow, rightArrow, this);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_relative);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(RequestHelper.dpToPx(this, 16), 0, RequestHelper.dpToPx(this, 16), 0);
		contentLayout.setLayoutParams(lp);
		imageRecycler = (RecyclerView) findViewById(R.id.rv_images);

		LinearLayoutManager lm = new LinearLayoutManager(this);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageRecycler.setLayoutManager(lm);
		contentEdit = (EditText) findViewById(R.id.et_article);
		forumGrid = (MyGridView) findViewById(R.id.gv_columns);
		forumGrid.setOnItemClickListener(new ForumItemClickListener(this));

		subForumList = (MyListView) findViewById(R.id.lv_columns);
		subForumContainer = (LinearLayout) findViewById(R.id.subforum_container);
		subForumContainer.setVisibility(View.GONE);
		sendButton = (Button)findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		setTintColor(0xFFC62828);

		if (android.os.Build.VERSION.SDK_INT >= 19) {
			navBarView = findViewById(R.id.view_nav_tint);
			findViewById(R.id.view_status_tint);
			getStatusHeight(this);
			int navHeight = getNavigationHeight(this);
			navBarView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, navHeight));
		}
		
		// Runs after imageRecycler has its layout manager, since updateImageAdapter sets the
		// adapter on it.
		refreshImageList();

		List list = FindListActivity.sharedCategories;
		List list2 = CategoryListActivity.selectedItems;
		int fid = FindListActivity.sharedForumId;
		int forid = CategoryListActivity.selectedForumId;

		// Forum items come from FindListActivity when it holds both a list and a positive forum
		// id, else from CategoryListActivity's selection, else from SendPostActivity1's cache.
		// When the chosen source is null, no grid adapter is set.
		if(list != null && fid > 0) {
			forumList = list;
		}else if(list2 != null) {
			forumList = list2;
		}else {
			forumList = SendPostActivity1.forumCache;
		}
		
		if(forumList != null) {
			forumAdapter = new ForumGridAdapter(this, forumList);
			forumGrid.setAdapter(forumAdapter);
		}
		
		AccountRequest accountRequest = new AccountRequest(this, "http://203.0.113.1/ecom_interface/router");
		// AccountResponseListener receives the result of the account request for this session.
		accountRequest.setCallback(new AccountResponseListener(this));
		accountRequest.execute(buildAccountEntity());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes fatie0.jpg through fatie(n-2).jpg in the app's bbs external folder, one per
		// entry of imagePaths except the placeholder; with three entries, fatie0 and fatie1 are
		// removed.
		for(int i=0;i<imagePaths.size()-1;i++){
			String path = this.getExternalFilesDir("bbs").getAbsolutePath()+"/fatie"+i+".jpg";
			File file = new File(path);
			if(file.exists()){
				file.delete();
			}
		}
		// Nulling the static list makes refreshImageList create a new one on its next call.
		if(sharedImages!=null){
			sharedImages=null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the text for afterTextChanged and shows how many of the 18 characters remain. The
        // count shows -1 for a moment when a 19th character is typed, until afterTextChanged trims
        // the text and this runs again.
        currentText = s;
		countText.setText("(还可以输入"+ (18 - currentText.length())+"个字)");
	}

}
