/*
 * Main menu of the wardrobe feature: one entry opens the user's wardrobe, and the other loads the
 * first page of saved outfit matches and opens either the match list or an empty-state screen. On
 * creation it fetches the category list and stores it in Global.allCatesList. Both requests use
 * the same pattern as the rest of the clothes screens: sign servicename and user_id, build the
 * query URL, and show a loading dialog from start until the reply or an error.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.GetClothesCatesManager;
import com.cylalix.zhongshang.clothes.manager.GetMyMatchManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.MenuCellView;

import java.io.Serializable;
import java.util.List;

public class ClothesManageActivity extends Activity implements View.OnClickListener {

	private ImageButton returnBtn;
	private TextView title;
	private MenuCellView menu1;
	private MenuCellView menu2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clothes_manage);

		returnBtn = (ImageButton) findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("衣橱管家");
		menu1 = (MenuCellView) findViewById(R.id.clothes_manage_menu1);
		menu2 = (MenuCellView) findViewById(R.id.clothes_manage_menu2);

		menu1.setImageResource(R.drawable.clothes_menu_my_wardrobe);
		menu1.setTitle(R.string.wardrobe_mine);
		// Opens the wardrobe screen directly; no data is loaded first.
		menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAct(MyClothesActivity.class, null);
			}
		});

		menu2.setImageResource(R.drawable.clothes_menu_match_clothes);
		menu2.setTitle(R.string.wardrobe_match);
		// Loads matches first, because the reply decides which screen opens.
		menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMyMatch();
			}
		});

		// Fetched once per creation of this menu. The result is kept only in shared static state.
		getAllCates();
	}

	private void startAct(Class<?> cls, Bundle b) {
		Intent intent = new Intent(this, cls);
		if (b != null) {
			intent.putExtras(b);
		}
		startActivity(intent);
	}

	/**
	 * 获取分类和一级分类
	 */
	public void getAllCates() {
		String servicename = "wardrobecategorylist";
		String user_id = Tools.getUserid();

		// Only servicename and user_id go into the signature; the URL repeats user_id after it.
		String[] paraArray = new String[] { "servicename="+servicename, "user_id="+user_id };

		String digital_sign = Tools.getDigitalSign(paraArray);

		String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobecategorylist.do?digitalsign="
				+ digital_sign + "&user_id=" + user_id;

		GetClothesCatesManager manager = new GetClothesCatesManager(ClothesManageActivity.this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<CateBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ClothesManageActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(ClothesManageActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(List<CateBean> t) {
				UiTools.dismissDialog();
				// A null or empty reply leaves any earlier Global.allCatesList unchanged rather
				// than clearing it.
				if (t != null && t.size() > 0) {
					Global.allCatesList = t;
				}
			}
		});
		manager.startManager();
	}

	public void getMyMatch() {
		String servicename = "mymatch";
		String user_id = Tools.getUserid();
		// Always asks for page 1 with 5 items.
		String currentpage = "1";
		String pagesize = "5";
		
		String[] paraArray = new String[] { "servicename="+servicename, "user_id="+user_id };
		
		String digitalsign = Tools.getDigitalSign(paraArray);
		String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/mymatch.do?digitalsign=" + digitalsign
				+ "&user_id=" + user_id + "&currentpage=" + currentpage + "&pagesize=" + pagesize;
		Log.d("yubo", "获取我的搭配的url = " + urlStr);
		GetMyMatchManager manager = new GetMyMatchManager(ClothesManageActivity.this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MatchListItemBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ClothesManageActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(ClothesManageActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(List<MatchListItemBean> t) {
				UiTools.dismissDialog();
				// A non-empty list is cast to Serializable and passed under the "MatchList" key to
				// MatchListActivity. A null or empty list opens MatchEmptyActivity instead.
				if (t != null) {
					if (t.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("MatchList", (Serializable) t);
						startAct(MatchListActivity.class, bundle);
					}
					else {
						startAct(MatchEmptyActivity.class, null);
					}
				} else {
					startAct(MatchEmptyActivity.class, null);
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void onClick(View v) {
		// Only the back button comes through here; the two menu cells have their own listeners.
		switch (v.getId()) {
		case R.id.leftbtn:
			finish();
			break;
		default:
			break;
		}
	}
}
