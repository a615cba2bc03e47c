/*
 * Builds a grid whose first cell takes a new photo and whose other cells show gallery images. It
 * then hands the chosen path to HandlePictureActivity. picPaths is filled once in onCreate, before
 * the adapter is set, because the adapter counts and indexes it. tempFile is kept in the saved
 * instance state so that the camera result can still be found if the activity is recreated while
 * the camera app runs. onActivityResult routes the camera result on to picture handling and passes
 * code 3 back to the caller.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择衣服图片：第一格拍照，其余格子是相册中的图片(最新的在前)，选中的图片交给 HandlePictureActivity 处理。
 * 带 "flag" 启动时(给已有衣服或正在添加的衣服再加一张图片)，把 HandlePictureActivity 的结果
 * (resultCode 3，"bitmap" 为图片路径)原样返回给调用者；不带 flag 时 HandlePictureActivity 直接进入添加衣服页面。
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the camera; a RESULT_OK result continues with tempFile's path.
	 */
	private static final int REQUEST_CAMERA = 1;
	/**
	 * Request code for HandlePictureActivity; it is used only when flag is set.
	 */
	private static final int REQUEST_HANDLE = 2;

	private ImageButton leftBtn;
	private TextView title;
	private GridView gridView;
	/**
	 * Non-empty when the caller wants the result back; it is also forwarded to
	 * HandlePictureActivity.
	 */
	private String flag;
	/**
	 * Holds gallery paths, newest first. Grid position p shows picPaths[p-1].
	 */
	private List<String> picPaths = new ArrayList<String>();
	// 拍照的临时文件放在存储根目录，名字含 "tempFile"，添加衣服后由 AddClothesActivity.deleteTempFiles 删除
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		flag = getIntent().getStringExtra("flag");
		// Restores the photo file chosen before the activity was destroyed, so that
		// onActivityResult does not find tempFile null.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}

		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("选择图片");

		// Must run before the adapter is set, since getCount reads picPaths.size().
		loadPicPaths();
		gridView = (GridView) findViewById(R.id.select_pic_gridView);
		gridView.setAdapter(new PicGridAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					takePhoto();
				} else {
					toHandlePicture(picPaths.get(position - 1));
				}
			}
		});
	}

	/**
	 * 读取相册中的图片路径，按加入时间从新到旧
	 */
	private void loadPicPaths() {
		// Reads only the DATA column, the file path, sorted by DATE_ADDED descending.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// With no cursor the list stays empty and the grid shows only the camera cell.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Rows with a null or empty path are skipped, so the grid positions stay in step with
			// picPaths.
			if (!TextUtils.isEmpty(path)) {
				picPaths.add(path);
			}
		}
		cursor.close();
	}

	private void takePhoto() {
		// The millisecond timestamp makes each photo's file name different from earlier ones.
		tempFile = new File(Environment.getExternalStorageDirectory(), "tempFile" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Because EXTRA_OUTPUT is given, the camera writes the image to tempFile, and the path is
		// taken from tempFile rather than from the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void toHandlePicture(String path) {
		Intent intent = new Intent(this, HandlePictureActivity.class);
		intent.putExtra("filePath", path);
		// Without flag, this activity finishes after the handler starts, so Back from there skips
		// the picker.
		if (TextUtils.isEmpty(flag)) {
			startActivity(intent);
			finish();
		} else {
			intent.putExtra("flag", flag);
			startActivityForResult(intent, REQUEST_HANDLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			toHandlePicture(tempFile.getAbsolutePath());
		} else if (requestCode == REQUEST_HANDLE && resultCode == 3) {
			setResult(3, data);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the path only when a photo was started; onCreate reads the same "tempFile" key.
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}

	/**
	 * 第 0 格是拍照按钮，第 i 格(i>0)是 picPaths 的第 i-1 张图片
	 */
	private class PicGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera button; with no gallery images the count is 1.
			return picPaths.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so the click handler reads picPaths directly instead of calling
			// getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WebImageView img;
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectPicActivity.this).inflate(
						R.layout.select_pic_grid_view_cell, null);
				img = (WebImageView) convertView.findViewById(R.id.cell_img);
				// The image view is stored as the tag, so recycled cells skip findViewById.
				convertView.setTag(img);
			} else {
				img = (WebImageView) convertView.getTag();
			}

			if (position == 0) {
				img.setImageResource(R.drawable.camera);
			} else {
				img.setURLAsync("file://" + picPaths.get(position - 1));
			}
			return convertView;
		}
	}
}
