/*
 * One screen per remaining outlet level after the first, with the screen re-launching itself for
 * each further level. It reads the group, the choices made so far and the previous page number
 * from the intent, and shows level page + 1. A single outlet can be picked on each level. The next
 * button adds that outlet to a copy of the choices and either opens the next level or, after the
 * last one, opens LBSMyZSActivity with the full map.
 */
package com.cylalix.zhongshang.myzs;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.common.util.StringUtils;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.adapter.OutletAdapter;
import com.cylalix.zhongshang.myzs.bean.Outlet;
import com.cylalix.zhongshang.myzs.bean.OutletGroup;
import com.cylalix.zhongshang.user.ActivityStack;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.HashMap;
import java.util.LinkedList;

public class MyZSNextLevelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RippleView.OnRippleViewClickLinstener  {

	private OutletGroup outletGroup;
	private OutletAdapter outletAdapter;
	private GridView gridView;
	private Button nextButton;
	/**
	 * The single choice on this level. It is null until the first tap.
	 */
	private Outlet selectedOutlet = null;
	/**
	 * Choices from earlier levels, keyed by outlet id, taken from the intent.
	 */
	private HashMap selectedOutlets = new HashMap();
	
	private int pageIndex;
	
	private RippleView backButton;
	private TextView titleText;
	
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_level_zs);
		ActivityStack.activities.add(this);
		
		outletGroup = (OutletGroup) getIntent().getSerializableExtra("fav");
		selectedOutlets = (HashMap) getIntent().getSerializableExtra("fav_selected");
		// The level shown is one past the sender's page. The first level sends 1, so this shows
		// level "2"; a missing extra also defaults to 1.
		pageIndex = getIntent().getIntExtra("page", 1)+ 1;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
			View statusBarView = (View) findViewById(R.id.status_bar_view);
			int statusHeight = getStatusHeight(this);
			statusBarView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));

			View navigationBarView = findViewById(R.id.my_title_bar);
			int navigationHeight = getNavigationHeight(this);
			navigationBarView
					.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							navigationHeight));
		}
		
		backButton = (RippleView) this.findViewById(R.id.my_title_bar_back);
		titleText = (TextView) this.findViewById(R.id.my_title_bar_title);
		// The title comes from the first outlet of the level list for pageIndex, when that list
		// exists and is non-empty.
		if (outletGroup.getLevels().get("" + pageIndex) != null && ((LinkedList) outletGroup.getLevels().get("" + pageIndex)).size() > 0) {
			titleText.setText(((Outlet) ((LinkedList) outletGroup.getLevels().get("" + pageIndex)).get(0)).getLevelName());
		}
		backButton.setOnRippleViewClickListener(this);
		
		gridView = (GridView) this.findViewById(R.id.my_image_content_gridview);
		progressBar = (ProgressBar) this.findViewById(R.id.my_loading_progress_horizontal);
		
		nextButton = (Button) this.findViewById(R.id.my_image_bottom_confirm);
		nextButton.setOnClickListener(this);
		// selectedOutlet is still null at this point, so the button always starts disabled.
		if (selectedOutlet == null) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		
		// An empty or missing level gets a toast and no adapter, so grid taps are never handled
		// for it.
		if (((LinkedList) outletGroup.getLevels().get("" + pageIndex)) == null || ((LinkedList) outletGroup.getLevels().get("" + pageIndex)).size() == 0) {
			showToast(this, getString(R.string.lbs_myzs_outlet_null));
		} else {
			outletAdapter = new OutletAdapter(this, (LinkedList) outletGroup.getLevels().get(
					"" + pageIndex), selectedOutlet);
			
			gridView.setAdapter(outletAdapter);
			gridView.setOnItemClickListener(this);
			
			// The progress bar has levelCount + 1 steps. With 3 levels, the screen for level 2
			// shows 2 of 4 and the screen for level 3 shows 3 of 4.
			progressBar.setMax(outletGroup.getLevelCount()+1);
			progressBar.setProgress(pageIndex);
		}
	}

	@Override
	public final void onRippleViewClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.my_title_bar_back:
			this.finishAct_RightToLeft();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_image_bottom_confirm:
			if (selectedOutlet == null) {
				showToast(this, "请选择");
			} else {
				// Choices are copied so that the screens still on the back stack keep their own
				// maps. Keying by id means a repeated id replaces the earlier entry.
				HashMap nextSelectedOutlets = new HashMap(selectedOutlets);
				nextSelectedOutlets.put(selectedOutlet.getId(),
						selectedOutlet);
				// Example with 3 levels: on level 2, 2 < 3 opens level 3 with page 2; on level 3,
				// 3 < 3 fails, so LBSMyZSActivity receives the full map.
				if (pageIndex < outletGroup.getLevelCount()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("fav", outletGroup);
					bundle.putInt("page", pageIndex);
					bundle.putSerializable("fav_selected",
							nextSelectedOutlets);
					startAct_LeftToRight(MyZSNextLevelActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("fav_selected",
							nextSelectedOutlets);
					startAct_LeftToRight(LBSMyZSActivity.class, bundle);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Adapter listAdapter = parent.getAdapter();
		Outlet outlet = (Outlet) listAdapter.getItem(position);
		
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.my_image_item_gird_selected);
		checkbox.toggle();
		
		// Single select: checking replaces the previous choice, and unchecking stores a fresh
		// Outlet instead of null.
		if (checkbox.isChecked()) {
			selectedOutlet = outlet;
		} else {
			selectedOutlet = new Outlet();
		}
		
		// The button is enabled only when the chosen outlet has a non-empty id.
		if (!StringUtils.isEmpty(selectedOutlet.getId())) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
		
		// The adapter is given the current choice, so it can show which cell is selected.
		outletAdapter.setSelectedOutlet(selectedOutlet);
	}
}
