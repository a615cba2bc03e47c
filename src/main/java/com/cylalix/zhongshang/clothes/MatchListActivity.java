/*
 * Shows the user's saved matches in a pull-to-refresh list. The list first comes from the
 * launching Intent under "MatchList", and it is fetched again from the server each time the
 * activity restarts. init builds the title bar and wraps a ListView in a PullToRefreshListView
 * that is added to a container in code. getMyMatch requests page 1 with five items and, on
 * success, replaces both matchList and the adapter, so item clicks read the same list the adapter
 * shows. Pulling in either direction runs GetDataTask.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.MatchListAdapter;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.manager.GetMyMatchManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的搭配
 */
public class MatchListActivity extends Activity implements View.OnClickListener {


    private List<MatchListItemBean> matchList;
    private LinearLayout container;
    private MatchListAdapter adapter;
    private ImageButton leftBtn;
    private ImageButton rightBtn;
    private TextView title;
    private PullToRefreshListView refreshListView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        // Requires the launching Intent to carry a "MatchList" extra holding a List of
        // MatchListItemBean; init hands this same list to the adapter and the click handler.
        matchList = (List<MatchListItemBean>) getIntent().getExtras().get("MatchList");
        init();
    }


    /**
     * 初始化控件
     */
    public void init() {

        leftBtn = (ImageButton) findViewById(R.id.leftbtn);
        leftBtn.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titlename);
        title.setText("我的搭配");
        rightBtn = (ImageButton) findViewById(R.id.rightbtn);
        rightBtn.setImageResource(R.drawable.ic_wardrobe_add_selector);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.match_list_linear_container);
        // The pull-to-refresh view is created in code rather than inflated, so it only appears
        // once addView at the end of init attaches it to the container.
        refreshListView = new PullToRefreshListView(MatchListActivity.this);
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up; both start
        // a new GetDataTask because an AsyncTask instance can be executed only once.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }
        });
        // Adapter, divider and click handling go on the inner ListView returned here, not on the
        // wrapper.
        listView = refreshListView.getRefreshableView();
        adapter = new MatchListAdapter(this, matchList);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带下拉刷新头部，位置需减一
                MatchListItemBean matchListItemBean = matchList.get(position - 1);
                Intent intent = new Intent(MatchListActivity.this, MatchDetailActivity.class);
                intent.putExtra("MatchBeanList", matchListItemBean);
                startActivity(intent);
            }
        });
        container.addView(refreshListView);

    }


    /**
     * onRestart runs when the user comes back to this activity after it was stopped, for example
     * from the detail screen, so the list is fetched from the server then; the first showing uses
     * the list from the Intent with no request.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMyMatch();
    }

    /**
     * 获取我的搭配
     */
    public void getMyMatch() {

        String servicename = "mymatch";
        String user_id = Tools.getUserid();
        String currentpage = "1";
        String pagesize = "5";
        // Only servicename and user_id go into the signature; currentpage and pagesize are only
        // appended to the URL.
        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
        String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/mymatch.do?digitalsign=" + digitalsign
                + "&user_id=" + user_id + "&currentpage=" + currentpage + "&pagesize=" + pagesize;
        Log.d("devlog", "获取我的搭配的url = " + urlStr);
        GetMyMatchManager manager = new GetMyMatchManager(this, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<MatchListItemBean>>() {

            @Override
            public void OnStart() {
                UiTools.showDialog(MatchListActivity.this);
            }

            @Override
            public void OnCancel() {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error) {
                UiTools.dismissDialog();
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(MatchListActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(List<MatchListItemBean> result) {
                UiTools.dismissDialog();
                if (result != null) {

                    // Field and adapter are replaced together so that onItemClick's matchList.get
                    // reads the same list the new adapter displays; a null result leaves the old
                    // list on screen.
                    matchList = result;
                    adapter = new MatchListAdapter(MatchListActivity.this, matchList);
                    listView.setAdapter(adapter);

                }
            }
        });
        manager.startManager();

    }

    @Override
    public void onClick(View v) {
        if (v == leftBtn) {
            finish();
        } else if (v == rightBtn) {
            Intent intent = new Intent(this, MatchClothesActivity.class);
            startActivity(intent);
        }

    }

    /**
     * doInBackground only sleeps for one second off the UI thread; onPostExecute then runs on the
     * UI thread, shows a toast and calls onRefreshComplete, which returns the refresh header to
     * its idle state.
     */
    class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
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
            Toast.makeText(MatchListActivity.this, "刷新成功！", Toast.LENGTH_SHORT).show();
            refreshListView.onRefreshComplete();
        }
    }
}
