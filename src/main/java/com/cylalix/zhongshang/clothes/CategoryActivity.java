/*
 * Shows the wardrobes under the parent category held in Global.selectedParentCateName as one tab
 * per child category, and lets the user set a cover or delete the wardrobes selected on the
 * current tab. getWardList fetches the list, keeps the distinct child category names in tabTitles,
 * and the handler rebuilds the pager adapter over that list. The cover and delete actions find the
 * current tab's selection in Global.selectedWardListItems under the key parent name plus tab
 * title. A successful change reloads the list and broadcasts "refresh_my_wardrobe". Any
 * REFRESH_ACTION broadcast also reloads the list while the activity exists.
 */
package com.cylalix.zhongshang.clothes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.CategoryViewPagerAdapter;
import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.DeleteWardrobeManager;
import com.cylalix.zhongshang.clothes.manager.GetWardListManager;
import com.cylalix.zhongshang.clothes.manager.SetWardrobeCoverManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Broadcast action that makes this screen reload its wardrobe list through refreshReceiver.
	 */
	public static final String REFRESH_ACTION = "refresh_action";
	private ImageButton rightBtn;
	private ImageButton returnBtn;
	private TextView title;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private CategoryViewPagerAdapter adapter;
	private LinearLayout notAddLinear;
	private LinearLayout addClothesLinear;
	private LinearLayout hasAddLinear;
	private TextView coverTv;
	private TextView deleteTv;
	private int selectedPageIndex = 0; // 当前选中的序号
	private List<String> childCatesList;
	/**
	 * deleteCount counts delete requests still pending in the current batch, selectedDeleteCount
	 * is the batch size, and deleteSuccessCount counts requests answered with "0000"; removeWard
	 * resets all three.
	 */
	private int deleteCount = 0;
	private int selectedDeleteCount = 0;
	private int deleteSuccessCount = 0;
	private ImageView rightArrowImg;
	/**
	 * Distinct child category names in server order; the same list object is handed to the pager
	 * adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<String> tabTitles = new ArrayList<String>();

	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();

			if (REFRESH_ACTION.equals(action)) {
				getWardList();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REFRESH_ACTION);
		// Registered here and unregistered in onDestroy, so refreshes are received for the whole
		// life of the activity.
		registerReceiver(refreshReceiver, intentFilter);

		initView();
		// A missing "sum" extra reads as 0 and starts with the empty-state layout. The list is
		// still fetched afterwards.
		int sum = getIntent().getIntExtra("sum", 0);
		// 判断是否有该分类的衣物
		if (sum == 0) {
			notAddLinear.setVisibility(View.VISIBLE);
			hasAddLinear.setVisibility(View.GONE);
		} else {
			notAddLinear.setVisibility(View.GONE);
			hasAddLinear.setVisibility(View.VISIBLE);
		}
		getWardList();
	}

	private void initView() {
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setImageResource(R.drawable.ic_wardrobe_add_selector);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		returnBtn = (ImageButton) findViewById(R.id.leftbtn);
		returnBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		// Keeps the layout's default title when no parent category name is set.
		if (!TextUtils.isEmpty(Global.selectedParentCateName)) {
			title.setText(Global.selectedParentCateName);
		}

		deleteTv = (TextView) findViewById(R.id.category_delete_tv);
		deleteTv.setOnClickListener(this);
		coverTv = (TextView) findViewById(R.id.category_set_cover_tv);
		coverTv.setOnClickListener(this);
		rightArrowImg = (ImageView) findViewById(R.id.category_right_arrow);

		notAddLinear = (LinearLayout) findViewById(R.id.not_add_linearlayout);
		addClothesLinear = (LinearLayout) findViewById(R.id.add_clothes_linear);
		addClothesLinear.setOnClickListener(this);
		// Swaps the big add icon between pressed and normal images. Returning false leaves the
		// event unconsumed, so the click listener still fires.
		addClothesLinear.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView img = (ImageView) v.findViewById(R.id.add_clothes_img);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					img.setImageResource(R.drawable.ic_wardrobe_add_big_pressed);
					break;
				case MotionEvent.ACTION_UP:
					img.setImageResource(R.drawable.ic_wardrobe_add_big_normal);
					break;
				default:
					break;
				}
				return false;
			}
		});
		hasAddLinear = (LinearLayout) findViewById(R.id.has_add_linearlayout);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.category_indicator);
		viewPager = (ViewPager) findViewById(R.id.category_viewPager);

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				selectedPageIndex = arg0;
			}
		});
	}

	/**
	 * 获取当前一级分类下的衣橱列表
	 */
	public void getWardList() {
		String servicename = "wardrobelist";
		String user_id = Tools.getUserid();
		// The parent id is looked up from the shared parent category name, so
		// Global.selectedParentCateName must be set before this screen opens.
		String cate_parentid = Global.getParentCateId(Global.selectedParentCateName);

		// The signature covers only servicename and user_id; cate_parentid is appended to the
		// query without being part of it.
		String[] paraArray = new String[] { "servicename="+servicename, "user_id="+user_id };

		final String digitalsign = Tools.getDigitalSign(paraArray);
		String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobelist.do?digitalsign="
				+ digitalsign + "&user_id=" + user_id + "&cate_parentid=" + cate_parentid;

		GetWardListManager manager = new GetWardListManager(CategoryActivity.this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<WardListItemBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(CategoryActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(List<WardListItemBean> t) {
				UiTools.dismissDialog();
				// A null or empty result falls to the empty-state branch. Otherwise duplicates
				// collapse: items with category names A, B, A give tabs [A, B].
				if (t != null && t.size() > 0) {
					tabTitles.clear();
					for (int i = 0; i < t.size(); i++) {
						WardListItemBean bean = t.get(i);
						String title = bean.getCate_name();
						if (!tabTitles.contains(title)) {
							tabTitles.add(title);
						}
					}
					// The arrow shows once there are four or more tabs: 4 titles gives 4 + 1 = 5 ≥
					// 5 and shows it, while 3 gives 4 and hides it.
					if (tabTitles != null && tabTitles.size() + 1 >= 5) {
						rightArrowImg.setVisibility(View.VISIBLE);
					} else {
						rightArrowImg.setVisibility(View.GONE);
					}
					if (tabTitles != null && tabTitles.size() > 0) {
						Message msg = new Message();
						msg.what = 1;
						// now, not posted: the pager's adapter shares tabTitles, just refilled
						myhandle.dispatchMessage(msg);
					}
				} else {
					notAddLinear.setVisibility(View.VISIBLE);
					hasAddLinear.setVisibility(View.GONE);
				}
			}
		});
		manager.startManager();
	}

	private void startAct(Class<?> cls, Bundle b) {
		Intent intent = new Intent(this, cls);
		if (b != null) {
			intent.putExtras(b);
		}
		startActivity(intent);
	}

	private void setCover() {
		if (adapter == null) {
			return;
		}
		// The selection key is the parent name joined to the current tab title, e.g. "Tops" and
		// "Shirts" give "TopsShirts". The delete action uses the same key.
		int currentIndex = viewPager.getCurrentItem();
		String currentFragmentTitle = adapter.getPageTitle(currentIndex).toString();
		final List<WardListItemBean> selectedWards = Global.selectedWardListItems.get(Global.selectedParentCateName
				+ currentFragmentTitle);
		// Exactly one wardrobe must be selected: none or two or more each show a toast and send no
		// request.
		if (selectedWards == null || selectedWards.size() <= 0) {
			Toast.makeText(this, "请选择一个衣橱作为封面", Toast.LENGTH_SHORT).show();
			return;
		}
		if (selectedWards.size() > 1) {
			Toast.makeText(this, "只能选择一个衣橱作为封面", Toast.LENGTH_SHORT).show();
			return;
		}

		String servicename = "wardrobecover";
		String user_id = Tools.getUserid();
		String wardrobe_id = selectedWards.get(0).getWardrobe_id();

		String[] paraArray = new String[] { "servicename="+servicename, "user_id="+user_id};

		final String digitalsign = Tools.getDigitalSign(paraArray);
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobecover.do?digitalsign=" + digitalsign
				+ "&user_id=" + user_id + "&wardrobe_id=" + wardrobe_id;
		Log.d("yubo", "设置封面的url = " + url);

		SetWardrobeCoverManager manager = new SetWardrobeCoverManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
			@Override
			public void OnStart() {
				UiTools.showDialog(CategoryActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(CategoryActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(String t) {
				UiTools.dismissDialog();
				// "0000" is the success code. Any other reply is shown through
				// Tools.getResult_msg.
				if (t != null && "0000".equals(t)) {
					Toast.makeText(CategoryActivity.this, "设置封面成功", Toast.LENGTH_SHORT).show();
					refresh();
					sendBroadcast(new Intent("refresh_my_wardrobe"));
					// The selection is cleared right after the reload request starts, not after it
					// returns.
					selectedWards.clear();
				} else {
					Toast.makeText(CategoryActivity.this, Tools.getResult_msg(t), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		manager.startManager();
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		getWardList();
	}

	/**
	 * 删除衣橱走这个方法
	 * 
	 * @param selectedWards
	 */
	public void removeWard(List<WardListItemBean> selectedWards) {
		// With 3 wardrobes selected, deleteCount and selectedDeleteCount both start at 3 and
		// deleteSuccessCount at 0.
		deleteCount = selectedWards.size();
		selectedDeleteCount = selectedWards.size();
		deleteSuccessCount = 0;
		// Sends one delete request per wardrobe without waiting for the previous one, so replies
		// can arrive in any order.
		for (WardListItemBean bean : selectedWards) {
			String servicename = "wardrobedel";
			String user_id = Tools.getUserid();
			String wardrobe_id = bean.getWardrobe_id();
			String cate_parentname = bean.getCate_parentname();
			
			String[] paraArray = new String[] { "servicename="+servicename, "user_id="+user_id };
			
			String digital_sign = Tools.getDigitalSign(paraArray);

			// The parent category name is percent-encoded with Uri.encode because it is free text
			// placed in a query value.
			String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/wardrobedel.do?digitalsign="
					+ digital_sign + "&user_id=" + user_id + "&wardrobe_id=" + wardrobe_id + "&cate_parentname="
					+ Uri.encode(cate_parentname);
			Log.d("yubo", "删除衣橱的url = " + urlStr);
			DeleteWardrobeManager manager = new DeleteWardrobeManager(this, urlStr);
			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
				@Override
				public void OnStart() {
					// Shows the loading dialog only while no request in the batch has finished
					// yet.
					if (deleteCount == selectedDeleteCount)
						UiTools.showDialog(CategoryActivity.this);
				}

				@Override
				public void OnCancel() {
					UiTools.dismissDialog();
				}

				@Override
				public void OnError(String error) {
					// An error closes the dialog at once but still counts as a finished request,
					// so the batch can complete.
					UiTools.dismissDialog();
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(CategoryActivity.this, error, Toast.LENGTH_SHORT).show();
					}
					onDeleteFinished();
				}

				@Override
				public void OnPaserComplete(String t) {
					if ("0000".equals(t)) {
						deleteSuccessCount++;
					} else {
						Toast.makeText(CategoryActivity.this, Tools.getResult_msg(t), Toast.LENGTH_SHORT).show();
					}
					onDeleteFinished();
				}
			});
			manager.startManager();
		}
	}

	/**
	 * Called once per finished delete. With 3 selected and 2 successes, the third call brings
	 * deleteCount to 0. The full-success toast is skipped because 2 ≠ 3, but the list still
	 * reloads and the broadcast is sent because 2 > 0.
	 */
	private void onDeleteFinished() {
		deleteCount--;
		if (deleteCount == 0) {
			UiTools.dismissDialog();
			if (deleteSuccessCount == selectedDeleteCount) {
				Toast.makeText(CategoryActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			}
			if (deleteSuccessCount > 0) {
				refresh();
				sendBroadcast(new Intent("refresh_my_wardrobe"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title-bar add button and the empty-state add area open SelectPicActivity. Only
		// the empty-state path also closes this screen.
		case R.id.rightbtn:
			startAct(SelectPicActivity.class, null);
			break;
		case R.id.leftbtn:
			finish();
			break;
		case R.id.category_set_cover_tv:
			setCover();
			break;
		case R.id.category_delete_tv:
			// No adapter means no list has loaded yet, so there is no tab to read a selection
			// from.
			if (adapter == null) {
				return;
			}
			int currentIndex = viewPager.getCurrentItem();
			String currentFragmentTitle = adapter.getPageTitle(currentIndex).toString();
			final List<WardListItemBean> selectedWards = Global.selectedWardListItems.get(Global.selectedParentCateName
					+ currentFragmentTitle);
			if (selectedWards == null || selectedWards.size() <= 0) {
				Toast.makeText(this, "没有选择衣橱", Toast.LENGTH_SHORT).show();
				return;
			}
			// Deletion runs only after the user confirms. Cancel does nothing, and the captured
			// selection list is passed to removeWard.
			CommonDialog dialog = new CommonDialog(this, "提示", "亲，您确定要删除已选择的衣物吗？（此操作不可恢复）");
			dialog.setOnRightClickListener("取消", new CommonDialog.OnRightClickListener() {
				@Override
				public void OnRightClick() {

				}
			});
			dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener() {
				@Override
				public void OnLeftClick() {
					removeWard(selectedWards);
				}
			});
			dialog.show();
			break;
		case R.id.add_clothes_linear:
			startAct(SelectPicActivity.class, null);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * On message 1, builds a new adapter over tabTitles and rebinds the tab strip to the pager.
	 * getWardList calls dispatchMessage, so this runs synchronously on the calling thread.
	 */
	Handler myhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter = new CategoryViewPagerAdapter(getSupportFragmentManager(), CategoryActivity.this, tabTitles);
				viewPager.setAdapter(adapter);
				tabs.setViewPager(viewPager);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(refreshReceiver);
	}
}
