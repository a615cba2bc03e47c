package com.cylalix.zhongshang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cylalix.zhongshang.R;

/**
 * 分享动作面板：列出可分享的平台，点选后交给监听者（由监听者关闭面板）；取消则关闭。
 */
public class ActionDialog extends Dialog {

	/** 选中一个平台时回调 */
	public interface OnActionListener {
		void onAction(Platform platform);
	}

	private OnActionListener listener;

	public ActionDialog(Context context) {
		super(context, R.style.loading_dialog);
		View contentview = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		setContentView(contentview);
		GridView gridview = (GridView) contentview.findViewById(R.id.gridview);
		gridview.setAdapter(new PlatformAdapter(context, ShareSDK.getPlatformList()));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onAction((Platform) parent.getAdapter().getItem(position));
				}
			}
		});
		contentview.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setListener(OnActionListener listener) {
		this.listener = listener;
	}

	private static class PlatformAdapter extends ArrayAdapter<Platform> {

		PlatformAdapter(Context context, Platform[] platforms) {
			super(context, 0, platforms);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.share_dialog_item, null);
			}
			String name = getItem(position).getName();
			ImageView logo = (ImageView) convertView.findViewById(R.id.platform_logo);
			logo.setImageResource(getContext().getResources().getIdentifier(
					"logo_" + name.toLowerCase(), "drawable", getContext().getPackageName()));
			int nameRes = cn.sharesdk.framework.utils.R.getStringRes(getContext(), name);
			((TextView) convertView.findViewById(R.id.platform_name)).setText(nameRes > 0 ? getContext().getString(nameRes) : name);
			return convertView;
		}
	}
}
