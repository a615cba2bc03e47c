/*
 * Tests the member-card screens for the seeded users 1001 and 1002. It covers the privilege tabs,
 * applying for a card, binding the card the server links to a phone, moving a card held by another
 * account only after confirmation, and refusing a wrong holder. It also covers redeeming an
 * exchange code once, resetting a password by SMS, and a WeChat login that binds a phone and goes
 * on to card binding. bindAs fills the holder fields and presses bind, rows reads a privilege
 * tab's list size, and message reads the text of the latest ConfirmDialog.
 */
package com.cylalix.zhongshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.user.bean.VipBean;
import com.cylalix.zhongshang.user.fragment.AllPrivilegeFragment;
import com.cylalix.zhongshang.utils.ConfirmDialog;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.wxapi.WXBindPhoneActivity;
import com.cylalix.zhongshang.wxapi.model.WXUserInfo;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MembershipTest extends UserScreenTest {

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString();
	}

	/** Enters the holder's name and ID card on the bind screen and binds. */
	private static void bindAs(BindMememberActivity bind, String name, String idCard) {
		type(bind, R.id.cardName, name);
		type(bind, R.id.idCardEdit, idCard);
		bind.findViewById(R.id.bindButton).performClick();
	}

	private static int rows(MyMememberMainActivity member, int tab) {
		ListView list = (ListView) member.fragments[tab].getView().findViewById(R.id.privilege_list);
		// Returning -1 until the tab has an adapter lets waitFor tell an unloaded list from an
		// empty one.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	@Test
	public void privilegesShowAllMineAndTheCardsComparedAndADetailKeepsBackOnThePage() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		MyMememberMainActivity member = open(MyMememberMainActivity.class);
		// Only tab 1 is awaited. Tabs 0 and 2 must already hold five and three rows by then.
		TestServer.waitFor(() -> rows(member, 1) == 4);
		assertEquals(5, rows(member, 0));
		assertEquals(3, rows(member, 2));
		member.viewPager.setCurrentItem(0);
		ListView all = (ListView) member.fragments[0].getView().findViewById(R.id.privilege_list);
		// Clicking the fifth row of the all tab puts AllPrivilegeFragment into its static editing
		// state. The back key is then consumed without finishing the activity.
		all.performItemClick(null, 4, 4);
		assertTrue(AllPrivilegeFragment.isEditing());
		assertTrue(member.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(member.isFinishing());
	}

	@Test
	public void aMemberCardIsAppliedFor() throws Exception {
		TestServer.autoLogin("13900000002", "abc123");
		ApplyForVipActivity apply = open(ApplyForVipActivity.class);
		type(apply, R.id.cardName, "李四");
		// With only the name typed, submit stays disabled; typing the ID card enables it.
		assertFalse(apply.submitButton.isEnabled());
		type(apply, R.id.idCardEdit, "420102199202022345");
		apply.submitButton.performClick();
		TestServer.waitFor(() -> apply.isFinishing());
		assertEquals("1", user("13900000002").get("vip_level"));
		Map<String, String> card = server.store().find("card", "code", user("13900000002").get("vip_card"));
		assertEquals("420102199202022345", card.get("idcard"));
		// The new card row holds the typed ID card and an 11-character code. That code is written
		// to the user's vip_card, with level 1.
		assertEquals(11, card.get("code").length());
	}

	@Test
	public void theCardOfThePhoneIsFilledInAndBound() throws Exception {
		TestServer.autoLogin("13900000002", "abc123");
		BindMememberActivity bind = open(BindMememberActivity.class);
		// The bind screen fills in the card for this phone in parts. part3 is awaited as the sign
		// that the fill has arrived.
		TestServer.waitFor(() -> "300".equals(text(bind, R.id.part3Edit)));
		assertEquals("6200", text(bind, R.id.part1Edit));
		bindAs(bind, "李四", "420102199202022345");
		toast("绑定成功");
		// The parts 6200, 1000 and 300 join into the stored code 62001000300, which is saved both
		// on the server and in preferences.
		assertEquals("62001000300", user("13900000002").get("vip_card"));
		assertEquals("62001000300", PreferenceUtils.getInstance().getSettingStr("vip_card", ""));
	}

	@Test
	public void aCardAnotherAccountHoldsIsMovedOnlyOnceTheUserConfirms() throws Exception {
		// User 1002 holds the card first, so user 1001's bind runs into an existing holder.
		user("13900000002").put("vip_card", "62001000300");
		TestServer.autoLogin("13800000001", "123456");
		BindMememberActivity bind = open(BindMememberActivity.class);
		type(bind, R.id.part1Edit, "6200");
		type(bind, R.id.part2Edit, "1000");
		type(bind, R.id.part3Edit, "300");
		bindAs(bind, "李四", "420102199202022345");
		ApplyForModifyInfoActivity confirm = TestServer.started(bind, ApplyForModifyInfoActivity.class);
		// The confirm screen masks the other holder's phone, keeping the first three and last four
		// digits. Nothing moves before submit, so user 1001 still has its seeded card.
		assertEquals("139****0002", text(confirm, R.id.phoneText));
		assertEquals("6200000000001", user("13800000001").get("vip_card"));
		confirm.findViewById(R.id.submitButton).performClick();
		toast("绑定成功");
		assertEquals("62001000300", user("13800000001").get("vip_card"));
		// After confirmation the card moves to user 1001, and user 1002's vip_card becomes empty.
		assertEquals("", user("13900000002").get("vip_card"));
	}

	@Test
	public void aWrongHolderIsRefused() throws Exception {
		TestServer.autoLogin("13900000002", "abc123");
		BindMememberActivity bind = open(BindMememberActivity.class);
		TestServer.waitFor(() -> "300".equals(text(bind, R.id.part3Edit)));
		// This ID number differs from the holder's, so binding fails and vip_card stays empty.
		bindAs(bind, "李四", "420102199001011234");
		toast("会员卡号与持卡人信息不符");
		assertEquals("", user("13900000002").get("vip_card"));
	}

	@Test
	public void anExchangeCodeGivesItsCouponOnce() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		CounponExchangeActivity exchange = open(CounponExchangeActivity.class);
		type(exchange, R.id.codeEdit, "ZS2025A1");
		exchange.submitButton.performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertEquals("兑换成功，获得一张全场通用优惠券", message());
		// The code grants coupon CP04 to user 1001 in couponref. Pressing the dialog's first
		// button then clears the code field, and the same code is refused as used.
		assertEquals("CP04", server.store().find("couponref", "user_id", "1001").get("coupon"));
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_buttons)).getChildAt(0).performClick();
		assertEquals("", text(exchange, R.id.codeEdit));
		type(exchange, R.id.codeEdit, "ZS2025A1");
		exchange.submitButton.performClick();
		TestServer.waitFor(() -> "兑换码已被使用".equals(message()));
	}

	@Test
	public void aNewPasswordIsSetWithTheSmsCodeAndTheOldOneStopsWorking() throws Exception {
		GetPasByPhoneActivity reset = open(GetPasByPhoneActivity.class);
		type(reset, R.id.listphone, "13900000002");
		reset.sendCodeButton.performClick();
		toast("验证码已发送");
		// The send button is disabled right after sending, so a second code cannot be requested at
		// once.
		assertFalse(reset.sendCodeButton.isEnabled());
		// A code other than the issued one is refused. The issued code then resets the password.
		type(reset, R.id.listyanz, "000000");
		type(reset, R.id.listpas, "newpass1");
		type(reset, R.id.listpas2, "newpass1");
		reset.submitButton.performClick();
		toast("验证码错误");
		type(reset, R.id.listyanz, code("13900000002", "1"));
		reset.submitButton.performClick();
		toast("密码已重设，请用新密码登录");
		assertEquals("newpass1", user("13900000002").get("password"));
	}

	@Test
	public void aWechatLoginBindsThePhoneAndOffersItsMemberCard() throws Exception {
		WXBindPhoneActivity wx = open(WXBindPhoneActivity.class,
				new Intent().putExtra("wxuser_info", new WXUserInfo("wx-openid-1", "小李", "2")));
		type(wx, R.id.phoneInput, "13900000002");
		wx.findViewById(R.id.sendCodeButton).performClick();
		toast("验证码已发送");
		type(wx, R.id.codeInput, code("13900000002", "3"));
		wx.findViewById(R.id.bindButton).performClick();
		BindMememberActivity bind = TestServer.started(wx, BindMememberActivity.class);
		// The bind screen receives the phone's card as a VipBean extra. The session belongs to
		// user 1002, and the WeChat-login flag is set.
		assertEquals("62001000300", ((VipBean) bind.getIntent().getSerializableExtra("vipbean")).getCardCode());
		assertEquals("wx-openid-1", user("13900000002").get("openid"));
		assertTrue(PreferenceUtils.getInstance().getSettingBool("user_wx_login", false));
		assertEquals("1002", server.store().userIdForSession(PreferenceUtils.getInstance().getSettingStr("user_token", "")));
		// One second of idle time passes before part3 is read and binding runs.
		TestServer.idle(Duration.ofSeconds(1));
		assertEquals("300", text(bind, R.id.part3Edit));
		bindAs(bind, "李四", "420102199202022345");
		toast("绑定成功");
		assertEquals("62001000300", user("13900000002").get("vip_card"));
	}
}
