/*
 * Hosts an AdviseMatchCollectView that fills the content area, with a fixed title and a back
 * button that finishes the activity.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.AdviseMatchCollectView;

/**
 * 搭配收藏: the recommended matches the user collected (AdviseMatchCollectView); a row opens the wardrobe.
 */
public class WardrobeCollectActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private AdviseMatchCollectView matchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_collect);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		title.setText("搭配收藏");

		// The view is built in code and added with MATCH_PARENT both ways, so it takes the whole
		// contentview container.
		matchView = new AdviseMatchCollectView(this);
		((LinearLayout) findViewById(R.id.contentview)).addView(matchView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Loading starts with a null argument right after the view is attached.
		matchView.loadData(null);
	}

	@Override
	public void onClick(View v) {
		// Only leftBtn is registered here; the identity check ignores clicks from any other view.
		if (v == leftBtn) {
			finish();
		}
	}
}
