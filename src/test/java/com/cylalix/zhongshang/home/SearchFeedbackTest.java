/*
 * Checks screens of the home package against the test server: the forum menu and search, feedback
 * with photos chosen through the album screens, the first-run guide, and the lucky draw result.
 * Each test builds one screen, clicks through it, and uses TestServer.started to get the screen
 * the previous one launched, so a whole flow is followed one activity at a time. Results are read
 * from views, from the latest toast, and from rows in the server's store.
 */
package com.cylalix.zhongshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.find.FindActivity;
import com.cylalix.zhongshang.find.FindDetailActivity;
import com.cylalix.zhongshang.find.album.AlbumActivity;
import com.cylalix.zhongshang.find.album.ImageActivity;
import com.cylalix.zhongshang.find.post.TakeOrChoicePhotoActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.MyLuckyDrawAvtivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchFeedbackTest extends ServerTest {

	/**
	 * Polls until the latest toast has exactly this text, since toasts that follow a server reply
	 * arrive after the click.
	 */
	private static void toast(String text) throws InterruptedException {
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reads the button label of the child at that index in a keyword flow layout.
	 */
	private static String label(ViewGroup flow, int index) {
		return ((Button) flow.getChildAt(index).findViewById(R.id.search_item_text)).getText().toString();
	}

	@Test
	public void theForumsMenuOpensSearchAndHandsBackAChoice() throws Exception {
		FindActivity forum = Robolectric.buildActivity(FindActivity.class).setup().get();
		forum.findViewById(R.id.ib_menu1).performClick();
		MenuActivity menu = TestServer.started(forum, MenuActivity.class);
		// The menu opened from the forum hides its third entry.
		assertEquals(View.GONE, menu.findViewById(R.id.menu_third).getVisibility());
		menu.findViewById(R.id.menu_fourth).performClick();
		// The main looper is run for 600 ms before the started screen is checked; the first entry
		// is treated the same way before the menu's finish and RESULT_OK are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		TestServer.started(menu, SearchActivity.class);
		menu.findViewById(R.id.menu_first).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(menu.isFinishing());
		assertEquals(MenuActivity.RESULT_OK, shadowOf(menu).getResultCode());
	}

	@Test
	public void searchShowsHotKeywordsKeepsItsHistoryAndFindsActivitiesAndPosts() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.hot_flow);
		// The three hot keywords come from the server, so the test waits until the flow holds
		// three children.
		TestServer.waitFor(() -> hot.getChildCount() == 3);
		assertEquals("团购", label(hot, 0));
		((EditText) search.findViewById(R.id.editText1)).setText(" 春季 ");
		// The typed text has spaces around it, while the history and the server's counter below
		// use 春季, so the search trims its input.
		search.findViewById(R.id.search_layout).performClick();
		SearchDetailActivity results = TestServer.started(search, SearchDetailActivity.class);
		// The results screen keeps one fragment per tab, activities at index 0 and posts at index
		// 1; TestServer.find takes the ListView out of each fragment's view.
		ListView activities = TestServer.find((View) results.fragments.get(0), ListView.class);
		TestServer.waitFor(() -> activities.getAdapter() != null);
		assertEquals(1, activities.getAdapter().getCount());
		assertTrue(activities.getAdapter().getItem(0).toString().startsWith("春季新品团购"));
		((ViewPager) results.findViewById(R.id.view_pager_server)).setCurrentItem(1);
		// The pager is turned to tab 1 first, because the posts list is read from that page.
		ListView posts = TestServer.find((View) results.fragments.get(1), ListView.class);
		TestServer.waitFor(() -> posts.getAdapter() != null);
		posts.performItemClick(null, 0, 0);
		assertEquals("TP1", TestServer.started(results, FindDetailActivity.class).getIntent().getStringExtra("postid"));
		// The server counts searches per keyword, and after this search the stored count reads 2.
		assertEquals("2", server.store().find("searchkey", "keyword", "春季").get("count"));

		// A fresh search screen shows the history saved by the first one.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup history = (ViewGroup) again.findViewById(R.id.history_flow);
		assertEquals("春季", label(history, 0));
		again.findViewById(R.id.clear_history_layout).performClick();
		assertEquals(0, history.getChildCount());
	}

	@Test
	public void feedbackNeedsACategoryAndTextAndTakesUpToThreePhotos() throws Exception {
		// Feedback is sent as this user, whose id 1001 is later used to find the stored opinion.
		TestServer.autoLogin("13800000001", "123456");
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// Four photos go into the gallery, one more than the limit of three.
		TestServer.inGallery(TestServer.photo(new File(dir, "a.png")), TestServer.photo(new File(dir, "b.png")),
				TestServer.photo(new File(dir, "c.png")), TestServer.photo(new File(dir, "d.png")));
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Submit is checked step by step: first with no category, then with no text.
		feedback.findViewById(R.id.title_on_btn_submit).performClick();
		toast("请选择反馈问题类型");
		// Lets the main looper run for 100 ms before the category grid's children are touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((GridView) feedback.findViewById(R.id.category_grid)).getChildAt(2).performClick();
		feedback.findViewById(R.id.title_on_btn_submit).performClick();
		toast("请输入反馈内容");
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("试衣间太少");

		GridView photos = (GridView) feedback.findViewById(R.id.image_grid);
		// Tapping the first photo slot starts the photo source sheet, which leads on through album
		// and folder to the image grid.
		photos.performItemClick(null, 0, 0);
		TakeOrChoicePhotoActivity sheet = TestServer.started(feedback, TakeOrChoicePhotoActivity.class);
		sheet.findViewById(R.id.choice_from_album).performClick();
		AlbumActivity album = TestServer.started(sheet, AlbumActivity.class);
		((ListView) album.findViewById(R.id.album_folder_list)).performItemClick(null, 0, 0);
		ImageActivity bucket = TestServer.started(album, ImageActivity.class);
		GridView images = (GridView) bucket.findViewById(R.id.album_images);
		// Four taps on four images: the fourth is refused with a toast, and the confirm button
		// stays at 3/3.
		for (int i = 0; i < 4; i++) {
			images.performItemClick(null, i, i);
		}
		toast("最多只能选择3张图片");
		assertEquals("确定(3/3)", ((Button) bucket.findViewById(R.id.bt_confirm)).getText().toString());
		bucket.findViewById(R.id.bt_confirm).performClick();
		// giveBack hands each screen's result to the one that started it, innermost first: images
		// to album, album to sheet, sheet to feedback.
		TestServer.giveBack(album, bucket);
		album.findViewById(R.id.bt_confirm).performClick();
		TestServer.giveBack(sheet, album);
		TestServer.giveBack(feedback, sheet);
		assertEquals(3, photos.getAdapter().getCount());

		feedback.findViewById(R.id.title_on_btn_submit).performClick();
		FeedbackResultActivity done = TestServer.started(feedback, FeedbackResultActivity.class);
		Map<String, String> opinion = server.store().find("opinion", "user_id", "1001");
		// The category at position 2 is stored as type 3, and the three images are saved as one
		// comma-separated field.
		assertEquals("3", opinion.get("type"));
		assertEquals("试衣间太少", opinion.get("content"));
		assertEquals(3, opinion.get("images").split(",").length);
		done.findViewById(R.id.done_button).performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void theGuideLeadsHomeAndTheLuckyDrawResultLeadsToPrizesOrLogin() throws Exception {
		HomeGuideActivity guide = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		// The guide has three pages with one indicator each; the start button is used on the last
		// page, index 2.
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.indicator_layout)).getChildCount());
		guide.findViewById(R.id.start_button).performClick();
		TestServer.started(guide, HomeActivity.class);
		assertTrue(guide.isFinishing());

		// The same prize intent is used twice, once before and once after login, so only the
		// user's state differs.
		Intent prize = new Intent().putExtra("prizename", "50元代金券").putExtra("prType", "4");
		LuckyDrawResultActivity visitor = Robolectric.buildActivity(LuckyDrawResultActivity.class, prize).setup().get();
		assertEquals("恭喜您,获得50元代金券", ((TextView) visitor.findViewById(R.id.prizeName)).getText().toString());
		visitor.findViewById(R.id.result_button).performClick();
		TestServer.started(visitor, LoginActivity.class);
		TestServer.autoLogin("13800000001", "123456");
		// After login, a new result screen labels its button for the prize list and opens
		// MyLuckyDrawAvtivity.
		LuckyDrawResultActivity member = Robolectric.buildActivity(LuckyDrawResultActivity.class, prize).setup().get();
		assertEquals("查看我的奖品", ((Button) member.findViewById(R.id.result_button)).getText().toString());
		member.findViewById(R.id.result_button).performClick();
		TestServer.started(member, MyLuckyDrawAvtivity.class);
	}
}
