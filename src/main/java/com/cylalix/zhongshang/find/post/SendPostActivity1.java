/*
 * First posting step: fetches the forum list with the query.forum command and shows it in a grid
 * through PostForumAdapter. Pressing next resolves the chosen forum from selectedMap and publishes
 * its id in the static selectedForumId. It then opens TakeOrChoicePhotoActivity and requests that
 * forum's categories. The static instance, forumCache and selectedForumId fields expose this state
 * to other screens; ChoiceTopicActivity reads forumCache and selectedForumId.
 */
package com.cylalix.zhongshang.find.post;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.model.ForumItem;
import com.cylalix.zhongshang.find.post.request.CategoryRequest;
import com.cylalix.zhongshang.find.post.request.ForumRequest;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class SendPostActivity1 extends BaseActivity implements View.OnClickListener{

	private View statusBarView, navBarView;
	private TextView titleText;
	private RippleView rippleView;
	MyGridView forumGrid;
	private Button nextButton;
	boolean firstLoad = true;
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
	 */
	public static SendPostActivity1 instance;
	public static List forumCache = null;
	/**
	 * -3 until a forum is chosen, and again after back is pressed; ChoiceTopicActivity falls back
	 * to it when neither of its other sources gives a forum id.
	 */
	public static int selectedForumId = -3;
	boolean needsRefresh = false;
	
	List forums = null;
	/**
	 * Maps a grid position to a Boolean telling whether that forum is selected; onClick reads it.
	 */
	Map selectedMap = new HashMap();
	PostForumAdapter forumAdapter = null;
	ForumItem selectedForum = null;
	
	@Override
	public void onBackPressed() {
		selectedForumId = -3;
		finishAct_UpToBottom();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nextstep:
			// Each key is a position in forums; when several map to true, the one iterated last is
			// kept, as HashMap order is not defined.
			Iterator iterator = selectedMap.keySet().iterator();
			while (iterator.hasNext()) {
				int key = (Integer) iterator
						.next();
				if((Boolean) selectedMap.get(key)){
					selectedForum = (ForumItem) forums.get(key);
				}
			}
			
			if(selectedForum == null) {
				showToast(SendPostActivity1.this, "请选择发帖版块"); return;
			}
			
			selectedForumId = selectedForum.getId();
			
			Bundle b = new Bundle();
			b.putBoolean("firstIn", true);
			// requestCategories runs only after selectedForum is set, because buildCategoryEntity
			// reads its id.
			startAct_BottomToUp(TakeOrChoicePhotoActivity.class, b);
			requestCategories();
			break;
		default:
			break;
		}
	}

	private void requestForums(){
		ForumRequest forumRequest = new ForumRequest(this, "http://203.0.113.1/ecom_interface/router");
		forumRequest.setCallback(new ForumsResponseListener(this));
		forumRequest.execute(buildForumEntity());
	}
	
	/**
	 * The first non-null list becomes the adapter's backing list. Later lists are copied into it
	 * so notifyDataSetChanged shows them, and a null list is ignored.
	 */
	void updateForums(List list){
		if(list != null) {
			if(forums == null) {
				forums = list;
				forumAdapter = new PostForumAdapter(this, this, forums);
				forumGrid.setAdapter(forumAdapter);
			}else {
				forums.clear();
				forums.addAll(list);
				forumAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Form for query.forum with power fixed to 1A; null if UTF-8 encoding is rejected.
	 */
	private HttpEntity buildForumEntity(){
		HttpEntity entity = null;
		List params = new ArrayList();
		params.add(RequestHelper.field("power", "1A"));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(
					params, "query.forum", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_send_post1);
		instance = this;
		titleText = ((TextView) findViewById(R.id.titlebar_finish_text));
		titleText.setText("发帖");
		rippleView = (RippleView) findViewById(R.id.titlebar_finish_layout);
		rippleView.setRippleListener(new PostTitleRippleListener(this));
		
		forumGrid = (MyGridView) findViewById(R.id.gv_forums);
		forumGrid.setFocusable(true);
		forumGrid.setFocusableInTouchMode(true);
		nextButton = (Button) findViewById(R.id.btn_nextstep);
		nextButton.setOnClickListener(this);
		setTintColor(0xFFC62827);

		if(android.os.Build.VERSION.SDK_INT >= 19) {
			navBarView = findViewById(R.id.view_nav_tint);
			statusBarView = findViewById(R.id.view_status_tint);
			int statusHeight = getStatusHeight(this);
			int navHeight = getNavigationHeight(this);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
			navBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navHeight));
		}

		requestForums();
	}

	@Override
	protected void onDestroy() {
		// Clearing only when the reference still points here keeps a newer instance registered if
		// it was created before this one is destroyed.
		if(instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forums are fetched again on each resume unless firstLoad is true, and needsRefresh
		// records that a refetch was made.
		if(!firstLoad) {
			requestForums();
			needsRefresh = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	final void requestCategories(){
		CategoryRequest categoryRequest = new CategoryRequest(this, "http://203.0.113.1/ecom_interface/router");
		categoryRequest.setCallback(new CategoriesResponseListener(this));
		categoryRequest.execute(buildCategoryEntity());
	}
	
	/**
	 * Form for query.Category with the chosen forum's id. selectedForum must be non-null, which
	 * onClick checks before calling requestCategories.
	 */
	private HttpEntity buildCategoryEntity(){
		HttpEntity entity = null;
		List params = new ArrayList();
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("forumId", selectedForum.getId()+""));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(
					params, "query.Category", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
}
