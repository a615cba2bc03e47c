/*
 * Shows one answered feedback item and lets the user rate the reply. onCreate reads an FdMessage
 * from the "fd" extra and fills the time, question and answer views from it. It shows the rating
 * area only when the Prefs flag keyed by the reply id is not set. RatingChangeListener and
 * ReplyClickListener feed the rating field and submitRating. submitRating rejects ratings below
 * three and otherwise posts the form built by buildRateEntity through ApiRequest, with
 * RateCallback handling the response.
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.message.bean.FdMessage;
import com.cylalix.zhongshang.message.request.ApiRequest;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class UserFeedBackDetailActivity extends BaseActivity implements
		RippleView.OnRippleViewClickLinstener {

	private RippleView rippleView;
	private TextView titleView;
	private View divider;
	private TextView timeView;
	private TextView questionView;
	private TextView answerView;
	private Button submitButton;
	private RatingBar ratingBar;
	private FdMessage feedback;
	LinearLayout ratingLayout;
	/**
	 * Starts at 3, the lowest accepted value, so submitting without touching the bar passes the
	 * check in submitRating.
	 */
	float rating = 3;
	/**
	 * Holds the reply id. It serves both as the Prefs key for the rated flag and as the rid form
	 * field.
	 */
	String feedbackId = "";

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_message_detail);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
			View statusBarView = (View) findViewById(R.id.status_bar_view);
			int statusBarHeight = getStatusHeight(UserFeedBackDetailActivity.this);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

			View navBarView = (View) findViewById(R.id.nav_bar_view);
			int navBarHeight = getNavigationHeight(UserFeedBackDetailActivity.this);
			navBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, navBarHeight));
		}

		// The starting intent must carry an FdMessage under "fd", because the next line
		// dereferences it.
		feedback = (FdMessage) getIntent().getSerializableExtra("fd");

		feedbackId = feedback.getReplyId();
		ratingLayout = (LinearLayout) findViewById(R.id.rating_global);
		submitButton = (Button) findViewById(R.id.reply);
		// the rating area is hidden once this feedback has been rated
		if (Prefs.getInstance().getBoolean(feedbackId, false)) {
			ratingLayout.setVisibility(View.GONE);
		} else {
			ratingLayout.setVisibility(View.VISIBLE);
		}
		submitButton.setOnClickListener(new ReplyClickListener(this));
		ratingBar = (RatingBar) findViewById(R.id.rating);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		rippleView = (RippleView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_text);

		titleView.setText(R.string.feedback_detail);
		rippleView.setOnRippleViewClickListener(this);
		divider = (View) findViewById(R.id.divider);
		divider.setBackgroundColor(0xfff44336);
		timeView = (TextView) findViewById(R.id.time);
		questionView = (TextView) findViewById(R.id.question);
		answerView = (TextView) findViewById(R.id.answer);
		// The question is shown as plain text, while the reply content is parsed as HTML, so tags
		// in the answer are rendered.
		timeView.setText(formatDate(feedback.getReplyTime()));
		questionView.setText("问：" + feedback.getOrderContent());
		answerView.setText(Html.fromHtml("答：" + feedback.getReplyContent()));
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the device time zone, for example 86400000
	 * in UTC gives 1970-01-02 00:00.
	 */
	private static String formatDate(long time) {
		// A zero time returns the empty string instead of a 1970 date.
		if (time == 0) {
			return "";
		}
		String d = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			d = format.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/** Sends the chosen rating; ratings below three stars are rejected. */
	static void submitRating(UserFeedBackDetailActivity activity) {
		// Ratings are floats from the bar. 2.5 shows the toast and sends nothing, while 3.0 and
		// above are sent.
		if (activity.rating < 3.0F) {
			activity.showToast(activity, "评分必须大于等于3颗星");
		} else {
			// The request runs with RateCallback attached, and its body is the entity built from
			// the activity's current rating and feedbackId.
			ApiRequest request = new ApiRequest(activity,
					"http://203.0.113.10/ecom_interface/router");
			request.setCallback(new RateCallback(activity));
			request.execute(activity.buildRateEntity());
		}
	}

	@Override
	public final void onRippleViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishAct_RightToLeft();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the rating form with sessionId, power, rid and rate. The float rate becomes text, so
	 * 4 stars is sent as "4.0".
	 */
	final HttpEntity buildRateEntity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId",
				UserSession.getInstance(this).getSessionId()));
		params.add(RequestHelper.field("power", "1A"));
		params.add(RequestHelper.field("rid", feedbackId + ""));
		params.add(RequestHelper.field("rate", rating + ""));

		HttpEntity entity = null;
		try {
			// RequestHelper.addCommand receives the fields with the command name reply.rate, and
			// the list it returns is form-encoded as UTF-8.
			entity = new UrlEncodedFormEntity(
					RequestHelper.addCommand(params,
							"reply.rate", UserFeedBackDetailActivity.this),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not reached with that
			// charset.
			e.printStackTrace();
		}
		RequestHelper.log(entity.toString());
		return entity;
	}
}
