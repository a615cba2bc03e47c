/*
 * Fetches a list of fashion articles once and shows them as swipeable pages with a dot indicator,
 * opening on the article whose id was passed in the arguments. onActivityCreated wires the pager
 * listener, reads that id and calls initData, which sends a signed request through
 * FashionListManager. On a non-empty result it builds one FashionInfoView per article, installs
 * MyPagerAdapter and loads content for the first page shown. Each later page selection loads that
 * page's content and redraws the dots through generatePageControl.
 */
package com.cylalix.zhongshang.clothes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.FashionInfoBean;
import com.cylalix.zhongshang.clothes.manager.FashionListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonView;
import com.cylalix.zhongshang.views.FashionInfoView;

import java.util.ArrayList;
import java.util.List;

public class FashionInfoFragment extends Fragment {
	/**
	 * Inflated once and reused across view re-creation. onCreateView detaches it from any old
	 * parent before returning it.
	 */
	private View view;
	private ViewPager pager;
	private LinearLayout dotview;
	/**
	 * Pages in the same order as datalist. It stays null until a non-empty response arrives, so
	 * onPageSelected ignores selections before then.
	 */
	private List<CommonView> viewlist;
	/**
	 * Set only by a non-empty response, and that is the condition that stops initData from
	 * fetching again.
	 */
	private List<FashionInfoBean> datalist;
	// 推荐信息的id
	private String fashionid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(
					R.layout.wardrobe_fragment_fashion_info, container,
					false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		if (getArguments() != null) {
			fashionid = getArguments().getString("advise_match_id");
		}
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		dotview = (LinearLayout) view.findViewById(R.id.dotview);
		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (viewlist != null) {
					// Page content is loaded when a page is selected, not when it is built.
					viewlist.get(position).loadData(null);
					generatePageControl(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void generatePageControl(int index) {
		// Rebuilds the whole indicator on each call instead of recoloring existing dots. Example:
		// four pages and index 2 give light, light, dark, light.
		dotview.removeAllViews();

		for (int i = 0; i < viewlist.size(); i++) {
			LinearLayout image = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 2;
			params.rightMargin = 2;
			image.setLayoutParams(params);

			if (i == index) {
				image.setBackgroundResource(R.drawable.dot_dark);
			} else {
				image.setBackgroundResource(R.drawable.dot_light);
			}
			dotview.addView(image);
		}
	}

	/**
	 * 获取服务器数据
	 */
	private void initData() {
		// A failed or empty response leaves datalist null, so the request repeats the next time
		// the activity is created. Errors only close the dialog and show no message.
		if (datalist == null) {
			String servicename = "fashionlist";
			String digitalsign = Tools.getDigitalSign(new String[] { "servicename="
					+ servicename });

			FashionListManager manager = new FashionListManager(
					getActivity(), "http://203.0.113.10:21001/ecomapi/clientapi/fashionlist.do"
							+ "?digitalsign=" + digitalsign);

			manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<FashionInfoBean>>() {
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
				public void OnPaserComplete(List<FashionInfoBean> list) {
					UiTools.dismissDialog();
					if (list != null && list.size() > 0) {
						datalist = list;
						viewlist = new ArrayList<CommonView>();
						int pos = 0;//自定义的位置
						
						// Results that arrive after the fragment has detached are kept in
						// datalist, but no pages are built.
						if (getActivity() != null) {
							for (int i = 0; i < datalist.size(); i++) {
								FashionInfoView view = new FashionInfoView(getActivity(), datalist.get(i));
								viewlist.add(view);
								// The default position is 0. With several matching ids the last
								// one wins.
								if (fashionid != null && fashionid.equals(datalist.get(i).getINFORMATION_ID())) {
									pos = i;
								}
							}

							MyPagerAdapter adapter = new MyPagerAdapter(getActivity(), viewlist);
							pager.setAdapter(adapter);
							// Loaded here because starting on page 0 triggers no page-selected
							// callback.
							viewlist.get(pos).loadData(null);
							generatePageControl(pos);
							pager.setCurrentItem(pos);
						}
					}
				}
			});

			manager.startManager();
		}
	}

	class MyPagerAdapter extends PagerAdapter {
		public MyPagerAdapter(Context context, List<CommonView> viewlist) {
			mviewlist = viewlist;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return mviewlist.size();
		}

		public Object instantiateItem(View container, int position) {
			// Returns the page view itself as the key that isViewFromObject compares against.
			View v = mviewlist.get(position);
			((ViewPager) container).addView(v, 0);
			return v;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		public void restoreState(Parcelable p, ClassLoader classloader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

		public List<CommonView> mviewlist;
	}

}
