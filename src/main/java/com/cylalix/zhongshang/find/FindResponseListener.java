/*
 * Builds the forum home data from a reply: the board grid, the hot-board list and the adverts. The
 * grid and hot-board lists are empty when their arrays are missing. The three lists are bundled
 * into a FindCacheData, stored under the key "findactivity" through CacheManager, and only then
 * handed to FindActivity for display. A failure shows the message and leaves the current screen as
 * it is.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.find.b.BankuaiInfo;
import com.cylalix.zhongshang.find.bean.BankuaiItem;
import com.cylalix.zhongshang.find.bean.FindCacheData;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.CacheManager;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛首页的数据到了：显示版块、热门版块和广告，并缓存下来（下次打开先显示）。
 */
public class FindResponseListener implements RouterRequest.Callback {

	private final FindActivity activity;

	public FindResponseListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<BankuaiInfo> grid = new ArrayList<BankuaiInfo>();
		JSONArray boards = reply.optJSONArray("gridList");
		for (int i = 0; boards != null && i < boards.length(); i++) {
			JSONObject b = boards.optJSONObject(i);
			BankuaiInfo info = new BankuaiInfo();
			// forumId is read as an int, so a missing or non-numeric value becomes 0.
			info.setForumId(b.optInt("forumId"));
			info.setForumName(b.optString("forumName"));
			info.setHotFlag(b.optString("hotFlag"));
			info.setImageUrl(b.optString("imageUrl"));
			grid.add(info);
		}
		List<BankuaiItem> hot = new ArrayList<BankuaiItem>();
		JSONArray hotBoards = reply.optJSONArray("bankuaiList");
		for (int i = 0; hotBoards != null && i < hotBoards.length(); i++) {
			JSONObject b = hotBoards.optJSONObject(i);
			BankuaiItem item = new BankuaiItem();
			// The hot-board name comes from "name", whereas the grid entries above use
			// "forumName".
			item.setForumId(b.optInt("forumId"));
			item.setName(b.optString("name"));
			item.setImageUrl(b.optString("imageUrl"));
			hot.add(item);
		}
		List<AdvItem> advs = AdvItem.list(reply.optJSONArray("advsList"));
		FindCacheData cache = new FindCacheData();
		cache.setGridList(grid);
		cache.setBankuaiList(hot);
		cache.setAdvsList(advs);
		// The cache is written before anything is displayed.
		CacheManager.getInstance(activity).put("findactivity", cache);
		activity.showGrid(grid);
		activity.showBankuai(hot);
		activity.showAdvs(advs);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
