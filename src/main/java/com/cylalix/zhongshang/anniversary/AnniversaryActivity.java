/*
 * Shows the anniversary page from activity_anniversary and sets a fixed title on the shared title
 * bar. It looks up the custom scroll view and closes the screen when the left title-bar button is
 * tapped.
 */
package com.cylalix.zhongshang.anniversary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.anniversary.view.MyScrollView;

public class AnniversaryActivity extends Activity implements View.OnClickListener{
	private TextView title;
	private ImageButton leftBtn;
	private MyScrollView myScrollView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anniversary);
		initView();
	}
	private void initView(){
		title = (TextView) findViewById(R.id.titlename);
		title.setText("示例公司30周年庆典");
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		myScrollView = (MyScrollView) findViewById(R.id.myscrollview);
	}
	@Override
	public void onClick(View v) {
		// The comparison is by reference, and this activity is registered as the click listener
		// only on leftBtn.
		if(v == leftBtn){
			finish();
		}
	}

}
