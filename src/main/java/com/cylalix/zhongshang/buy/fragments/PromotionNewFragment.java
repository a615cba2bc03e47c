/*
 * Shows a filterable promotion list: a title bar, three drop-down filter buttons, and a container
 * holding a GroupPurchaseView. Each drop-down choice stores a code in one of three fields, then
 * rebuilds the container view and loads it with all three codes. While the fragment is resumed, a
 * Timer ticks once a second and passes a message to refreshhandler, which sends a "refresh"
 * broadcast. onPause and onDestroy stop the timer. The root view is cached across view
 * recreations, so onCreateView detaches it from any old parent before returning it.
 */
package com.cylalix.zhongshang.buy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.ActivityInfoListActivity;
import com.cylalix.zhongshang.views.CommonView;
import com.cylalix.zhongshang.views.CommonWindow;
import com.cylalix.zhongshang.views.CommonWindow.OnPopuClickLinster;
import com.cylalix.zhongshang.views.GroupPurchaseView;

import java.util.Timer;
import java.util.TimerTask;

public class PromotionNewFragment extends Fragment implements OnClickListener{

	private View root;
	private CommonView view;
	private FrameLayout containerview;

	private Timer timer;
	private TimerTask tt;
	
	private ImageButton leftbtn;
	private ImageButton rightbtn;
	private TextView titlename;
	
	private CommonWindow popu0;
	private Button btn0;
	/**
	 * Labels for the type drop-down. A label's position is the index that the popup listener in
	 * initpopu maps to an activity_type code, so data0 and that if-chain must stay in the same
	 * order.
	 */
	private String[] data0={"全部活动","团购","秒杀","抢红包","摇一摇","大转盘"};
	private CommonWindow popu1;
	private Button btn1;
	private String[] data1={"全部状态","即将开始","火热进行中","已结束"};
	private CommonWindow popu2;
	private Button btn2;
	private String[] data2={"默认排序","开始时间","结束时间"};
	
	/**
	 * Current filter codes, all starting as "-". Each popup listener overwrites only its own field
	 * and reloads with all three, so the other two choices carry over.
	 */
	private String activity_type="-";
	private String activity_status="-";
	private String activity_sort="-";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once per fragment instance; later calls reuse the same tree, so the loaded list
		// and button labels survive view recreation.
		if(root==null){
			root=inflater.inflate(R.layout.promotion_new_main, null);
		}
		// A reused root may still be attached to its previous container, and adding a view that
		// already has a parent throws IllegalStateException, so it is removed first.
		ViewGroup mViewGroup=(ViewGroup) root.getParent();
		if(mViewGroup!=null){
			mViewGroup.removeView(root);
		}
		return root;
	}
	
	private void initView(){
		containerview=(FrameLayout) root.findViewById(R.id.contanerview);
		
		leftbtn=(ImageButton) root.findViewById(R.id.leftbtn);
		titlename=(TextView) root.findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		titlename.setText("活动");
		rightbtn=(ImageButton) root.findViewById(R.id.rightbtn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setImageResource(R.drawable.ic_act_tuangou_draft);
		rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent=new Intent(getActivity(),ActivityInfoListActivity.class);
				startActivity(mIntent);
			}
		});
		
		btn0=(Button) root.findViewById(R.id.btn0);
		btn1=(Button) root.findViewById(R.id.btn1);
		btn2=(Button) root.findViewById(R.id.btn2);
		btn0.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
        initpopu();
		// view is set only by setViewAndData, so when initView runs again over the cached root,
		// the existing list is kept rather than reloaded.
		if(view==null){
			setViewAndData(activity_type,activity_status,activity_sort);
		}
	}
	/**
	 * The view is rebuilt rather than refreshed: the old one is removed, a new GroupPurchaseView
	 * is added, and loadData gets the arguments joined by "&". For example, "4", "-", "1" becomes
	 * "4&-&1".
	 */
	private void setViewAndData(String state,String type,String time){
		containerview.removeAllViews();
		view=new GroupPurchaseView(getActivity());
		containerview.addView(view);
		view.loadData(state+"&"+type+"&"+time);
	}
	private void initpopu(){
        // Each popup gets its own freshly inflated common_popowindow layout, so the three windows
        // share no views.
        popu0=new CommonWindow(getActivity(),LayoutInflater.from(getActivity()).inflate(R.layout.common_popowindow, null));
		popu0.setdata(data0);
		popu0.setOnPopuClickLinster(new OnPopuClickLinster() {
					@Override
					public void OnPopuClick(String name, int index) {
						btn0.setText(name);
						// The index follows data0's order. Index 0 resets the filter to "-". An
						// index outside 0 to 5 leaves activity_type unchanged but still reloads.
						if (index == 0) {
							activity_type = "-";
						} else if (index == 1) {
							activity_type = "4";
						} else if (index == 2) {
							activity_type = "-1";
						} else if (index == 3) {
							activity_type = "8";
						} else if (index == 4) {
							activity_type = "7";
						} else if (index == 5) {
							activity_type = "-4";
						}
						// Reloads using the stored status and sort, so changing the type keeps the
						// other two filters.
						setViewAndData(activity_type,activity_status,activity_sort);
					}
				});
        popu1=new CommonWindow(getActivity(),LayoutInflater.from(getActivity()).inflate(R.layout.common_popowindow, null));
		popu1.setdata(data1);
		popu1.setOnPopuClickLinster(new OnPopuClickLinster() {
			@Override
			public void OnPopuClick(String name, int index) {
				btn1.setText(name);
				// Follows data1's order. As with the other popups, index 0 goes back to "-".
				if (index == 0) {
					activity_status = "-";
				} else if (index == 1) {
					activity_status = "6";
				} else if (index == 2) {
					activity_status = "5";
				} else if (index == 3) {
					activity_status = "7";
				}
				setViewAndData(activity_type,activity_status,activity_sort);
			}
		});
        popu2=new CommonWindow(getActivity(),LayoutInflater.from(getActivity()).inflate(R.layout.common_popowindow, null));
		popu2.setdata(data2);
		popu2.setOnPopuClickLinster(new OnPopuClickLinster() {
			@Override
			public void OnPopuClick(String name, int index) {
				btn2.setText(name);
				// Follows data2's order. Index 0 restores "-".
				if (index == 0) {
					activity_sort = "-";
				} else if (index == 1) {
					activity_sort= "1";
				} else if (index == 2) {
					activity_sort= "2";
				}
				setViewAndData(activity_type,activity_status,activity_sort);
			}
		});
	}
	
	// 定时器方法
		private void startTask() {
			// A fresh Timer and task are made on each call. onResume calls this after onPause has
			// cleared both fields through stopTask, so only one timer runs at a time.
			timer = new Timer();
			tt = new TimerTask() {
				@Override
				public void run() {
					// run executes on the Timer's background thread, so it only posts message 1 to
					// refreshhandler, and the broadcast goes out on the handler's thread.
					Message mes = new Message();
					mes.what = 1;
					refreshhandler.sendMessage(mes);
				}
			};
			// The first tick comes at once (delay 0), then one every 1000 ms.
			timer.schedule(tt, 0, 1000);
		}
		
		// 关闭定时器
	private void stopTask() {
		// The null checks let onPause and onDestroy both call this; the second call finds nulls
		// and only clears messages.
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removes a tick already queued but not yet handled, so no broadcast is sent after
		// pausing.
		refreshhandler.removeMessages(1);

	}

	@Override
	public void onResume() {
		super.onResume();
		startTask();
	}
	@Override
	public void onPause() {
		super.onPause();
		stopTask();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTask();
	}
	
	/**
	 * Created when the fragment is constructed, so messages are handled on that thread's looper
	 * rather than on the Timer thread.
	 */
	Handler refreshhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 发送通道----刷新自己的数据
				Intent intent = new Intent("refresh");
				// The action is the plain string "refresh", so every receiver registered for it
				// gets one broadcast per second while resumed.
				getActivity().sendBroadcast(intent);
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Each button toggles its own popup: shown below the button when hidden, dismissed when
		// already showing.
		if(v==btn0){
	    	if(popu0 !=null && !popu0.isShowing()){
	    			popu0.showAsDropDown(v);
	    	}else{
	    		popu0.dismiss();
	    	}
	    }else if(v==btn1){
	    	if(popu1 !=null && !popu1.isShowing()){
    			popu1.showAsDropDown(v);
	    	}else{
	    		popu1.dismiss();
	    	}
	    }else if(v==btn2){
	    	if(popu2 !=null && !popu2.isShowing()){
    			popu2.showAsDropDown(v);
	    	}else{
	    		popu2.dismiss();
	    	}
	    }
		
	}
}
