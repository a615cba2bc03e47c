/*
 * Shows the share text in an editable dialog. On confirm, the edited text replaces text in
 * shareData, the platform is looked up by name, and a map wrapping both is passed to onResult;
 * cancelling only closes the dialog.
 */
package com.cylalix.zhongshang.sharesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 分享编辑页：显示要分享的文字供修改，点“分享”后把 {平台: 分享内容} 放在 "editRes" 下交回；
 * 点“取消”则什么也不交回。平台取自分享内容的 "platform"。
 */
public class EditPage {

	private HashMap<String, Object> shareData;

	/**
	 * Stores the caller's map itself, and it must be set before showForResult.
	 */
	public void setShareData(HashMap<String, Object> data) {
		this.shareData = data;
	}

	public void showForResult(Context context, Intent data, final FakeActivity result) {
		final EditText text = new EditText(context);
		// A missing text entry shows an empty field.
		Object content = shareData.get("text");
		text.setText(content == null ? "" : content.toString());
		new AlertDialog.Builder(context)
				.setTitle("分享")
				.setView(text)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// shareData itself is changed and handed back, so the map given to
						// setShareData sees the edit.
						shareData.put("text", text.getText().toString());
						// The platform name must be stored under the platform key, because
						// String.valueOf turns whatever is there into the lookup name.
						Platform plat = ShareSDK.getPlatform(String.valueOf(shareData.get("platform")));
						HashMap<Platform, HashMap<String, Object>> editRes = new HashMap<Platform, HashMap<String, Object>>();
						editRes.put(plat, shareData);
						HashMap<String, Object> res = new HashMap<String, Object>();
						res.put("editRes", editRes);
						result.onResult(res);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
