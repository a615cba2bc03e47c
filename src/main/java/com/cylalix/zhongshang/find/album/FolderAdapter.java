/*
 * Lists gallery albums from an AlbumItem list, and each row shows the cover loaded from its local
 * path plus the name followed by the image count. Rows are reused when offered, and each bind
 * rewrites both views so nothing stale remains.
 */
package com.cylalix.zhongshang.find.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;

/**
 * 相册列表：封面、名称和图片数。
 */
public class FolderAdapter extends BaseAdapter {

	private final AlbumActivity activity;
	private final ArrayList albums;

	public FolderAdapter(AlbumActivity context, AlbumActivity activity, ArrayList albums) {
		this.activity = activity;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public AlbumItem getItem(int position) {
		return (AlbumItem) albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The bucket id serves as the row id.
		return getItem(position).bucketId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.album_folder_item, parent, false);
		}
		AlbumItem album = getItem(position);
		((WebImageView) convertView.findViewById(R.id.album_folder_cover)).setURLAsync("file://" + album.coverPath, R.drawable.default_img);
		((TextView) convertView.findViewById(R.id.album_folder_name)).setText(album.bucketName + "(" + album.getCount() + ")");
		return convertView;
	}
}
