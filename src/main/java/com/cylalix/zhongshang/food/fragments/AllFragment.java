/*
 * Shows one category of health articles as a list. On creation it reads its "type" argument and
 * posts a signed form request to the health-list endpoint. When the result is parsed, it fills a
 * pull-to-refresh list and attaches that list to the layout's container. The list is built in code
 * and appears only after the load callback runs. Tapping a row opens the detail activity with that
 * row's id.
 */
package com.cylalix.zhongshang.food.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.food.HealthDetailActivity;
import com.cylalix.zhongshang.food.bean.HealthInfoItemBean;
import com.cylalix.zhongshang.food.manager.GetHealthInfoListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AllFragment extends Fragment {
	private Context context;
	
	/**
	 * Created in init, not in the layout XML; it joins the view tree only when the load callback
	 * adds it to container.
	 */
	private PullToRefreshListView pullListView;
	private ListView listView;
	private LinearLayout container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.food_fragment_all, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run before testGetHealth, because the load callback uses the listView,
		// pullListView and container that init sets.
		context = getActivity();
		init();
		// getArguments() must be non-null. HealthFragmentAdapter always supplies a Bundle with a
		// type, which may be empty.
		testGetHealth(getArguments().getString("type"));
	}
	
	private void init() {
		container = (LinearLayout) getView().findViewById(R.id.fragment_all_container);
		pullListView = new PullToRefreshListView(context);
		pullListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// DISABLED turns off both pull gestures, so the refresh listener below fires only if a
		// mode that allows pulling is set later.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}

		});
	}

	/**
	 * Binds a fixed list of items to rows. getItem returns null, so the code reads items straight
	 * from data by position.
	 */
	private class MyListAdapter extends BaseAdapter {
		private List<HealthInfoItemBean> data;
		
		public MyListAdapter(List<HealthInfoItemBean> data) {
			this.data = data;
		}
		
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.food_fragment_list_item, null);
				holder = new ViewHolder();
				holder.linear = (LinearLayout) convertView.findViewById(R.id.food_fragment_list_item_linear);
				holder.img = (WebImageView) convertView.findViewById(R.id.food_fragment_list_item_img);
				holder.tv_title = (TextView) convertView.findViewById(R.id.food_fragment_list_item_title);
				holder.tv_source = (TextView) convertView.findViewById(R.id.food_fragment_list_item_source);
				holder.tv_count = (TextView) convertView.findViewById(R.id.food_fragment_list_item_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reattached on every bind because recycled rows are reused for other positions, and
			// the captured position must match the current row.
			holder.linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HealthDetailActivity.class);
					intent.putExtra("id", data.get(position).getInformation_id());
					context.startActivity(intent);
				}
			});
			
			HealthInfoItemBean bean = data.get(position);
			holder.img.setURLAsync(bean.getInformation_image());
			holder.tv_title.setText(bean.getInformation_name());
			holder.tv_source.setText(bean.getInformation_author());
			// The visit total is placed as text in front of a fixed suffix, so a value of 12 gives
			// 12 followed by that suffix.
			holder.tv_count.setText(new StringBuilder().append(bean.getTotalvisit()).append("人浏览过").toString());
			return convertView;
		}

		class ViewHolder {
			LinearLayout linear;
			WebImageView img;
			TextView tv_title;
			TextView tv_source;
			TextView tv_count;
		}

	}

	private void testGetHealth(String type) {
		GetHealthInfoListManager mGetHealthInfoManager = new GetHealthInfoListManager(getActivity(),
				"http://203.0.113.10:21001/ecomapi/clientapi/healthlist.do");
		// Every terminal callback dismisses the dialog that OnStart showed, so the progress dialog
		// does not outlive the request.
		mGetHealthInfoManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<HealthInfoItemBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getActivity());
			}

			@Override
			public void OnError(String str) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(str))
					Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(List<HealthInfoItemBean> t) {
				UiTools.dismissDialog();
				// Both branches add pullListView to container, and the second first gives it an
				// empty view to display. container must not already hold pullListView, since a
				// view can have only one parent.
				if (t != null && t.size() > 0) {
					listView.setAdapter(new MyListAdapter(t));
					container.addView(pullListView);
				} else {
					pullListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.no_data_view, null));
					container.addView(pullListView);
				}
			}
		});

		String[] mParams = new String[] {"servicename=healthlist"};
		// The signature covers only the servicename pair; information_type is sent alongside it
		// but is not part of the signed input.
		String digitalSign = Tools.getDigitalSign(mParams);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("digitalsign", digitalSign));
		// An empty or null type leaves information_type out, so the request carries no category
		// filter.
		if (!TextUtils.isEmpty(type))
			nvps.add(new BasicNameValuePair("information_type", type));

		try {
			// The pairs are form-encoded as UTF-8. If that encoding is reported unsupported, the
			// stack trace is printed and the manager is never started.
			mGetHealthInfoManager.startManager(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	private class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the toast and onRefreshComplete can be
			// called here after the one-second wait in doInBackground.
			Toast.makeText(getActivity(), "刷新成功！", Toast.LENGTH_SHORT).show();
			pullListView.onRefreshComplete();
		}
	}
}
