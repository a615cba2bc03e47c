/*
 * Shows a menu screen with a back button that finishes the activity and a single health entry that
 * opens HealthActivity. The activity itself listens only to the back button. The menu cell has its
 * own anonymous listener, which launches through startAct.
 */
package com.cylalix.zhongshang.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.MenuCellView;

/**
 * 舌尖美味
 */
public class FoodMainActivity extends Activity implements View.OnClickListener{

	private ImageButton returnBtn;	
	private TextView titleTv;
	private MenuCellView healthMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_main);
		
		returnBtn = (ImageButton)findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);
		titleTv = (TextView)findViewById(R.id.titlename);
		titleTv.setText("舌尖美味");
		
		healthMenu = (MenuCellView) findViewById(R.id.food_main_menu_health);
		healthMenu.setImageResource(R.drawable.ic_food_normal);
		healthMenu.setTitle("健康养生");
		healthMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No extras are needed here, so a null bundle is passed and startAct skips
				// putExtras.
				startAct(HealthActivity.class, null);
			}
		});
	}
	
	private void startAct(Class<?> cls, Bundle b) {
		Intent it = new Intent(FoodMainActivity.this, cls);
		if(b != null){
			it.putExtras(b);
		}
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by object identity, so any other view given this listener is
		// ignored.
		if(v == returnBtn){
			finish();
		}
	}

}
