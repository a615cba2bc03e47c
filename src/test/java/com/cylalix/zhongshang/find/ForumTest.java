/*
 * Robolectric tests that drive the forum screens against the stub server that ServerTest provides,
 * then check both what the screens show and what rows the server's store holds afterwards. Each
 * test builds a screen, waits for its data to arrive, acts on widgets as a user would and follows
 * each screen it starts with TestServer.started. Helpers add posts, page a list, open a post and
 * count store rows. Logging in with TestServer.autoLogin must come before a screen is built, so
 * the screen already sees the session.
 */
package com.cylalix.zhongshang.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.find.album.AlbumActivity;
import com.cylalix.zhongshang.find.album.ImageActivity;
import com.cylalix.zhongshang.find.post.ChoiceTopicActivity;
import com.cylalix.zhongshang.find.post.SendPostActivity1;
import com.cylalix.zhongshang.find.post.TakeOrChoicePhotoActivity;
import com.cylalix.zhongshang.find.pubu.XListFooter;
import com.cylalix.zhongshang.user.EditPostActivity;
import com.cylalix.zhongshang.user.LoginActivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ForumTest extends ServerTest {

	/** A post of user 1002 in a board's category, newer than the seeded ones. */
	private void post(String id, String forum, String area) {
		server.store().add("topic", Store.row("id", id, "user_id", "1002", "forum", forum, "areas", area, "activity", "",
				"title", "帖子" + id, "content", "<p>内容</p>", "coupons", "", "views", "0", "time", "2025-07-01"));
	}

	@Test
	public void theForumHomeListsBoardsThenABoardsPostsPageByPageAndAnAreasPosts() throws Exception {
		FindActivity home = Robolectric.buildActivity(FindActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.bankuai_grid_view);
		// The board grid fills only once the server's reply comes back, so the test waits for its
		// three boards before checking the other home containers.
		TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.activity_main_bankuai_container)).getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.find_main_advs).getVisibility());

		for (int i = 0; i < 16; i++) {
			post("TX" + i, "2", "21");
		}
		// Position 1 of the grid is the board these posts were added to, which the title check
		// below confirms.
		grid.performItemClick(null, 1, 1);
		FindListActivity board = TestServer.started(home, FindListActivity.class);
		assertEquals("美食天地", board.titleView.getText().toString());
		TestServer.waitFor(() -> board.postAdapter != null && board.postAdapter.getCount() == 15);
		assertEquals(1, board.categoryList.getChildCount());
		assertEquals(1, board.bannerList.size());
		// Loading more appends the sixteenth post; TX0, the first one added, ends up last at index
		// 15.
		loadMore(board.listView);
		TestServer.waitFor(() -> board.postAdapter.getCount() == 16);
		assertEquals("帖子TX0", board.postAdapter.getItem(15).optString("title"));
		// This broadcast makes the board load its first page again, so the list drops back to 15
		// posts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cylalix.zhongshang.action_sendpost"));
		TestServer.waitFor(() -> board.postAdapter.getCount() == 15);

		board.categoryList.getChildAt(0).performClick();
		CategoryListActivity area = TestServer.started(board, CategoryListActivity.class);
		assertEquals("家常菜", area.titleView.getText().toString());
		TestServer.waitFor(() -> area.listAdapter != null && area.listAdapter.getCount() == 15);
		loadMore(area.listView);
		TestServer.waitFor(() -> area.listAdapter.getCount() == 16);
		area.listView.performItemClick(null, 1, 1);
		// The detail screen gets the post id as the "postid" extra, the same extra that openPost
		// sets by hand.
		assertEquals("TX15", TestServer.started(area, FindDetailActivity.class).getIntent().getStringExtra("postid"));
	}

	/** Scrolls to the end of the list and taps its footer, which loads the next page. */
	private static void loadMore(ListView list) throws InterruptedException {
		// Selecting the row before last scrolls the footer into the list, and idling lets that
		// layout run, so TestServer.find can find the footer among the list's children.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TestServer.find(list, XListFooter.class).performClick();
	}

	/** Post TP1 (user 1001's, replied to and praised by 1002), once it has loaded. */
	private static FindDetailActivity openPost(String id) throws InterruptedException {
		FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, new Intent().putExtra("postid", id)).setup().get();
		TestServer.waitFor(() -> detail.postDetail != null);
		return detail;
	}

	/**
	 * The toast is shown only after the server answers, so this waits for the latest toast's text
	 * to match instead of asserting at once.
	 */
	private static void toast(String text) throws InterruptedException {
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Calling equals on the given value, and not on the row's field, means a row that lacks the
	 * field is simply not counted.
	 */
	private long rows(String table, String field, String value) {
		return server.store().rows(table).stream().filter(r -> value.equals(r.get(field))).count();
	}

	@Test
	public void aPostShowsItsRepliesAndIsPraisedRepliedToWithAnEmojiAndShared() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		FindDetailActivity detail = openPost("TP1");
		assertEquals("春季新品穿搭分享", detail.titleView.getText().toString());
		assertEquals(2, detail.coverFlow.getAdapter().getCount());
		assertEquals(2, detail.commentAdapter.getCount());
		assertEquals(View.VISIBLE, detail.couponView.getVisibility());
		assertEquals(View.VISIBLE, detail.editButton.getVisibility());
		// Tapping the second cover opens the viewer holding both images, positioned at that same
		// image.
		detail.coverFlow.performItemClick(null, 1, 1);
		BBSShowImgActivity photos = TestServer.started(detail, BBSShowImgActivity.class);
		assertEquals(2, photos.imageList.size());
		assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getCurrentItem());

		detail.praiseButton.performClick();
		toast("点赞成功");
		assertTrue(detail.praiseButton.isSelected());
		// Two praise rows: the one seeded for user 1002 and the one just added.
		assertEquals(2, rows("topicpraise", "topic", "TP1"));
		detail.praiseButton.performClick();
		toast("您已经赞过了");

		detail.emojiToggleLayout.performClick();
		// The emoji toggle switches panels after a delay; the 600 ms idle lets the switch run, and
		// then the main list is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, detail.mainList.getVisibility());
		detail.replyInput.setText("真好看");
		// The cursor goes after the three typed characters, so the emoji is inserted at the end of
		// the text.
		detail.replyInput.setSelection(3);
		detail.findViewById(R.id.imb_emoji).performClick();
		// The emoji grid is built inside the pager only after the emoji button is tapped, so the
		// test waits until it can be found.
		TestServer.waitFor(() -> TestServer.find(detail.bannerPager, GridView.class) != null);
		GridView emojis = TestServer.find(detail.bannerPager, GridView.class);
		emojis.performItemClick(null, 1, 1);
		assertEquals(1, detail.replyInput.getText().getSpans(0, 9, ImageSpan.class).length);
		detail.sendButton.performClick();
		toast("回复成功");
		// The emoji span is sent to the server as the text code "[em01]" after the typed words; it
		// is the third reply row, after the two seeded ones.
		assertEquals("真好看[em01]", server.store().rows("topicreply").get(2).get("content"));
		TestServer.waitFor(() -> detail.commentAdapter.getCount() == 3);

		detail.moreButton.performClick();
		// The share dialog holds a grid of channels; item 0 records a share whose channel the last
		// line checks.
		TestServer.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
		toast("分享成功");
		assertEquals("微信好友", server.store().find("share", "ext_id", "TP1").get("channel"));
	}

	@Test
	public void theAuthorEditsTheirPostThenDeletesIt() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		FindDetailActivity detail = openPost("TP1");
		detail.editButton.performClick();
		EditPostActivity edit = TestServer.started(detail, EditPostActivity.class);
		GridView areas = (GridView) edit.findViewById(R.id.forum_grid);
		// The area grid and the list both fill from server replies, so the test waits for both
		// before editing.
		TestServer.waitFor(() -> areas.getAdapter() != null && ((ListView) edit.findViewById(R.id.listView1)).getAdapter() != null);
		assertEquals("春季新品穿搭分享", ((EditText) edit.findViewById(R.id.inputTitle)).getText().toString());
		((EditText) edit.findViewById(R.id.inputTitle)).setText("春装穿搭分享");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		RecyclerView images = (RecyclerView) edit.findViewById(R.id.recycler_view);
		// Tapping the second image makes it the cover, which shows up as cover "1" on image I2 in
		// the store.
		images.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		edit.findViewById(R.id.button_apply).performClick();
		toast("修改成功");
		assertEquals("春装穿搭分享", server.store().find("topic", "id", "TP1").get("title"));
		assertEquals("1", server.store().find("topicimage", "id", "I2").get("cover"));
		assertEquals("1", server.store().find("topic", "id", "TP1").get("activity"));
		// Handing the edit screen's result back makes the detail screen load the post again, so
		// the new title appears.
		TestServer.giveBack(detail, edit);
		TestServer.waitFor(() -> "春装穿搭分享".equals(detail.titleView.getText().toString()));

		// Deleting asks first; the first button in the confirm dialog goes ahead, which removes
		// the post and its replies and closes the screen.
		detail.deleteButton.performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_buttons)).getChildAt(0).performClick();
		toast("删除成功");
		assertEquals(null, server.store().find("topic", "id", "TP1"));
		assertEquals(0, rows("topicreply", "topic", "TP1"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aVisitorIsSentToLogInAndAMissingPostIsRefused() throws Exception {
		// No login happens here, so the edit button stays hidden and praising goes to the login
		// screen.
		FindDetailActivity detail = openPost("TP2");
		assertEquals(View.GONE, detail.editButton.getVisibility());
		detail.praiseButton.performClick();
		TestServer.started(detail, LoginActivity.class);
		// TP9 is not in the store, so the screen shows the missing-post toast.
		Robolectric.buildActivity(FindDetailActivity.class, new Intent().putExtra("postid", "TP9")).setup();
		toast("帖子不存在");
	}

	@Test
	public void aNewPostGetsABoardPhotosFromAnAlbumATitleAreasAndAnActivityAndTheBoardListsIt() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// Three photos are written to the cache folder and put in the gallery, so the album below
		// lists a folder holding three images.
		TestServer.inGallery(TestServer.photo(new File(dir, "a.png")), TestServer.photo(new File(dir, "b.png")), TestServer.photo(new File(dir, "c.png")));
		SendPostActivity1 boards = Robolectric.buildActivity(SendPostActivity1.class).setup().get();
		GridView forums = (GridView) boards.findViewById(R.id.gv_forums);
		TestServer.waitFor(() -> forums.getAdapter() != null && forums.getAdapter().getCount() == 3);
		// Going on with no board picked gives a toast and stays on this screen.
		boards.findViewById(R.id.btn_nextstep).performClick();
		toast("请选择发帖版块");
		// Idling lays out the grid's children, so getChildAt(0) returns a view that can be
		// clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		forums.getChildAt(0).performClick();
		boards.findViewById(R.id.btn_nextstep).performClick();
		TakeOrChoicePhotoActivity sheet = TestServer.started(boards, TakeOrChoicePhotoActivity.class);
		// The chosen board is kept in a static field that the compose screen uses later, so the
		// test waits until it is set.
		TestServer.waitFor(() -> SendPostActivity1.forumCache != null);

		sheet.findViewById(R.id.choice_from_album).performClick();
		AlbumActivity album = TestServer.started(sheet, AlbumActivity.class);
		((ListView) album.findViewById(R.id.album_folder_list)).performItemClick(null, 0, 0);
		ImageActivity bucket = TestServer.started(album, ImageActivity.class);
		GridView images = (GridView) bucket.findViewById(R.id.album_images);
		assertEquals(3, images.getAdapter().getCount());
		images.performItemClick(null, 0, 0);
		images.performItemClick(null, 2, 2);
		// Two images are picked out of a limit of nine, and the confirm button shows that count.
		assertEquals("确定(2/9)", ((Button) bucket.findViewById(R.id.bt_confirm)).getText().toString());
		bucket.findViewById(R.id.bt_confirm).performClick();
		// Each giveBack passes a screen's result to the screen that started it: the picked images
		// go to the album, then to the photo sheet, which starts the compose screen.
		TestServer.giveBack(album, bucket);
		album.findViewById(R.id.bt_confirm).performClick();
		TestServer.giveBack(sheet, album);
		ChoiceTopicActivity compose = TestServer.started(sheet, ChoiceTopicActivity.class);

		EditText title = (EditText) compose.findViewById(R.id.et_title);
		// The title is 18 characters long, and the 19th character inserted next is rejected, so
		// the text stays the same.
		title.setText("一二三四五六七八九十一二三四五六七八");
		title.setSelection(18);
		title.getText().insert(18, "九");
		assertEquals("一二三四五六七八九十一二三四五六七八", title.getText().toString());
		((EditText) compose.findViewById(R.id.et_article)).setText("新买的风衣");
		// Sending before an area is picked gives a toast; picking area 0 then loads its
		// activities, and activity 0 becomes the post's activity "1".
		compose.findViewById(R.id.btn_send).performClick();
		toast("请选择发帖区域");
		GridView areas = (GridView) compose.findViewById(R.id.gv_columns);
		assertEquals(2, areas.getAdapter().getCount());
		areas.performItemClick(null, 0, 0);
		ListView activities = (ListView) compose.findViewById(R.id.lv_columns);
		TestServer.waitFor(() -> activities.getAdapter() != null);
		activities.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		RecyclerView strip = (RecyclerView) compose.findViewById(R.id.rv_images);
		// After the two picked photos, the third cell of the strip opens the photo sheet again to
		// add one more.
		strip.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		TakeOrChoicePhotoActivity more = TestServer.started(compose, TakeOrChoicePhotoActivity.class);
		more.findViewById(R.id.take_photo).performClick();
		// Taking a photo starts a camera intent; the test writes a photo at that intent's output
		// path and returns RESULT_OK in place of a camera app.
		Intent camera = shadowOf(more).getNextStartedActivity();
		TestServer.photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(more).receiveResult(camera, Activity.RESULT_OK, null);
		TestServer.giveBack(compose, more);
		// Sending publishes the post and opens its detail screen, whose "postid" extra is used to
		// look the new post up in the store.
		compose.findViewById(R.id.btn_send).performClick();
		FindDetailActivity published = TestServer.started(compose, FindDetailActivity.class);
		Map<String, String> post = server.store().find("topic", "id", published.getIntent().getStringExtra("postid"));
		assertEquals("1001", post.get("user_id"));
		assertEquals("1", post.get("forum"));
		assertEquals("11", post.get("areas"));
		assertEquals("1", post.get("activity"));
		// Three images: the two from the album plus the one from the camera.
		assertEquals(3, rows("topicimage", "topic", post.get("id")));
	}
}
