/*
 * Registration screen hosting one PhoneRegisterView inside a ViewPager. The integer "flag" extra
 * from the starting Intent, or -1 if absent, is handed to that view. The tab strip is bound to the
 * pager but hidden, since there is only one page. The adapter uses the View-based PagerAdapter
 * callbacks, inserting each page at index 0 and returning the view itself as its key.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.CommonView;
import com.cylalix.zhongshang.views.PhoneRegisterView;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends Activity{

	private ImageButton leftbtn;
	private TextView titlename;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	
	/**
	 * Pages are looked up by position in this list and in TITLES, so the two must stay the same
	 * length.
	 */
	private List<CommonView> viewlist=new ArrayList<CommonView>();
	
	private int flag;
	private String[] TITLES={"手机注册"};
	
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_main);
		// Read before initView because the phone registration view receives it in its constructor.
		flag=getIntent().getIntExtra("flag", -1);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);

		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		titlename.setText("免费注册");
		tabs=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager=(ViewPager) findViewById(R.id.viewpger);
		
		PhoneRegisterView phoneRegisterView=new PhoneRegisterView(this, flag);
		viewlist.add(phoneRegisterView);
		MyPagerAdapter adapter=new MyPagerAdapter(RegisterActivity.this, viewlist);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// The strip is bound first and then hidden; a second page would need it made visible
		// again.
		tabs.setVisibility(View.GONE);
	}
	
	
	/**
	 * Works on the View-based callbacks, which cast the container to ViewPager. saveState returns
	 * null and restoreState ignores its input, so no pager state survives recreation.
	 */
	class MyPagerAdapter extends PagerAdapter{
		
		public List<CommonView> viewlist;
		public MyPagerAdapter(Context context,List<CommonView> viewlist){
			this.viewlist=viewlist;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View) object);
		}
		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return viewlist.size();
		}
		@Override
		public Object instantiateItem(View container, int position) {
	        // The view itself is the page key, which isViewFromObject matches by identity.
	        View v =viewlist.get(position);
	        ((ViewPager)container).addView(v, 0);
	        return v;
		}
		

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View)object);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}

		
	}
	

}
