/*
 * Exercises the account screens against the test server's store. It covers logging in from the
 * shop's "me" tab, registering with an SMS code, resetting a password by SMS or by mail, editing
 * the profile, changing the password and binding a member card. meTab builds
 * ShoppingOnLineActivity on tab "4", after an optional autologin, and returns the tab's view; the
 * shop comes back through a one-element array because the call already returns the view. Finished
 * child screens pass their results to their parents through TestServer.giveBack or a shadow's
 * receiveResult. The main looper is idled before the me tab is read, so its posted updates have
 * run.
 */
package com.cylalix.zhongshang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends UserScreenTest {

	private static PreferenceUtils prefs() {
		return PreferenceUtils.getInstance();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The shop's "me" tab, logged in first by the home screen's auto login when a phone is given. */
	private static View meTab(ShoppingOnLineActivity[] shop, String phone, String password) throws Exception {
		// With no phone the tab is built logged out, showing the login and register buttons.
		if (phone != null) {
			TestServer.autoLogin(phone, password);
		}
		shop[0] = Robolectric.buildActivity(ShoppingOnLineActivity.class, new Intent().putExtra("tab", "4")).setup().get();
		return shop[0].getSupportFragmentManager().findFragmentByTag("4").getView();
	}

	@Test
	public void logInWithPhoneAndPasswordRefusesAWrongOneAndUpdatesTheMeTab() throws Exception {
		ShoppingOnLineActivity[] shop = new ShoppingOnLineActivity[1];
		View me = meTab(shop, null, null);
		me.findViewById(R.id.login_btn).performClick();
		LoginActivity login = TestServer.started(shop[0], LoginActivity.class);
		// The empty-account check happens on the click itself, so the toast is read without
		// waiting.
		login.findViewById(R.id.submit).performClick();
		assertEquals("请输入登录账号", toast());
		type(login, R.id.account_edittext, "13800000001");
		type(login, R.id.pas_edittext, "wrong");
		login.findViewById(R.id.submit).performClick();
		// The server refuses a wrong password, so its toast is awaited, and no login flag is
		// stored.
		TestServer.waitFor(() -> "密码错误".equals(toast()));
		assertFalse(prefs().getSettingBool("is_login", false));

		type(login, R.id.pas_edittext, "123456");
		login.findViewById(R.id.submit).performClick();
		TestServer.waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		// A successful login stores the user id, the password as typed, the auto-login flag and a
		// token that the server maps back to user 1001.
		assertEquals("1001", prefs().getSettingStr("user_id", ""));
		assertEquals("123456", prefs().getSettingStr("userpassword", ""));
		assertTrue(prefs().getSettingBool("is_auto_login", false));
		assertEquals("1001", server.store().userIdForSession(prefs().getSettingStr("user_token", "")));
		// Idling the main looper lets the me tab apply its refresh before it is read. The
		// logged-in panel must then show, with the account's login name in the title.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(me.findViewById(R.id.login_view).isShown());
		assertEquals("zhangsan", ((TextView) me.findViewById(R.id.titlename)).getText().toString());
	}

	/** On the register screen, types the phone, asks for the SMS code and types the code the server sent. */
	private void typePhoneAndCode(RegisterActivity register, String phone) throws Exception {
		type(register, R.id.accout_text, phone);
		register.findViewById(R.id.get_verification_code).performClick();
		// The code is read from the server's validatecode row for this phone once that row exists,
		// so the test types exactly what the server issued.
		TestServer.waitFor(() -> server.store().find("validatecode", "phone", phone) != null);
		type(register, R.id.verification_code_text, server.store().find("validatecode", "phone", phone).get("code"));
	}

	@Test
	public void registerByPhoneWithTheSmsCodeThenBeLoggedIn() throws Exception {
		ShoppingOnLineActivity[] shop = new ShoppingOnLineActivity[1];
		meTab(shop, null, null).findViewById(R.id.register_btn).performClick();
		RegisterActivity register = TestServer.started(shop[0], RegisterActivity.class);
		typePhoneAndCode(register, "13800000001");
		type(register, R.id.pas_text, "pass1234");
		type(register, R.id.pas_edittext_again, "pass1234");
		register.findViewById(R.id.submit).performClick();
		// The server refuses a phone that is already registered.
		TestServer.waitFor(() -> "该手机号已注册".equals(toast()));

		typePhoneAndCode(register, "13700000003");
		// pas_text still holds pass1234, so only the repeat is changed to differ. The mismatch is
		// caught on the client, and no user row is created.
		type(register, R.id.pas_edittext_again, "pass12345");
		register.findViewById(R.id.submit).performClick();
		assertEquals("2次密码不一致", toast());
		assertNull(user("13700000003"));
		type(register, R.id.pas_edittext_again, "pass1234");
		register.findViewById(R.id.submit).performClick();
		TestServer.waitFor(register::isFinishing);
		assertEquals("pass1234", user("13700000003").get("password"));
		assertTrue(prefs().getSettingBool("is_login", false));
		// Registering also logs the new user in: is_login is set and user_id matches the new row.
		assertEquals(user("13700000003").get("user_id"), prefs().getSettingStr("user_id", ""));
	}

	@Test
	public void aPasswordWithPlusAndAmpersandRegistersAndLogsInAsTyped() throws Exception {
		ShoppingOnLineActivity[] shop = new ShoppingOnLineActivity[1];
		meTab(shop, null, null).findViewById(R.id.register_btn).performClick();
		RegisterActivity register = TestServer.started(shop[0], RegisterActivity.class);
		typePhoneAndCode(register, "13700000004");
		type(register, R.id.pas_text, "pa+ss&12");
		type(register, R.id.pas_edittext_again, "pa+ss&12");
		register.findViewById(R.id.submit).performClick();
		TestServer.waitFor(register::isFinishing);
		assertEquals("pa+ss&12", user("13700000004").get("password"));
		assertTrue(prefs().getSettingBool("is_login", false));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_edittext, "13700000004");
		type(login, R.id.pas_edittext, "pa+ss&12");
		login.findViewById(R.id.submit).performClick();
		TestServer.waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
	}

	@Test
	public void aNewPasswordComesBySmsOrByMailAndLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_pas).performClick();
		GetPassWordByPhoneActivity byPhone = TestServer.started(login, GetPassWordByPhoneActivity.class);
		// Seven digits fail the client's eleven-digit check. An eleven-digit phone that is not
		// registered is refused by the server.
		type(byPhone, R.id.account, "1380000");
		byPhone.findViewById(R.id.send).performClick();
		assertEquals("请输入11位手机号", toast());
		type(byPhone, R.id.account, "13600000000");
		byPhone.findViewById(R.id.send).performClick();
		TestServer.waitFor(() -> "该手机号未注册".equals(toast()));
		type(byPhone, R.id.account, "13800000001");
		byPhone.findViewById(R.id.send).performClick();
		TestServer.waitFor(byPhone::isFinishing);
		String sms = server.store().rows("sms").get(0).get("text");
		// The new password is the last six characters of the SMS text the server stored, and it
		// must equal the user's password column.
		String password = sms.substring(sms.length() - 6);
		assertEquals(password, user("13800000001").get("password"));

		type(login, R.id.account_edittext, "13800000001");
		type(login, R.id.pas_edittext, password);
		login.findViewById(R.id.submit).performClick();
		TestServer.waitFor(login::isFinishing);
		assertTrue(prefs().getSettingBool("is_login", false));

		// The mail reset finds the user by address, here user 1002. The last six characters of the
		// stored mail text are the new password.
		GetPassWordActivity byMail = Robolectric.buildActivity(GetPassWordActivity.class).setup().get();
		type(byMail, R.id.account_edittext, "lisi@example.com");
		byMail.findViewById(R.id.send).performClick();
		TestServer.waitFor(byMail::isFinishing);
		assertEquals("新密码已发送到您的邮箱", toast());
		String mail = server.store().rows("mail").get(0).get("text");
		assertEquals(mail.substring(mail.length() - 6), user("13900000002").get("password"));
	}

	@Test
	public void theProfileChangesAvatarNameSexAndAreaAndShowsTheQrCode() throws Exception {
		ShoppingOnLineActivity[] shop = new ShoppingOnLineActivity[1];
		// rightbtn on the logged-in me tab opens the user center.
		meTab(shop, "13800000001", "123456").findViewById(R.id.rightbtn).performClick();
		UserCenterActivity center = TestServer.started(shop[0], UserCenterActivity.class);
		assertEquals("13800000001", text(center, R.id.account_name));

		center.findViewById(R.id.headimg).performClick();
		// button1 in the avatar dialog picks from the gallery. The pick and crop intents are
		// answered by hand in that order, and the 150x150 bitmap in the crop result is what gets
		// uploaded.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// The upload is stored as up1.jpg. The saved head image URL ends with its /files path, and
		// the user's icon column holds the file name.
		TestServer.waitFor(() -> prefs().getSettingStr("user_headimgurl", "").endsWith("/files/up1.jpg"));
		assertEquals("up1.jpg", user("13800000001").get("icon"));
		assertTrue(server.store().upload("up1.jpg").length > 0);

		center.findViewById(R.id.linearlayout0).performClick();
		ModifyMememberNameActivity name = TestServer.started(center, ModifyMememberNameActivity.class);
		type(name, R.id.edittext, "abc");
		name.findViewById(R.id.submit).performClick();
		// "abc" has three characters and fails the 4-12 length rule. "a-b-c-d" passes at seven
		// characters but is refused for its hyphens, and the seven-character name below is
		// accepted.
		assertEquals("请输入4-12位", toast());
		type(name, R.id.edittext, "a-b-c-d");
		name.findViewById(R.id.submit).performClick();
		assertEquals("输入含有特殊字符!", toast());
		type(name, R.id.edittext, "张三丰2025");
		name.findViewById(R.id.submit).performClick();
		TestServer.waitFor(name::isFinishing);
		// The finished editor's result is handed to the user center, which then shows the new
		// value.
		TestServer.giveBack(center, name);
		assertEquals("张三丰2025", text(center, R.id.memember_name));
		assertEquals("张三丰2025", user("13800000001").get("loginname"));

		center.findViewById(R.id.linearlayout2).performClick();
		ModifySexActivity sex = TestServer.started(center, ModifySexActivity.class);
		((RadioGroup) sex.findViewById(R.id.rg)).check(R.id.rb0);
		sex.findViewById(R.id.submit).performClick();
		TestServer.waitFor(sex::isFinishing);
		TestServer.giveBack(center, sex);
		assertEquals("女", text(center, R.id.sexname));
		assertEquals("女", user("13800000001").get("sex"));

		center.findViewById(R.id.linearlayout3).performClick();
		ModifyAreaActivity area = TestServer.started(center, ModifyAreaActivity.class);
		ListView cities = (ListView) area.findViewById(R.id.listview);
		TestServer.waitFor(() -> cities.getAdapter() != null);
		// Row 1 of the area list is picked. The center shows province and city joined with no
		// separator, while the user row keeps them in two columns.
		cities.performItemClick(null, 1, 1);
		TestServer.waitFor(area::isFinishing);
		TestServer.giveBack(center, area);
		assertEquals("湖北宜昌", text(center, R.id.areaname));
		assertEquals("湖北|宜昌", user("13800000001").get("province") + "|" + user("13800000001").get("city"));

		center.findViewById(R.id.linearlayout4).performClick();
		QRCodeActivity qr = TestServer.started(center, QRCodeActivity.class);
		assertEquals("会员名:张三丰2025", text(qr, R.id.loginname));
		assertEquals("登陆账号:13800000001", text(qr, R.id.account));
	}

	@Test
	public void aPasswordChangeChecksTheOldOneAndLogsOutEntirely() throws Exception {
		TestServer.autoLogin("13800000001", "123456");
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		center.findViewById(R.id.linearlayout1).performClick();
		ModifyPasActivity change = TestServer.started(center, ModifyPasActivity.class);
		type(change, R.id.oldpas, "654321");
		type(change, R.id.newpas, "newpass1");
		change.findViewById(R.id.submit).performClick();
		// A missing repeat is caught on the click. A wrong old password is refused only once the
		// server answers.
		assertEquals("请再次输入新密码", toast());
		type(change, R.id.newpas1, "newpass1");
		change.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> "原密码错误".equals(toast()));
		type(change, R.id.oldpas, "123456");
		change.findViewById(R.id.submit).performClick();
		TestServer.waitFor(change::isFinishing);
		assertEquals("newpass1", user("13800000001").get("password"));
		// After a successful change the app starts LoginActivity and clears the session: is_login
		// becomes false, and token, vip_id and vip_card become empty strings.
		TestServer.started(change, LoginActivity.class);
		assertFalse(prefs().getSettingBool("is_login", true));
		assertEquals("", prefs().getSettingStr("user_token", null));
		assertEquals("", prefs().getSettingStr("vip_id", null));
		assertEquals("", prefs().getSettingStr("vip_card", null));
	}

	@Test
	public void aMemberCardIsBoundByNameAndNumberAndItsLevelsAreDescribed() throws Exception {
		ShoppingOnLineActivity[] shop = new ShoppingOnLineActivity[1];
		View me = meTab(shop, null, null);
		me.findViewById(R.id.login_btn).performClick();
		LoginActivity login = TestServer.started(shop[0], LoginActivity.class);
		type(login, R.id.account_edittext, "13900000002");
		type(login, R.id.pas_edittext, "abc123");
		login.findViewById(R.id.submit).performClick();
		TestServer.waitFor(login::isFinishing);
		shadowOf(Looper.getMainLooper()).idle();
		// User 1002 starts without a card, so the tab reports none and VipMainActivity shows its
		// unbound view.
		assertEquals("尚未绑定会员卡", ((TextView) me.findViewById(R.id.memember_info)).getText().toString());
		me.findViewById(R.id.login_view).performClick();
		VipMainActivity vip = TestServer.started(shop[0], VipMainActivity.class);
		assertTrue(vip.findViewById(R.id.unbindbiew).isShown());
		vip.findViewById(R.id.bind).performClick();
		VipBindActivity bind = TestServer.started(vip, VipBindActivity.class);
		bind.findViewById(R.id.bind).performClick();
		// An empty name is refused on the click. A name that does not match the card number is
		// refused by the server, and the matching name binds the card.
		assertEquals("会员名不能为空", toast());
		type(bind, R.id.vip_name_edittext, "王五");
		type(bind, R.id.card_code_edittext, "6200000000100");
		bind.findViewById(R.id.bind).performClick();
		TestServer.waitFor(() -> "会员卡号与姓名不符".equals(toast()));
		type(bind, R.id.vip_name_edittext, "李四");
		bind.findViewById(R.id.bind).performClick();
		TestServer.waitFor(bind::isFinishing);
		assertEquals("绑定成功", toast());
		assertEquals("6200000000100", user("13900000002").get("vip_card"));
		TestServer.giveBack(vip, bind);
		// Handing the bind result back makes VipMainActivity finish. The me tab then shows the
		// user's activity label and card level.
		assertTrue(vip.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("活跃用户+普卡用户", ((TextView) me.findViewById(R.id.memember_info)).getText().toString());

		// A freshly built VipMainActivity shows the bound view, with the level, the card number
		// and 300 points from the store.
		VipMainActivity card = Robolectric.buildActivity(VipMainActivity.class).setup().get();
		assertTrue(card.findViewById(R.id.bindview).isShown());
		assertEquals("普卡用户", text(card, R.id.vip_level));
		assertEquals("6200000000100", text(card, R.id.vipcard));
		assertEquals("300积分", text(card, R.id.jifen));

		VipIntroduceActivity levels = Robolectric.buildActivity(VipIntroduceActivity.class).setup().get();
		assertTrue(levels.findViewById(R.id.text0).isShown());
		// LinearLayout1 on the level introduction opens VipDetail, titled with the gold card
		// level.
		levels.findViewById(R.id.LinearLayout1).performClick();
		assertEquals("金卡", text(TestServer.started(levels, VipDetail.class), R.id.titlename));
	}
}
