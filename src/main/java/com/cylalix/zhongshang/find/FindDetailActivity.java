/*
 * Shows one forum post in detail: it reads the post id from the "postid" intent extra, asks the
 * shared router endpoint for the post and its first page of replies, and checks whether the
 * logged-in user has already praised it. Praise, share-record, delete, reply, detail and
 * check-praise requests all follow one pattern: a builder fills a UTF-8 form entity through
 * RequestHelper.addCommand, and a callback class bound to this activity handles the answer.
 * onClick sends each button to login, a dialog, an animation or one of these requests. Shared
 * state such as topicId, postDetail, currentPage and replyParentId ties the handlers together.
 * onCreate must finish layout sizing and initViews before it reads views from the inflated
 * headers.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.dialog.ActionDialog;
import com.cylalix.zhongshang.emoji.EmojiPage;
import com.cylalix.zhongshang.emoji.EmojiSelectListener;
import com.cylalix.zhongshang.find.model.PostDetail;
import com.cylalix.zhongshang.find.model.PostInfo;
import com.cylalix.zhongshang.find.view.MYXListView;
import com.cylalix.zhongshang.find.request.CheckPraiseRequest;
import com.cylalix.zhongshang.find.request.DeleteTopicRequest;
import com.cylalix.zhongshang.find.request.PostDetailRequest;
import com.cylalix.zhongshang.find.request.PraiseRequest;
import com.cylalix.zhongshang.find.request.ReplyRequest;
import com.cylalix.zhongshang.find.request.ShareRecordRequest;
import com.cylalix.zhongshang.user.EditPostActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.ConfirmDialog;
import com.cylalix.zhongshang.utils.EmojiParser;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CircleImageView;
import com.cylalix.zhongshang.widget.CustomViewPager;
import com.cylalix.zhongshang.widget.MyListView;
import com.cylalix.zhongshang.widget.MyWebView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;
import com.cylalix.zhongshang.widget.coverflow.FancyCoverFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Listens for the login-success broadcast; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver loginReceiver=new LoginReceiver(this);
	private RippleView rippleBack;
	FancyCoverFlow coverFlow;
	private ImagePagerAdapter2 imagePagerAdapter;
	ImageView coverFlowBackground;
	MYXListView mainList;
	ListView commentList;
	ImageButton likeButton,moreButton,praiseButton,deleteButton,editButton;
	LinearLayout emojiToggleLayout,backToListLayout,titleBar,emojiPanel;
	CustomViewPager bannerPager;
	private ImageButton emojiButton;
	private ImageView headerLoading,mainLoading;
	ImageView shareIcon;
	EditText replyInput;
	Button sendButton;
	TextView editView;
	boolean loaded=false;
	WebImageView headerImage;
	DisplayMetrics displayMetrics;
	InputMethodManager inputMethodManager;
	private IntentFilter loginFilter=null;
	private View headerView,detailHeaderView;
	CircleImageView avatarView;
	TextView nameView,titleView,authorView,viewCountView,dateView,floorView;
	ImageView medalView,levelView;
	/**
	 * Page number sent with the detail request; onActivityResult sets it back to 1 before
	 * reloading.
	 */
	int currentPage=1;
	/**
	 * Number of replies asked for per page in the detail request.
	 */
	private int pageSize=15;
	ArrayList postList;
	List replyList;
	private String topicId;
	/**
	 * Id of the reply being answered, if any; buildReplyEntity sends "0" when it is null or empty.
	 */
	String replyParentId;
	MyWebView contentWebView;
	MyListView repliesListView;
	/**
	 * Four emoji pages, and the pager's page count in initViews is taken from this array's length.
	 */
	EmojiPage[] emojiPages=new EmojiPage[4];
	DetailAdapter detailAdapter;
	ReplyAdapter commentAdapter;
	PostListAdapter postListAdapter;
	PostDetail postDetail;
	/**
	 * Pixel heights computed from 228dp and 298dp in onCreate; headerHeight must be set before
	 * initViews, which sizes the header image with it.
	 */
	int headerHeight,coverHeight;
	PostCounponView couponView;
	boolean hasCover,fromSendPost;
	
	/**
	 * Finds the title bar, input and list views, builds the emoji pages and inflates the two list
	 * headers. It relies on the listener fields declared further down, which already exist because
	 * field initializers run while the object is constructed, before onCreate.
	 */
	private void initViews(){
		sendButton=(Button) findViewById(R.id.button_send);		
		rippleBack=(RippleView) findViewById(R.id.titlebar_back);
		rippleBack.setRippleListener(new TitleBackListener(this));
		
		titleBar=(LinearLayout) findViewById(R.id.posttitlebar);
		deleteButton=(ImageButton) findViewById(R.id.delete_button);
		editButton=(ImageButton) findViewById(R.id.edit_button);
		praiseButton=(ImageButton) findViewById(R.id.praise_button);
		moreButton=(ImageButton) findViewById(R.id.post_share);
		
		// Each page gets the same listener, so a pick on any page goes through emojiListener.
		for(int i=0;i<emojiPages.length;i++){
			emojiPages[i]=new EmojiPage();
			emojiPages[i].setOnEmojiSelectListener(emojiListener);
		}		
		bannerPager=(CustomViewPager) findViewById(R.id.banner_pager);
		bannerPager.setPageCount(emojiPages.length);
		emojiButton=(ImageButton) findViewById(R.id.imb_emoji);
		replyInput=(EditText) findViewById(R.id.send_input);
		// Gives the reply box focus as soon as the screen is built.
		replyInput.requestFocus();
		emojiPanel=(LinearLayout) findViewById(R.id.layout_emoji);
		backToListLayout=(LinearLayout) findViewById(R.id.backto_list);
		headerImage=(WebImageView) findViewById(R.id.header_image);
		mainLoading=(ImageView) findViewById(R.id.findmainloadingview);
		((AnimationDrawable)mainLoading.getDrawable()).start();
		mainList=(MYXListView) findViewById(R.id.activies_list);
		commentList=(ListView) findViewById(R.id.comments_list);

		// Both headers are inflated without a parent, and onCreate later reads their child views,
		// so it must call this method first.
		headerView=LayoutInflater.from(this).inflate(R.layout.findinfo_header, null);	
		detailHeaderView=LayoutInflater.from(this).inflate(R.layout.find_detail_header, null);	
		emojiToggleLayout=(LinearLayout) headerView.findViewById(R.id.emoji_toggle);
		headerLoading=(ImageView) headerView.findViewById(R.id.listloading_icon);
		((AnimationDrawable)headerLoading.getDrawable()).start();
		headerImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight));
		headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Pull-to-refresh and load-more are turned off; the list only scrolls.
		mainList.setPullRefreshEnable(false);
		mainList.setPullLoadEnable(false);
		mainList.setHeaderDividersEnabled(false);
		mainList.setFooterDividersEnabled(false);
		
		
		mainList.setOnScrollListener(listScrollListener);
		commentList.setOnScrollListener(repliesScrollListener);
		
		emojiToggleLayout.setOnClickListener(this);
		backToListLayout.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		mainList.setOnTouchListener(new ListTouchListener(this));
		mainList.setRefreshListener(new ListRefreshListener(this));
		mainList.setOnItemClickListener(new ListItemClickListener(this));
		replyInput.setOnTouchListener(new InputTouchListener(this));
		
		replyInput.addTextChangedListener(new InputTextWatcher(this));
		
		// Headers are added in this order, so the info header sits above the detail header at the
		// top of the list.
		mainList.addHeaderView(headerView);
		mainList.addHeaderView(detailHeaderView);
	}
	
	/**
	 * Offsets are fractions of the view's own size: 1.0 puts it one full height below its place
	 * and -1.0 one height above. The motion lasts 500 ms, and fillAfter keeps the view at the end
	 * position once it stops.
	 */
	private static Animation createSlideAnimation(float fromY,float toY,Animation.AnimationListener listener){
		TranslateAnimation translateAnimation=new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY
				);
		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		if(listener!=null){
			translateAnimation.setAnimationListener(listener);
		}
		return translateAnimation;
	}
	
	/* Always slides up from the bottom; the requested offsets are not used. */
	static Animation createListSlideAnimation(FindDetailActivity activity,float fromY,float toY,Animation.AnimationListener listener){
		return createSlideAnimation(1.0f, 0.0f, listener);
	}
	
	/* Relative time text for the gap between two millisecond timestamps, full date after a week. */
	public static String formatTimeAgo(long time,long now){
		// Starts empty so that a future timestamp, or any exception, yields "".
		String result="";
		try {
			// Example: a gap of 90 000 ms gives 90 seconds, which falls in the under-3600 branch
			// and gives "1" plus the minutes suffix. A gap of 700 000 seconds is past 604 800 and
			// prints the full date.
			long seconds=(now-time)/1000L;
			result=seconds<0L?""
					:seconds<60L?String.valueOf(seconds)+"秒钟前"
					:seconds<3600L?String.valueOf(seconds/60L)+"分钟前"
					:seconds<86400L?String.valueOf(seconds/3600L)+"小时前"
					:seconds<604800L?String.valueOf(seconds/86400L)+"天前"
					:new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Looks up a ShareSDK string resource named after the platform. It returns "" for a null
	 * platform or a null name, and null when no resource is found (id 0 or less).
	 */
	static String getPlatformName(FindDetailActivity activity,Platform platform){
		String name;
		if(platform==null){
			name="";
		}else if(platform.getName()==null){
			name="";
		}else{
			int stringRes=cn.sharesdk.framework.utils.R.getStringRes(activity, platform.getName());
			name=stringRes>0?activity.getString(stringRes):null;
		}
		return name;
	}
	
	/* Inserts "[code]" at the cursor of the reply input and re-renders the emoji images. */
	static void insertEmoji(FindDetailActivity activity,EditText text,String emojiCode){
		if(text!=null){
			// The split point is the cursor of the reply input, so the code is inserted where the
			// user is typing.
			int selectionStart=activity.replyInput.getSelectionStart();
			String current=activity.replyInput.getText().toString();
			String before=current.substring(0, selectionStart);
			String after=current.substring(selectionStart, current.length());
			String emoji="["+emojiCode+"]";
			text.setText("");
			String prefix=TextUtils.isEmpty(before)?"":before;
			String result=prefix+emoji;
			if(!TextUtils.isEmpty(after)){
				result=result+after;
			}
			try {
				// The same bracket pattern is used in setEmojiText, so only codes from em00 to
				// em79 are turned into images.
				text.setText(EmojiParser.parse(activity, result, "\\[em[0-7][0-9]]"));
				// Moves the cursor past the inserted text, which is six characters for a
				// four-character code such as one matching the pattern.
				text.setSelection(selectionStart+6);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	static void setEmojiText(FindDetailActivity activity,TextView view,String content){
		try {
			// Renders bracketed emoji codes in the content as images; a parse failure leaves the
			// old text and only prints the stack trace.
			view.setText(EmojiParser.parse(activity, content, "\\[em[0-7][0-9]]"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static void selectEmojiPage(FindDetailActivity activity,int index){
	}
	
	/**
	 * Keeps the title-bar praise button and the header like button in the same selected state.
	 */
	static void setPraiseState(FindDetailActivity activity,boolean praised){
		activity.praiseButton.setSelected(praised);
		activity.likeButton.setSelected(praised);
	}
	
	static int getTitleBarHeight(FindDetailActivity activity,int dp){
		return activity.getpxBydp(56);
	}
	
	/**
	 * Static helper for callers that only hold the activity; DeleteTopicCallback handles the
	 * answer.
	 */
	static void deleteTopic(FindDetailActivity activity){
		DeleteTopicRequest request=new DeleteTopicRequest(activity, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new DeleteTopicCallback(activity));
		request.execute(activity.buildDeleteEntity());
	}
	
	/**
	 * Records a share on the given channel through the account.share command; ShareRecordCallback
	 * handles the answer.
	 */
	static void shareRecord(FindDetailActivity activity,String channel){
		ShareRecordRequest request=new ShareRecordRequest(activity, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new ShareRecordCallback(activity));
		request.execute(activity.buildShareEntity(channel));
	}
	
	/**
	 * Sends bbs.addPraise for the given topic; PraiseCallback handles the answer.
	 */
	private void praisePost(String topicId){
		PraiseRequest request=new PraiseRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new PraiseCallback(this));
		request.execute(buildPraiseEntity(topicId));
	}
	
	private HttpEntity buildPraiseEntity(String topicId){
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("topic_id",topicId));
		list.add(RequestHelper.field("sessionId",UserSession.getInstance(this).getSessionId()));
		List<NameValuePair> params=RequestHelper.addCommand(list,"bbs.addPraise", this);
		// UTF-8 is always supported, so the catch is not reached in practice; if it were, the
		// method would return null.
		HttpEntity entity=null;
		try {
			entity=new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Called from onCreate and again after a successful edit; DetailLoadCallback receives the post
	 * and its replies.
	 */
	final void loadPostDetail(){
		PostDetailRequest request=new PostDetailRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new DetailLoadCallback(this));
		request.execute(buildDetailEntity());
	}
	
	private HttpEntity buildDetailEntity(){
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("tid",topicId));
		list.add(RequestHelper.field("power", "1A"));
		// The session id is only sent when logged in, so guests can still load the post.
		if(UserSession.isLoggedIn()){
			list.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		}
		List<NameValuePair> params=RequestHelper.addCommand(list,"bbs.detail", this);
		// page and pageSize are appended to the list returned by addCommand, after the command
		// fields.
		params.add(RequestHelper.field("page",String.valueOf(currentPage)));
		params.add(RequestHelper.field("pageSize",String.valueOf(pageSize)));
		
		HttpEntity entity=null;
		try {
			entity=new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	private HttpEntity buildCheckPraiseEntity(String topicId){
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("sessionId",UserSession.getInstance(this).getSessionId()));
		list.add(RequestHelper.field("topicId",topicId));
		// Needs a logged-in user, since getUser() is read here; checkPraise only calls this method
		// after checking the login.
		list.add(RequestHelper.field("userId",UserSession.getInstance(this).getUser().getUserId()));
		List<NameValuePair> params=RequestHelper.addCommand(list,"bbs.checkPraise", this);
		HttpEntity entity=null;
		try {
			entity=new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Package-visible so shareRecord and share handlers can build it; the post id is sent as
	 * ext_id.
	 */
	final HttpEntity buildShareEntity(String channel){
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("share_type", "4"));
		list.add(RequestHelper.field("ext_id", topicId));
		list.add(RequestHelper.field("share_channel", channel));
		list.add(RequestHelper.field("user_id", UserSession.getInstance(this).getUser().getUserId()));
		List<NameValuePair> params=RequestHelper.addCommand(list, "account.share", this);
		HttpEntity entity=null;
		try {
			entity=new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Does nothing for guests; the praise buttons then keep their default unselected state.
	 */
	final void checkPraise(){
		if(UserSession.isLoggedIn()){
			CheckPraiseRequest request=new CheckPraiseRequest(this, "http://203.0.113.10/ecom_interface/router");
			request.setCallback(new CheckPraiseCallback(this));
			request.execute(buildCheckPraiseEntity(topicId));
		}
	}
	
	/**
	 * Package-visible because the static deleteTopic builds its request body through it.
	 */
	final HttpEntity buildDeleteEntity(){
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("topicId", topicId));
		list.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		List<NameValuePair> params=RequestHelper.addCommand(list, "bbs.delTopic", this);
		HttpEntity entity=null;
		try {
			entity=new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	@Override
	public void onBackPressed() {
		// When this screen was opened right after sending a post, a broadcast is sent so that
		// other screens can learn of it.
		if(fromSendPost){
			sendBroadcast(new Intent("com.cylalix.zhongshang.action_sendpost"));
		}
		finishAct_RightToLeft();
		super.onBackPressed();
	}
	
	private EmojiSelectListener emojiListener=new EmojiSelectHandler(this);
	private AbsListView.OnScrollListener listScrollListener=new ListScrollListener(this);			
	private AbsListView.OnScrollListener repliesScrollListener=new RepliesScrollListener(this);
	Handler uiHandler=new UiHandler(this);
	
	/**
	 * Builds the bbs.addReply body from the session id, the topic id, the parent reply id (or "0")
	 * and the raw input text.
	 */
	private HttpEntity buildReplyEntity(String topicId, String r_parent_topic_id,
			String r_content) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));

		list.add(RequestHelper.field("r_topic_id", topicId));
		
		if (!TextUtils.isEmpty(r_parent_topic_id)) {
			list.add(RequestHelper.field("r_parent_topic_id", r_parent_topic_id));
		} else {				
			list.add(RequestHelper.field("r_parent_topic_id", "0"));
		}
		
		list.add(RequestHelper.field("r_content",
				r_content));
		
		List<NameValuePair> params = RequestHelper
				.addCommand(list, "bbs.addReply",this);

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Only the edit screen is started for a result here. On success, paging, the loaded post
		// and the adapters are reset so the reload builds everything again from page 1.
		if(resultCode==RESULT_OK){
			currentPage=1;
			postDetail=null;
			replyList=null;
			commentAdapter=null;
			postListAdapter=null;
			mainList.setVisibility(View.VISIBLE);
			loadPostDetail();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_detail);
		// Colours the status bar; the value is passed as it stands.
		setTintColor(-3790808);
		loginFilter =new IntentFilter();
		loginFilter.addAction("com.cylalix.zhongshang.action_loginsucess");
		// Registering here pairs with unregisterReceiver in onDestroy; a second register without
		// that unregister would leak the receiver.
		registerReceiver(loginReceiver, loginFilter);
		displayMetrics=new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The post id comes only from the intent; loadPostDetail and the request builders read it
		// from this field.
		topicId=getIntent().getStringExtra("postid");
		fromSendPost=getIntent().getBooleanExtra("isFromSendPost", false);
		
		headerHeight=(int) getpxBydp(228);
		coverHeight=(int) getpxBydp(298);
		
		// Must run after headerHeight is set and before the lookups below, which read from
		// headerView and detailHeaderView that it inflates.
		initViews();
		new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance();
		
		coverFlowBackground=(ImageView) headerView.findViewById(R.id.coverflow_background);
		coverFlow=(FancyCoverFlow) headerView.findViewById(R.id.coverflow);
		// A negative spacing makes neighbouring covers overlap, and unselected ones are drawn at
		// half opacity and full size.
		coverFlow.setSpacing(-45);

		coverFlow.setAnimationType(0);
		coverFlow.setUnselectedScale(1.0f);
		coverFlow.setUnselectedAlpha(0.5f);
		coverFlow.setOnItemClickListener(new CoverItemClickListener(this));

		// The like button lives in the header, so it only exists once this line has run;
		// setPraiseState uses it together with the title-bar praise button.
		likeButton=(ImageButton) headerView.findViewById(R.id.coverview_promotion);
		headerView.findViewById(R.id.find_header_title);
		medalView=(ImageView) headerView.findViewById(R.id.medal);
		levelView=(ImageView) headerView.findViewById(R.id.levelicon);
		likeButton.setOnClickListener(this);
		avatarView=(CircleImageView) headerView.findViewById(R.id.authoravatar);
		nameView=(TextView) headerView.findViewById(R.id.authorname);			

		shareIcon=(ImageView) detailHeaderView.findViewById(R.id.share);
		shareIcon.setOnClickListener(new HeaderImageClickListener(this));
		editView=(TextView) detailHeaderView.findViewById(R.id.edit);
		editView.setOnClickListener(new HeaderTextClickListener(this));
		titleView=(TextView) detailHeaderView.findViewById(R.id.posttitle);
		authorView=(TextView) detailHeaderView.findViewById(R.id.postauthor);
		viewCountView=(TextView) detailHeaderView.findViewById(R.id.postviewcount);
		dateView=(TextView) detailHeaderView.findViewById(R.id.postdate);
		floorView=(TextView) detailHeaderView.findViewById(R.id.postfloor);
		contentWebView=(MyWebView) detailHeaderView.findViewById(R.id.post_content);
		// The post's WebView starts with network images blocked.
		contentWebView.getSettings().setBlockNetworkImage(true);
		contentWebView.setWebViewClient(new DetailWebViewClient(this));
		repliesListView=(MyListView) detailHeaderView.findViewById(R.id.repliesList);
		repliesListView.setOnItemClickListener(new ReplyItemClickListener(this));
		couponView=(PostCounponView) detailHeaderView.findViewById(R.id.post_coupon_layout);
		
		// Both requests start only after every view is bound, so their callbacks can fill the
		// views.
		loadPostDetail();
		checkPraise();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AnimationDrawable)mainLoading.getDrawable()).stop();
		((AnimationDrawable)headerLoading.getDrawable()).stop();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(loginReceiver);
	}
	
	@Override
	public void onClick(View v) {
		
		if(v==emojiToggleLayout){
			// Hides the keyboard and emoji panel, then slides the list down by its own height;
			// SlideInListener runs when the motion ends.
			inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
			emojiPanel.setVisibility(View.GONE);
			mainList.startAnimation(createSlideAnimation(0.0f, 1.0f,new SlideInListener(this)));
			
		}else if(v==backToListLayout){
			// The list is made visible before its slide up from one height below, so the motion
			// can be seen.
			mainList.setVisibility(View.VISIBLE);
			mainList.startAnimation(createSlideAnimation(1.0f,0.0f,new SlideOutListener(this)));
			
			// The header image only slides in from above when the post has a cover.
			if(hasCover){
				headerImage.setVisibility(View.VISIBLE);
				headerImage.startAnimation(createSlideAnimation(-1.0f, 0.0f, new ImageSlideListener(this)));
			}
			
		}else if(v==emojiButton){
			inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
			// The emoji adapter is created on the first tap; later taps only toggle the pager
			// between shown and gone.
			if(imagePagerAdapter==null){
				imagePagerAdapter=new ImagePagerAdapter2(this, getSupportFragmentManager());
				bannerPager.setAdapter(imagePagerAdapter);
				
				// If the pager has no child pages yet after the adapter is set, it is hidden and
				// measured, and PagerShowRunnable is posted to run after the current layout pass.
				if(bannerPager.getChildCount()==0){
					bannerPager.setVisibility(View.GONE);
					bannerPager.measure(0, 0);
					bannerPager.post(new PagerShowRunnable(this));
				}
			}else{
				if(bannerPager.getVisibility()==View.GONE){
					bannerPager.setVisibility(View.VISIBLE);
				}else{
					bannerPager.setVisibility(View.GONE);
				}
			}
			
		}else if(v==praiseButton){
			// Guests are sent to login. A logged-in user can only praise once the post has loaded,
			// since the topic id comes from postDetail.
			if(!UserSession.isLoggedIn()){
				startAct_LeftToRight(LoginActivity.class, null);
			}else if(postDetail!=null){
				praisePost(postDetail.getPostInfo().getTopicId());
			}
		}else if(v==likeButton){
			if(!UserSession.isLoggedIn()){
				startAct_LeftToRight(LoginActivity.class, null);
			}else if(postDetail!=null){
				praisePost(postDetail.getPostInfo().getTopicId());
			}
		}else if(v==moreButton){
			if(postDetail!=null){
				PostInfo info=postDetail.getPostInfo();
				List images=postDetail.getImageList();
				// The share dialog opens only when the loaded post has its info; the image list
				// goes to ShareActionListener together with the dialog and that info.
				if(info!=null){
						ActionDialog dialog=new ActionDialog(this);
						dialog.setListener(new ShareActionListener(this, images, dialog, info));
						dialog.show();
				}
			}
		}else if(v==editButton){
			if(!UserSession.isLoggedIn()){
				startAct_LeftToRight(LoginActivity.class, null);
			}else{
				if(postDetail!=null){
					Bundle params=new Bundle();
					// Passes the whole loaded post to the edit screen under "bean". Request code 0
					// brings the result back to onActivityResult, which then reloads.
					params.putSerializable("bean", postDetail);
					Intent intent=new Intent(this, EditPostActivity.class);
					intent.putExtras(params);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		}else if(v==deleteButton){
			if(!UserSession.isLoggedIn()){
				startAct_LeftToRight(LoginActivity.class, null);
			}else{
				if(postDetail!=null){
					// Deletion waits for the confirm button, whose listener is
					// DeleteConfirmListener; the cancel button gets CancelListener.
					final ConfirmDialog dialog=new ConfirmDialog(this,"提示","确定删除?");
					dialog.addButton("确定", new DeleteConfirmListener(this));
					dialog.addButton("取消", new CancelListener(this));
					dialog.show();
				}
			}
		}else if(v==sendButton){
			if(!UserSession.isLoggedIn()){
				startAct_LeftToRight(LoginActivity.class, null);
			}else{
				if(postDetail!=null){
					final String topicId=postDetail.getPostInfo().getTopicId();
					final String content=replyInput.getText().toString();
					// An empty input only shows a toast and sends nothing.
					if(TextUtils.isEmpty(content)){
						Toast.makeText(FindDetailActivity.this, "输入为空", Toast.LENGTH_SHORT).show();
					}else{
						// Reads the parent id at the moment of sending, so a reply goes under
						// whichever reply was last chosen, or to the post when none is set.
						final String parentId=replyParentId;
						ReplyRequest request=new ReplyRequest(this, "http://203.0.113.10/ecom_interface/router");
						request.setCallback(new ReplySendCallback(this));
						request.execute(buildReplyEntity(topicId, parentId, content));
					}
				}
			}
		}
	}
}
