/*
 * Builds a PostDetail from the post-detail reply, stores it on FindDetailActivity, and fills the
 * header views, cover carousel, coupon pager and owner-only buttons from it. Replies are paged.
 * The first load, or page 1, replaces the reply list and its adapter, while later pages append to
 * the same list and notify the adapter. The related-post list is built only on the first
 * successful load and kept afterwards. On failure the page counter is rolled back so that the next
 * load-more asks for the same page again.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.b.CouponInfo;
import com.cylalix.zhongshang.find.bean.ActivityItem;
import com.cylalix.zhongshang.find.model.PostDetail;
import com.cylalix.zhongshang.find.model.PostInfo;
import com.cylalix.zhongshang.home.bean.ImageItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子详情到了：作者、标题、正文、封面与图片、优惠券、一页回复、同版块的其他帖子；本人的帖子可以修改、删除。
 */
public class DetailLoadCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public DetailLoadCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject p = reply.optJSONObject("postInfo");
		PostInfo info = new PostInfo();
		info.setTopicId(p.optString("topicId"));
		info.setTitle(p.optString("title"));
		info.setContent(p.optString("content"));
		info.setForumId(p.optString("forumId"));
		info.setUserName(p.optString("userName"));
		info.setAvatarUrl(p.optString("avatarUrl"));
		info.setTime(p.optLong("time"));
		info.setViewCount(p.optInt("viewCount"));
		info.setReplyCount(p.optInt("replyCount"));
		// Only the string "1" marks the viewer as the author. Any other value, or a missing field,
		// leaves the edit and delete buttons hidden below.
		info.setMine("1".equals(p.optString("mine")));
		List<ImageItem> images = new ArrayList<ImageItem>();
		String cover = "";
		JSONArray list = reply.optJSONArray("images");
		for (int i = 0; list != null && i < list.length(); i++) {
			ImageItem image = new ImageItem();
			image.setId(list.optJSONObject(i).optString("id"));
			image.setImageUrl(list.optJSONObject(i).optString("imageUrl"));
			image.setType(list.optJSONObject(i).optString("type"));
			images.add(image);
			// The cover starts as the first image URL, and each image of type "1" then replaces
			// it. For example, types 0,1,1 give the third URL, and types 0,0 keep the first.
			cover = cover.isEmpty() || "1".equals(image.getType()) ? image.getImageUrl() : cover;
		}
		List<Integer> areas = new ArrayList<Integer>();
		list = reply.optJSONArray("areaList");
		for (int i = 0; list != null && i < list.length(); i++) {
			areas.add(list.optInt(i));
		}
		List<ActivityItem> acts = new ArrayList<ActivityItem>();
		list = reply.optJSONArray("activityList");
		for (int i = 0; list != null && i < list.length(); i++) {
			ActivityItem act = new ActivityItem();
			act.setActivityId(list.optJSONObject(i).optString("activityId"));
			acts.add(act);
		}
		List<CouponInfo> coupons = new ArrayList<CouponInfo>();
		list = reply.optJSONArray("coupons");
		for (int i = 0; list != null && i < list.length(); i++) {
			CouponInfo coupon = new CouponInfo();
			coupon.setTitle(list.optJSONObject(i).optString("title"));
			coupon.setScope(list.optJSONObject(i).optString("scope"));
			coupon.setEndTime(list.optJSONObject(i).optLong("endTime"));
			coupons.add(coupon);
		}
		PostDetail detail = new PostDetail();
		detail.setPostInfo(info);
		detail.setImageList(images);
		detail.setAreaList(areas);
		detail.setActivityList(acts);
		activity.postDetail = detail;
		// RepliesScrollListener checks this flag before fetching more replies. For example,
		// currentPage 2 with pageCount 3 leaves it true, while currentPage 3 makes it false so
		// scrolling to the end stops requesting. A missing pageCount reads as 0, which also gives
		// false.
		activity.loaded = activity.currentPage < reply.optInt("pageCount");

		activity.nameView.setText(info.getUserName());
		activity.avatarView.setImageUrl(info.getAvatarUrl());
		activity.titleView.setText(info.getTitle());
		activity.authorView.setText(info.getUserName());
		activity.viewCountView.setText("浏览 " + info.getViewCount());
		activity.dateView.setText(FindDetailActivity.formatTimeAgo(info.getTime(), System.currentTimeMillis()));
		activity.floorView.setText("回复 " + info.getReplyCount());
		// The body HTML is loaded with a null base URL. DetailWebViewClient clears the
		// network-image block on the settings once this page finishes.
		activity.contentWebView.loadDataWithBaseURL(null, info.getContent(), "text/html", "UTF-8", null);
		// hasCover is true whenever at least one image came back, whatever URL was picked as the
		// cover, and it decides the header image's visibility.
		activity.hasCover = !images.isEmpty();
		activity.coverFlow.setAdapter(new DetailAdapter(activity, images));
		activity.headerImage.setVisibility(activity.hasCover ? View.VISIBLE : View.GONE);
		activity.headerImage.setURLAsync(cover, R.drawable.default_img);
		activity.couponView.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
		activity.couponView.setPages(coupons);
		int own = info.isMine() ? View.VISIBLE : View.GONE;
		activity.deleteButton.setVisibility(own);
		activity.editButton.setVisibility(own);

		// rows returns an empty list when the "replies" array is missing, so the branch below
		// still runs.
		List<JSONObject> replies = PostListAdapter.rows(reply.optJSONArray("replies"));
		// A null list means nothing has been shown yet, and page 1 means a refresh or a just-sent
		// reply, so both cases start a new list and adapter. Both list views share this one
		// adapter, so a single notify updates both.
		if (activity.replyList == null || activity.currentPage == 1) {
			activity.replyList = replies;
			activity.commentAdapter = new ReplyAdapter(activity, replies);
			activity.repliesListView.setAdapter(activity.commentAdapter);
			activity.commentList.setAdapter(activity.commentAdapter);
		} else {
			// Later pages go into the list the adapter already holds, which is why
			// notifyDataSetChanged is enough here.
			activity.replyList.addAll(replies);
			activity.commentAdapter.notifyDataSetChanged();
		}
		// Refreshes and later pages skip this, so the related posts stay as they were first
		// loaded.
		if (activity.postListAdapter == null) {
			activity.postList = new ArrayList(PostListAdapter.rows(reply.optJSONArray("posts")));
			activity.postListAdapter = new PostListAdapter(activity, activity, activity.postList);
			// Turning opensPosts off stops PostListAdapter from attaching its own row click
			// handler, so taps go only to the list's item-click listener.
			activity.postListAdapter.opensPosts = false;
			activity.mainList.setAdapter(activity.postListAdapter);
		}
		activity.findViewById(R.id.findmainloadingview).setVisibility(View.GONE);
		activity.findViewById(R.id.listloading_icon).setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		// Only pages above 1 are rolled back. For example, a failed load of page 3 returns to 2,
		// while a failed first load stays at 1.
		if (activity.currentPage > 1) {
			activity.currentPage--;
		}
	}
}
