/*
 * Screen with nine checkboxes, of which at most one stays checked, plus next and cancel buttons
 * routed to onClick. onCreate maps each box's view id to the string "true" or "false".
 * onCheckedChanged uses that map to find and uncheck the previously checked box before marking the
 * new one.
 */
package com.cylalix.zhongshang.find.post;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 发帖
 */
public class SendPostActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox forumCheckBox1, forumCheckBox2, forumCheckBox3, forumCheckBox4,forumCheckBox5, forumCheckBox6, forumCheckBox7, forumCheckBox8, forumCheckBox9;
	private Button confirmButton, cancelButton;
	private Map checkedStates;

	@Override
	public void onBackPressed() {
		finishAct_UpToBottom();
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			// only one box may be checked at a time
			Iterator iterator = checkedStates.keySet().iterator();
			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				String s = (String) checkedStates.get(key);
				if("true".equals(s)) {
					((CheckBox)findViewById(key)).setChecked(false);
					checkedStates.put(key, "false");
				}
			}
			// The box that fired the call is set checked and recorded as the single "true" entry.
			buttonView.setChecked(true);
			checkedStates.put(buttonView.getId(), "true");
		}else {
			buttonView.setChecked(false);
			checkedStates.put(buttonView.getId(), "false");
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_send_post);
		findViewById(R.id.send_post_body);
		findViewById(R.id.send_post_header);
		
		confirmButton = (Button) findViewById(R.id.btn_nextstep);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Every box id must be in the map before the listeners are attached, since
		// onCheckedChanged only unchecks boxes it finds there.
		checkedStates = new HashMap();
		
		forumCheckBox1 = (CheckBox) findViewById(R.id.cb_column_1);
		forumCheckBox2 = (CheckBox) findViewById(R.id.cb_column_2);
		forumCheckBox3 = (CheckBox) findViewById(R.id.cb_column_3);
		forumCheckBox4 = (CheckBox) findViewById(R.id.cb_column_4);
		forumCheckBox5 = (CheckBox) findViewById(R.id.cb_column_5);
		forumCheckBox6 = (CheckBox) findViewById(R.id.cb_column_6);
		forumCheckBox7 = (CheckBox) findViewById(R.id.cb_column_7);
		forumCheckBox8 = (CheckBox) findViewById(R.id.cb_column_8);
		forumCheckBox9 = (CheckBox) findViewById(R.id.cb_column_9);
		checkedStates.put(forumCheckBox1.getId(), "false");
		checkedStates.put(forumCheckBox2.getId(), "false");
		checkedStates.put(forumCheckBox3.getId(), "false");
		checkedStates.put(forumCheckBox4.getId(), "false");
		checkedStates.put(forumCheckBox5.getId(), "false");
		checkedStates.put(forumCheckBox6.getId(), "false");
		checkedStates.put(forumCheckBox7.getId(), "false");
		checkedStates.put(forumCheckBox8.getId(), "false");
		checkedStates.put(forumCheckBox9.getId(), "false");
		forumCheckBox1.setOnCheckedChangeListener(this);
		forumCheckBox2.setOnCheckedChangeListener(this);
		forumCheckBox3.setOnCheckedChangeListener(this);
		forumCheckBox4.setOnCheckedChangeListener(this);
		forumCheckBox5.setOnCheckedChangeListener(this);
		forumCheckBox6.setOnCheckedChangeListener(this);
		forumCheckBox7.setOnCheckedChangeListener(this);
		forumCheckBox8.setOnCheckedChangeListener(this);
		forumCheckBox9.setOnCheckedChangeListener(this);
	}

}
