/*
 * First screen of a level-by-level outlet choice. It requests tag data with a "business.tag"
 * command, and showFirstLevel fills the grid from level "1" of outletGroup, so outletGroup must be
 * set before that method runs. Checked cells are kept in selectedOutlets, keyed by outlet id. The
 * next button passes that map on as "fav_selected": to MyZSNextLevelActivity with page 1 when the
 * group has more than one level, otherwise straight to LBSMyZSActivity.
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

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.adapter.OutletGridAdapter;
import com.cylalix.zhongshang.myzs.bean.Outlet;
import com.cylalix.zhongshang.myzs.bean.OutletGroup;
import com.cylalix.zhongshang.myzs.request.FirstLevelRequest;
import com.cylalix.zhongshang.user.ActivityStack;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class MyZSFirstLevelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RippleView.OnRippleViewClickLinstener {

	View loadingView;
	ProgressBar progressBar;
	
	OutletGroup outletGroup;
	OutletGridAdapter outletAdapter;
	GridView gridView;
	private Button nextButton;
	
	private RippleView backButton;
	TextView titleText;
	
	/**
	 * Multi-select choices on this level, keyed by outlet id so a second tap on the same outlet
	 * removes exactly that entry.
	 */
	private HashMap selectedOutlets = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_level_zs);
		ActivityStack.activities.add(this);
		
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
		titleText.setText(R.string.title_first_level_myzs);
		backButton.setOnRippleViewClickListener(this);
		
		gridView = (GridView) this.findViewById(R.id.my_image_content_gridview);
		progressBar = (ProgressBar) this.findViewById(R.id.my_loading_progress_horizontal);
		
		nextButton = (Button) this.findViewById(R.id.my_image_bottom_confirm);
		nextButton.setOnClickListener(this);
		// The map starts empty here, so the button always starts disabled.
		if (selectedOutlets == null || selectedOutlets.size() <= 0) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		
		loadingView = (View) this.findViewById(R.id.my_loading_root);
		
		FirstLevelRequest request = new FirstLevelRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(new FirstLevelCallback(this));
		request.execute(buildTagEntity());
	}

	/**
	 * Builds the form body from power "1A", wrapped with the "business.tag" command and
	 * URL-encoded as UTF-8. If encoding fails, null is returned after the trace is printed.
	 */
	private HttpEntity buildTagEntity() {
		HttpEntity httpEntity = null;

		List parameterList = new ArrayList();
		parameterList.add(RequestHelper.field("power", "1A"));

		try {
			httpEntity = new UrlEncodedFormEntity(RequestHelper.addCommand(parameterList,
					"business.tag", this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	// fills the grid with the first level of the loaded group, or reports that there is none
	static void showFirstLevel(MyZSFirstLevelActivity activity) {
		// Levels are looked up by string keys, and "1" is this screen. The title comes from the
		// first outlet's level name. The progress bar gets levelCount + 1 steps with this screen
		// at 1, so 3 levels show 1 of 4.
		if (activity.outletGroup.getLevels().get("1") != null
				&& ((LinkedList) activity.outletGroup.getLevels().get("1")).size() != 0) {
			activity.titleText.setText(((Outlet) ((LinkedList) activity.outletGroup.getLevels().get("1")).get(0)).getLevelName());
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.outletAdapter = new OutletGridAdapter(activity,
					(LinkedList) activity.outletGroup.getLevels().get("1"), 1);
			activity.gridView.setAdapter(activity.outletAdapter);
			activity.gridView.setOnItemClickListener(activity);
			activity.progressBar.setMax(activity.outletGroup.getLevelCount() + 1);
			activity.progressBar.setProgress(1);
		} else {
			activity.showToast(activity, activity.getString(R.string.lbs_myzs_outlet_null));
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
			if (selectedOutlets.size() == 0) {
				showToast(this, "请选择");
			} else {
				// With a single level there is no further screen, and the choices go straight to
				// the outlet picker.
				if (1 < outletGroup.getLevelCount()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("fav", outletGroup);
					// Page 1 is the level just shown; the next screen adds one and loads level
					// "2".
					bundle.putInt("page", 1);
					bundle.putSerializable("fav_selected",
							selectedOutlets);
					startAct_LeftToRight(MyZSNextLevelActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("fav_selected",
							selectedOutlets);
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
		
		if (checkbox.isChecked()) {
			selectedOutlets.put(outlet.getId(), outlet);
		} else {
			selectedOutlets.remove(outlet.getId());
		}
		
		// The next button stays enabled only while at least one outlet is checked.
		if (selectedOutlets.size() > 0) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}
}
