/*
 * Tests the anniversary screens against the shop server: the waterfall of cells in two columns,
 * the clicks that open a browser, an activity detail or the expression list, and the expression
 * list's download and detail flows. cells gathers the waterfall's children from both columns so
 * that a test can wait on their count, and cell finds one by its title text. Each test builds its
 * screens with Robolectric and polls with TestServer.waitFor while background requests finish.
 * Extending ServerTest gives each test a fresh server and pauses screens left in front afterwards.
 */
package com.cylalix.zhongshang.anniversary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.ServerTest;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.anniversary.view.WaterFallCellView;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.home.HomeActivity;
import com.ant.liao.GifView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class AnniversaryTest extends ServerTest {

	/** The waterfall's cells, both columns. */
	private static List<WaterFallCellView> cells(AnniversaryActivity page) {
		// Cells come in column order: the whole left column first, then the right one.
		List<WaterFallCellView> cells = new ArrayList<>();
		for (int column : new int[] { R.id.leftlinear, R.id.rightlinear }) {
			ViewGroup group = (ViewGroup) page.findViewById(column);
			// A column that is not in the layout yet contributes no cells instead of throwing, so
			// a wait on the count keeps polling.
			for (int i = 0; group != null && i < group.getChildCount(); i++) {
				cells.add((WaterFallCellView) group.getChildAt(i));
			}
		}
		return cells;
	}

	private static WaterFallCellView cell(AnniversaryActivity page, String title) {
		for (WaterFallCellView cell : cells(page)) {
			// Compares the exact text of the cell's first title view; the first match in column
			// order wins.
			if (title.equals(((TextView) cell.findViewById(R.id.water_fall_cell_title1)).getText().toString())) {
				return cell;
			}
		}
		// An assertion error rather than null makes a missing cell fail the test with its title in
		// the message.
		throw new AssertionError("no cell " + title);
	}

	@Test
	public void theWaterfallShowsVideosAndActivitiesThatOpenTheirPages() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout1).performClick();
		AnniversaryActivity page = TestServer.started(home, AnniversaryActivity.class);
		// The expression cell, two videos and the two activity news.
		TestServer.waitFor(() -> cells(page).size() == 5);
		WaterFallCellView video = cell(page, "周年庆回顾");
		// Only video cells show the play icon, so this tells the video apart from the news cells.
		assertTrue(video.findViewById(R.id.water_fall_cell_image_play).isShown());
		video.performClick();
		// A video cell opens the browser on its page with the video=1 query appended.
		assertTrue(TestServer.started(page, BrowserActivity.class).getIntent().getStringExtra("url").endsWith("act_A1004.html?video=1"));
		cell(page, "新店开业公告").performClick();
		// An activity-news cell opens the activity detail, passing the activity's id as the "id"
		// extra.
		assertEquals("A1009", TestServer.started(page, ActivityInfoDetailActivity.class).getIntent().getStringExtra("id"));
		// The expression cell is the first child of the left column, so it comes first in the
		// list.
		cells(page).get(0).performClick();
		TestServer.started(page, ExpressionActivity.class);
	}

	@Test
	public void withNoActivityNewsTheWaterfallStillShowsTheVideos() throws Exception {
		// Setting ruletype to "1" on every stored activity leaves no activity-news cells, which is
		// why the wait below expects only three.
		for (Map<String, String> activity : server.store().rows("activity")) {
			activity.put("ruletype", "1");
		}
		AnniversaryActivity page = Robolectric.buildActivity(AnniversaryActivity.class).setup().get();
		// The expression cell and the two videos.
		TestServer.waitFor(() -> cells(page).size() == 3);
		assertTrue(cell(page, "周年庆回顾").isShown());
	}

	@Test
	public void checkedExpressionsAreDownloadedAndAGifOpensPlaying() throws Exception {
		// The device has its SD card in.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ExpressionActivity faces = Robolectric.buildActivity(ExpressionActivity.class).setup().get();
		GridView grid = (GridView) faces.findViewById(R.id.expression_grid_view);
		// The adapter is set only once the face list has arrived from the server.
		TestServer.waitFor(() -> grid.getAdapter() != null);
		faces.findViewById(R.id.rightbtn).performClick();
		// Pressing download with no face checked only shows a toast.
		assertEquals("没有选择表情", ShadowToast.getTextOfLatestToast());
		// getView with a null convertView builds a fresh row for face 0, and clicking its checkbox
		// marks that face as checked.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.expression_grid_cell_checkbox).performClick();
		faces.findViewById(R.id.rightbtn).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "zhongshang/faces");
		File smile = new File(dir, "微笑.png");
		// First the file must have content, then the success toast for that file must be the
		// latest one.
		TestServer.waitFor(() -> smile.length() > 0);
		TestServer.waitFor(() -> "微笑.png下载成功".equals(ShadowToast.getTextOfLatestToast()));
		// A freshly built row shows the adapter's state now, so the downloaded marker must be
		// visible.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertTrue(cell.findViewById(R.id.expression_grid_cell_hasdownload_tv).getVisibility() == View.VISIBLE);

		// Item 1 is the gif face; opening it downloads the file before the detail screen starts.
		grid.performItemClick(null, 1, 1);
		ExpressionDetailActivity wave = TestServer.started(faces, ExpressionDetailActivity.class);
		assertTrue(new File(dir, "挥手.gif").length() > 0);
		assertEquals("挥手", ((TextView) wave.findViewById(R.id.titlename)).getText().toString());
		// A gif is shown in the GifView while the static image view stays hidden.
		assertTrue(wave.findViewById(R.id.gifview).isShown());
		assertFalse(wave.findViewById(R.id.imgview).isShown());
	}

	@Test
	public void aGifThatFailsToDownloadTakesItsLoadingDialogAway() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Adds a third face, at grid position 2, whose gif the test expects to fail to download.
		server.store().add("face", Store.row("name", "鼓掌", "image", "face_gone.gif"));
		ExpressionActivity faces = Robolectric.buildActivity(ExpressionActivity.class).setup().get();
		GridView grid = (GridView) faces.findViewById(R.id.expression_grid_view);
		TestServer.waitFor(() -> grid.getAdapter() != null);
		// Remembers the dialog the list load showed so that the wait below only accepts a later
		// dialog, the one the gif download opened.
		Dialog listLoading = ShadowDialog.getLatestDialog();
		grid.performItemClick(null, 2, 2);
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != listLoading && !ShadowDialog.getLatestDialog().isShowing());
		// After the failed download no detail screen has been started.
		assertNull(shadowOf(faces).getNextStartedActivity());
	}
}
