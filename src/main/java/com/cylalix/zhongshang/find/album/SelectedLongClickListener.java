/*
 * Drops a long-pressed entry from the album activity's selectedPaths, then redraws the selection
 * strip and the confirm count.
 */
package com.cylalix.zhongshang.find.album;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一张已选的图片：不选它了。
 */
public class SelectedLongClickListener implements AdapterView.OnItemLongClickListener {

	private final AlbumActivity activity;

	public SelectedLongClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used as an index into selectedPaths, in the same order that the strip's
		// adapter shows.
		activity.selectedPaths.remove(position);
		activity.selectionAdapter.notifyDataSetChanged();
		activity.confirmButton.setText("确定(" + activity.selectedPaths.size() + "/" + activity.limit + ")");
		return true;
	}
}
