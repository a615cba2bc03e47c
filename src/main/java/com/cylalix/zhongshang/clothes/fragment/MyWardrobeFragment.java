/*
 * Shows the seven-category wardrobe grid. getWardrobeSum runs on first load and on each
 * "refresh_my_wardrobe" broadcast, and its result feeds the grid adapter, Global.wardrobeSumBean
 * and the host's open/closed button. The receiver lives from onCreate to onDestroy on the activity
 * context. The adapter is created in onActivityCreated, after onCreateView has found the grid.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.MyClothesActivity;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.clothes.adapter.MyClothesGridAdapter;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.GetWardrobeSumManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

/**
 * 时尚搭配首页的"我的衣橱"选项卡：七个一级分类的衣物数量和封面，点击进入该分类(CategoryActivity)。
 * 标题栏右侧的公开/关闭按钮属于 WardrobeManagerActivity，这里按汇总信息的 is_open 设置它的状态。
 * 衣物增删、换封面、改分类后会收到 "refresh_my_wardrobe" 广播并重新获取汇总信息。
 */
public class MyWardrobeFragment extends Fragment {

	/**
	 * Senders must use this exact string; onReceive compares it with equals.
	 */
	public static final String REFRESH_ACTION = "refresh_my_wardrobe";

	private Context context;
	private GridView gridView;
	private MyClothesGridAdapter adapter;

	/**
	 * Refreshes the summary on each matching broadcast received between onCreate and onDestroy.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (REFRESH_ACTION.equals(intent.getAction())) {
				getWardrobeSum();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		context.registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wardrobe_fragment_my_wardrobe, container, false);
		gridView = (GridView) view.findViewById(R.id.my_clothes_gridView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter starts without a summary, and setWardrobeSum fills it once the request
		// returns.
		adapter = new MyClothesGridAdapter(context);
		gridView.setAdapter(adapter);
		// 标识不是从搭配进入衣橱
		Global.enterWardrobeFromMatch = false;
		// Loads the summary; the category list is fetched separately on the next line.
		getWardrobeSum();
		MyClothesActivity.getAllCates(context);
	}

	/**
	 * 获取衣橱汇总信息
	 */
	private void getWardrobeSum() {
		String servicename = "wardrobe_sum";
		String user_id = Tools.getUserid();
		// The signature covers user_id and servicename, in that order.
		String digitalsign = Tools.getDigitalSign(new String[] { "user_id=" + user_id, "servicename=" + servicename });
		String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/wardrobe_sum.do?user_id=" + user_id
				+ "&digitalsign=" + digitalsign;
		Log.d("wardrobe", "获取衣橱信息汇总url=" + urlStr);
		GetWardrobeSumManager manager = new GetWardrobeSumManager(context, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<WardrobeSumBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(context);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// Only a null error is skipped, so an empty string still shows an empty toast.
				if (error != null) {
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(WardrobeSumBean result) {
				UiTools.dismissDialog();
				// 选项卡已切走(视图已销毁)时不再改动标题栏按钮，它此时属于别的选项卡；切回来时会重新获取
				if (getView() == null) {
					return;
				}
				if (result != null) {
					// The latest summary is stored globally as well as in the adapter.
					Global.wardrobeSumBean = result;
					adapter.setWardrobeSum(result);
					adapter.notifyDataSetChanged();
					// Setting the same adapter again makes the grid rebuild all its cells.
					gridView.setAdapter(adapter);
					((WardrobeManagerActivity) context).setWardrobeIsOpen("1".equals(result.getIs_open()) ? 1 : 0);
				} else {
					Toast.makeText(context, "获取衣橱汇总信息为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so no receiver stays registered after the fragment
		// is gone.
		context.unregisterReceiver(refreshReceiver);
	}
}
