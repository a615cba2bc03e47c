/*
 * Runs a keyword goods search and shows the results in a paged grid that loads more pages on
 * pull-up. The search button checks the keyword, resets the paging state and calls LoadData. The
 * pull-up listener raises page and calls LoadData again with the stored keyword. LoadData's
 * callbacks create the adapter on the first page, append later pages to the same list, and turn
 * pull-up on or off from the total page count. Tapping a cell opens the detail screen with that
 * goods_id.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.manager.GoodsListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager.OnWebLoadListener;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索商品
 * 
 */
public class GoodsSearchActivity extends Activity {

	private PullToRefreshGridView pullToRefreshGridView;
	private GridView gridview;
	private View nodataview;
	/**
	 * One-based page number sent with each request; pull-up raises it before loading, and a failed
	 * pull-up load lowers it again.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Null means the next successful result is a first page and gets a new adapter; otherwise
	 * results are appended to datalist.
	 */
	private GoodsCommonAdapter adapter = null;
	private List<GoodsBean> datalist = null;
	/**
	 * Kept in a field so pull-up loads reuse the last accepted search term rather than whatever is
	 * in the edit box now.
	 */
	private String keyword = "";

	private EditText keyword_edittext;
	private ImageButton search;
	private ImageButton leftbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_search);
		initView();
	}

	private void initView() {
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// Pull-up stays off until a result shows that more pages exist.
		pullToRefreshGridView.setMode(Mode.DISABLED);
		nodataview = LayoutInflater.from(this).inflate(R.layout.no_data_view, null);

		gridview = pullToRefreshGridView.getRefreshableView();

		keyword_edittext = (EditText) findViewById(R.id.keyword_edittext);
		search = (ImageButton) findViewById(R.id.search);
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);

		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GoodsSearchActivity.this.finish();
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				keyword = keyword_edittext.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					Toast.makeText(GoodsSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
				} else {
					// Accepts only one or more characters from the CJK ideograph range U+4E00 to
					// U+9FA5 or word characters (letters, digits, underscore), so spaces or
					// punctuation are rejected.
					String reg = "[\u4e00-\u9fa5\\w]+";
					Pattern pa = Pattern.compile(reg);
					Matcher m = pa.matcher(keyword);
					if (!m.matches()) {
						Toast.makeText(GoodsSearchActivity.this, "输入含有特殊字符!", Toast.LENGTH_SHORT).show();
					} else {
						// Resetting all three makes the coming result replace the grid instead of
						// being appended to the previous search.
						page = 1;
						adapter = null;
						datalist = null;
						LoadData(keyword);
					}
				}
			}
		});

		pullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Not rolled back here; OnError lowers it if the request fails.
				page++;
				LoadData(keyword);
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item comes from the adapter currently on the grid, which may be the empty
				// adapter set when a search finds nothing.
				GoodsBean bean = (GoodsBean) arg0.getAdapter().getItem(arg2);
				Intent intent = new Intent(GoodsSearchActivity.this, GoodsDetailActivity.class);
				intent.putExtra("goods_id", bean.getGoods_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the request from a digital sign, the current page, pagesize and the UTF-8 URL-encoded
	 * keyword. It then starts a GoodsListManager whose callbacks drive the progress dialog and the
	 * grid.
	 */
	private void LoadData(String keyword) {

		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=goodslist" });
		try {
			// If UTF-8 encoding throws, the catch below only prints the trace, so no request is
			// made and the grid stays unchanged.
			String url = "http://203.0.113.10:21001/ecomapi/clientapi/goodslist.do?digitalsign=" + digitalsign + "&currentpage=" + page + "&pagesize=" + pagesize + "&keywords="
					+ URLEncoder.encode(keyword, "utf-8");
			GoodsListManager manager = new GoodsListManager(this, url);
			manager.setManagerListener(new OnWebLoadListener<Map<String, Object>>() {
				@Override
				public void OnStart() {
					UiTools.showDialog(GoodsSearchActivity.this);
				}

				@Override
				public void OnCancel() {
					UiTools.dismissDialog();
					pullToRefreshGridView.onRefreshComplete();
				}

				@Override
				public void OnError(String error) {
					UiTools.dismissDialog();
					// A non-null adapter means this was a pull-up load, so the page that failed is
					// retried on the next pull. A failed first search keeps page at 1.
					if (adapter != null) {
						page--;
					}
					pullToRefreshGridView.onRefreshComplete();

				}

				@Override
				public void OnPaserComplete(Map<String, Object> t) {
					UiTools.dismissDialog();
					pullToRefreshGridView.onRefreshComplete();
					if (t != null) {
						String result_code = t.get("result_code").toString();
						// Only the result code "0000" is handled as success; any other code shows
						// result_msg and turns pull-up off.
						if ("0000".equals(result_code)) {
							List<GoodsBean> list = (ArrayList<GoodsBean>) t.get("list");
							if (null != list && list.size() > 0) {
								// Takes away the no-data view that an earlier empty search may
								// have set.
								pullToRefreshGridView.removeView(nodataview);

								int resultcount = Integer.parseInt(t.get("resultcount").toString());
								int totalpage = Tools.computeTotalPage(resultcount, pagesize);
								DebugTools.showLogE("page", "resultcount=" + resultcount + "---totalpage=" + totalpage + "----page=" + page);
								// Example: with totalpage 3, pages 1 and 2 leave pull-up on; after
								// page 3 loads it is disabled.
								if (page < totalpage) {
									pullToRefreshGridView.setMode(Mode.PULL_FROM_END);
								} else {
									pullToRefreshGridView.setMode(Mode.DISABLED);
								}

								// On the first page the returned list itself becomes datalist.
								// Later pages are added to that same list, so notifyDataSetChanged
								// shows them.
								if (adapter == null) {
									datalist = list;
									adapter = new GoodsCommonAdapter(GoodsSearchActivity.this, datalist);
									gridview.setAdapter(adapter);
								} else {
									datalist.addAll(list);
									adapter.notifyDataSetChanged();
								}

							} else {
								// 无数据
								pullToRefreshGridView.setEmptyView(nodataview);
								pullToRefreshGridView.setMode(Mode.DISABLED);
								// An empty adapter clears the cells of any earlier search. The
								// adapter field stays as it was, so a new search is still needed
								// to reset paging.
								gridview.setAdapter(new GoodsCommonAdapter(GoodsSearchActivity.this, new ArrayList<GoodsBean>()));
							}

						} else {

							Toast.makeText(GoodsSearchActivity.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
							pullToRefreshGridView.setMode(Mode.DISABLED);
						}
					}

				}
			});
			manager.startManager();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array-backed adapter that builds each grid cell from a GoodsBean. The resource id 0 is
	 * unused because getView inflates its own layout.
	 */
	class GoodsCommonAdapter extends ArrayAdapter<GoodsBean> {
		public GoodsCommonAdapter(Context context, List<GoodsBean> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsBean bean = getItem(position);
			ViewHolder holder;
			// Recycled cells reuse the ViewHolder stored in the tag, so findViewById runs only
			// when a cell is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoodsSearchActivity.this).inflate(R.layout.goods_gird_item, null);
				holder.img = (WebImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
				holder.tag_bus = (ImageView) convertView.findViewById(R.id.tag_bus);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 1 shows the new badge, 2 the hot badge, and 0 or any other value hides the badge.
			// Each branch sets visibility, so a recycled cell never keeps a stale badge.
			int tag_bus = bean.getTag_business();
			if (tag_bus == 0) {
				holder.tag_bus.setVisibility(View.GONE);
			} else if (tag_bus == 1) {
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_new);
			} else if (tag_bus == 2) {
				holder.tag_bus.setVisibility(View.VISIBLE);
				holder.tag_bus.setImageResource(R.drawable.bg_hot);
			} else {
				holder.tag_bus.setVisibility(View.GONE);
			}
			holder.img.setURLAsync(bean.getImgurl(), R.drawable.default_market_list, true);
			holder.name.setText(bean.getGoods_name());
			holder.price.setText("￥" + bean.getGoods_price());
			holder.oldprice.setText("￥" + bean.getGoods_oldprice());
			// Strikes through the old price. Flags are replaced rather than added, so
			// anti-aliasing is set again along with the strike-through.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			return convertView;
		}

		class ViewHolder {
			WebImageView img;
			TextView name;
			TextView price;
			TextView oldprice;
			ImageView tag_bus;
		}
	}
}
