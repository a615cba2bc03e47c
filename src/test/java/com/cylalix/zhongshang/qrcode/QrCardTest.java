/*
 * Covers user 1002's member QR card. The card screen leads to an SMS and ID-card check, then to
 * setting a pay password on a keypad, then to freezing the card; once frozen, the user hub's QR
 * entry is blocked. The second test seeds a pay password and shows that a wrong one leaves the
 * user row without a frozen value. code(phone, n) from UserScreenTest gives the SMS code the
 * server issued; it is called with "1" on the verify screen and "3" on the freeze screen.
 */
package com.cylalix.zhongshang.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.TestServer;
import com.cylalix.zhongshang.user.UserMainActivity;
import com.cylalix.zhongshang.user.UserScreenTest;

import org.junit.Test;

public class QrCardTest extends UserScreenTest {

	@Test
	public void theCardQrLeadsToAPayPasswordSetAfterTheSmsCheckAndTheCardIsFrozen() throws Exception {
		TestServer.autoLogin("13900000002", "abc123");
		UserMainActivity hub = open(UserMainActivity.class);
		hub.findViewById(R.id.usermian_mycode).performClick();
		VipQrcodeMainActivity2 qr = TestServer.started(hub, VipQrcodeMainActivity2.class);
		assertEquals("会员手机号:13900000002", text(qr, R.id.tv_card_number));
		assertTrue(qr.getIntent().getStringExtra("qr_url").endsWith("/files/qr_1002.png"));

		qr.findViewById(R.id.btn_second).performClick();
		VerificationVipActivity verify = TestServer.started(qr, VerificationVipActivity.class);
		assertEquals("13900000002", text(verify, R.id.edt_input1));
		verify.findViewById(R.id.btn_send_code).performClick();
		toast("验证码已发送");
		// The first ID number is refused. Only the second, which matches the stored user, starts
		// the pay password screen.
		type(verify, R.id.edt_input2, code("13900000002", "1"));
		type(verify, R.id.edt_input3, "420102199001011234");
		verify.findViewById(R.id.btn_next).performClick();
		toast("身份证号不符");
		type(verify, R.id.edt_input3, "420102199202022345");
		verify.findViewById(R.id.btn_next).performClick();
		ResetPasswordActivity pay = TestServer.started(verify, ResetPasswordActivity.class);
		assertEquals("设置支付密码", text(pay, R.id.title));
		// Seven presses, with text4 pressed twice, then a backspace and text5, still end as the
		// six-digit "123456" checked below. This exercises both a repeated key and the backspace.
		for (int key : new int[] { R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text4, R.id.text5 }) {
			pay.findViewById(key).performClick();
		}
		pay.findViewById(R.id.backspace_layout).performClick();
		pay.findViewById(R.id.text5).performClick();
		pay.findViewById(R.id.btn_next).performClick();
		toast("支付密码已设置");
		assertEquals("123456", server.store().find("user", "user_id", "1002").get("paypwd"));
		// Once the results are handed back up the chain, from the pay screen to verify and then to
		// the QR screen, the QR screen starts VipQrcodeMainActivity3.
		TestServer.giveBack(verify, pay);
		TestServer.giveBack(qr, verify);
		VipQrcodeMainActivity3 card = TestServer.started(qr, VipQrcodeMainActivity3.class);

		card.findViewById(R.id.btn_second).performClick();
		FreezeVipCardActivity freeze = TestServer.started(card, FreezeVipCardActivity.class);
		type(freeze, R.id.edt_input1, "13900000002");
		freeze.findViewById(R.id.btn_send_code).performClick();
		toast("验证码已发送");
		type(freeze, R.id.edt_input3, code("13900000002", "3"));
		type(freeze, R.id.edt_input4, "420102199202022345");
		type(freeze, R.id.edt_input5, "123456");
		freeze.findViewById(R.id.btn_next).performClick();
		toast("会员卡已冻结");
		// After the freeze, tapping the hub's code entry again shows the frozen toast.
		hub.findViewById(R.id.usermian_mycode).performClick();
		toast("会员卡已冻结");
	}

	@Test
	public void aWrongPayPasswordDoesNotFreezeTheCard() throws Exception {
		// Seeding the pay password directly reaches the freeze screen without going through the QR
		// flow.
		server.store().find("user", "user_id", "1002").put("paypwd", "123456");
		TestServer.autoLogin("13900000002", "abc123");
		FreezeVipCardActivity freeze = open(FreezeVipCardActivity.class);
		type(freeze, R.id.edt_input1, "13900000002");
		freeze.findViewById(R.id.btn_send_code).performClick();
		toast("验证码已发送");
		type(freeze, R.id.edt_input3, code("13900000002", "3"));
		type(freeze, R.id.edt_input4, "420102199202022345");
		type(freeze, R.id.edt_input5, "654321");
		freeze.findViewById(R.id.btn_next).performClick();
		toast("支付密码错误");
		// A wrong pay password leaves the frozen column absent from the user row.
		assertEquals(null, server.store().find("user", "user_id", "1002").get("frozen"));
	}
}
