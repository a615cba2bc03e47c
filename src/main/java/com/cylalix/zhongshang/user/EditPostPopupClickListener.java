/*
 * Delete button of the image popup. It removes the entry from listTitle; if the image came with
 * the post, its id is added to picIds and it is dropped from forumList. The path is also removed
 * from listPicResource, the cover index is reset, and the strip is refreshed.
 */
package com.cylalix.zhongshang.user;

import android.view.View;
import android.widget.PopupWindow;

import com.cylalix.zhongshang.home.bean.ImageItem;

/**
 * 图片浮层的"删除"：帖子原有的图片记下它的编号（保存时删除），新加的直接去掉；删了封面时第一张成为封面。
 */
public class EditPostPopupClickListener implements View.OnClickListener {

	private final EditPostActivity activity;
	private final PopupWindow popup;
	/**
	 * Captured when the popup opens; if listTitle changes before the click, a different entry is
	 * removed.
	 */
	private final int position;

	public EditPostPopupClickListener(EditPostActivity activity, PopupWindow popup, int position) {
		this.activity = activity;
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		Object path = activity.listTitle.remove(position);
		for (int i = 0; i < activity.forumList.size(); i++) {
			ImageItem image = (ImageItem) activity.forumList.get(i);
			// Only images loaded with the post are in forumList. A match adds its id plus a comma
			// to picIds, so ids 7 then 9 give "7,9,". The loop stops at the first match.
			if (image.getImageUrl().equals(path)) {
				activity.picIds += image.getId() + ",";
				activity.forumList.remove(i);
				break;
			}
		}
		activity.listPicResource.remove(path);
		// The threshold is above 1 because listTitle also holds the add tile: [x,+] has size 2 and
		// gives 0, while [+] has size 1 and gives -1.
		activity.selectedImageIndex = activity.listTitle.size() > 1 ? 0 : -1;
		activity.refreshImages();
	}
}
