/*
 * Shows the signed-in user's orders in a list that cannot be pulled to refresh. loadData posts a
 * signed form request through OrderListManager, whose listener shows a progress dialog while
 * loading and then fills the list with an OrderListAdapter built from the parsed order beans. Once
 * orderlist holds a result, later loadData calls do nothing. Tapping a row opens
 * OrderDetailActivity with that order's id.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.OrderDetailActivity;
import com.cylalix.zhongshang.buy.bean.OrderBean;
import com.cylalix.zhongshang.user.manager.OrderListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class MyOrdersView extends CommonView {

    private ListView listview;
    private PullToRefreshListView pulllistview;
    /**
     * Set only by a successful parse; while it is non-null loadData skips the request, but a
     * success response without a list leaves it null, so a later call loads again.
     */
    private List<OrderBean> orderlist;
    private OrderListAdapter adapter;

    public MyOrdersView(Context context) {
        super(context);
        inflate(context, R.layout.pulltorefresh_listview, this);
        initView();
    }

    private void initView() {
        pulllistview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Mode DISABLED turns off both pull gestures, so pulling the list does not start a
        // refresh.
        pulllistview.setMode(PullToRefreshBase.Mode.DISABLED);
        View dataview = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null);
        ((TextView)dataview.findViewById(R.id.nodata_text)).setText("亲,暂无订单");
        // The list shows this view whenever it has no adapter or an empty one, which covers the
        // time before loading and the empty adapter set after a result with no orders.
        pulllistview.setEmptyView(dataview);
        pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listview = pulllistview.getRefreshableView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row bean comes from the adapter of the clicked list, and its order id
                // travels to OrderDetailActivity under the extra key orderid.
                OrderBean bean = (OrderBean) (arg0.getAdapter()).getItem(arg2);
                Intent i = new Intent(getContext(), OrderDetailActivity.class);
                i.putExtra("orderid", bean.getOrder_id());
                getContext().startActivity(i);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loadData(String pagerindex) {
        // Runs only while no order list is stored. A page index of "0", "1" or "2" only sets state
        // and sends nothing; any other value, such as "3", starts the request.
        if (orderlist == null) {//页码为0、1、2时不加载数据
            String state = "";
            if("0".equals(pagerindex)) {
                state = "";
            }else if("1".equals(pagerindex)) {
                state = "";
            }else if("2".equals(pagerindex)) {
                state = "";
            }else {
                // A new manager is made for each call; the listener below shows the progress
                // dialog on start and dismisses it on cancel, error or completion.
                OrderListManager manager = new OrderListManager(getContext(), "http://203.0.113.10:21001/ecomapi/order/myorder.do");
                manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {
                    @Override
                    public void OnStart() {
                        UiTools.showDialog(getContext());
                    }

                    @Override
                    public void OnCancel() {
                        UiTools.dismissDialog();
                    }

                    @Override
                    public void OnError(String errinfo) {
                        UiTools.dismissDialog();
                    }

                    @Override
                    public void OnPaserComplete(Map<String, Object> map) {
                        UiTools.dismissDialog();
                        // Result code "0000" counts as success. Example: a success map whose list
                        // holds two beans gives an adapter with two rows; a missing or empty list
                        // gets an empty adapter, so the empty view appears. Any other code shows
                        // result_msg in a toast and leaves the list as it was.
                        if (map != null && "0000".equals(map.get("result_code").toString())) {
                            orderlist = (List<OrderBean>) map.get("list");
                            if(orderlist != null && orderlist.size() > 0) {
                                adapter = new OrderListAdapter(getContext(), orderlist);
                                listview.setAdapter(adapter);
                            }else {
                                adapter = new OrderListAdapter(getContext(), new ArrayList<OrderBean>());
                                listview.setAdapter(adapter);
                            }
                        } else if (map != null) {
                            Toast.makeText(getContext(), map.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The signature covers servicename and user_id, while only digitalsign, user_id
                // and state go into the form body.
                String digitalsign = Tools.getDigitalSign(new String[]{"servicename=myorder", "user_id=" + Tools.getUserid()});
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                parameters.add(new BasicNameValuePair("digitalsign", digitalsign));
                parameters.add(new BasicNameValuePair("user_id", Tools.getUserid()));
                parameters.add(new BasicNameValuePair("state", state));
                try {
                    // Parameters are form-encoded as UTF-8; if that encoding were rejected, the
                    // stack trace is printed and no request starts, so no dialog appears.
                    UrlEncodedFormEntity StringEntity = new UrlEncodedFormEntity(parameters, "utf-8");
                    manager.startManager(StringEntity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class OrderListAdapter extends ArrayAdapter<OrderBean> {
        public OrderListAdapter(Context context, List<OrderBean> objects) {
            // Resource id 0 is passed because getView below inflates each row itself.
            super(context, 0, objects);
        }

        class ViewHolder {
            TextView orderid;
            TextView totalprice;
            TextView ordertime;
            TextView goodsnum;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderBean bean = getItem(position);
            ViewHolder viewHolder;
            // Each row is inflated once and its text views are cached in a ViewHolder tag, so a
            // recycled convertView only has its texts rewritten.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_list_item, null);
                viewHolder.orderid = (TextView) convertView.findViewById(R.id.orderid);
                viewHolder.totalprice = (TextView) convertView.findViewById(R.id.totalprice);
                viewHolder.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
                viewHolder.goodsnum = (TextView) convertView.findViewById(R.id.goodsnum);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.orderid.setText("订单号:" + bean.getExt_id());
            // The actual paid amount is shown in its plain string form with no label.
            viewHolder.totalprice.setText(bean.getOrder_actual() + "");
            viewHolder.ordertime.setText("下单时间:" + Tools.formatDate(bean.getOrder_time(), "yyyy/MM/dd HH:mm:ss"));
            viewHolder.goodsnum.setText("商品数量:" + bean.getGoods_num());
            return convertView;
        }
    }
}
