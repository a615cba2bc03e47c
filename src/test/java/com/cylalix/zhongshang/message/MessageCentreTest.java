/*
 * Tests the message centre by sending fake push broadcasts for a logged-in user. It checks the
 * summary screen, its unread badges, the per-type message lists, the comment notification and the
 * rating of feedback replies. push() wraps a payload in the broadcast the receiver listens for,
 * and comment() and feedbackReply() build the two payload shapes used most. UserScreenTest
 * supplies the server setup and the text() helper that reads a view's text. Each test logs in
 * first, because messages carry a phone number and only those for the current user count.
 */
package com.cylalix.zhongshang.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.db.CommentMessageDao;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.user.UserScreenTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MessageCentreTest extends UserScreenTest {

	/**
	 * Phone of the logged-in user; messages addressed to any other phone must not reach the
	 * centre.
	 */
	private static final String ME = "13800000001";

	/** The XG push service hands the app a push: "show" for a notification message, "text" for a pass-through one. */
	private static void push(String type, String message) throws Exception {
		// The payload goes in as a JSON string under message_content, inside an outer JSON object.
		String content = new JSONObject().put("message_content", message).toString();
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("type", type).putExtra("content", content));
		// A short idle lets the receiver handle the broadcast before the caller checks anything.
		TestServer.idle(java.time.Duration.ofMillis(50));
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter and reads one of its text views, whatever the
		// list has laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void comment(String phone, String content) throws Exception {
		// A pass-through reply to a post; text and phone are pasted into the JSON unescaped, so
		// they must not contain quotes.
		push("text", "{\"postId\":\"P7\",\"userName\":\"李四\",\"beUserName\":\"张三\",\"messageContent\":\"" + content
				+ "\",\"messageTime\":" + System.currentTimeMillis() + ",\"userPhone\":\"" + phone + "\"}");
	}

	private static void feedbackReply(String rid, String reply) throws Exception {
		// A notification message of type 6 replying to feedback F1, with rate 0 and addressed to
		// ME; only rid and the reply text vary.
		push("show", "{\"type\":\"6\",\"oid\":\"F1\",\"ocon\":\"订单三天还没发货\",\"rid\":\"" + rid + "\",\"rcon\":\"" + reply
				+ "\",\"otime\":1735689600000,\"rtime\":1735776000000,\"rate\":0,\"otype\":1,\"phone\":\"" + ME + "\"}");
	}

	@Test
	public void pushedMessagesOfEachTypeReachTheCentreWithTheirUnreadCountsUntilRead() throws Exception {
		TestServer.autoLogin(ME, "123456");
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity centre = controller.get();
		// Waits until the centre has loaded and shows its empty personal text, so the pushes below
		// count as new.
		TestServer.waitFor(() -> "暂无个人消息".equals(text(centre, R.id.message_type_personal)));

		// Messages of types 1 to 6 for ME, plus M2 for another phone, which must be ignored, and
		// two comments.
		push("show", "{\"type\":\"1\",\"user_phone\":\"" + ME + "\",\"id\":\"M1\",\"title\":\"生日礼\",\"content\":\"生日快乐，送您50积分\"}");
		push("show", "{\"type\":\"1\",\"user_phone\":\"13900000002\",\"id\":\"M2\",\"title\":\"别人的\",\"content\":\"不是我的\"}");
		push("show", "{\"type\":\"2\",\"user_phone\":\"" + ME + "\",\"id\":\"S1\",\"title\":\"维护\",\"content\":\"今晚系统维护\"}");
		push("show", "{\"type\":\"3\",\"name\":\"纯棉圆领T恤\",\"attr\":\"白色 M\",\"num\":2,\"price\":89,\"pay_state\":\"已付款\",\"order_id\":\"O9\",\"phone\":\"" + ME + "\"}");
		push("show", "{\"type\":\"4\",\"coup_id\":\"CP01\",\"coup_name\":\"20元现金券\",\"end_time\":2082729600000,\"phone\":\"" + ME + "\"}");
		push("show", "{\"type\":\"5\",\"lucky_id\":\"L1\",\"lucky_name\":\"羊绒围巾\",\"end_time\":2082729600000,\"phone\":\"" + ME + "\"}");
		feedbackReply("R1", "已为您催促仓库");
		comment(ME, "写得真好");
		comment(ME, "同意");

		// The two comments both count on the comment badge; the test waits for that badge before
		// reading the rest.
		TestServer.waitFor(() -> "2".equals(text(centre, R.id.message_count_badge_comment)));
		// Personal and system rows show the message text, while the order, coupon and lucky draw
		// rows show fixed notices; the personal badge is 1 because M2 was dropped.
		assertEquals("生日快乐，送您50积分", text(centre, R.id.message_type_personal));
		assertEquals("1", text(centre, R.id.message_count_badge_personal));
		assertEquals("今晚系统维护", text(centre, R.id.message_type_system));
		assertEquals("您有一个新的订单提醒", text(centre, R.id.message_type_order));
		assertEquals("您有一个优惠券即将到期", text(centre, R.id.message_type_coupon));
		assertEquals("您有一个抽奖即将到期", text(centre, R.id.message_type_lucky));
		assertEquals("1", text(centre, R.id.message_count_badge_feedback));
		// The order was pushed just now, so its time shows as 刚刚.
		assertEquals("刚刚", text(centre, R.id.message_time_order));

		centre.findViewById(R.id.message_personal_radio_group).performClick();
		PersonalMessageActivity personal = TestServer.started(centre, PersonalMessageActivity.class);
		TestServer.waitFor(() -> personal.listView.getAdapter() != null);
		assertEquals(1, personal.listView.getAdapter().getCount());
		assertEquals("生日礼", rowText(personal.listView, 0, R.id.message_title));

		centre.findViewById(R.id.message_order_radio_group).performClick();
		OrderMessageActivity order = TestServer.started(centre, OrderMessageActivity.class);
		TestServer.waitFor(() -> order.listView.getAdapter() != null);
		// An order row joins the attribute, ×count, the price with one decimal, and the pay state.
		assertEquals("白色 M ×2  ￥89.0  已付款", rowText(order.listView, 0, R.id.message_content));

		// Pausing and resuming reloads the centre: the personal and order lists opened above now
		// count as read, so their badges hide and their texts return to empty, while the unopened
		// system message keeps its badge of 1.
		controller.pause().resume();
		TestServer.waitFor(() -> centre.personalBadge.getVisibility() == View.INVISIBLE);
		assertEquals("暂无个人消息", text(centre, R.id.message_type_personal));
		assertEquals("暂无订单提醒", text(centre, R.id.message_type_order));
		assertEquals("1", text(centre, R.id.message_count_badge_system));
	}

	@Test
	public void aCommentReplyIsNotifiedItsClickOpensTheCommentsAndDismissingDeletesThem() throws Exception {
		TestServer.autoLogin(ME, "123456");
		comment(ME, "写得真好");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Comment replies are notified under id 12345, with a count of the replies received.
		Notification notification = shadowOf(manager).getNotification(12345);
		assertEquals("收到了1条评论回复", shadowOf(notification).getContentText().toString());

		// Sending the content intent starts CommentMessageActivity from the application and leaves
		// no notification.
		notification.contentIntent.send();
		TestServer.idle(java.time.Duration.ofMillis(50));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommentMessageActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		CommentMessageActivity comments = Robolectric.buildActivity(CommentMessageActivity.class, opened).setup().get();
		TestServer.waitFor(() -> comments.listView.getAdapter() != null);
		assertEquals("写得真好", rowText(comments.listView, 0, R.id.message_content));

		// A new comment after opening shows a count of 1 again, so the count restarted when the
		// notification was opened.
		comment(ME, "同意");
		notification = shadowOf(manager).getNotification(12345);
		assertEquals("收到了1条评论回复", shadowOf(notification).getContentText().toString());
		// Dismissing through deleteIntent removes this user's stored comments, which the DAO query
		// below confirms.
		notification.deleteIntent.send();
		TestServer.idle(java.time.Duration.ofMillis(50));
		DbManager.init(comments);
		assertTrue(CommentMessageDao.getInstance(comments, DbManager.getDatabase()).queryByUser(ME).isEmpty());
	}

	@Test
	public void aFeedbackReplyIsListedOpenedAndRatedOnceWithAtLeastThreeStars() throws Exception {
		TestServer.autoLogin(ME, "123456");
		// The reply text carries HTML tags; the list shows it as plain text after the 答： prefix.
		feedbackReply("R1", "已为您<b>催促</b>仓库");
		UserFeedBackActivity replies = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		TestServer.waitFor(() -> replies.listView.getAdapter() != null);
		assertEquals("答：已为您催促仓库", rowText(replies.listView, 0, R.id.message_content));
		replies.listView.performItemClick(null, 0, 0);
		UserFeedBackDetailActivity detail = TestServer.started(replies, UserFeedBackDetailActivity.class);
		assertEquals("问：订单三天还没发货", text(detail, R.id.question));

		RatingBar stars = (RatingBar) detail.findViewById(R.id.rating);
		// Fewer than three stars are refused with a toast; four stars are accepted and stored on
		// the server as "4".
		stars.setRating(2);
		detail.findViewById(R.id.reply).performClick();
		assertEquals("评分必须大于等于3颗星", ShadowToast.getTextOfLatestToast());
		stars.setRating(4);
		detail.findViewById(R.id.reply).performClick();
		TestServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", server.store().find("reply", "rid", "R1").get("rate"));
		// After rating, the rating layout hides, and a detail screen rebuilt from the same intent
		// hides it too, so a reply is rated only once.
		assertFalse(detail.ratingLayout.isShown());
		UserFeedBackDetailActivity again = Robolectric.buildActivity(UserFeedBackDetailActivity.class, detail.getIntent()).setup().get();
		assertFalse(again.ratingLayout.isShown());
	}

	@Test
	public void aRatingTheServerRefusesKeepsTheRatingBarAndShowsWhy() throws Exception {
		TestServer.autoLogin(ME, "123456");
		feedbackReply("R2", "感谢建议");
		UserFeedBackActivity replies = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		TestServer.waitFor(() -> replies.listView.getAdapter() != null);
		replies.listView.performItemClick(null, 0, 0);
		UserFeedBackDetailActivity detail = TestServer.started(replies, UserFeedBackDetailActivity.class);
		// Submitting with the bar as it opened brings back the server's refusal text as a toast.
		detail.findViewById(R.id.reply).performClick();
		TestServer.waitFor(() -> "回复不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the rating bar stays visible, and the stored rate stays empty.
		assertTrue(detail.ratingLayout.isShown());
		assertEquals("", server.store().find("reply", "rid", "R2").get("rate"));
	}
}
