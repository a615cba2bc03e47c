/*
 * Shows system-recommended outfit matches for the current user as swipeable pages with a row of
 * indicator dots. onActivityCreated starts a signed request through GetSysAdviseMatchManager. Its
 * listener shows a progress dialog, then either reveals the pager and calls inflateData or swaps
 * in the empty view. inflateData builds one AdviseMatchView and one dot per result, gives both
 * lists to AdviseViewPagerAdapter, and links page changes to updateDotLinear. The inflated root
 * and the pages list are fields that outlive view re-creation, so a loaded result is not fetched
 * again.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.MatchSYSAdviseBean;
import com.cylalix.zhongshang.clothes.bean.MatchUserListItemBean;
import com.cylalix.zhongshang.clothes.manager.GetSysAdviseMatchManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.AdviseMatchView;

import java.util.ArrayList;
import java.util.List;

public class AdviseMatchFragment extends Fragment {
	
	private Context context;
	private View rootView;//缓存fragment的view
	private ViewPager viewPager;
	private LinearLayout dotLinear;
	private FrameLayout frameLayout;
	private LinearLayout emptyView;
	
	private String id;
	/**
	 * One AdviseMatchView per result, at the same index as its bean. It stays null until a
	 * non-empty result arrives, and onActivityCreated checks that before fetching.
	 */
	private List<View> views;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The view hierarchy is inflated once per fragment instance and reused when the fragment's
		// view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.wardrobe_fragment_advise_match, container, false);
			dotLinear = (LinearLayout) rootView.findViewById(R.id.wardrobe_fragment_advise_match_dotview_linear);
			frameLayout = (FrameLayout) rootView.findViewById(R.id.advise_match_framelayout);
			emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
			initView();
		}
		// A reused root may still be attached to the container from the previous pass. A View can
		// have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	private void initView() {
		viewPager = (ViewPager) rootView.findViewById(R.id.wardrobe_fragment_advise_match_viewPager);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("advise_match_id");
		}
		// An empty or failed response leaves views null, so the request is sent again the next
		// time the activity is created.
		if (views == null) {
			getAdviseMatch();
		}
	}
	
	private void getAdviseMatch() {
		
		String servicename = "matchuser";
		String user_id = Tools.getUserid();
		// The signature covers the service name and user id pairs, while only the signature and
		// the user id go into the query string.
		String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
		
		String urlStr = "http://203.0.113.10:21001/ecomapi/match/matchuser.do" 
		+ "?digitalsign=" + digitalsign
		+ "&user_id=" + user_id;
		Log.d("wardrobe", "获取推荐搭配的url = " + urlStr);
		
		GetSysAdviseMatchManager manager = new GetSysAdviseMatchManager(context, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MatchUserListItemBean>>() {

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
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();			
				}
			}

			@Override
			public void OnPaserComplete(List<MatchUserListItemBean> list) {
				UiTools.dismissDialog();
				
				// Null and empty lists are handled alike: the pager frame is hidden and the empty
				// view is shown.
				if (list != null && list.size() > 0) {
					frameLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					
					inflateData(list);
				} else {
					frameLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}});
		manager.startManager();
	}
	
	private void inflateData(List<MatchUserListItemBean> list) {
		int pageSize = list.size();
		// The list is replaced on each call and the old dots are cleared first, so every call
		// yields exactly one page and one dot per bean.
		views = new ArrayList<View>();
		
		dotLinear.removeAllViews();
		for (int i = 0; i < pageSize; i++) {
			views.add(new AdviseMatchView(context));
			
			ImageView dotImg = new ImageView(context);
			// The pager starts on page 0, so only the first dot starts dark.
			if (i == 0) {
				dotImg.setImageResource(R.drawable.dot_dark);
			} else {
				dotImg.setImageResource(R.drawable.dot_light);	
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 2; 
			params.rightMargin = 2;
			dotImg.setLayoutParams(params);
			dotLinear.addView(dotImg);
		}
		viewPager.setAdapter(new AdviseViewPagerAdapter(views, list));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int index) {
				updateDotLinear(index);
			}
			
		});
		
		//自定义参数
		
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			String extraAdviseId = bundle.getString("advise_match_id");
			if (!TextUtils.isEmpty(extraAdviseId)) {
				for (int i = 0; i < list.size(); i ++) {
					MatchUserListItemBean bean = list.get(i);
					String adviseId = bean.getSysadvise_id();
					if (extraAdviseId.equals(adviseId)) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		}
	}
	
	/**
	 * Repaints every dot, dark at index and light elsewhere. An index at or beyond the dot count
	 * leaves all dots unchanged. Example: three dots and index 1 give light, dark, light.
	 */
	private void updateDotLinear(int index) {
		int dotNum = dotLinear.getChildCount();
		if (index < dotNum) {
			for (int i = 0; i < dotNum; i++) {
				ImageView dotImg = (ImageView) dotLinear.getChildAt(i);
				if (i == index) {
					dotImg.setImageResource(R.drawable.dot_dark);
				} else {
					dotImg.setImageResource(R.drawable.dot_light);	
				}
			}
		}
	}
	
	/**
	 * Serves prebuilt pages instead of creating them. views and beans are parallel lists, and
	 * position n shows views[n] filled from beans[n].
	 */
	class AdviseViewPagerAdapter extends PagerAdapter {

		private List<View> views;
		private List<MatchUserListItemBean> beans;
		
		public AdviseViewPagerAdapter(List<View> views, List<MatchUserListItemBean> beans) {
			this.views = views;
			this.beans = beans;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are matched by the view itself, because instantiateItem returns the page view
			// as its key object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup containerView, int position, Object object) {
			containerView.removeView(views.get(position));	
		}

		@Override
		public Object instantiateItem(ViewGroup containerView, int position) {
			// The bean is bound every time the page is attached, so a page added back after
			// destroyItem is filled again from its bean.
			MatchUserListItemBean matchUserListItemBean = beans.get(position);
			MatchSYSAdviseBean bean = matchUserListItemBean.getMatchSYSAdvise();
			
			View view = views.get(position);
			containerView.addView(view);
			((AdviseMatchView) view).setMatchSYSAdviseBean(bean);
			return view;
		}

		
	}
	
}
