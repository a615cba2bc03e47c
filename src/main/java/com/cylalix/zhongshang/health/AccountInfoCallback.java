/*
 * On success builds CardInfo and Points from the reply, stores them as a new UserStatus in the
 * UserSession, then shows the points value in coinsText; a failure shows a toast.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;
import com.cylalix.zhongshang.user.model.UserStatus;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 会员账户的结果：记进会话，显示现在的积分。
 */
public class AccountInfoCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public AccountInfoCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject card = reply.optJSONObject("cardInfo");
		CardInfo cardInfo = new CardInfo();
		// optInt gives 0 for a missing key, so absent numbers read as 0.
		cardInfo.setLevel(card.optInt("level"));
		cardInfo.setMaxValue(card.optInt("maxValue"));
		cardInfo.setCurrentValue(card.optInt("currentValue"));
		Points points = new Points();
		points.setValue(reply.optJSONObject("points").optInt("value"));
		// Stored before the text update, so the session already holds the new values when the
		// screen changes.
		UserSession.getInstance(activity).setAccount(new UserStatus(cardInfo, points));
		activity.coinsText.setText(String.valueOf(points.getValue()));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
