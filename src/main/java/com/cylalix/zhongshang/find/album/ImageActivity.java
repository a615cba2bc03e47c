/*
 * Shows a grid of the images in one media-store bucket, newest first, so the user can select some
 * of them. onCreate reads the bucket and the selection limit from the intent, wires the grids and
 * the confirm button, then loadImages queries the images, wraps each path in an unchecked
 * ImageItem and sets the grid adapter. The listeners share selectedImages, selectedMap and
 * checkedMap with this activity.
 */
package com.cylalix.zhongshang.find.album;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageActivity extends BaseActivity {

	private RippleView backRipple;
	GridView imageGrid;
	GridView selectedGrid;
	Button confirmButton;
	ImageGridAdapter imageAdapter;
	SelectedPreviewAdapter selectedAdapter;
	int limit;
	private String bucketName;
	private View statusBarView;
	private View navigationBarView;
	ArrayList selectedImages;
	boolean pendingDone;
	Map selectedMap;
	Map checkedMap;

	public ImageActivity() {
		selectedImages = new ArrayList();
		pendingDone = false;
		selectedMap = new HashMap();
		checkedMap = new HashMap();
	}

	/**
	 * The "name" extra is bound as the value of bucket_id. With no cursor or no rows, the grid
	 * still gets an adapter over an empty list.
	 */
	private void loadImages() {
		String whereClause = "bucket_id = ?";
		String projection[] = {
				android.provider.MediaStore.Images.Media.DATA,
				android.provider.MediaStore.Images.Media._ID };
		Cursor cursor = getContentResolver().query(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, whereClause,
				new String[] { String.valueOf(bucketName) }, "datetaken DESC");
		List allImages = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// The column index is looked up by name, so it does not depend on the order of the
				// projection array.
				int iidColumn = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				ImageItem item = new ImageItem();
				item.setPath(cursor.getString(iidColumn));
				item.setChecked(false);
				allImages.add(item);
			}
		}
		imageAdapter = new ImageGridAdapter(this, this, allImages);
		imageGrid.setAdapter(imageAdapter);
		// The cursor is closed only after every row has been copied into ImageItem objects, so the
		// adapter does not depend on it.
		if (cursor != null)
			cursor.close();
		return;
	}

	@Override
	public void onBackPressed() {
		finishAct_UpToBottom();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		bucketName = getIntent().getStringExtra("name");
		// The limit defaults to 5 when the caller passes no "count" extra; the label starts at 0
		// of that limit.
		limit = getIntent().getIntExtra("count", 5);
		backRipple = (RippleView) findViewById(R.id.rv_editmimeo);
		backRipple.setRippleListener(new BackRippleListener(this));
		confirmButton = (Button) findViewById(R.id.bt_confirm);
		confirmButton.setText((new StringBuilder("确定(")).append(
				selectedImages.size()).append("/").append(limit).append(")")
				.toString());
		imageGrid = (GridView) findViewById(R.id.album_images);
		selectedGrid = (GridView) findViewById(R.id.ablum_selected_images);
		imageGrid.setOnItemClickListener(new ImageClickListener(this));
		confirmButton.setOnClickListener(new ImageConfirmClickListener(this));
		selectedGrid.setOnItemLongClickListener(new ImageLongClickListener(this));

		this.setTintColor(-3790809);
		// As on the album screen, on API 19 and above the spacer views are sized to the system bar
		// heights.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			navigationBarView = (View) findViewById(R.id.navigation_bar);
			statusBarView = (View) findViewById(R.id.statusBar_view);
			int statusBarHeight = this.getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
			navigationBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					navigationBarHeight));
		}
		loadImages();
		return;
	}
}
