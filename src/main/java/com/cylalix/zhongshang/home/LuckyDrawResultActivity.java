/*
 * Shows the prize won in a lucky draw, read from the prizename and prType extras, with a button
 * whose action depends on login state.
 */
package com.cylalix.zhongshang.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.UserSession;

public class LuckyDrawResultActivity extends BaseActivity {
	private Button actionButton;
	private ImageView prizeImage;
	private String prizeName;
	private TextView prizeText;
	private String prizeType;

	public LuckyDrawResultActivity() {
	}

	// Starts the given activity; the bundle is not passed on
	void openActivity(Class cls, Bundle bundle) {
		startAct(cls, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scratch_result);

		prizeName = getIntent().getStringExtra("prizename");
		prizeType = getIntent().getStringExtra("prType");
		actionButton = (Button) findViewById(R.id.result_button);
		prizeImage = (ImageView) findViewById(R.id.prizeImage);
		// Only prType "4" selects the alternate prize image; any other value, including a missing
		// extra, gets the default image.
		if ("4".equals(prizeType)) {
			prizeImage.setImageResource(R.drawable.scratch_result_prize_2);
		} else {
			prizeImage.setImageResource(R.drawable.scratch_result_prize);
		}
		prizeText = (TextView) findViewById(R.id.prizeName);
		prizeText.setText("恭喜您,获得" + prizeName);
		// A logged-in user gets a button that opens their prizes via ViewPrizesClickListener;
		// anyone else gets a login button wired to LoginClickListener.
		if (UserSession.isLoggedIn()) {
			actionButton.setText("查看我的奖品");
			actionButton.setOnClickListener(new ViewPrizesClickListener(this));
		} else {
			actionButton.setText("去登录");
			actionButton.setOnClickListener(new LoginClickListener(this));
		}
	}
}
