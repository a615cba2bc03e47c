/*
 * Builds the prize-list rows for MyLuckyDrawAvtivity. Each row reuses convertView when one is
 * given, picks one of the activity's three icon URLs by the prize's iconType, and writes the name
 * and an expiry line. The icon URLs are read from the activity on every getView, so they must be
 * set before rows are drawn.
 */
package com.cylalix.zhongshang.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.PrizeBean;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.widget.CircleImageView;

import java.util.List;

/**
 * 我的奖品：图标（按 iconType：品牌标志、默认图标或奖品图标）、名称、有效期、是否有效。
 */
public class PrizeListAdapter extends BaseAdapter {

	private final MyLuckyDrawAvtivity activity;
	private final Context context;
	private final List<PrizeBean> prizes;

	public PrizeListAdapter(MyLuckyDrawAvtivity activity, Context context, List<PrizeBean> prizes) {
		this.activity = activity;
		this.context = context;
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prize_list_item, parent, false);
		}
		PrizeBean prize = prizes.get(position);
		// Index order matters: 0 is the brand logo, 1 the default icon and 2 the prize icon.
		String[] icons = { activity.brandLogo, activity.defaultIcon, activity.prizeIcon };
		// Only "0" and "2" are recognised. Any other value, including null, falls back to index 1;
		// for example, iconType "7" gives the default icon.
		int iconType = "0".equals(prize.getIconType()) ? 0 : "2".equals(prize.getIconType()) ? 2 : 1;
		((CircleImageView) convertView.findViewById(R.id.prize_icon)).loadWithListener(icons[iconType], new AvatarLoadListener(context));
		((TextView) convertView.findViewById(R.id.prize_name)).setText(prize.getName());
		((TextView) convertView.findViewById(R.id.prize_validity)).setText("有效期至" + Tools.formatDate(prize.getValidTo(), "yyyy-MM-dd")
				+ ("0".equals(prize.getState()) ? "" : "  已失效"));
		// The expiry line gets "  已失效" appended whenever state is anything other than "0".
		return convertView;
	}
}
