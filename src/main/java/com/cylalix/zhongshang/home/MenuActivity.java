/*
 * Shows a menu panel that slides up from the bottom on creation and slides back down before any
 * exit. onCreate reads launch flags and a wap_url extra, wires five menu rows to onClick, and
 * hides the third row when launched from one of the find or category screens. Each menu choice and
 * the back action start the same slide-out animation from createSlideAnimation. Only when that
 * animation ends does the activity either finish with a result code for its caller or open
 * SearchActivity, forwarding the launch values it received.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;

public class MenuActivity extends BaseActivity implements OnClickListener {
	/**
	 * The panel that every slide animation runs on.
	 */
	LinearLayout contentView;
	/**
	 * These launch values are read in onCreate and forwarded unchanged to SearchActivity by the
	 * fourth menu option.
	 */
	boolean fromFindListActivity=false;
	boolean fromCategoryActivity=false;
	boolean isAll=false;
	/**
	 * Never null after onCreate, because a missing extra is replaced by an empty string.
	 */
	String wapUrl="";
	private LinearLayout backButton, menuFirst, menuSecond, menuThird,
			menuFourth, menuFifth;
	private boolean fromFindActivity = false;
	private View navigationBar;
	/**
	 * Offsets are fractions of the view's own height, so 0 is its laid-out position and 1 is one
	 * full height lower. For example, (1, 0) slides the panel in from below and (0, 1) slides it
	 * out downward over 500 ms. Fill-after keeps the panel at its end position until finish()
	 * takes effect, so it does not jump back. A null listener is simply not attached.
	 */
	static Animation createSlideAnimation(float fromY, float toY,
			AnimationListener listener) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF,
				toY);
		animation.setDuration(500);
		animation.setFillAfter(true);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		return animation;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity stays open until the slide-out ends. It then
		// finishes without setting a result.
		Animation animation = createSlideAnimation(0, 1, new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
				// Called right after finish() so these animations replace the default exit
				// transition.
				overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
			}
		});
		contentView.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the rows bound in onCreate. A click from any other
		// view does nothing.
		if(v==menuFirst){
			Animation animation = createSlideAnimation(0, 1, new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The launch intent itself is returned as result data. The caller tells the
					// options apart only by the result code.
					Intent intent=getIntent();
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
				}
			});
			contentView.startAnimation(animation);
		}else if(v==menuSecond){
			
			Animation animation = createSlideAnimation(0, 1, new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent=getIntent();
					// Back leaves the default result, which is also RESULT_CANCELED but carries no
					// data. A caller can tell this choice apart from back only by the non-null
					// intent.
					setResult(RESULT_CANCELED, intent);
					finish();
					overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
				}
			});
			contentView.startAnimation(animation);
		}else if(v==menuThird){
			Animation animation = createSlideAnimation(0, 1, new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent=getIntent();
					// This row is hidden when launched from the find, find-list or category
					// screens, so callers in those flows never receive code 2.
					setResult(2, intent);
					finish();
					overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
				}
			});
			contentView.startAnimation(animation);
		} else if (v == menuFourth) {
			Animation animation = createSlideAnimation(0, 1, new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Unlike the other options, this one does not finish the menu. It opens the
					// search screen and passes on all five values read at launch.
					Intent intent = new Intent(MenuActivity.this,SearchActivity.class);
					intent.putExtra("fromFindActivity", fromFindActivity);
					intent.putExtra("fromFindListActivity", fromFindListActivity);
					intent.putExtra("fromCategoryActivity", fromCategoryActivity);
					intent.putExtra("isAll", isAll);
					intent.putExtra("wap_url", wapUrl);
					MenuActivity.this.startAct_fromRightToLeft0(intent);
				}
			});
			contentView.startAnimation(animation);
		} else if (v == menuFifth) {
			Animation animation = createSlideAnimation(0, 1, new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent=getIntent();
					setResult(3, intent);
					finish();
					overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
				}
			});
			contentView.startAnimation(animation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// Missing boolean extras default to false.
		fromFindActivity = getIntent().getBooleanExtra("fromFindActivity",
				false);
		 fromFindListActivity = getIntent().getBooleanExtra("fromFindListActivity", false);
		 fromCategoryActivity = getIntent().getBooleanExtra("fromCategoryActivity", false);
		 isAll = getIntent().getBooleanExtra("isAll", false);
		 wapUrl = getIntent().getStringExtra("wap_url");
		 // getStringExtra returns null when the extra is absent. This normalises it so the value
		 // later put into the search intent is never null.
		 if(wapUrl==null){
        	 wapUrl="";
         }
		backButton = (LinearLayout) findViewById(R.id.back_button);
		contentView = (LinearLayout) findViewById(R.id.content);
		menuFirst = (LinearLayout) findViewById(R.id.menu_first);
		menuSecond = (LinearLayout) findViewById(R.id.menu_second);
		menuThird = (LinearLayout) findViewById(R.id.menu_third);
		menuFourth = (LinearLayout) findViewById(R.id.menu_fourth);
		menuFifth = (LinearLayout) findViewById(R.id.menu_fifth);
		menuFirst.setOnClickListener(this);
		menuSecond.setOnClickListener(this);
		menuThird.setOnClickListener(this);
		menuFourth.setOnClickListener(this);
		menuFifth.setOnClickListener(this);
		// The third option is hidden if any one of the three source flags is set.
		if (fromFindActivity||fromFindListActivity||fromCategoryActivity) {
			menuThird.setVisibility(View.GONE);
		}
		// Slide-in from one full height below. No listener is attached because nothing waits for
		// it to end.
		Animation animation = createSlideAnimation(1, 0, null);
		contentView.startAnimation(animation);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the on-screen back button through the same animated exit as the system
				// back key.
				onBackPressed();
			}
		});
		// Only on API level 19 and above, the spacer view's height is set from
		// getNavigationHeight.
		if (Build.VERSION.SDK_INT >= 19) {
			navigationBar = findViewById(R.id.navigation_view);
			int h = getNavigationHeight(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, h);
			navigationBar.setLayoutParams(params);
		}
	}
}
