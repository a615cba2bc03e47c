/*
 * Lists the user's outfits for one tab. getMyMatch builds a signed request, and its callbacks
 * switch between the list and an empty layout. The same method runs on first load, on pull in
 * either direction, and on the refresh broadcast. The receiver is registered in onCreate and
 * unregistered in onDestroy on the host activity's context, so the two calls must stay paired. The
 * list is a PullToRefreshListView built in code and added into the layout's container.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.MatchClothesActivity;
import com.cylalix.zhongshang.clothes.MatchDetailActivity;
import com.cylalix.zhongshang.clothes.MyClothesActivity;
import com.cylalix.zhongshang.clothes.adapter.MatchListAdapter;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.manager.GetMyMatchManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 时尚搭配首页的"我要搭配"选项卡：我的搭配列表，点击进入搭配详情，下拉重新获取。
 * 没有搭配时显示添加搭配的空页面。保存新搭配(WardrobeManagerActivity 收到 resultCode 100)或删除搭配
 * (MatchDetailActivity)后会收到 "com.zhongshang.action.MyMatchFragmentRefresh" 广播并重新获取。
 */
public class MyMatchFragment extends Fragment {

	/**
	 * Senders must use exactly this action string, because onReceive compares it.
	 */
	public static final String REFRESH_ACTION = "com.zhongshang.action.MyMatchFragmentRefresh";

	private Context context;
	private LinearLayout container;
	private LinearLayout emptyLinear;
	private PullToRefreshListView refreshListView;
	private ListView listView;

	/**
	 * Reloads the list each time the matching broadcast arrives while the fragment is between
	 * onCreate and onDestroy.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (REFRESH_ACTION.equals(intent.getAction())) {
				getMyMatch();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is used for the receiver, the dialogs, the Intents and the adapter.
		context = getActivity();
		context.registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wardrobe_fragment_my_match, parent, false);
		container = (LinearLayout) view.findViewById(R.id.my_match_fragment_container);
		emptyLinear = (LinearLayout) view.findViewById(R.id.match_empty_linear);
		emptyLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 由首页启动，保存成功的结果(100)交给首页，首页再发刷新广播
				Intent intent = new Intent(context, MatchClothesActivity.class);
				getActivity().startActivityForResult(intent, 0);
			}
		});

		// Built in code rather than inflated, with MATCH_PARENT params so it fills the container
		// it is added to later.
		refreshListView = new PullToRefreshListView(context);
		refreshListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Pulling down and pulling up both call getMyMatch, and each call requests page 1 again,
		// so pulling up does not append a further page.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyMatch();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyMatch();
			}
		});
		// The inner ListView gets the divider and click settings; the wrapper only handles the
		// pull gestures.
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带下拉刷新头部，按列表的位置取条目
				MatchListItemBean matchListItemBean = (MatchListItemBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, MatchDetailActivity.class);
				// The detail screen receives the whole bean under the key "MatchBeanList".
				intent.putExtra("MatchBeanList", matchListItemBean);
				startActivity(intent);
			}
		});
		container.addView(refreshListView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load, once the activity exists, so the dialog and views can be used.
		getMyMatch();
		// 搭配时选衣服的分类页按 Global.allCatesList 查找分类
		MyClothesActivity.getAllCates(context);
	}

	/**
	 * 获取我的搭配
	 */
	private void getMyMatch() {
		String servicename = "mymatch";
		String user_id = Tools.getUserid();
		String currentpage = "1";
		String pagesize = "5";
		// Only servicename and user_id go into the signature; the paging parameters are sent
		// unsigned.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=" + servicename, "user_id=" + user_id });
		// Requests page 1 with a page size of 5.
		String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/mymatch.do?digitalsign=" + digitalsign
				+ "&user_id=" + user_id + "&currentpage=" + currentpage + "&pagesize=" + pagesize;
		Log.d("wardrobe", "获取我的搭配的url = " + urlStr);
		GetMyMatchManager manager = new GetMyMatchManager(context, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MatchListItemBean>>() {

			@Override
			public void OnStart() {
				// Every later callback dismisses this dialog.
				UiTools.showDialog(context);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
				// Stops the pull spinner on every ending path, success, error or cancel alike.
				refreshListView.onRefreshComplete();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				refreshListView.onRefreshComplete();
				// A null or empty error shows no toast.
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(List<MatchListItemBean> result) {
				UiTools.dismissDialog();
				refreshListView.onRefreshComplete();
				// A null or empty result hides the list container and shows the empty layout,
				// whose click starts a new outfit.
				if (result != null && result.size() > 0) {
					container.setVisibility(View.VISIBLE);
					emptyLinear.setVisibility(View.GONE);
					// A new adapter replaces the old list contents completely on each load.
					listView.setAdapter(new MatchListAdapter(context, result));
				} else {
					container.setVisibility(View.GONE);
					emptyLinear.setVisibility(View.VISIBLE);
				}
			}
		});
		// The listener is set before start, so OnStart and the later callbacks reach it.
		manager.startManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the activity would keep a dead
		// receiver.
		context.unregisterReceiver(refreshReceiver);
	}
}
