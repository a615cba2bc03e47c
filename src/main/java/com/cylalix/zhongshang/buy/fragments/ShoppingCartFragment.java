/*
 * Shows the signed-in user's shopping cart inside a fragment. The cart is loaded from the server
 * into a pull-to-refresh list, where rows can be selected one by one or all at once, quantities
 * changed by one, selected rows deleted, and selected rows submitted for checkout. The shared
 * state is goodslist, the last non-empty cart returned by the server. Selection flags and counts
 * are changed directly on its beans, and the adapter and refreshTotalPrice both read them from
 * there. Each server call builds signed form parameters and hands them to a manager whose listener
 * callbacks update the UI. The views must be bound in onActivityCreated before onResume starts a
 * load.
 */
package com.cylalix.zhongshang.buy.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;
import com.cylalix.zhongshang.buy.OrderConfirmActivity;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.buy.bean.PayoffOrder;
import com.cylalix.zhongshang.buy.manager.GoodsCartListManager;
import com.cylalix.zhongshang.buy.manager.PayOffOrderManager;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.widget.WebImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartFragment extends Fragment {
	private View root;
	private ImageButton leftbtn;
	private TextView titlename;
	private LinearLayout nodata_view, data_view, bottom_view;

	private PullToRefreshListView pulltofreshlistview;
	private ListView listview;

	private Button gotobuy;
	private LinearLayout delete;
	private Button submit;
	private TextView total_price;
	private CheckBox chooseall;

	/**
	 * Stays null until the first non-empty cart response, which then replaces it. Its beans are
	 * mutated in place, and the adapter wraps this same list, so changes appear on screen after
	 * notifyDataSetChanged.
	 */
	private List<GoodsCartBean> goodslist = null;

	/**
	 * Rebuilt by steupView on every non-empty cart load, so it always wraps the current goodslist.
	 */
	private ShoppingCartAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root is kept because initView finds every child view through it, so this must run
		// before initView.
		root = inflater.inflate(R.layout.shopping_cart_main, null);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding happens here, after onCreateView has set root and before onResume touches
		// nodata_view.
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugTools.showLogE("onResume", "onResume");
		// Both branches first show the empty view and hide the list. Only a logged-in user
		// triggers a cart request, and that request's response is what switches the list back into
		// view.
		if (!Tools.isLogin()) {
			nodata_view.setVisibility(View.VISIBLE);
			data_view.setVisibility(View.GONE);
		} else {
			nodata_view.setVisibility(View.VISIBLE);
			data_view.setVisibility(View.GONE);
			initData();
		}
	}

	private void initView() {

		leftbtn = (ImageButton) root.findViewById(R.id.leftbtn);
		titlename = (TextView) root.findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		titlename.setText("购物车");

		nodata_view = (LinearLayout) root.findViewById(R.id.nodata_view);
		data_view = (LinearLayout) root.findViewById(R.id.data_view);

		pulltofreshlistview = (PullToRefreshListView) root
				.findViewById(R.id.listview);
		// Only a pull from the top is allowed, and each pull reloads the whole cart through
		// initData.
		pulltofreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		gotobuy = (Button) root.findViewById(R.id.gotobuy);
		delete = (LinearLayout) root.findViewById(R.id.delete);
		submit = (Button) root.findViewById(R.id.submit);
		total_price = (TextView) root.findViewById(R.id.total_price);
		// This text uses a colon after the currency sign, while refreshTotalPrice writes the sign
		// followed directly by the number.
		total_price.setText("￥:0.0");
		bottom_view = (LinearLayout) root.findViewById(R.id.bottom_view);

		chooseall = (CheckBox) root.findViewById(R.id.chooseall);

		// The inner ListView, not the pull-to-refresh wrapper, receives the adapter and the item
		// clicks.
		listview = pulltofreshlistview.getRefreshableView();

		pulltofreshlistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initData();
					}
				});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bean comes from the adapter at the clicked position, and its goods id is
				// passed to the detail screen under the key "goods_id".
				GoodsCartBean bean = (GoodsCartBean) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(getActivity(),
						GoodsDetailActivity.class);
				intent.putExtra("goods_id", bean.getGoodsid());
				startActivity(intent);

			}
		});

		// Assumes the host activity is a ShoppingOnLineActivity and switches it to its first page.
		gotobuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShoppingOnLineActivity) getActivity()).setCurrentItem(0);
			}
		});

		chooseall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Does nothing before the first cart load. Otherwise the checkbox state after the
				// click decides the result: checked marks every bean chosen, unchecked clears
				// every bean, and both paths redraw the list and recompute the total.
				if (goodslist != null) {
					if (chooseall.isChecked()) {
						for (int i = 0; i < goodslist.size(); i++) {
							goodslist.get(i).setIschoose(true);
						}
						adapter.notifyDataSetChanged();
						refreshTotalPrice();
						return;
					}

					for (int i = 0; i < goodslist.size(); i++) {
						goodslist.get(i).setIschoose(false);
					}
					adapter.notifyDataSetChanged();
					refreshTotalPrice();
				}

			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects the chosen beans in list order. Submit uses the same collection step.
				ArrayList<GoodsCartBean> templist = new ArrayList<GoodsCartBean>();
				for (int i = 0; i < goodslist.size(); i++) {
					if (goodslist.get(i).isIschoose()) {
						templist.add(goodslist.get(i));
					}
				}

				if (templist.size() == 0) {
					Toast.makeText(getActivity(), "请选择一个商品", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						// Each chosen row becomes an object with one "shoppingid" key, so two
						// selected rows give a two-element array like
						// [{"shoppingid":a},{"shoppingid":b}].
						JSONArray array = new JSONArray();
						for (int i = 0; i < templist.size(); i++) {
							JSONObject obj = new JSONObject();
							obj.put("shoppingid", templist.get(i)
									.getShoppingid());
							array.put(obj);
						}
						// Final so the dialog's right-button callback can capture it.
						final String shoppinglists = array.toString();
						CommonDialog dialog = new CommonDialog(getActivity(),
								"确认删除", "确认要删除已选中的商品吗?");
						// The left listener has an empty body; only the right button goes on to
						// send the delete request.
						dialog.setOnLeftClickListenr("",
								new CommonDialog.OnLeftClickListener() {

									@Override
									public void OnLeftClick() {
									}
								});
						dialog.setOnRightClickListener("",
								new CommonDialog.OnRightClickListener() {

									@Override
									public void OnRightClick() {
										deleteCartGoods(shoppinglists);
									}
								});
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ArrayList<GoodsCartBean> templist = new ArrayList<GoodsCartBean>();
				for (int i = 0; i < goodslist.size(); i++) {
					if (goodslist.get(i).isIschoose()) {
						templist.add(goodslist.get(i));
					}
				}

				if (templist.size() == 0) {
					Toast.makeText(getActivity(), "请选择一个商品", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						// Builds the same JSON payload as delete and passes it straight to
						// payofforder, with no confirmation dialog.
						JSONArray array = new JSONArray();
						for (int i = 0; i < templist.size(); i++) {
							JSONObject obj = new JSONObject();
							obj.put("shoppingid", templist.get(i)
									.getShoppingid());
							array.put(obj);
						}
						payofforder(array.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	private void initData() {

		// Every request needs getActivity() as its context, so nothing is sent while the fragment
		// is detached.
		if (getActivity() == null) {
			return;
		}
		getCartList();
	}

	/**
	 * Asks the server to settle the selected cart rows; which of three outcomes follows depends on
	 * the result code and the lists in the PayoffOrder that comes back.
	 */
	private void payofforder(String shoppingidlist) {
		PayOffOrderManager manager = new PayOffOrderManager(getActivity(),
				"http://203.0.113.10:21001/ecomapi/order/payofforder.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<PayoffOrder>() {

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
			public void OnPaserComplete(PayoffOrder payoffOrder) {
				UiTools.dismissDialog();
				// A null response only dismisses the dialog. A non-null response with any code
				// other than "0000" shows the server's result_msg.
				if (payoffOrder != null
						&& "0000".equals(payoffOrder.getResult_code())) {

					// expirygoodslist
					List<GoodsCartBean> expirygoodslist = payoffOrder
							.getExpirygoodslist();

					// Even one expired item in the response blocks checkout, and a toast is shown
					// instead.
					if (expirygoodslist != null && expirygoodslist.size() > 0) {
						Toast.makeText(getActivity(),
								"购物车中包含已下架的商品,请重新选择后结算", Toast.LENGTH_SHORT).show();
					} else {
						ArrayList<GoodsCartBean> goodslist = (ArrayList<GoodsCartBean>) payoffOrder
								.getGoodslist();
						// If the response's goods list is null or empty, nothing further happens
						// and no screen opens.
						if (goodslist != null && goodslist.size() > 0) {
							Intent intent = new Intent(getActivity(),
									OrderConfirmActivity.class);
							intent.putExtra("payoffbean", payoffOrder);
							// The total handed on is the on-screen text, including the currency
							// sign, computed locally by refreshTotalPrice rather than taken from
							// the response.
							intent.putExtra("totalprice", total_price.getText()
									.toString());
							startActivity(intent);
						}
					}

				} else if (payoffOrder != null) {
					Toast.makeText(getActivity(), payoffOrder.getResult_msg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The signature covers only the service name and the user id; the shopping id list is sent
		// unsigned alongside it.
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=payofforder",
						"user_id=" + Tools.getUserid() });

		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("shoppingidlist", shoppingidlist));

		try {
			// UnsupportedEncodingException only concerns the charset name. If it is thrown it is
			// just logged, and no request is sent.
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the user's cart and, when it is non-empty, makes it the new goodslist and rebuilds
	 * the adapter over it.
	 */
	private void getCartList() {
		GoodsCartListManager manager = new GoodsCartListManager(getActivity(),
				"http://203.0.113.10:21001/ecomapi/order/shoppingcart.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<GoodsCartBean>>() {

			@Override
			public void OnStart() {
				// Clears select-all and the total before the list is replaced, because they
				// describe the old selection.
				chooseall.setChecked(false);
				total_price.setText("￥:0.0");
				UiTools.showDialog(getActivity());
			}

			@Override
			public void OnCancel() {
				// Every terminal callback stops the refresh indicator, so the list does not stay
				// stuck in its refreshing state.
				pulltofreshlistview.onRefreshComplete();
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				pulltofreshlistview.onRefreshComplete();
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(List<GoodsCartBean> cartList) {
				UiTools.dismissDialog();
				pulltofreshlistview.onRefreshComplete();

				// A null or empty response hides the list and the bottom bar but leaves goodslist
				// holding its previous contents.
				if (cartList != null && cartList.size() > 0) {
					data_view.setVisibility(View.VISIBLE);
					nodata_view.setVisibility(View.GONE);
					bottom_view.setVisibility(View.VISIBLE);
					goodslist = cartList;
					steupView(goodslist);
				} else {
					data_view.setVisibility(View.GONE);
					nodata_view.setVisibility(View.VISIBLE);
					bottom_view.setVisibility(View.GONE);
				}
			}
		});

		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=shoppingcart",
						"user_id=" + Tools.getUserid() });

		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// handle: 1 adds one item, 2 removes one item
	private void ModifyGoodsCount(final TextView tv, final String shoppingid,
			final int handle) {
		// Changes a row's quantity by exactly one (handlenum is fixed at 1). The server is updated
		// first, and the local count only changes after success, through modify_handler.
		CommonStatusManager manager = new CommonStatusManager(getActivity(),
				"http://203.0.113.10:21001/ecomapi/order/shoppingcartedite.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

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
			public void OnPaserComplete(Map<String, String> result) {
				UiTools.dismissDialog();
				if (result != null
						&& "0000".equals(result
								.get("result_code"))) {
					// what=1 marks a count change. arg1 carries the handle, obj carries the row's
					// count TextView, and the bundle carries the shoppingid the handler matches
					// on.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = tv;
					msg.arg1 = handle;
					Bundle bundle = new Bundle();
					bundle.putString("shoppingid", shoppingid);
					msg.setData(bundle);
					modify_handler.sendMessage(msg);
				} else if (result != null) {
					Toast.makeText(
							getActivity(),
							result.get("result_msg"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=shoppingcartedite",
						"user_id=" + Tools.getUserid() });

		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();

		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("shoppingid", shoppingid));
		paramlist.add(new BasicNameValuePair("handle", handle + ""));
		paramlist.add(new BasicNameValuePair("handlenum", 1 + ""));

		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the given rows on the server. On success it shows the server's message and reloads
	 * the whole cart rather than removing rows locally.
	 */
	private void deleteCartGoods(final String shoppinglist) {
		CommonStatusManager manager = new CommonStatusManager(getActivity(),
				"http://203.0.113.10:21001/ecomapi/order/delgoodsfromcart.do");
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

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
			public void OnPaserComplete(Map<String, String> result) {
				UiTools.dismissDialog();
				if (result != null
						&& "0000".equals(result
								.get("result_code"))) {
					Toast.makeText(getActivity(),
							result.get("result_msg"),
							Toast.LENGTH_SHORT).show();
					getCartList();
				} else if (result != null) {
					Toast.makeText(
							getActivity(),
							result.get("result_msg"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=delgoodsfromcart",
						"user_id=" + Tools.getUserid() });

		List<NameValuePair> paramlist = new ArrayList<NameValuePair>();

		paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
		paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
		paramlist.add(new BasicNameValuePair("shoppingidlist", shoppinglist));

		try {
			manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void steupView(List<GoodsCartBean> list) {
		// The adapter wraps the list itself, so later edits to goodslist's beans show after a
		// notify.
		adapter = new ShoppingCartAdapter(getActivity(), list);
		listview.setAdapter(adapter);
	}

	/**
	 * Created with no arguments, so it is bound to the Looper of the thread that constructs the
	 * fragment, and handleMessage runs there.
	 */
	Handler modify_handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				int handle = msg.arg1;
				TextView tv = (TextView) msg.obj;
				String shoppingid = msg.getData().getString("shoppingid");
				// Walks the whole list and updates every bean with the matching shoppingid. For
				// example, a count of 3 becomes 4 with handle 1 and 2 with handle 2, while any
				// other handle leaves it unchanged. The total is recomputed after the walk.
				for (int i = 0; i < goodslist.size(); i++) {
					GoodsCartBean bean = goodslist.get(i);
					if (shoppingid.equals(bean.getShoppingid())) {
						if (handle == 1) {
							goodslist.get(i).setGoodsnum(bean.getGoodsnum() + 1);
						} else if (handle == 2) {
							goodslist.get(i).setGoodsnum(bean.getGoodsnum() - 1);
						}
						tv.setText(bean.getGoodsnum() + "");
						adapter.notifyDataSetChanged();
					}
				}
				refreshTotalPrice();
			}
		};
	};

	/**
	 * Binds each GoodsCartBean to a cart row and wires up that row's checkbox and plus and minus
	 * buttons.
	 */
	class ShoppingCartAdapter extends ArrayAdapter<GoodsCartBean> {

		public ShoppingCartAdapter(Context context, List<GoodsCartBean> list) {
			// Passes 0 as the layout resource because getView inflates its own row layout.
			super(context, 0, list);
			DebugTools.showLogE("size", list.size() + "");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GoodsCartBean bean = getItem(position);
			DebugTools.showLogE(bean.toString());
			ViewHolder holder;
			// A new row caches its child views in a ViewHolder tag, and a recycled row reuses that
			// tag instead of searching again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.shopping_cart_listitem, null);
				holder.img = (WebImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.other_info = (TextView) convertView
						.findViewById(R.id.other_info);
				holder.jian = (ImageButton) convertView
						.findViewById(R.id.jian);
				holder.jia = (ImageButton) convertView.findViewById(R.id.jia);
				holder.cb = (CheckBox) convertView.findViewById(R.id.choose);
				holder.sold_out_flag = (ImageView) convertView.findViewById(R.id.sold_out_flag);
				holder.img_bg = convertView.findViewById(R.id.img_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A state of 1 gets normal colours with the sold-out marks hidden; any other state
			// shows the sold-out flag and overlay and greys out the text.
			if(bean.getState()==1){
				holder.sold_out_flag.setVisibility(View.GONE);
				holder.img_bg.setVisibility(View.GONE);
				holder.price.setTextColor(0xffce0000);
				holder.name.setTextColor(0xff4c4c4c);
			}else{
				holder.sold_out_flag.setVisibility(View.VISIBLE);
				holder.img_bg.setVisibility(View.VISIBLE);
				holder.price.setTextColor(0xff999999);
				holder.name.setTextColor(0xff999999);
			}
			holder.img.setURLAsync(bean.getGoodsimg());
			holder.name.setText(bean.getGoodsname());
			holder.price.setText("￥" + bean.getRtprice());
			holder.num.setText(bean.getGoodsnum() + "");
			holder.other_info.setText("颜色:" + bean.getColorname() + "  尺寸:"
					+ bean.getSizename());
			// The checkbox is set from the bean, and every listener is attached again on each bind
			// so that a recycled row acts on its current bean.
			holder.cb.setChecked(bean.isIschoose());
			holder.cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flips the bean's flag. Checking a bean ticks select-all only if every bean
					// in goodslist is now chosen, while unchecking any bean always clears
					// select-all.
					if (!bean.isIschoose()) {
						bean.setIschoose(true);
						boolean flag = true;
						for (int i = 0; i < goodslist.size(); i++) {
							if (goodslist.get(i).isIschoose() == false) {
								flag = false;
							}
						}

						if (flag) {
							chooseall.setChecked(true);
						}

					} else {
						bean.setIschoose(false);
						for (int i = 0; i < goodslist.size(); i++) {
							if (goodslist.get(i).isIschoose()) {

							}
						}
						chooseall.setChecked(false);
					}
					notifyDataSetChanged();
					refreshTotalPrice();
				}
			});

			// A final copy so the plus and minus listeners can reach this row's count view.
			final ViewHolder holder1 = holder;
			holder.jia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ModifyGoodsCount(holder1.num, bean.getShoppingid(), 1);
				}
			});

			holder.jian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A minus request is sent only while the count is above 1, so this button
					// never asks for a count below 1.
					if (bean.getGoodsnum() > 1) {
						ModifyGoodsCount(holder1.num, bean.getShoppingid(), 2);
					}
				}
			});

			return convertView;
		}

		/**
		 * Caches a row's child views so getView does not have to look them up again on each bind.
		 */
		class ViewHolder {
			WebImageView img;
			TextView name;
			TextView price;
			TextView num;
			TextView other_info;
			ImageButton jian, jia;
			CheckBox cb;
			ImageView sold_out_flag;
			View img_bg;
		}
	}

	/**
	 * Sums rtprice times goodsnum over the chosen beans only. For example, chosen rows of 12.5×2
	 * and 3.0×1 give 28.0, which is displayed as the currency sign followed by the double's string
	 * form.
	 */
	private void refreshTotalPrice() {
		double price = 0;
		for (int i = 0; i < goodslist.size(); i++) {
			GoodsCartBean bean = goodslist.get(i);
			if (bean.isIschoose()) {
				price += bean.getRtprice() * bean.getGoodsnum();
			}
		}

		total_price.setText("￥" + price);

	}
}
