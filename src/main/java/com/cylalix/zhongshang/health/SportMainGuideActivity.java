/*
 * Shows a guide layout that slides up into place over 500 ms when the activity is created and
 * slides back down its own height when Back is pressed. On API 19 and above, a placeholder view is
 * sized to the height returned by getNavigationHeight.
 */
package com.cylalix.zhongshang.health;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;

public class SportMainGuideActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout skipLayout;
	private RelativeLayout guideLayout;
	private View navigationBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sport_main_guide);

		skipLayout = (LinearLayout)findViewById(R.id.ll_guide_skip);
		guideLayout = (RelativeLayout)findViewById(R.id.rl_guide_layout);

		// Y offsets are fractions of the layout's own height, so 1.0 to 0.0 starts one full height
		// below and ends in place.
		Animation showActionbarAnimation = createTranslateAnimation(1.0f , 0.0f, null);
		guideLayout.startAnimation(showActionbarAnimation);

		skipLayout.setOnClickListener(new SkipClickListener(this));

		if(Build.VERSION.SDK_INT >= 19){
			navigationBar = findViewById(R.id.navigation_bar);
			int navigationHeight = getNavigationHeight(this);
			// The view's parent must accept LinearLayout.LayoutParams. Below API 19 navigationBar
			// stays null.
			navigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationHeight));
		}
	
	}

	private static Animation createTranslateAnimation(float fromYDelta, float toYDelta, Animation.AnimationListener animationListener){
		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		translateAnimation.setDuration(500);
		// Keeps the end position after the animation finishes, so the hidden layout does not jump
		// back.
		translateAnimation.setFillAfter(true);
		if(animationListener != null){
			translateAnimation.setAnimationListener(animationListener);
		}
		return translateAnimation;
	}

	@Override
	public void onBackPressed() {
		// Back -> Down
		Animation hideActionbarAnimation = createTranslateAnimation(0.0f, 1.0f, new BackAnimationListener(this));
		// super.onBackPressed is not called here, so the default back handling does not run from
		// this method.
		guideLayout.startAnimation(hideActionbarAnimation);
	}
	@Override
	public void onClick(View v) {

	}

}
