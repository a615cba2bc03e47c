/*
 * Shows a paged, filterable list of goods in one of three layouts and lets the user open a goods
 * item's details, search, or pick a category. Filter state (cate_ids, ordertype), paging state
 * (page, pagesize) and display state (mode, adapter, goodslist) live in fields that the popups,
 * the "category" broadcast, the pull-to-refresh callbacks and LoadData all share. A new filter, a
 * pull-down or a first load clears adapter and goodslist, resets page to 1 and calls LoadData. A
 * pull-up only increments page, so steupView appends the next page to the existing list instead of
 * rebuilding the view.
 */
package com.cylalix.zhongshang.buy.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GoodsCategoryActivity;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.buy.GoodsSearchActivity;
import com.cylalix.zhongshang.buy.bean.CategotyBean;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.manager.CategoryManager;
import com.cylalix.zhongshang.buy.manager.GoodsListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CategoryPopuWindow;
import com.cylalix.zhongshang.views.CategoryPopuWindow.OnPopuClickLinster;
import com.cylalix.zhongshang.views.GoodsShowModePopuWindow;
import com.cylalix.zhongshang.views.SortPopuWindow;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends Fragment implements OnClickListener{

	private View root;
	private ImageButton leftbtn;
	private ImageButton rightbtn;
	private TextView titlename;
	private GridView gridview;
	private ListView listview;
	private FrameLayout containerview;
	private CategoryPopuWindow categoty_popu;
	private SortPopuWindow sort_popu;
	private GoodsShowModePopuWindow showmode_popu;
	private Button category_btn;
	private Button sort_btn;
	private Button showmode_btn;
	private View nodataview;
	/**
	 * Display layout chosen in the show-mode popup: 0 uses the grid, while 1 and 2 use the list
	 * view with different item layouts.
	 */
	private int mode;
	/**
	 * Sent as the ordertype query parameter; it holds the sort popup's index as text and starts at
	 * "0".
	 */
	private String ordertype="0";
	private String cate_ids;
	/**
	 * One-based page number sent as currentpage; pull-up increments it and every reset sets it
	 * back to 1.
	 */
	private int page=1;
	private int pagesize=10;
	private IntentFilter mfilter;
	/**
	 * While non-null, each load appends to goodslist; setting it to null makes the next steupView
	 * build a new adapter and swap the container's view.
	 */
	private GoodsCommonAdapter adapter;
	private PullToRefreshGridView pullToRefreshGridView;
	private PullToRefreshListView pullToRefreshListView;
	private ArrayList<CategotyBean> categorylist;
	/**
	 * Holds the same list object the current adapter was built on, so addAll on it plus
	 * notifyDataSetChanged shows appended pages.
	 */
	private ArrayList<GoodsBean> goodslist;
	BroadcastReceiver mreceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// A "category" broadcast applies the same reset as choosing a category in the popup:
			// the new id replaces cate_ids and the list reloads from page 1.
			if("category".equals(intent.getAction())){
				String categoryname=intent.getStringExtra("categoryname");
				String categoryid=intent.getStringExtra("categoryid");
				category_btn.setText(categoryname);
				cate_ids=categoryid;
				page=1;
				adapter=null;
				goodslist=null;
				LoadData();
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across view re-creation, so initView and its listeners run
		// only once per fragment instance.
		if(root==null){
			root=inflater.inflate(R.layout.goods_fragment, null);
			initView();
		}
		// A cached root can still be attached to its previous container, and returning a view that
		// already has a parent would make the framework's addView throw, so it is detached first.
		ViewGroup parent=(ViewGroup) root.getParent();
		if(parent!=null){
			parent.removeView(root);
		}
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Popups are built here rather than in initView, so a new set is created each time the
		// activity is created.
		initPopu();
		mfilter=new IntentFilter("category");
		if(getActivity()!=null){
			getActivity().registerReceiver(mreceiver, mfilter);
		}
		// Data is fetched only when no list is held yet, so re-creating the view keeps the already
		// loaded pages.
		if(goodslist==null){
			LoadData();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(getActivity()!=null){
			// Pairs with the registration in onActivityCreated, so the receiver stops getting
			// "category" broadcasts once the fragment is destroyed.
			getActivity().unregisterReceiver(mreceiver);
		}
	}

	private void initView(){
		// The empty-data view is inflated once and passed as the empty view to whichever
		// pull-to-refresh view is in use.
		nodataview=LayoutInflater.from(getActivity()).inflate(R.layout.no_data_view, null);
		leftbtn=(ImageButton) root.findViewById(R.id.leftbtn);
		rightbtn=(ImageButton) root.findViewById(R.id.rightbtn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setImageResource(R.drawable.ic_act_search_normal);
		rightbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), GoodsSearchActivity.class);
				startActivity(intent);
			}
		});
		titlename=(TextView) root.findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		titlename.setText("商品");
		category_btn=(Button) root.findViewById(R.id.category_btn);
		sort_btn=(Button) root.findViewById(R.id.sort_btn);
		showmode_btn=(Button) root.findViewById(R.id.showmode_btn);
		showmode_btn.setOnClickListener(this);
		category_btn.setOnClickListener(this);
		sort_btn.setOnClickListener(this);
		containerview=(FrameLayout) root.findViewById(R.id.contanerview);
		
		// Both pull-to-refresh views are created up front but left detached; steupView puts only
		// one of them into containerview, depending on mode.
		pullToRefreshGridView=(PullToRefreshGridView) LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefresh_gridview, null);
		pullToRefreshListView=(PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefresh_listview, null);
		
		gridview=pullToRefreshGridView.getRefreshableView();
		listview=pullToRefreshListView.getRefreshableView();
		gridview.setOnItemClickListener(new OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item comes from the AdapterView's own adapter, so the goods_id sent to the
				// detail screen matches the tapped cell.
				GoodsBean bean=(GoodsBean) parent.getAdapter().getItem(position);
				Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("goods_id", bean.getGoods_id());
				startActivity(intent);
			}
		});
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				GoodsBean bean=(GoodsBean) parent.getAdapter().getItem(position);
				Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("goods_id", bean.getGoods_id());
				startActivity(intent);
			}
		});
		
		pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				if(getActivity()!=null){
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					// Only the pull-from-start loading layout gets the timestamp label, because
					// that layout is the one shown while refreshing from the top.
					pullToRefreshGridView.getLoadingLayoutProxy(true, false)
							.setLastUpdatedLabel("更新于" + label);
				}
				// Clearing adapter and goodslist as well as the page makes the reply replace the
				// shown items instead of being appended to them.
				page=1;
				adapter=null;
				goodslist=null;
				LoadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Only the page advances; adapter stays set, so steupView appends the new items.
				// OnError rolls this back when the request fails.
				page++;
				LoadData();
			}
			
		});
		
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(getActivity()!=null){
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					pullToRefreshListView.getLoadingLayoutProxy(true, false)
							.setLastUpdatedLabel("更新于" + label);
				}
				page=1;
				adapter=null;
				goodslist=null;
				LoadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				LoadData();
			}
			
		});
		
	}
	
	private void initPopu(){
		categoty_popu=new CategoryPopuWindow(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.categoty_popu_main, null));
		categoty_popu.setOnPopuClickLinster(new OnPopuClickLinster() {
			@Override
			public void OnPopuClick(String categoryname, String categoryid) {
				category_btn.setText(categoryname);
				cate_ids=categoryid;
				page=1;
				adapter=null;
				goodslist=null;
				LoadData();
			}
		});
		sort_popu=new SortPopuWindow(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.sort_popu, null));
		sort_popu.setOnPopuClickLinster(new com.cylalix.zhongshang.views.SortPopuWindow.OnPopuClickLinster() {
			
			@Override
			public void OnPopuClick(String sortname, int index) {
				// Sort popup index 0, for example, becomes ordertype "0", and the list reloads
				// from page 1 with that order.
				Log.e("index", index+"");
				sort_btn.setText(sortname);
				ordertype=index+"";
				page=1;
				adapter=null;
				goodslist=null;
				LoadData();
			}
		});
		showmode_popu=new GoodsShowModePopuWindow(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.showmode_popu, null));
		showmode_popu.setOnPopuClickLinster(new com.cylalix.zhongshang.views.GoodsShowModePopuWindow.OnPopuClickLinster() {
			@Override
			public void OnPopuClick(String sortname, int index) {
				mode=index;
				// Clearing only the adapter makes steupView rebuild the adapter and container for
				// the new layout around the items already loaded, without a new request or a page
				// reset.
				adapter=null;
				if(index==0){
					showmode_btn.setText("小图展示");
				}else if(index==1){
					showmode_btn.setText("大图展示");
				}else if(index==2){
					showmode_btn.setText("列表展示");
				}
				
				// If nothing has loaded yet, goodslist is null and steupView builds an empty list.
				steupView(goodslist, index);
			}
		});
	}
	
	private void LoadData() {
		// The signature covers only the service name, not the paging or filter parameters appended
		// after it.
		String digitalsign=Tools.getDigitalSign(new String[]{"servicename=goodslist"});
		String url="http://203.0.113.10:21001/ecomapi/clientapi/goodslist.do?digitalsign="+digitalsign+"&currentpage="+page+"&pagesize="+pagesize;
		// Category and sort parameters are added only when non-empty, so an unset category leaves
		// the request unfiltered.
		if(!TextUtils.isEmpty(cate_ids)){
			url+="&cate_ids="+cate_ids;
		}
		if(!TextUtils.isEmpty(ordertype)){
			url+="&ordertype="+ordertype;
		}
		GoodsListManager manager=new GoodsListManager(getActivity(), url);
		manager.setManagerListener(new OnWebLoadListener<Map<String,Object>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(getActivity());
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
				// Both views are told the refresh is done because either one may be the one
				// currently attached and refreshing.
				pullToRefreshGridView.onRefreshComplete();
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				pullToRefreshGridView.onRefreshComplete();
				pullToRefreshListView.onRefreshComplete();
				// A failed next-page request undoes the increment from onPullUpToRefresh, so the
				// next pull-up asks for the same page again. A failed first page stays at 1.
				if(adapter!=null&&page>1){
					page--;
				}
			} 

			@SuppressWarnings("unchecked")
			@Override
			public void OnPaserComplete(Map<String, Object> result) {
				UiTools.dismissDialog();
				pullToRefreshGridView.onRefreshComplete();
				pullToRefreshListView.onRefreshComplete();
				if(result!=null){
					String result_code=result.get("result_code").toString();
					if("0000".equals(result_code)){
						ArrayList<GoodsBean> list=(ArrayList<GoodsBean>) result.get("list");
						// A non-empty page removes nodataview from both views before the items are
						// shown.
						if(list!=null&&list.size()>0){
							pullToRefreshListView.removeView(nodataview);
							pullToRefreshGridView.removeView(nodataview);
							int resultcount=Integer.parseInt(result.get("resultcount").toString());
							int totalpage=Tools.computeTotalPage(resultcount, pagesize);
							DebugTools.showLogE("page", "resultcount="+resultcount+"---totalpage="+totalpage+"----page="+page);
							// Paging is driven by the server's resultcount. If computeTotalPage
							// returns 3, pages 1 and 2 keep Mode.BOTH so pull-up can load more,
							// while page 3 allows only pull-down.
							if(page<totalpage){
								pullToRefreshGridView.setMode(Mode.BOTH);
								pullToRefreshListView.setMode(Mode.BOTH);
							}else{
								pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
								pullToRefreshListView.setMode(Mode.PULL_FROM_START);
							}
							steupView(list, mode);
						}else{
							// An empty reply still goes through steupView. On a fresh load this
							// installs an empty adapter so the empty view appears, while on a
							// later page it appends nothing. Pulling is then disabled in both
							// directions.
							steupView(new ArrayList<GoodsBean>(), mode);
							pullToRefreshGridView.setMode(Mode.DISABLED);
							pullToRefreshListView.setMode(Mode.DISABLED);
						}
					}else{
						// Any other result_code shows the server's result_msg and disables
						// pulling, leaving whatever list was already shown.
						Toast.makeText(getActivity(), result.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
						pullToRefreshGridView.setMode(Mode.DISABLED);
						pullToRefreshListView.setMode(Mode.DISABLED);
					}
				}
			}
		});
		manager.startManager();
	}

	private void getCategoryList(final View view){
		// After one successful fetch the categories are cached, so later taps open the category
		// screen without another request.
		if(categorylist!=null){
			Intent intent=new Intent(getActivity(), GoodsCategoryActivity.class);
			intent.putExtra("datalist", categorylist);
			startActivity(intent);
		}else{
			String digitalsign=Tools.getDigitalSign(new String[]{"servicename=goodspcatecatelist"});
			String url="http://203.0.113.10:21001/ecomapi/clientapi/goodspcatecatelist.do?digitalsign="+digitalsign;
			CategoryManager manager=new CategoryManager(getActivity(), url);
			manager.setManagerListener(new OnWebLoadListener<Map<String,Object>>() {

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

				@SuppressWarnings("unchecked")
				@Override
				public void OnPaserComplete(Map<String, Object> result) {
					UiTools.dismissDialog();
					// The category screen opens only after a reply with result_code "0000". On a
					// cancel, an error or any other code, only the dialog is dismissed and
					// categorylist stays null, so the next tap retries.
					if(result!=null&&"0000".equals(result.get("result_code"))){
						categorylist=(ArrayList<CategotyBean>) result.get("list");
						Intent intent=new Intent(getActivity(), GoodsCategoryActivity.class);
						intent.putExtra("datalist", categorylist);
						startActivity(intent);
					}
					
				}
			});
			manager.startManager();
		}
	}
	
	private void steupView(ArrayList<GoodsBean> list,int mode) {
		if(getActivity()!=null){
			// The append path depends on goodslist being the adapter's backing list. New items are
			// added in place and the adapter is notified, and the views are left as they are.
			if(adapter!=null){
				goodslist.addAll(list);
				adapter.notifyDataSetChanged();
			}else{
				// The list passed in becomes the shared backing list, so later appends through the
				// branch above reach this adapter.
				goodslist=list;
				if(goodslist==null){
					goodslist=new ArrayList<GoodsBean>();
				}
				adapter=new GoodsCommonAdapter(getActivity(), goodslist, mode);
				// Each branch empties containerview before adding a pull-to-refresh view, so only
				// one of the two is ever attached. Modes 1 and 2 share the list view and differ
				// only in the adapter's item layout.
				if(mode==0){
					containerview.removeAllViews();
					pullToRefreshGridView.setEmptyView(nodataview);
					containerview.addView(pullToRefreshGridView);
					gridview.setAdapter(adapter);
				}else if(mode==1){
					containerview.removeAllViews();
					pullToRefreshListView.setEmptyView(nodataview);
					containerview.addView(pullToRefreshListView);
					listview.setAdapter(adapter);
				}else if(mode==2){
					containerview.removeAllViews();
					pullToRefreshListView.setEmptyView(nodataview);
					containerview.addView(pullToRefreshListView);
					listview.setAdapter(adapter);
				}
			}
			
		}
		
	}
	
	@Override
	public void onClick(View view) {
		// The buttons share this handler and are told apart by identity. The sort and show-mode
		// buttons toggle their popup, showing it as a drop-down under the button or dismissing it
		// if it is open.
		if(view==category_btn){
			getCategoryList(view);
		}else if(view==sort_btn){
			if(sort_popu!=null&&(!sort_popu.isShowing())){
				sort_popu.showAsDropDown(view);
			}else{
				sort_popu.dismiss();
			}
		}else if(view==showmode_btn){
			if(showmode_popu!=null&&(!showmode_popu.isShowing())){
				showmode_popu.showAsDropDown(view);
			}else{
				showmode_popu.dismiss();
			}
		}
		
	}
	
	
	/**
	 * Displays GoodsBean items with a layout fixed at construction by tag. A mode change builds a
	 * new adapter, so recycled views always come from the same layout.
	 */
	class GoodsCommonAdapter extends ArrayAdapter<GoodsBean>{
		/**
		 * Same value as the fragment's mode: 0 selects the grid item, 1 the big list item and 2
		 * the plain list item.
		 */
		private int tag;
		
		public GoodsCommonAdapter(Context context, List<GoodsBean> list, int tag) {
			super(context, 0, list);
			this.tag = tag;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsBean bean=getItem(position);
			ViewHolder holder;
			// Item views are inflated only when there is no recycled view. The ViewHolder caches
			// the child lookups so that recycled rows skip findViewById.
			if (convertView == null) {
			    holder = new ViewHolder();
			    if (tag == 0) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.goods_gird_item, null);
				}else if (tag==2) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.goods_list_item, null);
				}else if (tag==1) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.goods_list_item_big, null);
				}
			    
			    holder.img = ((WebImageView)convertView.findViewById(R.id.img));
			    holder.name = ((TextView)convertView.findViewById(R.id.name));
			    holder.price = ((TextView)convertView.findViewById(R.id.price));
			    holder.oldprice= ((TextView)convertView.findViewById(R.id.oldprice));
			    holder.tag_bus = ((ImageView)convertView.findViewById(R.id.tag_bus));
			    convertView.setTag(holder);
			}else {
			    holder = (ViewHolder)convertView.getTag();
			}
			
			// tag_business 1 shows the "new" badge and 2 shows the "hot" badge. Any other value, 0
			// included, hides it, and it is reset on every bind because recycled rows may carry an
			// earlier badge.
			int tag_bus=bean.getTag_business();
			if(tag_bus==0){
				holder.tag_bus.setVisibility(View.GONE);
			}else if(tag_bus==1){
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_new);
			}else if(tag_bus==2){
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_hot);
			}else{
				holder.tag_bus.setVisibility(View.GONE);
			}
			
			// The placeholder matches the layout's image size: a list-sized default for grid and
			// plain list, and the large default for the big layout.
			if (tag == 0 || tag==2) {
				holder.img.setURLAsync(bean.getImgurl(),R.drawable.default_market_list,true);
			} else {
				holder.img.setURLAsync(bean.getImgurl(),R.drawable.default_detail_big,true);
			}
			
			holder.name.setText(bean.getGoods_name());
			holder.price.setText("￥"+bean.getGoods_price());
			holder.oldprice.setText("￥"+bean.getGoods_oldprice());
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //Paint.STRIKE_THRU_TEXT_FLAG为删除线    
			return convertView;
		}
		
		private String generate(String imageUri) {
		    String name = imageUri.substring(imageUri.lastIndexOf("."), imageUri.length());
		    name = imageUri.hashCode() + name;
		    return name;
		}
		
		private Bitmap rotate(Bitmap bm,String url){
			ExifInterface exif = null;
		    try {
		        exif = new ExifInterface(url);
		    } catch (IOException e) {
		        e.printStackTrace();
				exif = null;
		    }
		    int digree = 0;
		    if (exif != null) {
		        int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		        switch (ori) {
		            case ExifInterface.ORIENTATION_ROTATE_90:
		                digree = 90;
		                break;
		            case ExifInterface.ORIENTATION_ROTATE_180:
		                digree = 180;
		                break;
		            case ExifInterface.ORIENTATION_ROTATE_270:
		                digree = 270;
		                break;
		        }
		    }

		    if (digree != 0) {
		        Matrix m = new Matrix();
		        m.postRotate(-digree);
		        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		    }
		    return bm;
		}
		
		/**
		 * Caches one row's child views, stored in the row's tag when the row is first inflated.
		 */
		class ViewHolder {
			WebImageView img;
			ImageView tag_bus;
			TextView name;
			TextView oldprice;
			TextView price;
		}
	}
	

}
