/*
 * Shows the account page: it inflates one layout, wires its rows and buttons to this fragment's
 * click handler, and fills the header from values kept in PreferenceUtils. A broadcast receiver,
 * registered in onActivityCreated and unregistered in onDestroy, switches between the logged-in
 * and logged-out header when login, logout or member-info broadcasts arrive. Most rows open their
 * screen only when Tools.isLogin() is true, and send the user to LoginActivity otherwise. The root
 * view is cached across view re-creation, so initView finds the same widgets each time it runs.
 */
package com.cylalix.zhongshang.buy.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.AddressManager;
import com.cylalix.zhongshang.more.MoreActivity;
import com.cylalix.zhongshang.user.CounponCollectionActivity;
import com.cylalix.zhongshang.user.GoodsCollectionActivity;
import com.cylalix.zhongshang.user.InfomationActivity;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.MyOrdersActivity;
import com.cylalix.zhongshang.user.MyRedWrppers;
import com.cylalix.zhongshang.user.MyZeroPurchaseActivity;
import com.cylalix.zhongshang.user.PromotionCollectionActivity;
import com.cylalix.zhongshang.user.RegisterActivity;
import com.cylalix.zhongshang.user.UserCenterActivity;
import com.cylalix.zhongshang.user.VipMainActivity;
import com.cylalix.zhongshang.user.WardrobeCollectActivity;
import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.manager.LoginManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.Map;

/**
 * 我的frgament
 */
public class MyFragment extends Fragment implements View.OnClickListener{
	/**
	 * Inflated once in onCreateView and then reused; initView looks up every widget from it, so it
	 * must be set before onActivityCreated runs, which the fragment lifecycle ensures.
	 */
	private View root;
	private Button register_btn;
	private Button login_btn;
	/**
	 * Membership status line: the active label plus the card tier when a card is bound, otherwise
	 * a fixed not-bound message.
	 */
	private TextView memember_info;
	/**
	 * Shows the stored score with a suffix; hidden when no card is bound.
	 */
	private TextView jifen;
	private WebImageView headimg;
	/**
	 * Shown instead of login_view while logged out; both show methods toggle the two together, so
	 * only one of them is visible at a time.
	 */
	private LinearLayout notlogin_view;

	private ImageButton leftbtn;
	/**
	 * Made visible in initView; opens UserCenterActivity when logged in, otherwise LoginActivity.
	 */
	private ImageButton rightbtn;
	private TextView titlename;

	/**
	 * linearlayout0 to linearlayout9 and linearLayout10 are the menu rows; onClick tells them
	 * apart by object reference, not by id.
	 */
	private LinearLayout linearlayout0;
	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;
	private LinearLayout linearlayout3;
	private LinearLayout linearlayout4;
	private LinearLayout linearlayout5;
	private LinearLayout linearlayout6;
	private LinearLayout linearlayout7;
	private LinearLayout linearlayout8;
	private LinearLayout linearLayout10;
	/**
	 * Logged-in header; tapping it opens VipMainActivity without any login check.
	 */
	private LinearLayout login_view;
	/**
	 * Lists the actions mReceiver handles; it is used only for the registration in
	 * onActivityCreated.
	 */
	private IntentFilter mFilter;

	private LinearLayout linearlayout9;
	/**
	 * Registers mReceiver on the host activity before building the view, so login-state broadcasts
	 * update the header for as long as the fragment lives; onDestroy undoes the registration.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mFilter = new IntentFilter();
		mFilter.addAction("login_success");
		mFilter.addAction("exit_account");
		mFilter.addAction("get_vipinfo");
		getActivity().registerReceiver(mReceiver, mFilter);
		// Relies on root, which onCreateView has already inflated by this point in the lifecycle.
		initView();
	}
	/**
	 * Looks up each widget from root, attaches listeners, then picks the header by the current
	 * login state.
	 */
	private void initView() {
		titlename = (TextView) root.findViewById(R.id.titlename);
		leftbtn = (ImageButton) root.findViewById(R.id.leftbtn);
		// The back button finishes the whole host activity rather than only leaving this fragment.
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		headimg = (WebImageView) root.findViewById(R.id.headimg);
		memember_info = (TextView) root.findViewById(R.id.memember_info);
		jifen =  (TextView) root.findViewById(R.id.jifen);
		rightbtn = (ImageButton) root.findViewById(R.id.rightbtn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setImageResource(R.drawable.ic_act_my_selector);
		rightbtn.setOnClickListener(this);
		linearlayout0 = (LinearLayout) root.findViewById(R.id.LinearLayout0);
		linearlayout1 = (LinearLayout) root.findViewById(R.id.LinearLayout1);
		linearlayout2 = (LinearLayout) root.findViewById(R.id.LinearLayout2);
		linearlayout3 = (LinearLayout) root.findViewById(R.id.LinearLayout3);
		linearlayout4 = (LinearLayout) root.findViewById(R.id.LinearLayout4);
		linearlayout5 = (LinearLayout) root.findViewById(R.id.LinearLayout5);
		linearlayout6 = (LinearLayout) root.findViewById(R.id.LinearLayout6);
		linearlayout7 = (LinearLayout) root.findViewById(R.id.LinearLayout7);
		linearlayout8 = (LinearLayout) root.findViewById(R.id.LinearLayout8);
		linearlayout9 = (LinearLayout) root.findViewById(R.id.LinearLayout9);
		linearLayout10 = (LinearLayout) root.findViewById(R.id.LinearLayout10);
		// Every row routes to onClick below, which compares the clicked view against these fields.
		linearlayout0.setOnClickListener(this);
		linearlayout1.setOnClickListener(this);
		linearlayout2.setOnClickListener(this);
		linearlayout3.setOnClickListener(this);
		linearlayout4.setOnClickListener(this);
		linearlayout5.setOnClickListener(this);
		linearlayout6.setOnClickListener(this);
		linearlayout7.setOnClickListener(this);
		linearlayout8.setOnClickListener(this);
		linearlayout9.setOnClickListener(this);
		linearLayout10.setOnClickListener(this);
		login_btn = (Button) root.findViewById(R.id.login_btn);
		register_btn = (Button) root.findViewById(R.id.register_btn);
		notlogin_view = (LinearLayout) root.findViewById(R.id.notlogin_view);
		login_view = (LinearLayout) root.findViewById(R.id.login_view);
		// login_view also routes to onClick, where it opens the membership screen.
		login_view.setOnClickListener(this);
		// Only the initial header choice; later switches come from mReceiver broadcasts.
		if(Tools.isLogin()) {
			showLoginView();
		} else {
			showNotLoginView();
		}
		login_btn.setOnClickListener(this);
		register_btn.setOnClickListener(this);
	}


	/**
	 * login_success and get_vipinfo both rebuild the logged-in header from stored preferences, so
	 * member data saved before the broadcast shows up; exit_account switches to the logged-out
	 * header. Any other action is ignored.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("login_success".equals(action)) {
				showLoginView();
			} else if ("exit_account".equals(action)){
				showNotLoginView();
			}else if ("get_vipinfo".equals(action)){
				showLoginView();
			}
		}
	};
	/**
	 * Rebuilds the logged-in header purely from PreferenceUtils; it makes no network request of
	 * its own.
	 */
	private void showLoginView() {
		login_view.setVisibility(View.VISIBLE);
		notlogin_view.setVisibility(View.GONE);
		String headimgurl = PreferenceUtils.getInstance().getSettingStr("user_headimgurl", "");
			// An empty stored url falls back to the launcher icon without starting an image load.
			if(TextUtils.isEmpty(headimgurl)) {
				headimg.setImageResource(R.drawable.ic_launcher);
			} else {
				headimg.setURLAsync(headimgurl, R.drawable.ic_launcher);
			}
		String nickname = PreferenceUtils.getInstance().getSettingStr("user_loginname", "");
		// The title prefers the login name and falls back to the stored account: an empty login
		// name with account value X gives title X, and if both are empty the title is blank.
		if(TextUtils.isEmpty(nickname)) {
			nickname = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
		}
		titlename.setText(nickname);

		String vip_id = PreferenceUtils.getInstance().getSettingStr("vip_id", "");

		// A non-empty vip_id is what marks a bound card; level, active flag and score are read
		// only in that case.
		if (!TextUtils.isEmpty(vip_id)) {
			int viplevel = PreferenceUtils.getInstance().getSettingInt("vip_level",-1);
			int vipisactive = PreferenceUtils.getInstance().getSettingInt("vip_isactive", 0);
			String active = "";
			// A value of 0, which is also the default when unset, picks the inactive label; any
			// other value picks the active one.
			if (vipisactive == 0) {
				active = "非活跃用户";
			} else {
				active = "活跃用户";
			}
			String mememberinfo = "";
			// Levels 1 to 3 each map to a card label joined to the active label with a plus sign;
			// any other level, including the unset default of -1, leaves the text empty while the
			// line stays visible.
			if (viplevel == 1) {
				mememberinfo = active + "+" + "普卡用户";
			} else if (viplevel == 2) {
				mememberinfo = active + "+" + "金卡用户";
			} else if (viplevel == 3) {
				mememberinfo = active + "+" + "铂金卡用户";
			}
			memember_info.setVisibility(View.VISIBLE);
			jifen.setVisibility(View.VISIBLE);
			memember_info.setText(mememberinfo);
			// Score defaults to 0; a stored 120, for example, shows as 120 followed by the points
			// suffix.
			jifen.setText(PreferenceUtils.getInstance().getSettingInt("score", 0) + "积分");
		} else {
			// Without a card the score line is hidden and only the fixed not-bound message
			// remains.
			memember_info.setVisibility(View.VISIBLE);
			jifen.setVisibility(View.GONE);
			memember_info.setText("尚未绑定会员卡");
		}
	}

	/**
	 * Swaps the two headers back and resets the title to the fixed page name.
	 */
	private void showNotLoginView() {
		login_view.setVisibility(View.GONE);
		notlogin_view.setVisibility(View.VISIBLE);
		// Still loads whatever url is stored, but with a different placeholder icon than the
		// logged-in header uses.
		headimg.setURLAsync(PreferenceUtils.getInstance().getSettingStr("user_headimgurl", ""), R.drawable.ic_act_data_normal);
		titlename.setText("我的");
	}

	private void login() {
		String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
		String pas =  PreferenceUtils.getInstance().getSettingStr("userpassword", "");
		String[] params = new String[] { "mobile=" + account, "password=" + pas, "servicename=login" };
		String digitalsign = Tools.getDigitalSign(params);
		LoginManager manager = new LoginManager(getActivity(), "http://203.0.113.1:21001/ecomapi/clientapi/login.do" + "?digitalsign=" + digitalsign
				+ "&mobile=" + Uri.encode(account) + "&password=" + Uri.encode(pas) + "&phone_type=1" + "&imei_code=" + Tools.getImei(getActivity()));
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getActivity());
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
			public void OnPaserComplete(Map<String, Object> t) {
				UiTools.dismissDialog();
				if(t != null) {
					String result_code = t.get("result_code").toString();
					if("0000".equals(result_code)) {
						UserBean bean = (UserBean) t.get("bean");
						PreferenceUtils.getInstance().SetSettingBoolean("is_login", true);
						PreferenceUtils.getInstance().SetSettingString("user_id", bean.getUser_id());
						PreferenceUtils.getInstance().SetSettingString("user_phone", bean.getUser_phone());
						PreferenceUtils.getInstance().SetSettingString("user_email", bean.getUser_email());
						PreferenceUtils.getInstance().SetSettingString("user_nickname", bean.getUser_name());
						PreferenceUtils.getInstance().SetSettingString("user_headimgurl", bean.getUser_icon());
						PreferenceUtils.getInstance().SetSettingString("user_province", bean.getUser_province());
						PreferenceUtils.getInstance().SetSettingString("user_city", bean.getUser_city());
						PreferenceUtils.getInstance().SetSettingString("user_sex", bean.getUser_sex());
						PreferenceUtils.getInstance().SetSettingString("user_qr_url", bean.getQr_url());
						PreferenceUtils.getInstance().SetSettingString("user_loginname", bean.getUser_loginname());
						PreferenceUtils.getInstance().SetSettingString("user_token", bean.getToken());
						if (bean.getVipbean() != null) {
							PreferenceUtils.getInstance().SetSettingString("vip_id", bean.getVipbean().getVip_id());
							PreferenceUtils.getInstance().SetSettingInt("vip_level", bean.getVipbean().getVip_level());
							PreferenceUtils.getInstance().SetSettingInt("vip_isactive", bean.getVipbean().getVip_isactive());
							PreferenceUtils.getInstance().SetSettingInt("score", bean.getVipbean().getScore());
						}
						showLoginView();
					}
				}
			}
		});

		manager.startManager();
	}

	/**
	 * Unregisters mReceiver from the host activity, pairing with the registration in
	 * onActivityCreated.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			getActivity().unregisterReceiver(mReceiver);
		} catch (Exception e) {

		}
	}

	/**
	 * Inflates the layout only on the first call and reuses it afterwards. A reused root may still
	 * be attached to an earlier container, so it is detached first, because a view that already
	 * has a parent cannot be added to another.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(root == null) {
			root = inflater.inflate(R.layout.user_main, null);
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if(parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	/**
	 * Dispatches by identity against the fields set in initView. login_btn, register_btn,
	 * linearlayout7, linearlayout9 and login_view act whatever the login state; rightbtn and every
	 * other row check Tools.isLogin() at tap time and open LoginActivity when it is false.
	 */
	@Override
	public void onClick(View v) {
		if (v == login_btn) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else if (v == register_btn) {
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			intent.putExtra("flag", 0);
			startActivity(intent);

		} else if (v == rightbtn) {
			if(Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), UserCenterActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		}else if(v == linearlayout0) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
				startActivity(intent);
			}
		} else if(v == linearlayout1) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),MyZeroPurchaseActivity.class));
			}
		} else if(v == linearlayout2) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), GoodsCollectionActivity.class);
				startActivity(intent);
			}
		} else if(v == linearlayout3) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), PromotionCollectionActivity.class);
				startActivity(intent);
			}
		} else if(v == linearlayout4) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), CounponCollectionActivity.class);
				startActivity(intent);
			}
		} else if(v == linearlayout5) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), WardrobeCollectActivity.class);
				startActivity(intent);
			}
		}  else if(v == linearlayout6) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), InfomationActivity.class);
				startActivity(intent);
			}
		} else if(v == linearlayout7) {
			// Passes null so showToast falls back to its default text.
			showToast(null);
		} else if(v == linearlayout8) {
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), AddressManager.class);
				startActivity(intent);
			}
		} else if(v == linearlayout9) {
			Intent intent = new Intent(getActivity(), MoreActivity.class);
			startActivity(intent);
		}else if (v == login_view){
			Intent intent = new Intent(getActivity(), VipMainActivity.class);
			startActivity(intent);
		}else if (v == linearLayout10){
			if(!Tools.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), MyRedWrppers.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Does nothing when the fragment is not attached, since getActivity() then returns null; a
	 * null message is replaced by a fixed default before the short toast is shown.
	 */
	private void showToast(String mes) {
		if(getActivity() != null) {
			String text = mes;
			if(mes == null) {
				text = "建设中..";
			}
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
