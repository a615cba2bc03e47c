/*
 * Shows the detail screen for one red-envelope coupon group, which arrives in the launching Intent
 * under "bean", and runs the claim flow for it. onCreate first builds a near-full-screen header
 * inside a pull-to-refresh list and fills the date range and button handler. It then requests the
 * group detail, whose response stores four state ints that later gate the claim button. A claim
 * goes through a login and phone check, a dialog that collects phone and area, a send-verify-code
 * request, a second dialog for the code, and a check-verify-code request. When that check
 * succeeds, the prize dialog is shown and the detail is requested again to refresh the button.
 * Each request carries a signature built by Tools.getDigitalSign from a service name and the user
 * id.
 */
package com.cylalix.zhongshang.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.bean.RedWrapperBean;
import com.cylalix.zhongshang.buy.bean.RedWrapperDetailBean;
import com.cylalix.zhongshang.buy.manager.RedWrapperDetailManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.manager.CommonStatusManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.RedWrapperDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RedWrapperDetail extends Activity {
    /**
     * Coupon group taken from the Intent; its id goes into the detail URL and its start and end
     * times fill the header.
     */
    private RedWrapperBean bean;
    private PullToRefreshListView pulllistview;
    private ListView listview;
    private View headview;
    private TextView time;
    private Button operate_btn, send_friends;
    /**
     * The four state ints stay 0 until a successful detail response sets them, so a click before
     * that passes both exhaustion checks and opens the phone dialog.
     */
    private int getstate;
    private int sharestate;
    private int totalstate;
    private int daystate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redwrapper_detail);
        // The Intent must carry a RedWrapperBean under "bean", because initHeadView and
        // getCounponDetail dereference it without a null check.
        bean = (RedWrapperBean) getIntent().getSerializableExtra("bean");
        // initView must run before initHeadView, because initHeadView looks up its views inside
        // the header that initView inflates.
        initView();
        initHeadView();
        getCounponDetail();
    }

    private void initView() {
        // The header is inflated without a parent, so its layout params are set explicitly on the
        // next lines.
        headview = LayoutInflater.from(this).inflate(R.layout.redwrapper_detail_headview, null);
        // The header height is the screen height minus 36dp, for example 1920px minus 108px at
        // density 3, giving 1812px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getHeadViewHeight());
        headview.setLayoutParams(params);
        pulllistview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pull-from-end is enabled, and both refresh callbacks below are empty.
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listview = pulllistview.getRefreshableView();
        // The header is added before the adapter is set, as older ListView versions require; the
        // null adapter leaves the header as the only content.
        listview.addHeaderView(headview);
        listview.setAdapter(null);
    }


    private void initHeadView() {
        time = (TextView) headview.findViewById(R.id.time);
        time.setText("活动时间:" + Tools.formatDate(bean.getStatrtime(), "yyyy-MM-dd") + "--"
                + Tools.formatDate(bean.getEndtime(), "yyyy-MM-dd"));
        operate_btn = (Button) headview.findViewById(R.id.operate_btn);
        send_friends = (Button) headview.findViewById(R.id.send_friends);
        operate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in gets a toast and the login screen, and the claim
                // flow stops there.
                if (!Tools.isLogin()) {
                    Toast.makeText(RedWrapperDetail.this, "请手机号登陆后参与活动", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RedWrapperDetail.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String tel = PreferenceUtils.getInstance().getSettingStr("user_phone", "");
                    // A stored phone that is empty or the literal string "null" counts as no
                    // phone.
                    if (TextUtils.isEmpty(tel) || "null".equals(tel)) {
                        Toast.makeText(RedWrapperDetail.this, "抱歉!此活动仅支持手机登陆用户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The daily limit is checked before the total limit, so when both are 2 the
                    // daily message is the one shown.
                    if (daystate == 2) {
                        Toast.makeText(RedWrapperDetail.this, "今日红包已领光了,明日再来吧", Toast.LENGTH_SHORT).show();
                    } else if (totalstate == 2) {
                        Toast.makeText(RedWrapperDetail.this, "红包已经领光了", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog in mode "0" returns the entered phone and area, which start
                        // the verification-code request.
                        RedWrapperDialog dialog = new RedWrapperDialog(RedWrapperDetail.this, "0");
                        dialog.setOnLeftClickListenr("", new RedWrapperDialog.OnLeftClickListener() {
                            @Override
                            public void OnLeftClick(String tel, String area) {
                                sendverifycode(tel, area);
                            }

                        });
                        dialog.setOnRightClickListener("", new RedWrapperDialog.OnRightClickListener() {
                            @Override
                            public void OnRightClick() {

                            }
                        });
                        dialog.show();
                    }


                }
            }

        });
    }


    private int getHeadViewHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        // Screen height in pixels minus the 36dp height converted to pixels.
        return dm.heightPixels - getPXByDp(36);

    }

    /**
     * Sends a GET request whose query string carries the signature, user id and group id. It runs
     * on create and again after a successful verification.
     */
    private void getCounponDetail() {
        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=coupongroupdetail",
                "user_id=" + Tools.getUserid()});
        RedWrapperDetailManager manager = new RedWrapperDetailManager(this,
                "http://203.0.113.1:21001/ecomapi/couponGroup/coupongroupdetail.do?digitalsign=" + digitalsign
                + "&userid=" + Tools.getUserid() + "&groupid=" + bean.getId());
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<RedWrapperDetailBean>() {

            @Override
            public void OnStart() {

            }

            @Override
            public void OnCancel() {

            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnPaserComplete(RedWrapperDetailBean t) {
                // Only result code "0000" updates the state; a null bean or any other code leaves
                // the fields and the button unchanged.
                if (t != null && "0000".equals(t.getResult_code())) {
                    getstate = t.getGetstate();
                    sharestate = t.getSharestate();
                    totalstate = t.getTotalstate();
                    daystate = t.getDaystate();


                    // getstate 1 enables the grab button. getstate 2 disables it as already
                    // claimed and shows the send-to-friend button unless sharestate is 2. Any
                    // other value leaves the button as it was laid out.
                    if (getstate == 1) {
                        operate_btn.setText("马上抢");
                        operate_btn.setEnabled(true);
                        operate_btn.setBackgroundResource(R.drawable.bt_detail_cart_selector);
                        operate_btn.setTextColor(0xffffffff);
                    } else if (getstate == 2) {
                        operate_btn.setText("已领取");
                        operate_btn.setEnabled(false);
                        operate_btn.setBackgroundResource(R.drawable.bt_disable);
                        operate_btn.setTextColor(0xff999999);
                        if (sharestate == 2) {
                            send_friends.setVisibility(View.GONE);
                        } else {
                            send_friends.setVisibility(View.VISIBLE);
                            send_friends.setText("送朋友");

                        }
                    }
                }
            }
        });
        // The listener is set before the manager starts, so the callbacks are in place when the
        // request completes.
        manager.startManager();
    }

    /**
     * mobile is final so that the nested callback can pass it on to checkverifycode.
     */
    private void sendverifycode(final String mobile, String area) {
        CommonStatusManager manager = new CommonStatusManager(this,
                "http://203.0.113.1:21001/ecomapi/couponGroup/sendverifycode.do");
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

            @Override
            public void OnStart() {

            }

            @Override
            public void OnCancel() {

            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnPaserComplete(Map<String, String> t) {
                // On success, a second dialog in mode "1" collects the code. Its area argument is
                // ignored, and the mobile from this call is paired with the entered code.
                if (t != null && "0000".equals(t.get("result_code").toString())) {
                    RedWrapperDialog dialog = new RedWrapperDialog(RedWrapperDetail.this, "1");
                    dialog.setOnLeftClickListenr("", new RedWrapperDialog.OnLeftClickListener() {

                        @Override
                        public void OnLeftClick(String text, String area) {

                            checkverifycode(text, mobile);
                        }
                    });
                    dialog.setOnRightClickListener("", new RedWrapperDialog.OnRightClickListener() {
                        @Override
                        public void OnRightClick() {
                        }
                    });
                    dialog.show();
                }
            }
        });

        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=sendverifycode",
                "user_id=" + Tools.getUserid()});
        // The parameters are posted as a UTF-8 form body, and type is sent as the fixed value "3".
        List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
        paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
        paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
        paramlist.add(new BasicNameValuePair("mobile", mobile));
        paramlist.add(new BasicNameValuePair("area", area));
        paramlist.add(new BasicNameValuePair("type", "3"));
        try {
            manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void checkverifycode(String verifycode, String mobile) {
        // The prize dialog is built up front but shown only when the check returns "0000".
        final CommonDialog dialog = new CommonDialog(this, "提示", "亲，恭喜您，您抢到了200元红包，包含："
                + "中商平价5元现金劵1张、中商平价10元优惠劵3张、中商百货55元现金劵1张、"
                + "中商百货110元优惠劵2张，2014年11月07日至2014年11月11日间有效");
        dialog.setOnLeftClickListenr("查看我的红包", new CommonDialog.OnLeftClickListener() {

            @Override
            public void OnLeftClick() {

            }
        });
        dialog.setOnRightClickListener("取消", new CommonDialog.OnRightClickListener() {

            @Override
            public void OnRightClick() {

            }
        });

        CommonStatusManager manager = new CommonStatusManager(this,
                "http://203.0.113.1:21001/ecomapi/couponGroup/checkverifycode.do");
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

            @Override
            public void OnStart() {

            }

            @Override
            public void OnCancel() {

            }

            @Override
            public void OnError(String error) {
                Toast.makeText(RedWrapperDetail.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnPaserComplete(Map<String, String> t) {
                if (t != null && "0000".equals(t.get("result_code").toString())) {
                    dialog.show();
                    // The detail is reloaded after a successful claim so that the button reflects
                    // the new server state.
                    getCounponDetail();
                } else if (t != null) {
                    Toast.makeText(RedWrapperDetail.this, t.get("result_msg").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=checkverifycode",
                "user_id=" + Tools.getUserid()});
        List<NameValuePair> paramlist = new ArrayList<NameValuePair>();
        paramlist.add(new BasicNameValuePair("digitalsign", digitalsign));
        paramlist.add(new BasicNameValuePair("user_id", Tools.getUserid()));
        paramlist.add(new BasicNameValuePair("mobile", mobile));
        paramlist.add(new BasicNameValuePair("verifycode", verifycode));
        try {
            manager.startManager(new UrlEncodedFormEntity(paramlist, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating with the int
     * cast; for example, 36dp at density 2.75 gives 99px.
     */
    private int getPXByDp(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;

    }
}
