/*
 * Lists the user's prizes in the zero-price purchase section for one state value given at
 * construction. loadData builds a signed GET URL, logs it, and hands it to ShowMyLuckyDrawManager.
 * Its listener toggles a progress dialog and, once parsing is done, fills the list with a
 * ZeroPurchaseListAdapter, or with an empty one plus a no-data view. Each row shows the prize
 * level in Chinese numerals and details that depend on the prize type.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.MyLuckyDrawBean;
import com.cylalix.zhongshang.user.manager.ShowMyLuckyDrawManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零元购
 *
 */

public class MyPurchaseView extends CommonView {

    private ListView           listview;
    private ZeroPurchaseListAdapter listAdapter;
    /**
     * Passed unchanged as the state query parameter on every load.
     */
    private int                         state;
    private PullToRefreshListView pulltofreshview;
    /**
     * Kept for inflating rows and showing the dialog; it is the same context that is handed to the
     * super constructor.
     */
    private Context context;

    public MyPurchaseView(Context context, int state) {
        super(context);
        this.context = context;
        this.state = state;
        inflate(context, R.layout.pulltorefresh_listview, this);
        initView();
    }

    private void initView() {
        // 我的中奖列表
        pulltofreshview = (PullToRefreshListView) this
                .findViewById(R.id.pull_refresh_list);
        listview = pulltofreshview.getRefreshableView();
        // Pulling is disabled, so data arrives only through loadData.
        pulltofreshview.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loadData(String pagerindex) {
        //已中奖列表
        String servicename = "showmyluck";
        String user_id = Tools.getUserid();
        // The signature covers servicename and user_id; state is appended to the URL but is not
        // signed. Every call sends a new request, with no guard against repeated loads.
        String digitalsign = Tools.getDigitalSign(new String[] {
                "servicename="+servicename, "user_id="+user_id });
        String url = "http://203.0.113.10:21001/ecomapi/clientapi/showmyluck.do"+"?"+"digitalsign="+digitalsign+"&user_id="+user_id+"&state="+state;
        Log.d("devlog", "获取我的中奖列表URL = "+url);
        ShowMyLuckyDrawManager manager = new ShowMyLuckyDrawManager(context, url);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MyLuckyDrawBean>>() {

            @Override
            public void OnStart() {
                UiTools.showDialog(context);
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
            public void OnPaserComplete(List<MyLuckyDrawBean> t) {
                UiTools.dismissDialog();
                // A non-empty result becomes the adapter directly. A null or empty one gets an
                // empty adapter, and a freshly inflated no-data view is set as the empty view,
                // which the list then shows because its adapter has no rows; no empty view exists
                // before this point.
                if (t != null && t.size()>0) {
                    listAdapter = new ZeroPurchaseListAdapter(
                            t);
                    listview.setAdapter(listAdapter);
                } else {
                    listAdapter = new ZeroPurchaseListAdapter(
                            new ArrayList<MyLuckyDrawBean>());
                    listview.setAdapter(listAdapter);
                    View dataview = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, null);
                    pulltofreshview.setEmptyView(dataview);
                }
            }
        });
        manager.startManager();
    }

    private class ZeroPurchaseListAdapter extends BaseAdapter {
        private List<MyLuckyDrawBean> listData;

        public ZeroPurchaseListAdapter(
                List<MyLuckyDrawBean> listData) {
            super();
            // Rows are read straight from this list, so getCount and getView follow whatever the
            // list holds.
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return listData.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since no bean field is used for ids here.
            return position;
        }

        class ViewHolder {
            LinearLayout linear;
            TextView         text0;
            TextView  text1;
            TextView         text2;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row is inflated and its views cached in a ViewHolder only when no recycled
            // view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.my_purchase_list_item, null);
                mHolder = new ViewHolder();
                mHolder.linear = (LinearLayout) convertView
                        .findViewById(R.id.purchase_linear);
                mHolder.text0 = (TextView) convertView
                        .findViewById(R.id.text0);
                mHolder.text1 = (TextView) convertView
                        .findViewById(R.id.text1);
                mHolder.text2 = (TextView) convertView
                        .findViewById(R.id.text2);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            MyLuckyDrawBean bean = listData.get(position);
            int prize_type = bean.getPrize_type();

            // Example: prize level 3 shows as 三等奖; a level outside 1 to 6 leaves just 等奖.
            mHolder.text0.setText(translateNum(bean.getPrize_level())+"等奖");
                // Type 2 shows the prize description and reach text; type 3 adds the claim code
                // and pickup instructions and puts the service phone in text2; other types blank
                // both texts, which also keeps a recycled row from showing the previous prize's
                // details.
                if (prize_type == 2) {
                mHolder.text1.setText(bean.getPrize_about()+"");
                mHolder.text2.setText(bean.getReach_desc());
            }else if (prize_type == 3) {
                mHolder.text1.setText(bean.getPrize_about()+"\n"
                        + "领奖码:" + bean.getCode()+"\n"
                        + "请凭获奖代码至就近实体店领取，领取前须提前进行电话预约");
                mHolder.text2.setText("电话:" + bean.getServer_phone());
            } else {
                mHolder.text1.setText("");
                mHolder.text2.setText("");
            }
            return convertView;
        }

        /**
         * Maps 1 through 6 to Chinese numerals; any other value, including 0 or a negative, falls
         * through the switch and yields an empty string.
         */
        private String translateNum(int num){
            String result = "";
            switch (num) {
                case 1:
                    result = "一";
                    break;
                case 2:
                    result = "二";
                    break;
                case 3:
                    result = "三";
                    break;
                case 4:
                    result = "四";
                    break;
                case 5:
                    result = "五";
                    break;
                case 6:
                    result = "六";
                    break;
            };
            return  result;
        }

        // 列表条目点击监听
        class LinearOnClickListener implements View.OnClickListener {
            MyLuckyDrawBean bean;

            public LinearOnClickListener(MyLuckyDrawBean bean) {
                super();
                this.bean = bean;
            }

            @Override
            public void onClick(View arg0) {
            }
        }
    }
}
