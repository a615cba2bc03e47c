/*
 * Lists activity news in a pull-to-refresh list with pulling turned off. onCreate sets up the
 * views and then runs one signed load through ActivityListManager. A successful result fills the
 * list through an inner ArrayAdapter subclass. Tapping a row opens ActivityInfoDetailActivity for
 * that row's activity id.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.ActivityInfo;
import com.cylalix.zhongshang.buy.manager.ActivityListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityInfoListActivity extends Activity{
	private ImageButton leftbtn;
	private TextView titlename;
	
	private PullToRefreshListView pulltofreshview;
	private ListView listview;
	/**
	 * Holds the list from the last successful load; it stays null until then and is swapped for an
	 * empty list when the result has none.
	 */
	private List<ActivityInfo> datalist=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo_list_main);
		
		initView();
		loaddata();
	}
	
	private void initView(){
		leftbtn=(ImageButton) findViewById(R.id.leftbtn);
		titlename=(TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		titlename.setText("活动资讯");
		pulltofreshview=(PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Refreshing is disabled here and set to DISABLED again after each load branch, so the
		// list loads only once, in onCreate.
		pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
		listview=(ListView) pulltofreshview.getRefreshableView();
		// A transparent selector hides the default highlight on tapped rows.
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item comes from the adapter, so position indexes datalist; its id is sent as
				// the "id" extra that the detail screen reads.
				ActivityInfo bean=(ActivityInfo) parent.getAdapter().getItem(position);
				Intent intent=new Intent(ActivityInfoListActivity.this,ActivityInfoDetailActivity.class);
				intent.putExtra("id", bean.getActivity_id());
				startActivity(intent);
			}
		});
	}
	
	private void loaddata(){
		// The signature covers only the service name; the list request carries no other
		// parameters.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=activeinfolist"});
		ActivityListManager mm=new ActivityListManager(this, "http://203.0.113.10:21001/ecomapi/clientapi/activeinfolist.do?digitalsign="+digitalsign);
		mm.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String,Object>>() {
			
			@Override
			public void OnStart() {
				UiTools.showDialog(ActivityInfoListActivity.this);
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
			public void OnPaserComplete(Map<String,Object> t) {
				UiTools.dismissDialog();
				// The raw value is compared with the string, so the branch runs only when
				// result_code is a String equal to "0000"; errors and other codes just close the
				// dialog.
				if(t!=null&&"0000".equals(t.get("result_code"))){
					datalist=(ArrayList<ActivityInfo>) t.get("list");
					if(datalist!=null){
						ActivityInfoListAdapter adapter=new ActivityInfoListAdapter(ActivityInfoListActivity.this,datalist);
						listview.setAdapter(adapter);
					}else{
						datalist=new ArrayList<ActivityInfo>();
						listview.setAdapter(new ActivityInfoListAdapter(ActivityInfoListActivity.this,datalist));
						pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}else{
					pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		});
		mm.startManager();
	}
	
	class ActivityInfoListAdapter extends ArrayAdapter<ActivityInfo> {
		public ActivityInfoListAdapter(Context context,
				List<ActivityInfo> list) {
			// Resource id 0 is passed because getView inflates its own row layout and never uses
			// the default text view.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ActivityInfo bean = getItem(position);

			ViewHolder holder;
			// New rows are inflated once and keep their child views in a ViewHolder tag; recycled
			// rows reuse them without further lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.activityinfo_list_item, null);
				holder.img=(WebImageView) convertView.findViewById(R.id.img);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.time=(TextView) convertView.findViewById(R.id.time);
				holder.view_num=(TextView) convertView.findViewById(R.id.view_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			// The placeholder drawable appears until the remote image loads, and it also covers
			// rows whose image fails.
			holder.img.setURLAsync(bean.getImage(), R.drawable.default_market_list);
			holder.name.setText(bean.getName());
			holder.time.setText(Tools.formatDate(bean.getStarttime(), "yyyy年MM月dd日")+"-"+Tools.formatDate(bean.getEndtime(), "yyyy年MM月dd日"));
			// The click count is shown with a "viewed by" suffix, e.g. 12 gives "12人浏览过".
			holder.view_num.setText(bean.getTotalclick()+"人浏览过");
			
			return convertView;
		}

		class ViewHolder {
			WebImageView img;
			TextView name,//名称
			time,//活动开始时间-活动结束时间
			view_num;//多少人看过
		}
	}

}
