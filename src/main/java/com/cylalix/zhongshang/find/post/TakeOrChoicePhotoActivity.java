/*
 * Shows a bottom menu to take a photo, pick from the album or cancel, then sends the chosen image
 * paths back to the caller or on to ChoiceTopicActivity. onCreate reads the launch extras and
 * wires the three buttons to onClick. onClick starts the camera under request code 2 or
 * AlbumActivity under request code 1. onActivityResult then forwards the result and finishes when
 * firstIn or fromFindList was set, and otherwise returns it with setResult. cameraImageUri is kept
 * in the saved state so a camera result can still be resolved after the activity is recreated.
 */
package com.cylalix.zhongshang.find.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.album.AlbumActivity;

import java.util.ArrayList;

public class TakeOrChoicePhotoActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout cameraButton,albumButton,cancelButton;
	private Uri cameraImageUri;
	private String cameraImagePath;
	/**
	 * Static, so every instance shares one value. onCreate rewrites it on each launch, to 3 for
	 * feedback callers and 9 otherwise, and the album limit is computed from it.
	 */
	public static int maxSelectCount = 9;
	/**
	 * Number of images the caller already holds, read from the "count" extra and subtracted from
	 * maxSelectCount.
	 */
	private int alreadyCount = 0;
	
	private boolean fromFeedBack = false;
	private boolean fromEditPost = false;
	
	private boolean firstIn = false;
	private boolean fromFindList = false;
	
	private View navigationBarView;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    if(resultCode == RESULT_OK)
	    {
	    	if(requestCode == 2){
	    		cameraImagePath = cameraImageUri.toString().replace("file:///", "/");
	    		// As the first step of posting, the photo goes straight to ChoiceTopicActivity
	    		// under "filepath" and this screen finishes. Otherwise the path is handed back to
	    		// the caller under the same key.
	    		if(firstIn||fromFindList){
	    			fromFindList = false;
	    			firstIn = false;
	    			Bundle bundle = new Bundle();
	    			bundle.putString("filepath",cameraImagePath);
	    			startAct_BottomToUp(ChoiceTopicActivity.class, bundle);
	    			TakeOrChoicePhotoActivity.this.finish();
	    		}else{
	    			Intent intent = new Intent();   
					intent.putExtra("filepath", cameraImagePath);   
					setResult(RESULT_OK, intent);   
		    		finishAct_UpToBottom();
	    		}
	    	}else if(requestCode == 1){
	    		// An album result without an intent is ignored. The "datalist" list from
	    		// AlbumActivity is passed on as is: as a Serializable bundle entry when forwarded,
	    		// or as a string array list extra when returned.
	    		if(data != null){
		    		if(firstIn||fromFindList){
		    			firstIn = false;
		    			fromFindList = false;
		    			Bundle bundle = new Bundle();
		    			bundle.putSerializable("datalist", (ArrayList<String>)data.getSerializableExtra("datalist"));
		    			startAct_BottomToUp(ChoiceTopicActivity.class, bundle);
		    			TakeOrChoicePhotoActivity.this.finish();
		    		}else{
		    			Intent intent = new Intent();   
		    			intent.putStringArrayListExtra("datalist", (ArrayList<String>) data.getSerializableExtra("datalist"));
		    			setResult(RESULT_OK, intent);   
			    		finishAct_UpToBottom();
		    		}
	    		}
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
		case R.id.take_photo://从相机中获取
			Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
			// No capture starts when RequestHelper.newPhotoUri returns null. Otherwise the camera
			// writes its image to that URI.
			cameraImageUri = RequestHelper.newPhotoUri(this);
			if(cameraImageUri!=null){
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.bottom_menu_in,R.anim.bottom_menu_out);
			}
			break;
		case R.id.choice_from_album://从相册中获取
			Intent intent2 = new Intent(TakeOrChoicePhotoActivity.this,AlbumActivity.class);
			
			// Example: 9 allowed with 4 already chosen lets the album pick 5 more.
			intent2.putExtra("limit", maxSelectCount-alreadyCount);
			if(fromFeedBack){
				intent2.putExtra("fromFeedBackActivity", true);
			}
			if(fromEditPost){
				intent2.putExtra("fromEditPostActivity", true);
			}
			startActivityForResult(intent2,1);   
			overridePendingTransition(R.anim.bottom_menu_in,R.anim.bottom_menu_out);
			break;
		case R.id.bottom_cancel_button://取消选取照片。
			finishAct_UpToBottom();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
		alreadyCount = getIntent().getIntExtra("count", 0);
		fromFeedBack = getIntent().getBooleanExtra("fromFeedBackActivity", false);
		fromEditPost = getIntent().getBooleanExtra("fromEditPostActivity", false);
		
		firstIn = getIntent().getBooleanExtra("firstIn", false);
		fromFindList = getIntent().getBooleanExtra("fromFindListActivity", false);
		
		if(fromFeedBack){
			maxSelectCount = 3;
		}else{
			maxSelectCount = 9;
		}
		setContentView(R.layout.take_or_choice_photo_activity);
	    cameraButton = (LinearLayout)findViewById(R.id.take_photo);
	    albumButton = (LinearLayout)findViewById(R.id.choice_from_album);
	    cancelButton = (LinearLayout)findViewById(R.id.bottom_cancel_button);
	    cancelButton.setOnClickListener(this);
	    cameraButton.setOnClickListener(this);
	    albumButton.setOnClickListener(this);
	    // 4.4版本及以上对沉浸式模式做了支持，解决了底部导航栏占位问题
 		if (Build.VERSION.SDK_INT >= 19) {
 			navigationBarView = findViewById(R.id.navigation_bar_view);
 			int faceHeight = getNavigationHeight(this);
 			navigationBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, faceHeight));
 		 }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		alreadyCount = 0;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore the URI if this activity is destroyed while the
		// camera app is in front. Without it the path conversion in onActivityResult would have no
		// URI.
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
