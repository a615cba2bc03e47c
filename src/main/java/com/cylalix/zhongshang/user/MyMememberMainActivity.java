/*
 * Hosts three privilege tabs (all, mine, compare) in a ViewPager driven by a sliding tab strip,
 * and opens on the middle tab. At creation it posts an "account.privilege" request with fixed
 * power and key fields, and PrivilegeCallback handles the reply. The back key is swallowed while
 * the first tab is showing and AllPrivilegeFragment reports that it is editing; otherwise the
 * activity closes with the right-to-left transition.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.BaseFragment;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.fragment.AllPrivilegeFragment;
import com.cylalix.zhongshang.user.fragment.MyPrivilegeFragment;
import com.cylalix.zhongshang.user.fragment.PrivilegeCompareFragment;
import com.cylalix.zhongshang.user.request.PrivilegeRequest;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.PagerSlidingTabStrip;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class MyMememberMainActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private RippleView rippleButton;
    String[] tabTitles = { "全部特权", "My特权", "特权对比" };
    /**
     * Titles and fragments share the indices 0 to 2; onCreate fills every slot before the adapter
     * is attached.
     */
    BaseFragment[] fragments = new BaseFragment[3];
    ViewPager viewPager;
    /**
     * Starts at 1, the same tab that onCreate selects.
     */
    int selectedPage = 1;

    /**
     * Adds sessionId, power "1A" and key "ecom" before RequestHelper.addCommand appends the
     * method, so that call sees all three. The result is null if UTF-8 is rejected.
     */
    private HttpEntity buildPrivilegeEntity() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(RequestHelper.field("sessionId", UserSession
                .getInstance(this).getSessionId()));
        paramList.add(RequestHelper.field("power", "1A"));
        paramList.add(RequestHelper.field("key", "ecom"));
        paramList = RequestHelper.addCommand(paramList, "account.privilege", this);
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(paramList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privilege);
        setTintColor(0xffc62828);
        rippleButton = (RippleView) findViewById(R.id.login_ripple);
        rippleButton.setRippleListener(new BackRippleListener(this));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mp_pagertablayout);
        fragments[0] = new AllPrivilegeFragment();
        fragments[1] = new MyPrivilegeFragment();
        fragments[2] = new PrivilegeCompareFragment();
        viewPager = (ViewPager) findViewById(R.id.mp_viewpager);
        // With three pages, a limit of 3 keeps every fragment alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        PrivilegePagerAdapter adapter = new PrivilegePagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        // Set after the adapter and the tab strip are bound, so the screen opens on "My特权".
        viewPager.setCurrentItem(1);
        PrivilegeRequest privilegeRequest = new PrivilegeRequest(this,
                "http://203.0.113.10/ecom_interface/router");
        privilegeRequest.setCallback(new PrivilegeCallback(this));
        // Unlike a login-gated call, this request is sent without checking UserSession.isLoggedIn.
        privilegeRequest.execute(buildPrivilegeEntity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 0) {
                if (AllPrivilegeFragment.isEditing()) {
                    // Returning true consumes the back press, so the activity stays open and
                    // finishAct_RightToLeft is skipped.
                    return true;
                }
            }
            finishAct_RightToLeft();
        }
        return super.onKeyDown(keyCode, event);
    }
}
