/*
 * Shows the signed-in user's prize list. onCreate sets up the back ripple and a pull-to-refresh
 * list with pulling disabled. It fills the list at once from the "prizelist" cache entry when one
 * exists and copies three icon URLs from UserSession.iconUrls. For a logged-in user it then posts
 * an "account.prize" request to the router URL, and PrizeRouterCallback handles the reply.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import android.widget.ListView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.CacheManager;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class MyLuckyDrawAvtivity extends BaseActivity{
    private RippleView rippleButton;

    private PullToRefreshListView refreshListView;
    PrizeListAdapter adapter;
    ListView listView;
    /**
     * These stay null when UserSession.iconUrls is null; onCreate fills them before the adapter is
     * built.
     */
    String defaultIcon, prizeIcon, brandLogo;

    /**
     * Builds the form body for the "account.prize" call. The sessionId pair is added before the
     * list goes through RequestHelper.addCommand with the method name, so that call receives it. The entity stays
     * null if UTF-8 is rejected.
     */
    private HttpEntity buildPrizeListEntity() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(RequestHelper.field("sessionId", UserSession
                .getInstance(this).getSessionId()));
        paramList = RequestHelper.addCommand(paramList, "account.prize", this);
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(paramList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public void onBackPressed() {
        // Runs finishAct_RightToLeft first, then passes the back press on to the superclass.
        finishAct_RightToLeft();
        super.onBackPressed();
    }

    /**
     * Covers the raw List cast of the cached object below.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lucky_draw);
        setTintColor(0xffc62828);
        rippleButton = (RippleView) findViewById(R.id.login_ripple);
        rippleButton.setRippleListener(new BackRippleListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.my_prizes_refreshlistview);
        // DISABLED turns off the pull gestures, so pulling on the list does not fire the
        // RefreshListener registered below.
        refreshListView.setMode(Mode.DISABLED);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(new PrizeItemClickListener(this));
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        CacheManager cacheManager = CacheManager.getInstance(MyLuckyDrawAvtivity.this);
        Object cachedObject = cacheManager.get("prizelist");
        // The icon URLs are copied before the adapter is constructed with this activity.
        if (UserSession.iconUrls != null) {
            defaultIcon = UserSession.iconUrls.get("d_icon");
            prizeIcon = UserSession.iconUrls.get("p_icon");
            brandLogo = UserSession.iconUrls.get("b_logo");
        }
        // The adapter is created only on a cache hit; on a miss the list has no adapter here. A
        // cached value that is not a List would throw ClassCastException at the cast.
        if (cachedObject != null) {
            List prizes = (List) cachedObject;
            adapter = new PrizeListAdapter(this, MyLuckyDrawAvtivity.this, prizes);
            listView.setAdapter(adapter);
        } 
        
        // Without a login no request is sent, and only the cached list, if there is one, is shown.
        if(UserSession.isLoggedIn()) {
        	String url = "http://203.0.113.10/ecom_interface/router";
        	RouterRequest prizeRequest = new RouterRequest(this,
        			url);
        	prizeRequest.setCallback(
        			new PrizeRouterCallback(this));
        	// buildPrizeListEntity can return null when UTF-8 is rejected, and that null is passed
        	// to execute as is.
        	prizeRequest.execute(buildPrizeListEntity());
        }
    }
}
