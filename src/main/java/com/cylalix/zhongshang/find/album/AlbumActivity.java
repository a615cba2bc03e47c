/*
 * Lets the user pick images from the device's photo folders. loadAlbums queries the media store
 * once, groups its rows into one AlbumItem per bucket with an image count, then orders the albums
 * by groupAndSortAlbums for the folder list. Selected paths come back from a child screen through
 * onActivityResult; they are appended to selectedPaths, shown in the grid, and the confirm label
 * shows their count against limit.
 */
package com.cylalix.zhongshang.find.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class AlbumActivity extends BaseActivity {

	private RippleView backRipple;
	private ListView folderList;
	Button confirmButton;
	GridView selectedGrid;
	SelectionAdapter selectionAdapter;
	int limit;
	private View statusBarView;
	private View navigationBarView;
	/**
	 * The column order matters: loadAlbums reads them by position as getInt(0), getString(1) and
	 * getString(2).
	 */
	private static final String[] projection = {
		MediaStore.Images.ImageColumns.BUCKET_ID,
		MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
		MediaStore.Images.ImageColumns.DATA
	};
	ArrayList selectedPaths;
	private boolean fromFeedBack;
	boolean pendingDone;

	public AlbumActivity() {
		selectedPaths = new ArrayList();
		fromFeedBack = false;
		pendingDone = false;
	}

	/**
	 * Names that are null or only one character long are dropped. The rest are grouped by their
	 * first character: letters first, each group sorted by its comparator, then digits, then
	 * everything else in the order it came in. For example, "Camera", "3D", "X" and a name
	 * starting with a CJK character end up as Camera, 3D, then the CJK one, and "X" is dropped.
	 */
	private ArrayList groupAndSortAlbums(ArrayList allAlbums) {
		ArrayList sortedList = new ArrayList();
		ArrayList headpatterns = new ArrayList();
		ArrayList numpatterns = new ArrayList();
		ArrayList otherArray = new ArrayList();
		// Inside a character class the parentheses are literal, so a name starting with '(' or ')'
		// also lands in the letter group. The letter check runs first, so the digit pattern never
		// sees them.
		Pattern p = Pattern.compile("[(A-Za-z)]");
		Pattern p1 = Pattern.compile("[(0-9)]");
		for (int i = 0; i < allAlbums.size(); i++) {
			if (((AlbumItem) allAlbums.get(i)).bucketName == null
					|| ((AlbumItem) allAlbums.get(i)).bucketName.length() <= 1)
				continue;
			String head = ((AlbumItem) allAlbums.get(i)).bucketName.substring(0,
					1);
			if (p.matcher(head).matches())
				headpatterns.add((AlbumItem) allAlbums.get(i));
			else if (p1.matcher(head).matches())
				numpatterns.add((AlbumItem) allAlbums.get(i));
			else
				otherArray.add((AlbumItem) allAlbums.get(i));
		}
		Collections.sort(headpatterns,new LetterAlbumComparator(this));
		Collections.sort(numpatterns,new DigitAlbumComparator(this));
		sortedList.addAll(headpatterns);
		sortedList.addAll(numpatterns);
		sortedList.addAll(otherArray);
		return sortedList;
	}

	/**
	 * Handles both empty cases with the same toast: no cursor, and a cursor with no rows.
	 */
	private void loadAlbums() {
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, "datetaken DESC");
		ArrayList allAlbums = new ArrayList();
		if (cursor != null) {
			Map countMap = new HashMap();
			while (cursor.moveToNext()) {
				int bucketId = cursor.getInt(0);
				String bucketName = cursor.getString(1);
				String coverPath = cursor.getString(2);
				// The first row of a bucket creates its AlbumItem with a count of 1; each later
				// row adds one and overwrites the name and cover path. With the rows sorted newest
				// first, the cover ends up as the bucket's oldest image.
				if (!countMap.containsKey(Integer.valueOf(bucketId))) {
					AlbumItem albumItem = new AlbumItem(bucketId, bucketName, coverPath);
					albumItem.setCount(1);
					countMap.put(Integer.valueOf(bucketId), albumItem);
					continue;
				}
				AlbumItem albumItem = (AlbumItem) countMap
						.get(Integer.valueOf(bucketId));
				albumItem.bucketId = bucketId;
				albumItem.bucketName = bucketName;
				albumItem.coverPath = coverPath;
				albumItem.setCount(1 + albumItem.getCount());
			}

			cursor.close();
			// HashMap iteration order is unspecified, which decides the order of the "other" group
			// that groupAndSortAlbums does not sort.
			Iterator keys = countMap.keySet().iterator();
			do {
				if (!keys.hasNext())
					break;
				int key = ((Integer) keys.next()).intValue();
				allAlbums.add((AlbumItem) countMap.get(Integer.valueOf(key)));
			} while (true);
			ArrayList sortedAlbums = groupAndSortAlbums(allAlbums);
			// The check is on the unfiltered list, so if every name is filtered out, the folder
			// list gets an adapter with no rows and no toast is shown.
			if (allAlbums.size() > 0) {
				FolderAdapter adapter = new FolderAdapter(this, this,
						sortedAlbums);
				folderList.setAdapter(adapter);
			} else {
				Toast.makeText(this, "暂无相册!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "暂无相册!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK (-1) and a non-null intent is handled. The returned
		// "datalist" paths are appended to the current selection, not used to replace it.
		if (resultCode == -1 && requestCode == 0 && data != null) {
			ArrayList newPaths = data.getStringArrayListExtra("datalist");
			selectedPaths.addAll(newPaths);
			// The grid adapter is created on the first result and only notified after that; it
			// wraps selectedPaths, so appending to that list is enough.
			if (selectionAdapter == null) {
				selectionAdapter = new SelectionAdapter(this, this,
						selectedPaths);
				selectedGrid.setAdapter(selectionAdapter);
			} else {
				selectionAdapter.notifyDataSetChanged();
			}
			// The label shows the count against limit; for example, 4 paths with limit 9 gives the
			// count 4/9 in brackets.
			confirmButton.setText((new StringBuilder("确定(")).append(
					selectedPaths.size()).append("/").append(limit).append(")")
					.toString());
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_UpToBottom();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int defaultLimit;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		fromFeedBack = getIntent().getBooleanExtra("fromFeedBackActivity",
				false);
		getIntent().getBooleanExtra("fromEditPostActivity", false);
		// The default depends on the caller: 3 from the feedback screen, otherwise 9. An explicit
		// "limit" extra overrides either.
		if(fromFeedBack){
			defaultLimit=3;
		}else{
			defaultLimit=9;
		}
		limit = getIntent().getIntExtra("limit", defaultLimit);
		backRipple = (RippleView) findViewById(R.id.rv_editmimeo);
		backRipple.setRippleListener(new BackRippleListener(this));
		confirmButton = (Button) findViewById(R.id.bt_confirm);
		confirmButton.setText((new StringBuilder("确定(")).append(
				selectedPaths.size()).append("/").append(limit).append(")")
				.toString());
		folderList = (ListView) findViewById(R.id.album_folder_list);
		selectedGrid = (GridView) findViewById(R.id.ablum_selected_images);
		folderList.setOnItemClickListener(new FolderClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		selectedGrid
				.setOnItemLongClickListener(new SelectedLongClickListener(this));

		this.setTintColor(-3790809);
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
		loadAlbums();
		return;
	}

}
