/*
 * Shows the signed-in user's profile from stored preferences and lets them change each field or
 * the avatar. Avatar changes run as a chain of activity results: camera or gallery, then the
 * system crop screen at 150x150, then the bitmap is written to a new cache file and uploaded as
 * multipart. The camera file lives in tempFile, which survives activity recreation through the
 * saved-instance bundle. Field edits open other screens with request codes 11–13, and their
 * results update the matching text. A successful upload stores the new icon URL and broadcasts
 * "login_success".
 */
package com.cylalix.zhongshang.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.ImageUtil;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.PicUploadDialog;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * [个人中心界面]
 */
public class UserCenterActivity extends Activity implements View.OnClickListener{
    private TextView titlename,account_name,memember_name,sexname,areaname;
    private ImageButton leftbtn;
    private WebImageView headimg;
    private PicUploadDialog headimgdialog;
    private LinearLayout linearlayout0,linearlayout1,linearlayout2,linearlayout3,linearlayout4;
    /**
     * Codes 1–3 drive the avatar chain; onClick uses 11–13 for the edit screens, so
     * onActivityResult can test both sets without overlap.
     */
    private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	/**
	 * File the camera writes into. It is restored in onCreate because the activity may be
	 * recreated while the camera is open, and the camera result needs this path.
	 */
	private File tempFile=null;
	/**
	 * Last cropped bitmap, set in doCrop just before it is uploaded.
	 */
	private Bitmap mBitemap = null;
	private Uri uri = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_main);
		// Restores the path written by onSaveInstanceState; without it the camera branch of
		// onActivityResult would have no file to crop.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		Tools.modifypas_stack.add(this);
		headimgdialog=new PicUploadDialog(this);
		// Index 0 of the picker dialog takes a photo, index 1 picks from the gallery, and any
		// other index does nothing.
		headimgdialog.setOnPicUploadClickListener(new PicUploadDialog.OnPicUploadClickListener() {
			@Override
			public void OnPicUploadClick(View v, int index) {
              if(index==0){
            	  doTakePhoto();
              }else if(index==1){
            	  doPickPhotoFromGallery();
              }
			}
		});
		initView();
	}
	private void initView() {
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
				finish();
				}
		   });
		titlename.setText("个人信息");
		linearlayout0=(LinearLayout) findViewById(R.id.linearlayout0);
		linearlayout1=(LinearLayout) findViewById(R.id.linearlayout1);
		linearlayout2=(LinearLayout) findViewById(R.id.linearlayout2);
		linearlayout3=(LinearLayout) findViewById(R.id.linearlayout3);
		linearlayout4=(LinearLayout) findViewById(R.id.linearlayout4);
		account_name=(TextView) findViewById(R.id.account_name);
		memember_name=(TextView) findViewById(R.id.memember_name);
		sexname=(TextView) findViewById(R.id.sexname);
		areaname=(TextView) findViewById(R.id.areaname);
		headimg=(WebImageView) findViewById(R.id.headimg);
		linearlayout0.setOnClickListener(this);
		linearlayout1.setOnClickListener(this);
		linearlayout2.setOnClickListener(this);
		linearlayout3.setOnClickListener(this);
		linearlayout4.setOnClickListener(this);
		headimg.setOnClickListener(this);
		refreshUi();
	}
	/**
	 * Reads every field from preferences, so it shows whatever was last stored. It runs at start
	 * and again after the area editor returns. An empty login name shows the "未设置" placeholder.
	 */
	private void refreshUi(){
		String imgurl=PreferenceUtils.getInstance().getSettingStr("user_headimgurl","");
		if(!TextUtils.isEmpty(imgurl)){
			headimg.setURLAsync(imgurl);
		}
		account_name.setText(PreferenceUtils.getInstance().getSettingStr("user_phone",""));
		String loginname=PreferenceUtils.getInstance().getSettingStr("user_loginname","");
		
		if(TextUtils.isEmpty(loginname)){
			memember_name.setText("未设置");
		}else{
			memember_name.setText(PreferenceUtils.getInstance().getSettingStr("user_loginname",""));
		}
		
		sexname.setText(PreferenceUtils.getInstance().getSettingStr("user_sex",""));
		// Province and city are joined with no separator, so "湖北" and "武汉" display as "湖北武汉".
		areaname.setText(PreferenceUtils.getInstance().getSettingStr("user_province","")+PreferenceUtils.getInstance().getSettingStr("user_city",""));
	}
	/**
	 * The picked image's Uri comes back as the result data and goes straight to the crop step.
	 */
	protected void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PICK_FROM_FILE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image into tempFile. The camera branch of
	 * onActivityResult therefore crops that file rather than reading the intent data.
	 */
	protected void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		tempFile = getTempFile();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}
	
	/**
	 * Creates the cache directory when it is absent, then creates both the photo file and a
	 * ".nomedia" marker there. An IOException is only logged, and the File object is still
	 * returned.
	 */
	private File getTempFile() {
		
		File dir = new File(getExternalCacheDir(getApplicationContext()));
        File tempTmpFile = null;
        if(dir != null) {
            if(!dir.exists()) {
                dir.mkdirs();
            }
            // An empty .nomedia file tells Android's media scanner to skip the folder, so
            // temporary avatars stay out of the gallery.
            File mediaNomedia = new File(dir, ".nomedia");
            tempTmpFile = new File(dir, getPhotoFileName());
            try {
                tempTmpFile.createNewFile();
                mediaNomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		return tempTmpFile;
	}
	
	@SuppressLint("NewApi")
    private static String getExternalCacheDir(Context context) {
        String path = null;
        if (hasExternalCacheDir() && context.getExternalCacheDir() != null) {
            path = context.getExternalCacheDir().getPath();
        } else {
            String cacheDirPath = "/Android/data/" + context.getPackageName();
            path = Environment.getExternalStorageDirectory().getPath() + cacheDirPath;
        }
 
        return path;
    }
	
	private static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
    
    /**
     * Quoting AVATAR makes it literal text, so names look like AVATAR_<yyyyMMdd>_<HHmmss>.jpg. Two
     * calls in the same second give the same name, and createNewFile then leaves the existing file
     * in place.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dataFormat = new SimpleDateFormat("'AVATAR'_yyyyMMdd_HHmmss");
        return dataFormat.format(date) + ".jpg";
    }
    
    /**
     * Asks the crop screen for a square (1:1) 150x150 result. With return-data set, the bitmap
     * comes back in the intent's "data" extra, which doCrop reads.
     */
    public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		// 设置是否返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_FROM_CAMERA);
	}
    /**
	 * 结束后的剪切图像
	 * 
	 * @param picdata
	 */
	private void doCrop(Intent picdata) {
		if (picdata != null)
			try {
				// A result with no extras bundle ends the chain silently; any exception while
				// reading or uploading shows the failure toast.
				Bundle extras = picdata.getExtras();
				if (extras != null) {
					mBitemap = (Bitmap) extras.get("data");
					postAvatar(mBitemap);
				}

			} catch (Exception e) {
				Toast.makeText(this, "上传头像失败!", Toast.LENGTH_SHORT).show();
			}
	}
	
	/**
	 * Writes the bitmap into a fresh temp file, separate from the camera file, and uploads it. A
	 * null file shows the no-SD-card toast instead.
	 */
	private void postAvatar(Bitmap photo) {

		try {
			File avatarFile = getTempFile();
			if (avatarFile == null) {
				Toast.makeText(this, "无SD卡!", Toast.LENGTH_SHORT).show();
			} else {
				// saveBitmap rethrows write errors as RuntimeException, which the catch below
				// turns into the failure toast.
				saveBitmap(avatarFile, ImageUtil.bitmapToBytes(photo));
				processPhotoUpdate(avatarFile);
			}
		} catch (Exception e) {
			Toast.makeText(this, "上传头像失败!", Toast.LENGTH_SHORT).show();
		}
	}
	

	
	private void processPhotoUpdate(File avatarFile) {
		String digitalsign=Tools.getDigitalSign(new String[]{
				"servicename=setusericon",
				"user_id="+PreferenceUtils.getInstance().getSettingStr("user_id","")
		});
		// For this upload the sign and user id travel in the query string, because the request
		// body holds only the multipart file.
		CommonStatusManager manager=new CommonStatusManager(this,"http://203.0.113.10:21001/ecomapi/clientapi/setusericon.do?digitalsign="+digitalsign+"&user_id="+PreferenceUtils.getInstance().getSettingStr("user_id",""));
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,String>>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(UserCenterActivity.this);
			}
			
			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}
			
			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if(error!=null){
					Toast.makeText(UserCenterActivity.this, error, Toast.LENGTH_SHORT).show();	
				}
			}
			
			@Override
			public void OnPaserComplete(Map<String,String> t) {
				UiTools.dismissDialog();
				if(t!=null){
					// Only on "0000" is the returned user_icon saved under user_headimgurl and
					// loaded into the header image; an empty icon keeps the old URL. Other codes
					// and a null map close the dialog with no message.
					if("0000".equals(t.get("result_code"))){
                          String user_icon=t.get("user_icon");
                          if(!TextUtils.isEmpty(user_icon)){
                        	  PreferenceUtils.getInstance().SetSettingString("user_headimgurl", user_icon);
                        	  if(!TextUtils.isEmpty(user_icon)){
                          		headimg.setURLAsync(user_icon);
                          	  }
                          }
                          // The "login_success" broadcast runs after any "0000" result, even when
                          // no icon URL came back.
                          Intent intent = new Intent();
                          intent.setAction("login_success");
                          sendBroadcast(intent);
					}
				}
			}
		});
		MultipartEntity entity=new MultipartEntity();
		FileBody bin = new FileBody(avatarFile);
		// The image is sent as the form part named "file".
		entity.addPart("file", bin);
		manager.startManager(entity);
	}
	
	/**
	 * The stream is closed in finally even after a failed write; a failure while closing is only
	 * logged.
	 */
	private void saveBitmap(File f, byte[] b) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(f);
			fout.write(b);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Nothing happens unless the result is RESULT_OK. Camera and gallery results lead on to
	 * cropping, the crop result leads to the upload, and codes 11–13 are checked after the switch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_FROM_CAMERA:
				DebugTools.showLogE("here","00000");
				// The camera result carries no usable data here, so the crop reads the file named
				// by tempFile.
				startPhotoZoom(Uri.fromFile(tempFile));
				break;
	
			case PICK_FROM_FILE:
				startPhotoZoom(data.getData());
				break;
			case CROP_FROM_CAMERA:
				if (data != null)
					doCrop(data);
				break;
			}
			// 11 shows the name returned under the "logingname" extra, 12 the "sexname" extra, and
			// 13 reloads everything from preferences.
			if(requestCode==11){
				if(data!=null){
					String loginname=data.getStringExtra("logingname");
					memember_name.setText(loginname);
				}
			}else if(requestCode==12){
				if(data!=null){
					String sexnames=data.getStringExtra("sexname");
					sexname.setText(sexnames);
				}
			}else if(requestCode==13){
				refreshUi();
			}
		}
	}

	/**
	 * Each row opens its editor. Name, sex and area use startActivityForResult with codes 11, 12
	 * and 13 so onActivityResult can refresh them. The password and QR-code screens are started
	 * without a result.
	 */
	@Override
	public void onClick(View v) {
		if(v==headimg){
			headimgdialog.show();
		}else if(v==linearlayout0){
			Intent intent=new Intent(this,ModifyMememberNameActivity.class);
			startActivityForResult(intent, 11);
		}else if(v==linearlayout1){
			Intent intent=new Intent(this,ModifyPasActivity.class);
			startActivity(intent);
		}else if(v==linearlayout2){
			Intent intent=new Intent(this,ModifySexActivity.class);
			startActivityForResult(intent, 12);
		}else if(v==linearlayout3){
			Intent intent=new Intent(this,ModifyAreaActivity.class);
			// The area editor receives flag 1 and a fixed province name of "湖北".
			intent.putExtra("flag", 1);
			intent.putExtra("province_name", "湖北");
			startActivityForResult(intent, 13);
		}else if(v==linearlayout4){
			Intent intent=new Intent(this,QRCodeActivity.class);
			startActivity(intent);
		}
	}
}
