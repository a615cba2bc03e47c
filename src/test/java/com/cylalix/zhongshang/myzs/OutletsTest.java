/*
 * Walks the store-preference flow for logged-in user 1001 and checks what the server keeps in its
 * usertag row. The user picks a category on the first-level grid, then a price band on the
 * next-level grid, then a store in LBSMyZSActivity by tag or by region. tick taps a grid cell the
 * way a user would, and list reads a fragment's root view as a ListView.
 */
package com.cylalix.zhongshang.myzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.myzs.fragment.TagFragment;
import com.cylalix.zhongshang.user.UserScreenTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OutletsTest extends UserScreenTest {

	/**
	 * The fragment's root view must itself be a ListView, or the cast fails.
	 */
	private static ListView list(android.support.v4.app.Fragment fragment) {
		return (ListView) fragment.getView();
	}

	/** Ticks a cell of the grid as a user does. */
	private static void tick(GridView grid, int position) {
		// A fresh cell view is built from the adapter because performItemClick needs one, and the
		// position also serves as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void storesByTagsAndByRegionArePickedAndKept() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		MyZSFirstLevelActivity first = open(MyZSFirstLevelActivity.class);
		// outletAdapter is set once the categories have loaded, and from then on the grid holds
		// three cells.
		TestServer.waitFor(() -> first.outletAdapter != null);
		assertEquals("喜欢的类别", first.titleText.getText().toString());
		assertEquals(3, first.gridView.getCount());
		tick(first.gridView, 0);
		first.findViewById(R.id.my_image_bottom_confirm).performClick();
		MyZSNextLevelActivity next = TestServer.started(first, MyZSNextLevelActivity.class);
		assertEquals("喜欢的价位", text(next, R.id.my_title_bar_title));
		tick((GridView) next.findViewById(R.id.my_image_content_gridview), 1);
		next.findViewById(R.id.my_image_bottom_confirm).performClick();
		LBSMyZSActivity stores = TestServer.started(next, LBSMyZSActivity.class);

		TagFragment tags = (TagFragment) stores.getSupportFragmentManager().getFragments().get(0);
		// Tab 0 lists stores by tag and tab 1 by region. Their counts are awaited rather than read
		// at once.
		TestServer.waitFor(() -> list(tags).getCount() == 2);
		TestServer.waitFor(() -> "武汉".equals(stores.regionButton.getText().toString()));
		stores.viewPager.setCurrentItem(1);
		TestServer.waitFor(() -> list(stores.regionFragment).getCount() == 2);
		tap(stores, R.id.my_title_bar_submenu);
		// The title bar submenu opens the region popup. Choosing row 1 changes the region button
		// to the second city and leaves one store on the region tab.
		ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.img_region_popup_list);
		cities.performItemClick(null, 1, 1);
		assertEquals("宜昌", stores.regionButton.getText().toString());
		TestServer.waitFor(() -> list(stores.regionFragment).getCount() == 1);
		list(stores.regionFragment).performItemClick(null, 0, 0);
		// confirmButton is a static field, so it is read through the class. It is enabled once a
		// store row is picked.
		assertTrue(LBSMyZSActivity.confirmButton.isEnabled());
		stores.findViewById(R.id.my_image_bottom_confirm).performClick();
		toast("提交成功");
		// The kept row holds the store picked on the region tab and both ticked tags, each written
		// as id:name.
		Map<String, String> kept = server.store().find("usertag", "user_id", "1001");
		assertEquals("O003", kept.get("outlets"));
		assertTrue(kept.get("tags").contains("T11:服装") && kept.get("tags").contains("T22:中档"));
		assertTrue(stores.isFinishing() && first.isFinishing());
	}
}
