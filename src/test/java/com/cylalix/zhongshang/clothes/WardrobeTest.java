/*
 * Drives the app's wardrobe screens end to end under Robolectric, against a server whose store the
 * tests read and edit directly. Each test opens the home screen, with or without an auto login,
 * and follows its wardrobe entry into the hub. It then taps through tabs, pickers and dialogs and
 * checks both the widgets and the rows the server keeps. Static helpers wrap the repeated steps,
 * such as reaching my wardrobe, opening a category, picking from the gallery and confirming a
 * dialog. Instance helpers read the store through the server field inherited from ServerTest.
 * Several tests empty the shared static Global.allCatesList first, because some waits count the
 * categories loaded into it.
 */
package com.cylalix.zhongshang.clothes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.fragment.ClothesCateFragment;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.sharesdk.ShareDialog;
import com.cylalix.zhongshang.user.LoginActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Asynchronous work is awaited by passing a condition to TestServer.waitFor, never a fixed delay,
 * so each check names the screen or store state it needs.
 */
public class WardrobeTest extends ServerTest {

	/** The home screen (logged in by its auto login when asked), then its wardrobe entry. */
	private static WardrobeManagerActivity openWardrobe(boolean login) throws Exception {
		// Without the auto login the hub is reached logged out, which the last test uses to check
		// the login prompts.
		if (login) {
			TestServer.autoLogin("13800000001", "123456");
		}
		// setup() takes the home activity through create, start and resume, so its views exist
		// before the click.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout0).performClick();
		// The activity returned here, the one started from home, is what every caller treats as
		// the live hub.
		return TestServer.started(home, WardrobeManagerActivity.class);
	}

	/** Taps the tab at that index of the wardrobe hub. */
	private static void tab(WardrobeManagerActivity hub, int index) {
		((FragmentTabHost) hub.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
		// Idling the main looper runs the work the tab switch posts, so the new fragment's views
		// can be found on the hub right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The hub on its tab 我的衣橱, once the counts and the categories have come. */
	private static GridView myWardrobe() throws Exception {
		// Emptying the shared list lets the wait below see this run's categories arrive; a list
		// left over from an earlier test could already hold seven.
		Global.allCatesList = new ArrayList<>();
		WardrobeManagerActivity hub = openWardrobe(true);
		tab(hub, 3);
		GridView grid = (GridView) hub.findViewById(R.id.my_clothes_gridView);
		// Both the first cell's count of 2 and the seven categories must be in before the grid is
		// used, since the cells and the category screens depend on them.
		TestServer.waitFor(() -> "2".equals(text(cell(grid, 0), R.id.clothes_mine_grid_cell_sum)) && Global.allCatesList.size() == 7);
		return grid;
	}

	private static View cell(GridView grid, int position) {
		// A fresh view with no convert view is bound from the adapter's current data, so this
		// works even for cells the grid has not laid out.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Opens the category of the wardrobe grid's cell at that position and waits for its pages. */
	private static CategoryActivity openCategory(GridView grid, int position) throws Exception {
		// The upper part of the cell is the tap target that opens the category screen.
		cell(grid, position).findViewById(R.id.clothes_mine_grid_cell_linear_up).performClick();
		CategoryActivity category = TestServer.started((Activity) grid.getContext(), CategoryActivity.class);
		// The pager adapter, the page fragment's view and its list adapter fill in at different
		// times, so all three are checked; list() gives null while the fragment has no view.
		TestServer.waitFor(() -> pager(category).getAdapter() != null && list(category) != null && list(category).getAdapter() != null);
		return category;
	}

	private static ViewPager pager(CategoryActivity category) {
		return (ViewPager) category.findViewById(R.id.category_viewPager);
	}

	/** The list of clothes on the category's current page. */
	private static ListView list(CategoryActivity category) {
		ViewPager pager = pager(category);
		// The cast requires every page of the category pager to be a ClothesCateFragment.
		ClothesCateFragment page = (ClothesCateFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		// Null until the fragment's view is created, which the callers' waits rely on.
		return page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.clothes_fragment_all_listView);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the check box of the row shown at that position. */
	private static void check(ListView list, int position) {
		// Unlike row(), this uses the laid-out child, so the position counts from the first shown
		// row and the tap changes the selection the screen acts on.
		list.getChildAt(position).findViewById(R.id.clothes_cate_view_checkbox_layout).performClick();
	}

	private List<Map<String, String>> rows(String table, String field, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		// Scans every row of the table; a row without the field never matches, since
		// value.equals(null) is false, and value itself must not be null.
		for (Map<String, String> row : server.store().rows(table)) {
			if (value.equals(row.get(field))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The record of that id in a table of the server. */
	private Map<String, String> thing(String table, String id) {
		// Returns whatever the store's find gives for an absent id; the delete checks assert null
		// here.
		return server.store().find(table, "id", id);
	}

	private static String toast() {
		// Only the latest toast is read, so until a new toast is shown this still returns an
		// earlier step's text; that is why checks after server calls wait for the expected text.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the button of the dialog that is showing. */
	private static void confirm(int button) {
		// The button is looked up in the most recent dialog, so the dialog must already be showing
		// when this runs.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/**
	 * In the picture picker that the screen opened for a result, picks the gallery's photo and
	 * confirms it unturned; the picked picture's path comes back to the screen.
	 */
	private static void pickFromGallery(Activity screen) throws Exception {
		// Position 1 of the picker grid is the gallery photo; position 0 opens the camera, as the
		// new-item test shows.
		SelectPicActivity select = TestServer.started(screen, SelectPicActivity.class);
		((GridView) select.findViewById(R.id.select_pic_gridView)).performItemClick(null, 1, 1);
		HandlePictureActivity handle = TestServer.started(select, HandlePictureActivity.class);
		// The right title button confirms the picture without using the rotate control.
		handle.findViewById(R.id.rightbtn).performClick();
		TestServer.waitFor(handle::isFinishing);
		// Results go back innermost first: the handler's to the picker, then the picker's to the
		// screen that asked.
		TestServer.giveBack(select, handle);
		TestServer.giveBack(screen, select);
	}

	@Test
	public void myWardrobeShowsCountsAndCoversPerCategoryAndOpensOrClosesToOthers() throws Exception {
		GridView grid = myWardrobe();
		WardrobeManagerActivity hub = (WardrobeManagerActivity) grid.getContext();
		// Cell 0 holds two items and shows its cover image; cell 1 holds one item with its cover
		// view GONE; cell 2 is empty.
		View tops = cell(grid, 0);
		assertEquals("上衣", text(tops, R.id.clothes_mine_grid_cell_title));
		assertEquals(View.VISIBLE, tops.findViewById(R.id.clothes_mine_grid_cell_cover_img).getVisibility());
		View trousers = cell(grid, 1);
		assertEquals("1", text(trousers, R.id.clothes_mine_grid_cell_sum));
		assertEquals(View.GONE, trousers.findViewById(R.id.clothes_mine_grid_cell_cover_img).getVisibility());
		assertEquals("0", text(cell(grid, 2), R.id.clothes_mine_grid_cell_sum));

		// The right title button keeps its state in its tag: "open" before the first confirmed tap
		// and "close" after it, with each tap asking for confirmation through the submit button.
		View open = hub.findViewById(R.id.rightbtn);
		assertEquals("open", open.getTag());
		open.performClick();
		confirm(R.id.submit);
		TestServer.waitFor(() -> "设置成功".equals(toast()));
		// The confirmed tap from the "open" state stores is_open as 0 in user 1001's wardrobesum
		// row.
		assertEquals("0", server.store().find("wardrobesum", "user_id", "1001").get("is_open"));
		assertEquals("close", open.getTag());
		open.performClick();
		confirm(R.id.submit);
		// This round waits on the store, not the toast, because the latest toast from the first
		// round already holds the same text.
		TestServer.waitFor(() -> "1".equals(server.store().find("wardrobesum", "user_id", "1001").get("is_open")));
	}

	@Test
	public void aNewItemGetsPhotosFromCameraAndGalleryABrandAndACategoryAndTheServerKeepsIt() throws Exception {
		// The file is made into a photo and put in the gallery, so the picker below counts two
		// cells: the camera at 0 and this photo at 1.
		File gallery = TestServer.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
		TestServer.inGallery(gallery);
		CategoryActivity category = openCategory(myWardrobe(), 1);
		category.findViewById(R.id.rightbtn).performClick();
		SelectPicActivity select = TestServer.started(category, SelectPicActivity.class);
		GridView pictures = (GridView) select.findViewById(R.id.select_pic_gridView);
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.performItemClick(null, 0, 0);
		// The camera is not run: its intent is caught, a photo is written at the EXTRA_OUTPUT path
		// the picker chose, and RESULT_OK is handed back to the picker.
		Intent camera = shadowOf(select).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		TestServer.photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
		HandlePictureActivity handle = TestServer.started(select, HandlePictureActivity.class);
		// The picker finishes once the handler starts, so the handler's confirm opens
		// AddClothesActivity directly.
		assertTrue(select.isFinishing());
		// The picture is rotated once before it is confirmed.
		handle.findViewById(R.id.handle_right_rotate_tv).performClick();
		handle.findViewById(R.id.rightbtn).performClick();
		AddClothesActivity add = TestServer.started(handle, AddClothesActivity.class);

		GridView photos = (GridView) add.findViewById(R.id.add_clothes_pic_gridView);
		// One photo plus the add cell make two cells, and with ten allowed the counter reads 9
		// left; position 1, the add cell, opens the picker again.
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals("还可以上传9张", text(add.getWindow().getDecorView(), R.id.add_clothes_remain_pic_num));
		photos.performItemClick(photos.getChildAt(1), 1, 1);
		pickFromGallery(add);
		assertEquals(3, photos.getAdapter().getCount());

		((EditText) add.findViewById(R.id.add_clothes_desc_et)).setText("灰色休闲裤");
		// Five typed characters leave the counter at 95.
		assertEquals("95", text(add.getWindow().getDecorView(), R.id.add_clothes_desc_tv));
		AutoCompleteTextView brand = (AutoCompleteTextView) add.findViewById(R.id.add_clothes_brand);
		// One character is enough for the brand suggestions to load from the server; the wait
		// expects two of them.
		brand.setText("云");
		TestServer.waitFor(() -> brand.getAdapter() != null && brand.getAdapter().getCount() == 2);
		brand.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// Commits the suggestion at position 1 as the chosen one, and the field takes its text.
		brand.onCommitCompletion(new CompletionInfo(1, 1, "云锦坊"));
		assertEquals("云锦坊", brand.getText().toString());

		// The kz section opens its child categories; child 1 is chosen, and the submit then opens
		// the new item's detail page.
		add.findViewById(R.id.add_clothes_kz_linear).performClick();
		GridView kinds = (GridView) add.findViewById(R.id.add_clothes_child_cate_gridView);
		assertEquals("休闲裤", text(kinds.getAdapter().getView(1, null, kinds), R.id.child_cate_grid_cell_tv));
		kinds.performItemClick(null, 1, 1);
		add.findViewById(R.id.rightbtn).performClick();
		CateDetailActivity detail = TestServer.started(add, CateDetailActivity.class);
		// The detail page reads 1/2 once both photos are there, so the server holds the item
		// before the store is read.
		TestServer.waitFor(() -> "1/2".equals(text(detail.getWindow().getDecorView(), R.id.cate_detail_page_tv)));

		// The item is found by its description; the chosen brand is stored by id and the child
		// category by its code.
		Map<String, String> item = rows("wardrobe", "about", "灰色休闲裤").get(0);
		assertEquals("1001", item.get("user_id"));
		assertEquals("WC22", item.get("cate"));
		assertEquals("B003", item.get("brand_id"));
		List<Map<String, String>> images = rows("wardimage", "wardrobe", item.get("id"));
		assertEquals(2, images.size());
		// The first stored image is the main one.
		assertEquals("1", images.get(0).get("is_main"));
		String second = images.get(1).get("file");
		// The second image is downloaded over HTTP from the server's files path and compared byte
		// for byte with what the store received.
		try (InputStream served = new URL("http://127.0.0.1:" + server.port() + "/files/" + second).openStream()) {
			assertArrayEquals(server.store().upload(second), served.readAllBytes());
		}
	}

	@Test
	public void aCategoryListsItsItemsBySubCategorySetsACoverAndDeletesCheckedItems() throws Exception {
		GridView grid = myWardrobe();
		CategoryActivity category = openCategory(grid, 0);
		ViewPager pager = pager(category);
		assertEquals("上衣", text(category.getWindow().getDecorView(), R.id.titlename));
		// Three pages with page 2 titled by its sub-category; the first page, held as all, lists
		// both items and shows the cover badge on row 0.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("衬衫", pager.getAdapter().getPageTitle(2));
		ListView all = list(category);
		assertEquals(2, all.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.clothes_cate_cover_linear).getVisibility());

		// Both actions check the selection first: with nothing checked they only toast, and with
		// two checked the cover is refused because it needs exactly one.
		category.findViewById(R.id.category_set_cover_tv).performClick();
		assertEquals("请选择一个衣橱作为封面", toast());
		category.findViewById(R.id.category_delete_tv).performClick();
		assertEquals("没有选择衣橱", toast());
		check(all, 0);
		check(all, 1);
		category.findViewById(R.id.category_set_cover_tv).performClick();
		assertEquals("只能选择一个衣橱作为封面", toast());
		// Tapping row 0 again unchecks it, leaving only row 1 for the cover.
		check(all, 0);
		category.findViewById(R.id.category_set_cover_tv).performClick();
		TestServer.waitFor(() -> "设置封面成功".equals(toast()));
		// Setting W1002 as cover moves the flag off W1001.
		assertEquals("1", thing("wardrobe", "W1002").get("is_cover"));
		assertEquals("0", thing("wardrobe", "W1001").get("is_cover"));
		// The pages come again, the badge on the new cover.
		TestServer.waitFor(() -> list(category) != null && list(category).getAdapter() != null
				&& row(list(category), 1).findViewById(R.id.clothes_cate_cover_linear).getVisibility() == View.VISIBLE);

		// Page 2 holds a single item, W1002, as the delete below shows.
		pager.setCurrentItem(2);
		TestServer.waitFor(() -> list(category) != null && list(category).getAdapter() != null);
		ListView shirts = list(category);
		assertEquals(1, shirts.getAdapter().getCount());
		assertEquals("云裳 上衣-衬衫", text(row(shirts, 0), R.id.clothes_cate_view_title));
		check(shirts, 0);
		category.findViewById(R.id.category_delete_tv).performClick();
		confirm(R.id.cancel);
		TestServer.waitFor(() -> "删除成功".equals(toast()));
		// Deleting the item also removes its rows from wardimage.
		assertNull(thing("wardrobe", "W1002"));
		assertTrue(rows("wardimage", "wardrobe", "W1002").isEmpty());
		// The wardrobe tab hears of it and counts again.
		TestServer.waitFor(() -> "1".equals(text(cell(grid, 0), R.id.clothes_mine_grid_cell_sum)));
	}

	@Test
	public void anItemShowsItsPicturesAndChangesItsMainPictureItsPicturesAndItsCategory() throws Exception {
		File gallery = TestServer.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
		TestServer.inGallery(gallery);
		CategoryActivity category = openCategory(myWardrobe(), 0);
		// Tapping the first row's image opens the detail page of W1001, which reads 1/2 for its
		// two pictures; the thumbnail grid counts a third cell.
		row(list(category), 0).findViewById(R.id.clothes_cate_view_img).performClick();
		CateDetailActivity detail = TestServer.started(category, CateDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		TestServer.waitFor(() -> "1/2".equals(text(screen, R.id.cate_detail_page_tv)));
		assertEquals("众尚自营", text(screen, R.id.cate_detail_brand_tv));
		GridView thumbs = (GridView) detail.findViewById(R.id.cate_detail_pic_gridView);
		assertEquals(3, thumbs.getAdapter().getCount());

		// Thumbnail 1 moves the page to the second picture, which is then made the main one while
		// WI1001 loses the flag.
		thumbs.performItemClick(null, 1, 1);
		assertEquals("2/2", text(screen, R.id.cate_detail_page_tv));
		detail.findViewById(R.id.cate_detail_main_pic_tv).performClick();
		TestServer.waitFor(() -> "设置主图成功".equals(toast()));
		assertEquals("1", thing("wardimage", "WI1002").get("is_main"));
		assertEquals("0", thing("wardimage", "WI1001").get("is_main"));

		// Deleting the current picture leaves one, and the main flag stays on WI1001.
		detail.findViewById(R.id.cate_detail_delete_tv).performClick();
		confirm(R.id.submit);
		TestServer.waitFor(() -> "1/1".equals(text(screen, R.id.cate_detail_page_tv)));
		assertNull(thing("wardimage", "WI1002"));
		assertEquals("1", thing("wardimage", "WI1001").get("is_main"));
		// Deleting the last picture is refused with a failure toast, and the item keeps its one
		// row in wardimage.
		detail.findViewById(R.id.cate_detail_delete_tv).performClick();
		confirm(R.id.submit);
		TestServer.waitFor(() -> "删除失败！".equals(toast()));
		assertEquals(1, rows("wardimage", "wardrobe", "W1001").size());

		// With one picture left, position 1 is the add cell, so the gallery picker opens and the
		// new picture is uploaded to W1001.
		thumbs.performItemClick(null, 1, 1);
		pickFromGallery(detail);
		TestServer.waitFor(() -> "1/2".equals(text(screen, R.id.cate_detail_page_tv)));
		assertEquals(2, rows("wardimage", "wardrobe", "W1001").size());

		// The category screen opens on the item's current category with three child categories;
		// confirming without a change only toasts and closes.
		detail.findViewById(R.id.cate_detail_set_cate_tv).performClick();
		ResetCategoryActivity reset = TestServer.started(detail, ResetCategoryActivity.class);
		assertEquals(3, ((GridView) reset.findViewById(R.id.reset_cate_child_cate_gridView)).getAdapter().getCount());
		reset.findViewById(R.id.rightbtn).performClick();
		assertEquals("分类没有改变", toast());
		assertTrue(reset.isFinishing());
		detail.findViewById(R.id.cate_detail_set_cate_tv).performClick();
		ResetCategoryActivity change = TestServer.started(detail, ResetCategoryActivity.class);
		// Switching to the trousers section without picking a child is refused; choosing child 1
		// then saves WC22, and the move also clears is_cover.
		change.findViewById(R.id.reset_cate_linear_trousers).performClick();
		change.findViewById(R.id.rightbtn).performClick();
		assertEquals("请选择分类", toast());
		((GridView) change.findViewById(R.id.reset_cate_child_cate_gridView)).performItemClick(null, 1, 1);
		change.findViewById(R.id.rightbtn).performClick();
		TestServer.waitFor(change::isFinishing);
		assertEquals("WC22", thing("wardrobe", "W1001").get("cate"));
		assertEquals("0", thing("wardrobe", "W1001").get("is_cover"));
		// Once the result is handed back, the detail page's category button reads the new parent
		// and child.
		TestServer.giveBack(detail, change);
		assertEquals("裤子-休闲裤", text(screen, R.id.cate_detail_set_cate_tv));
	}

	@Test
	public void aNewItemTakesTenPhotosAtMostNeedsEveryFieldAndItsBrandIsRemembered() throws Exception {
		// Called for its login and for the categories it loads into Global.allCatesList before the
		// add screen is built on its own.
		myWardrobe();
		File picture = TestServer.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shirt.png"));
		TestServer.inGallery(picture);
		// Started directly with a path in the bitmap extra, the screen begins with one picture.
		Intent withPhoto = new Intent().putExtra("bitmap", picture.getAbsolutePath());
		AddClothesActivity add = Robolectric.buildActivity(AddClothesActivity.class, withPhoto).setup().get();
		GridView photos = (GridView) add.findViewById(R.id.add_clothes_pic_gridView);
		// Each pass taps the add cell, which sits right after the n pictures already there, so
		// nine passes reach ten; the idle lets the grid lay out the new child before the next
		// getChildAt.
		for (int n = 1; n < 10; n++) {
			photos.performItemClick(photos.getChildAt(n), n, n);
			pickFromGallery(add);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("还可以上传0张", text(add.getWindow().getDecorView(), R.id.add_clothes_remain_pic_num));
		// At ten pictures position 10 no longer adds, and the tap only toasts the limit.
		photos.performItemClick(photos.getChildAt(10), 10, 10);
		assertEquals("最多只能添加10张图片哟亲~", toast());
		// Tapping a picture instead of the add cell opens it full size, its path passed as
		// image_bitmap.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		ShowPictureActivity shown = TestServer.started(add, ShowPictureActivity.class);
		assertEquals(picture.getAbsolutePath(), shown.getIntent().getStringExtra("image_bitmap"));
		assertNotNull(((ImageView) shown.findViewById(R.id.show_picture_img)).getDrawable());

		// img_down shows earlier brands; with none saved yet it only toasts.
		add.findViewById(R.id.img_down).performClick();
		assertEquals("没有历史记录", toast());
		// The sy section is chosen and a new brand typed, but without a description and a child
		// category the submit is refused.
		add.findViewById(R.id.add_clothes_sy_linear).performClick();
		((AutoCompleteTextView) add.findViewById(R.id.add_clothes_brand)).setText("新牌子");
		add.findViewById(R.id.rightbtn).performClick();
		assertEquals("请将数据填写完整哟亲~", toast());
		((EditText) add.findViewById(R.id.add_clothes_desc_et)).setText("米色风衣");
		((GridView) add.findViewById(R.id.add_clothes_child_cate_gridView)).performItemClick(null, 2, 2);
		int before = server.store().rows("wardrobe").size();
		add.findViewById(R.id.rightbtn).performClick();
		// A typed brand is stored by name with brand_id 0, and all ten pictures are saved.
		TestServer.started(add, CateDetailActivity.class);
		assertEquals(before + 1, server.store().rows("wardrobe").size());
		Map<String, String> item = rows("wardrobe", "brand", "新牌子").get(0);
		assertEquals("0", item.get("brand_id"));
		assertEquals("WC13", item.get("cate"));
		assertEquals(10, rows("wardimage", "wardrobe", item.get("id")).size());

		// A second add screen's brand history now holds only the brand just used.
		AddClothesActivity again = Robolectric.buildActivity(AddClothesActivity.class, withPhoto).setup().get();
		again.findViewById(R.id.img_down).performClick();
		AutoCompleteTextView brand = (AutoCompleteTextView) again.findViewById(R.id.add_clothes_brand);
		assertEquals(1, brand.getAdapter().getCount());
		assertEquals("新牌子", brand.getAdapter().getItem(0));
	}

	/** In the outfit screen, taps a slot and picks the item of the picker's first page at that row. */
	private static void pick(MatchClothesActivity match, int slot, int position) throws Exception {
		match.findViewById(slot).performClick();
		CategoryActivity picker = TestServer.started(match, CategoryActivity.class);
		// Same three-part wait as openCategory, since the picker's page fills in the same order.
		TestServer.waitFor(() -> pager(picker).getAdapter() != null && list(picker) != null && list(picker).getAdapter() != null);
		// The tapped item goes back to the outfit screen through the handed-back result.
		row(list(picker), position).findViewById(R.id.clothes_cate_view_img).performClick();
		TestServer.giveBack(match, picker);
	}

	private static int outfits(ListView list) {
		// Counts only data rows: an adapter count of 3 with one header and one footer gives 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void anOutfitOfMyItemsIsSavedListedViewedAndDeleted() throws Exception {
		Global.allCatesList = new ArrayList<>();
		WardrobeManagerActivity hub = openWardrobe(true);
		tab(hub, 2);
		ListView list = TestServer.find(hub, ListView.class);
		// The store starts user 1001 with one outfit.
		TestServer.waitFor(() -> list.getAdapter() != null && outfits(list) == 1);
		hub.findViewById(R.id.rightbtn).performClick();
		MatchClothesActivity match = TestServer.started(hub, MatchClothesActivity.class);
		pick(match, R.id.shirt_linear, 0);
		assertEquals(View.VISIBLE, match.findViewById(R.id.shirt_img_bg).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.shirt_tv).getVisibility());
		// With one piece picked, the submit is refused; two pieces are the minimum.
		match.findViewById(R.id.rightbtn).performClick();
		assertEquals("搭配数量小于两件时无法提交", toast());
		pick(match, R.id.trousers_linear, 0);
		match.findViewById(R.id.rightbtn).performClick();
		TestServer.waitFor(match::isFinishing);
		List<Map<String, String>> mine = rows("match", "user_id", "1001");
		assertEquals(2, mine.size());
		assertEquals("0", mine.get(1).get("model"));
		// Saved items name each slot by number with the item id: in model 0 the shirt slot is 1
		// and the trousers slot is 2.
		assertEquals("1:W1001,2:W1003", mine.get(1).get("items"));
		// Handing the result back makes the hub's outfit list show two.
		TestServer.giveBack(hub, match);
		TestServer.waitFor(() -> outfits(list) == 2);

		list.performItemClick(null, 1, 1);
		MatchDetailActivity detail = TestServer.started(hub, MatchDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.match_detail_trousers_linear).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.match_detail_skirt_linear).getVisibility());
		// Deleting from the detail page removes the outfit from the store and the list.
		detail.findViewById(R.id.match_detail_delete_tv).performClick();
		confirm(R.id.submit);
		TestServer.waitFor(detail::isFinishing);
		assertEquals(1, rows("match", "user_id", "1001").size());
		TestServer.waitFor(() -> outfits(list) == 1);

		// Back in the wardrobe after the outfit, a tap on an item opens it again.
		tab(hub, 3);
		GridView grid = (GridView) hub.findViewById(R.id.my_clothes_gridView);
		TestServer.waitFor(() -> "2".equals(text(cell(grid, 0), R.id.clothes_mine_grid_cell_sum)));
		CategoryActivity category = openCategory(grid, 0);
		row(list(category), 0).findViewById(R.id.clothes_cate_view_img).performClick();
		TestServer.started(category, CateDetailActivity.class);
	}

	@Test
	public void anOutfitPickedInOneModelIsSavedInTheModelSwitchedTo() throws Exception {
		Global.allCatesList = new ArrayList<>();
		WardrobeManagerActivity hub = openWardrobe(true);
		tab(hub, 2);
		hub.findViewById(R.id.rightbtn).performClick();
		MatchClothesActivity match = TestServer.started(hub, MatchClothesActivity.class);
		pick(match, R.id.shirt_linear, 0);
		pick(match, R.id.shoes_linear, 0);
		// The model is switched by a touch-down on radio_short after both picks; the picks are
		// kept and saved as model 1, with 6 for the shirt slot and 8 for the shoes.
		match.findViewById(R.id.radio_short).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		match.findViewById(R.id.rightbtn).performClick();
		TestServer.waitFor(match::isFinishing);
		List<Map<String, String>> mine = rows("match", "user_id", "1001");
		assertEquals("1", mine.get(1).get("model"));
		assertEquals("6:W1001,8:W1004", mine.get(1).get("items"));
	}

	@Test
	public void theWardrobeMenuOpensMyWardrobeAndMyOutfitsOfTheUserLoggedIn() throws Exception {
		// Only the login matters here; the menu screen is then built on its own.
		openWardrobe(true);
		// Emptied after the hub's load, so the wait below sees the seven categories the menu
		// loads.
		Global.allCatesList = new ArrayList<>();
		ClothesManageActivity menu = Robolectric.buildActivity(ClothesManageActivity.class).setup().get();
		TestServer.waitFor(() -> Global.allCatesList.size() == 7);
		menu.findViewById(R.id.clothes_manage_menu2).findViewById(R.id.menu_cell_img).performClick();
		MatchListActivity outfits = TestServer.started(menu, MatchListActivity.class);
		ListView list = TestServer.find(outfits, ListView.class);
		assertEquals(1, outfits(list));
		// With the list's one header, position 1 is the only outfit, M1001.
		list.performItemClick(null, 1, 1);
		MatchDetailActivity detail = TestServer.started(outfits, MatchDetailActivity.class);
		// The outfit reaches the detail screen as a serialized MatchListItemBean under the
		// MatchBeanList extra.
		assertEquals("M1001", ((MatchListItemBean) detail.getIntent().getSerializableExtra("MatchBeanList")).getMatch_id());
		// Deleted meanwhile: the server refuses, and the screen is left usable.
		server.store().remove("match", server.store().find("match", "id", "M1001"));
		detail.findViewById(R.id.match_detail_delete_tv).performClick();
		confirm(R.id.submit);
		// Only the dialog's closing is awaited; the detail screen must stay open when the server
		// refuses.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(detail.isFinishing());
		// With the outfit gone, the menu now opens the empty screen, whose tap leads to making an
		// outfit.
		menu.findViewById(R.id.clothes_manage_menu2).findViewById(R.id.menu_cell_img).performClick();
		MatchEmptyActivity none = TestServer.started(menu, MatchEmptyActivity.class);
		none.findViewById(R.id.match_empty_linear).performClick();
		TestServer.started(none, MatchClothesActivity.class);

		menu.findViewById(R.id.clothes_manage_menu1).findViewById(R.id.menu_cell_img).performClick();
		MyClothesActivity mine = TestServer.started(menu, MyClothesActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.my_clothes_gridView);
		TestServer.waitFor(() -> "2".equals(text(cell(grid, 0), R.id.clothes_mine_grid_cell_sum)));
		// MyClothesActivity's right button sets the same is_open flag as the hub's, here to 0.
		mine.findViewById(R.id.rightbtn).performClick();
		confirm(R.id.submit);
		TestServer.waitFor(() -> "0".equals(server.store().find("wardrobesum", "user_id", "1001").get("is_open")));
	}

	/** The user praised or collected (type) a thing of an infotype before. */
	private void done(String infotype, String id, String type) {
		// Infotype 5 is used below for fashion articles and 3 for advised outfits.
		server.store().add("operate", Store.row("infotype", infotype, "id", id, "user_id", "1001", "type", type));
	}

	private static int icon(View page, int id) {
		// getCreatedFromResId gives the resource the drawable was made from, so icons are compared
		// by resource id.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Shares through the first platform of the share dialog that is showing. */
	private static void share() {
		// The cast fails unless the latest dialog is a ShareDialog.
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		((GridView) dialog.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
	}

	@Test
	public void fashionNewsPagesThroughArticlesWhosePraiseCollectionAndShareCountOnTheServer() throws Exception {
		// F1003 starts as praised by user 1001.
		done("5", "F1003", "praise");
		WardrobeManagerActivity hub = openWardrobe(true);
		ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
		// Besides the adapter, the wait holds until F1001's visit count in the store reads 13.
		TestServer.waitFor(() -> pager.getAdapter() != null && "13".equals(thing("fashion", "F1001").get("visit")));
		assertEquals(3, pager.getAdapter().getCount());
		// One indicator dot per article.
		assertEquals(3, ((ViewGroup) hub.findViewById(R.id.dotview)).getChildCount());
		View first = TestServer.page(pager, 0);
		assertEquals("春季流行色指南", text(first, R.id.title));
		assertEquals("众尚时尚", text(first, R.id.author));
		WebView content = (WebView) first.findViewById(R.id.webview);
		// The body reaches the WebView through loadDataWithBaseURL, so the shadow's last call
		// carries its markup.
		TestServer.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("薄荷绿"));

		// Praise toggles: the first tap raises F1001 to 5 on screen and in the store, and the
		// second brings the store back to 4.
		first.findViewById(R.id.layout_praise).performClick();
		TestServer.waitFor(() -> "5".equals(text(first, R.id.praise)));
		assertEquals("5", thing("fashion", "F1001").get("praise"));
		first.findViewById(R.id.layout_praise).performClick();
		TestServer.waitFor(() -> "4".equals(thing("fashion", "F1001").get("praise")));
		// Collecting raises the count to 3, and sharing through the first platform raises share to
		// 2.
		first.findViewById(R.id.layout_col).performClick();
		TestServer.waitFor(() -> "3".equals(text(first, R.id.collection)));
		assertEquals("3", thing("fashion", "F1001").get("collect"));
		first.findViewById(R.id.layout_share).performClick();
		share();
		TestServer.waitFor(() -> "2".equals(text(first, R.id.share)));
		assertEquals("2", thing("fashion", "F1001").get("share"));

		// Another article loads when shown, and knows it was praised: a tap takes the praise back.
		pager.setCurrentItem(2);
		// The third page is awaited because pages load when shown.
		TestServer.waitFor(() -> TestServer.page(pager, 2) != null);
		View third = TestServer.page(pager, 2);
		assertEquals("小个子显高秘诀", text(third, R.id.title));
		// F1003's page shows ic_like_normal and its visit reads 9; the tap then leaves its praise
		// at 6.
		TestServer.waitFor(() -> icon(third, R.id.iv_praise) == R.drawable.ic_like_normal);
		assertEquals("9", thing("fashion", "F1003").get("visit"));
		third.findViewById(R.id.layout_praise).performClick();
		TestServer.waitFor(() -> "6".equals(text(third, R.id.praise)));
		assertEquals("6", thing("fashion", "F1003").get("praise"));
	}

	@Test
	public void advisedOutfitsArePraisedCollectedSharedOneAtATimeAndOpenTheirGoods() throws Exception {
		done("3", "S1002", "collect");
		WardrobeManagerActivity hub = openWardrobe(true);
		tab(hub, 1);
		// The advised tab hides the hub's title bar.
		assertEquals(View.GONE, hub.findViewById(R.id.titleView).getVisibility());
		ViewPager pager = (ViewPager) hub.findViewById(R.id.wardrobe_fragment_advise_match_viewPager);
		TestServer.waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) hub.findViewById(R.id.wardrobe_fragment_advise_match_dotview_linear)).getChildCount());
		View first = TestServer.page(pager, 0);
		View second = TestServer.page(pager, 1);
		assertEquals("春日通勤搭配", text(first, R.id.page_title_tv));
		assertEquals("周末约会装", text(second, R.id.page_title_tv));
		// S1002's page shows the collected icon, matching the operate row added first.
		TestServer.waitFor(() -> icon(second, R.id.collect_img) == R.drawable.ic_recommend_mark);
		assertEquals("纯棉T恤配修身牛仔，简洁利落。", text(first, R.id.page_desc_tv));

		// Praising S1001 gives 4 and its toast; collecting gives 2.
		first.findViewById(R.id.page_praise_layout).performClick();
		TestServer.waitFor(() -> "4".equals(text(first, R.id.page_praise_count)));
		assertEquals("赞成功", toast());
		assertEquals("4", thing("advise", "S1001").get("praise"));
		first.findViewById(R.id.page_collect_layout).performClick();
		TestServer.waitFor(() -> "2".equals(text(first, R.id.page_collect_count)));
		assertEquals("2", thing("advise", "S1001").get("collect"));
		// Collecting S1002 again takes the collection back, with its toast, dropping its count to
		// 1.
		second.findViewById(R.id.page_collect_layout).performClick();
		TestServer.waitFor(() -> "1".equals(text(second, R.id.page_collect_count)));
		assertEquals("取消收藏", toast());
		assertEquals("1", thing("advise", "S1002").get("collect"));

		// After one share from the first page, the store shows share 1 on both S1001 and S1002.
		first.findViewById(R.id.page_share_layout).performClick();
		share();
		TestServer.waitFor(() -> "1".equals(text(first, R.id.page_share_count)));
		assertEquals("1", thing("advise", "S1001").get("share"));
		assertEquals("1", thing("advise", "S1002").get("share"));

		// The first outfit lists three goods, and cell 1 opens goods detail with G1004 in the
		// goods_id extra.
		GridView goods = (GridView) first.findViewById(R.id.page_grid_view);
		assertEquals(3, goods.getAdapter().getCount());
		goods.getAdapter().getView(1, null, goods).performClick();
		assertEquals("G1004", TestServer.started(hub, GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
	}

	@Test
	public void loggedOutTheNewsAskForLoginAndTheOtherTabsSendToIt() throws Exception {
		WardrobeManagerActivity hub = openWardrobe(false);
		ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
		TestServer.waitFor(() -> pager.getAdapter() != null);
		// Praise while logged out only toasts and opens login; F1001's praise stays at 4.
		TestServer.page(pager, 0).findViewById(R.id.layout_praise).performClick();
		assertEquals("请先登录", toast());
		TestServer.started(hub, LoginActivity.class);
		assertEquals("4", thing("fashion", "F1001").get("praise"));
		// Tabs 1 to 3 each open login and leave the hub on the news tab, whose title is checked.
		for (int i = 1; i <= 3; i++) {
			tab(hub, i);
			TestServer.started(hub, LoginActivity.class);
			assertEquals("时尚资讯", text(hub.getWindow().getDecorView(), R.id.titlename));
		}
	}
}
