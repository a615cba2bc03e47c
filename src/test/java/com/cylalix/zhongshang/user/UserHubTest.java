/*
 * Tests the member hub, profile and address screens against the stub server's user row for phone
 * 13800000001. Each test logs in (or clears the login flag), opens a screen and drives its views,
 * popups and wheels. It then checks toasts, labels and the stored user or address rows. popup
 * reads the most recent PopupWindow recorded by the application shadow, so it must be called after
 * the click that shows the popup.
 */
package com.cylalix.zhongshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.utils.BirthdayUtil;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.view.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class UserHubTest extends UserScreenTest {

	private static PopupWindow popup() {
		// Each popup shown replaces the previous one here, which lets a test reach the picker it
		// has just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void theHubShowsTheMemberAndTheDailySignInAddsPointsOnce() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserMainActivity hub = open(UserMainActivity.class);
		assertEquals("张三", text(hub, R.id.tv_username));
		// The starting points come from the seeded user row.
		assertEquals("积分:1280", text(hub, R.id.qianggou_jifen));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_level).getVisibility());

		tap(hub, R.id.btn_qr_ripple);
		toast("签到成功，获得5积分");
		// Signing in adds 5 points: 1280 + 5 = 1285, both on screen and in the stored user row.
		assertEquals("积分:1285", text(hub, R.id.qianggou_jifen));
		assertEquals("1285", user("13800000001").get("vip_integral"));
		// A freshly opened hub hides the sign-in button once the user has signed in that day.
		assertEquals(View.GONE, open(UserMainActivity.class).findViewById(R.id.btn_qr_ripple).getVisibility());

		hub.findViewById(R.id.usermian_post).performClick();
		ListView posts = (ListView) TestServer.started(hub, MyPostActivity.class).findViewById(R.id.topic_list);
		hub.findViewById(R.id.usermian_browsing_history).performClick();
		ListView read = (ListView) TestServer.started(hub, MyHistoryActivity.class).findViewById(R.id.topic_list);
		// Both list screens are started first, then their adapters are awaited together.
		TestServer.waitFor(() -> posts.getAdapter() != null && read.getAdapter() != null);
		assertTrue(posts.getAdapter().getItem(0).toString().startsWith("春季新品穿搭分享"));
		assertTrue(read.getAdapter().getItem(0).toString().startsWith("光谷店开业体验"));
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedAndAVisitorIsSentToLogIn() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		tap(open(UserMainActivity.class), R.id.btn_qr_ripple);
		toast("签到成功，获得5积分");
		// Clearing the locally kept sign date means the refusal that follows comes from the
		// server, not from the saved preference. The points stay at 1285.
		PreferenceUtils.getInstance().SetSettingString("sign_date", "");
		tap(open(UserMainActivity.class), R.id.btn_qr_ripple);
		toast("今天已经签到过了");
		assertEquals("1285", user("13800000001").get("vip_integral"));

		// With the login flag false the hub shows the login entry, and tapping posts opens the
		// login screen.
		PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
		UserMainActivity visitor = open(UserMainActivity.class);
		assertEquals(View.VISIBLE, visitor.findViewById(R.id.user_login).getVisibility());
		visitor.findViewById(R.id.usermian_post).performClick();
		TestServer.started(visitor, LoginActivity.class);
	}

	@Test
	public void theProfileSavesNicknameSexAndBirthdayAndUploadsTheAvatar() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserMainActivity hub = open(UserMainActivity.class);
		hub.findViewById(R.id.user_info).performClick();
		UserInfoActivity profile = TestServer.started(hub, UserInfoActivity.class);
		assertEquals("张三", text(profile, R.id.nick_edit));
		assertEquals("男", text(profile, R.id.userinfo_gender));

		type(profile, R.id.nick_edit, "三哥");
		profile.findViewById(R.id.userinfo_gender_picker_trigger).performClick();
		((RadioGroup) popup().getContentView().findViewById(R.id.userinfo_gender_radiogroup)).check(R.id.gender_female);
		profile.findViewById(R.id.userinfo_birthday_picker_trigger).performClick();
		View dates = popup().getContentView();
		((WheelView) dates.findViewById(R.id.year)).setCurrentItem(1990 - 1900);
		((WheelView) dates.findViewById(R.id.month)).setCurrentItem(4);
		((WheelView) dates.findViewById(R.id.day)).setCurrentItem(19);
		// The wheels were set to year index 90 (1990 − 1900), month index 4 and day index 19. The
		// birthday label then reads as asserted, so year counts from 1900 and month and day count
		// from zero.
		dates.findViewById(R.id.userinfo_menu_apply_image).performClick();
		assertEquals("1990-05-20", text(profile, R.id.userinfo_birthday));
		// The constellation is derived from the chosen birthday.
		assertEquals("金牛座", text(profile, R.id.userinfo_constellation));
		// The button shows the save label while edits are pending and returns to the logout label
		// after saving.
		assertEquals("保存", text(profile, R.id.userinfo_save_button));
		tap(profile, R.id.base_title_actionButton);
		toast("修改成功");
		assertEquals("三哥", user("13800000001").get("name"));
		assertEquals("女", user("13800000001").get("sex"));
		// The expected age uses the same BirthdayUtil computation, so it stays right whatever the
		// current date.
		assertEquals(BirthdayUtil.getAge("1990-05-20").toString(), user("13800000001").get("age"));
		assertEquals("退出登录", text(profile, R.id.userinfo_save_button));

		profile.findViewById(R.id.base_title_avatar_pick_trigger).performClick();
		popup().getContentView().findViewById(R.id.user_menu_check_layout).performClick();
		// Going from the check layout to the order text starts a pick request. Answering it with a
		// content URI makes the screen start a crop request with code 3.
		popup().getContentView().findViewById(R.id.order_textview).performClick();
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap in the "data" extra. The upload then stores an icon
		// name starting with "up".
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		toast("头像已更新");
		assertTrue(user("13800000001").get("icon").startsWith("up"));

		profile.findViewById(R.id.base_title_avatar_pick_trigger).performClick();
		popup().getContentView().findViewById(R.id.user_menu_album_layout).performClick();
		// The album entry opens the large-image screen.
		TestServer.started(profile, UserBigImgActivity.class);
		assertEquals("广东省深圳市", text(profile, R.id.userinfo_address));
		profile.findViewById(R.id.userinfo_address_row).performClick();
		TestServer.started(profile, UserAddressActivity.class);
	}

	@Test
	public void anEmptyNicknameIsNotSaved() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserInfoActivity profile = open(UserInfoActivity.class);
		type(profile, R.id.nick_edit, "");
		tap(profile, R.id.base_title_actionButton);
		toast("昵称不能为空");
		// An empty nickname is refused with a toast, and the stored name is unchanged.
		assertEquals("张三", user("13800000001").get("name"));
	}

	@Test
	public void anAddressWithABadPhoneIsRefused() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserAddAddressActivity add = open(UserAddAddressActivity.class, new Intent().putExtra("isNewAddress", true));
		// The region popup needs the region list, so the test waits for it before any region
		// click.
		TestServer.waitFor(() -> UserSession.getRegionList() != null);
		add.findViewById(R.id.checkImage).performClick();
		// Submitting the empty form is refused first, before any field is filled.
		toast("请填写完整的收货地址");
		type(add, R.id.nickEdit, "张三");
		type(add, R.id.phoneEdit, "12345");
		type(add, R.id.addrEdit, "江汉区新华路1号");
		type(add, R.id.zipCodeEdit, "430000");
		add.findViewById(R.id.region).performClick();
		// Confirms the region wheels at their starting positions, so only the phone is left
		// invalid.
		popup().getContentView().findViewById(R.id.confirmText).performClick();
		add.findViewById(R.id.checkImage).performClick();
		toast("手机号码格式不正确");
		// The five-digit phone is refused, and the address table still holds only its one seeded
		// row.
		assertEquals(1, server.store().rows("address").size());
	}

	@Test
	public void addressesAreAddedWithTheRegionWheelEditedAndDeleted() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserAddressActivity list = open(UserAddressActivity.class);
		ListView addresses = (ListView) list.findViewById(R.id.addressList);
		TestServer.waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);

		list.findViewById(R.id.plusButton).performClick();
		UserAddAddressActivity add = TestServer.started(list, UserAddAddressActivity.class);
		type(add, R.id.nickEdit, "张三");
		type(add, R.id.phoneEdit, "13800000001");
		type(add, R.id.addrEdit, "西陵区东山大道1号");
		type(add, R.id.zipCodeEdit, "443000");
		TestServer.waitFor(() -> UserSession.getRegionList() != null);
		add.findViewById(R.id.region).performClick();
		View wheels = popup().getContentView();
		// The province wheel starts at index 0, and choosing city index 1 gives the region label
		// asserted below.
		assertEquals(0, ((WheelView) wheels.findViewById(R.id.addrProvince)).getCurrentItem());
		((WheelView) wheels.findViewById(R.id.addrCity)).setCurrentItem(1);
		wheels.findViewById(R.id.confirmText).performClick();
		assertEquals("湖北省 宜昌市", text(add, R.id.region));
		add.findViewById(R.id.checkImage).performClick();
		toast("地址已添加");
		TestServer.waitFor(() -> addresses.getAdapter().getCount() == 2);
		// The new address is the second row of the table.
		assertEquals("宜昌市", server.store().rows("address").get(1).get("city"));

		// Clicking position 1 opens the second address for editing in the same add screen.
		addresses.performItemClick(null, 1, 1);
		UserAddAddressActivity edit = TestServer.started(list, UserAddAddressActivity.class);
		type(edit, R.id.addrEdit, "西陵区东山大道2号");
		edit.findViewById(R.id.checkImage).performClick();
		toast("地址已修改");
		assertEquals("西陵区东山大道2号", server.store().rows("address").get(1).get("address"));

		tap(list, R.id.editRipple);
		View row = addresses.getAdapter().getView(0, null, addresses);
		addresses.performItemClick(row, 0, 0);
		// Between the two taps of editRipple, clicking row 0 chooses the address that the second
		// tap deletes. Afterwards the list holds one row and A001 is gone from the store.
		tap(list, R.id.editRipple);
		toast("地址已删除");
		TestServer.waitFor(() -> addresses.getAdapter().getCount() == 1);
		assertNull(server.store().find("address", "id", "A001"));
	}
}
