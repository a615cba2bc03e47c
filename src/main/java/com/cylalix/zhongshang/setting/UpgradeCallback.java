/*
 * Parses the reply's appInfo object and compares its appVersion with the activity's version code.
 * It then either toasts that the app is current or shows a two-button dialog whose confirm button
 * opens UpdateAppDialog with appPath. Malformed JSON is routed to onFailure, which shows a single
 * failure toast.
 */
package com.cylalix.zhongshang.setting;

import android.widget.Toast;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.UpdateAppDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息（ver.do 的 appInfo）到了：有更新的版本（appVersion 大于本应用的 versionCode）时问用户是否下载更新。
 */
public class UpgradeCallback extends AjaxCallBack<Object> {

	private final SettingMain activity;

	public UpgradeCallback(SettingMain activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		try {
			// Declared final so the anonymous confirm listener can read it after this method
			// returns.
			final JSONObject version = new JSONObject(t.toString()).getJSONObject("appInfo");
			// optInt gives 0 when appVersion is missing, so such a reply counts as up to date. For
			// example, appVersion 12 against versionCode 12 toasts, while 13 opens the dialog.
			if (version.optInt("appVersion") <= activity.getVersionCode()) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				return;
			}
			CommonDialog dialog = new CommonDialog(activity, "提示", "发现新版本,是否立即更新?", version.optString("appInfo"));
			dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener() {

				@Override
				public void OnLeftClick() {
					new UpdateAppDialog(activity, version.optString("appPath")).show();
				}
			});
			// The cancel listener does nothing.
			dialog.setOnRightClickListener("取消", new CommonDialog.OnRightClickListener() {

				@Override
				public void OnRightClick() {
				}
			});
			dialog.show();
		} catch (JSONException e) {
			onFailure(e, "版本信息有误");
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
	}
}
