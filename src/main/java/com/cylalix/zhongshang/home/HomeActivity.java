/*
 * Runs the app's home screen: on creation it binds the views, requests the main-page data, tries
 * an automatic login with stored credentials and checks for a newer app version, each request
 * started through a manager that reports back through a listener. Main-page results fill a module
 * grid and an ad carousel. The carousel pads its pages with a copy of the last ad in front and a
 * copy of the first ad behind so swiping wraps around, and a timer posts to a handler every five
 * seconds to advance it. The field pos is shared by the page listener and that handler. Pressing
 * back twice within three seconds clears the stored login data and exits.
 */
package com.cylalix.zhongshang.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.net.Uri;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.anniversary.AnniversaryActivity;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.buy.GroupPurchaseDetailActivity;
import com.cylalix.zhongshang.buy.ShoppingOnLineActivity;
import com.cylalix.zhongshang.buy.bean.HotActivityBean;
import com.cylalix.zhongshang.buy.bean.MainPageBean;
import com.cylalix.zhongshang.buy.bean.ModuleBean;
import com.cylalix.zhongshang.buy.manager.HotActivityManager;
import com.cylalix.zhongshang.clothes.WardrobeManagerActivity;
import com.cylalix.zhongshang.food.FoodMainActivity;
import com.cylalix.zhongshang.more.manager.AppUpdateManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.manager.LoginManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.views.UpdateAppDialog;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the two header buttons and the four fixed shortcut frames itself; see
 * onClick.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    private GridView gridview;
    private ViewPager pager;
    private LinearLayout dotview;
    /**
     * Non-null only while auto-scroll runs, which startAdvTask sets up only when there are at
     * least two ads; onPageSelected checks it.
     */
    private Timer timer = null;
    private TimerTask tt = null;
    /**
     * Ads as returned by the server, one dot per entry; assigned only when the main-page reply has
     * a non-empty hot list, so it stays null until then.
     */
    private List<HotActivityBean> advlist;
    /**
     * Pager pages in order: for ads [A, B, C] it becomes [C, A, B, C, A], so pager index i shows
     * real ad i - 1 for 1 ≤ i ≤ advlist.size(); with one ad it holds just that ad.
     */
    private List<HotActivityBean> all_advlist = new ArrayList<HotActivityBean>();
    /**
     * Current pager index into the padded list, written by the page listener and read and advanced
     * by advhandler.
     */
    private int pos;
    /**
     * The two header buttons and four shortcut frames are matched by identity in onClick.
     */
    private ImageButton leftbtn;
    private ImageButton rightbtn;
    private FrameLayout layout0;
    private FrameLayout layout1;
    private FrameLayout layout2;
    private FrameLayout layout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        // initView runs before the requests so that the grid, pager and dot container are bound
        // before any result callback uses them.
        initView();
        getMainPageData();
        initCheckNeedAutoLogin();
        checkUpdate();

    }

    private void initView() {
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is the ModuleAdapter set in getMainPageData, so each item is a
                // ModuleBean; its type picks the screen, type 3 only shows a toast, and unknown
                // types do nothing.
                ModuleBean bean = (ModuleBean) parent.getAdapter().getItem(position);
                int type = bean.getType();
                if (type == 5) {
                    // 纪念活动
                    startAct(AnniversaryActivity.class, null);
                } else if (type == 1) {
                    // 衣橱管家
                    startAct(WardrobeManagerActivity.class, null);
                } else if (type == 2) {
                    // 美食
                    startAct(FoodMainActivity.class, null);
                } else if (type == 3) {
                    // 建设中
                    Toast.makeText(HomeActivity.this, "正在建设中..", Toast.LENGTH_SHORT).show();
                } else if (type == 4) {
                    // 在线商城
                    startAct(ShoppingOnLineActivity.class, null);
                } else if (type == 6) {
                    // 营销活动
                    Bundle bundle = new Bundle();
                    // Type 6 opens the same shopping screen as type 4 but passes tab "1" in the
                    // extras.
                    bundle.putString("tab", "1");
                    startAct(ShoppingOnLineActivity.class, bundle);
                }
            }

        });
        pager = (ViewPager) findViewById(R.id.pager);
        dotview = (LinearLayout) findViewById(R.id.dotview);
        leftbtn = (ImageButton) findViewById(R.id.leftbtn);
        rightbtn = (ImageButton) findViewById(R.id.rightbtn);
        leftbtn.setOnClickListener(this);
        rightbtn.setOnClickListener(this);
        layout0 = (FrameLayout) findViewById(R.id.layout0);
        layout1 = (FrameLayout) findViewById(R.id.layout1);
        layout2 = (FrameLayout) findViewById(R.id.layout2);
        layout3 = (FrameLayout) findViewById(R.id.layout3);
        layout0.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        // Keeps the dots and pos in step with the pager and performs the wrap-around jumps at both
        // padded ends.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The field is set before the wrap check so advhandler continues from the page the
                // user actually reached.
                pos = position;
                if (timer != null) {
                    // Every branch below redraws the dots again, so the final highlight always
                    // reflects the wrap logic.
                    generatePageControl(pos);
                }
                // 首尾各有一页用于循环滚动，滑到边界时跳回对应的真实页
                if (all_advlist.size() > 2) {
                    // Index 0 is the copy of the last ad, so jump without animation to its real
                    // page advlist.size(); with [C, A, B, C, A], landing on 0 moves to 3 and
                    // lights dot 2. The local pos shadows the field, so the field is not assigned
                    // here.
                    if (position < 1) {
                        int pos = advlist.size();
                        pager.setCurrentItem(pos, false);
                        generatePageControl(pos - 1);
                    } else if (position > advlist.size()) {
                        // The last index, advlist.size() + 1, holds the copy of the first ad, so
                        // jump to index 1 and light dot 0; for three ads, index 4 maps to 1.
                        pager.setCurrentItem(1, false);
                        pos = 1;
                        generatePageControl(0);
                    } else {
                        // Real pages sit one index above their dot, e.g. pager index 2 lights dot
                        // 1.
                        generatePageControl(pos - 1);
                    }
                } else {
                    // steupAdvView yields either one page or at least four, so this branch covers
                    // the single-ad case, where the index equals the dot number.
                    generatePageControl(pos);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 调用首页活动数据
     */
    private void getMainPageData() {
        String servicename = "mainpage";
        int ostype = 1;
        // Only the service name is signed; ostype and dpitype travel unsigned in the query.
        String digitalsign = Tools.getDigitalSign("servicename=" + servicename);
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + "mainpage.do?digitalsign=" + digitalsign
                + "&ostype=" + ostype + "&dpitype=" + getDpiType();
        HotActivityManager manager = new HotActivityManager(this, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<MainPageBean>() {
            @Override
            public void OnStart() {
                // The loading dialog shown here is dismissed in each of the cancel, error and
                // completion callbacks.
                UiTools.showDialog(HomeActivity.this);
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
            public void OnPaserComplete(MainPageBean result) {
                // A null result only dismisses the dialog and changes nothing else.
                UiTools.dismissDialog();
                if (result != null) {
                    List<HotActivityBean> hotlist = result.getHotlist();
                    List<ModuleBean> modulelist = result.getModulelist();
                    // The carousel is built only for a non-empty hot list, which steupAdvView
                    // needs because it reads the last element; an empty or missing list leaves the
                    // pager without an adapter.
                    if (hotlist != null && hotlist.size() > 0) {
                        advlist = hotlist;
                        steupAdvView(advlist);

                    }
                    // Likewise the grid gets an adapter only for a non-empty module list.
                    if (modulelist != null && modulelist.size() > 0) {
                        DebugTools.showLogE("modulelist", "" + modulelist.size());
                        ModuleAdapter adapter = new ModuleAdapter(HomeActivity.this, modulelist);
                        gridview.setAdapter(adapter);
                    }
                }

            }
        });
        manager.startManager();
    }

    /**
     * 获取屏幕宽度对应的编码
     */
    private int getDpiType() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Buckets the screen width in pixels: up to 560 gives 1, 561 to 800 gives 2, and wider
        // gives 3, so a 720-pixel-wide screen sends dpitype=2.
        if (width <= 560) {
            return 1;
        } else if (width > 560 && width <= 800) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 检查是否需要自动登录
     */
    private void initCheckNeedAutoLogin() {
        // Runs only when the auto-login flag is stored, and stops silently if either the stored
        // account or password is empty.
        boolean is_autologin = PreferenceUtils.getInstance().getSettingBool("is_auto_login", false);
        if (is_autologin) {
            // 如果当前是自动登录状态，则去做自动登录
            String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
            String pas = PreferenceUtils.getInstance().getSettingStr("userpassword", "");
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pas)) {
                return;
            }
            String servicename = "login";
            // The signature covers mobile, password and service name, while the URL carries the
            // same values URL-encoded plus the fixed phone type and the device IMEI.
            String digitalsign = Tools.getDigitalSign("mobile=" + account, "password=" + pas, "servicename="
                    + servicename);
            String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + "login.do?digitalsign=" + digitalsign
                    + "&" + "mobile=" + Uri.encode(account) + "&" + "password=" + Uri.encode(pas) + "&phone_type=1" + "&imei_code="
                    + Tools.getImei(this);
            LoginManager manager = new LoginManager(this, urlStr);
            // Start, cancel and error are ignored, so a failed auto-login shows nothing and leaves
            // the stored session untouched.
            manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, Object>>() {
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
                public void OnPaserComplete(Map<String, Object> result) {
                    if (result != null) {
                        String result_code = result.get("result_code").toString();
                        // Only result code "0000" counts as success; the returned user bean is
                        // then copied field by field into preferences, under the same keys
                        // onKeyDown clears on exit.
                        if ("0000".equals(result_code)) {
                            UserBean bean = (UserBean) result.get("bean");
                            PreferenceUtils.getInstance().SetSettingBoolean("is_login", true);
                            PreferenceUtils.getInstance().SetSettingString("user_id", bean.getUser_id());
                            PreferenceUtils.getInstance().SetSettingString("user_phone", bean.getUser_phone());
                            PreferenceUtils.getInstance().SetSettingString("user_email", bean.getUser_email());
                            PreferenceUtils.getInstance().SetSettingString("user_nickname", bean.getUser_name());
                            PreferenceUtils.getInstance().SetSettingString("user_headimgurl", bean.getUser_icon());
                            PreferenceUtils.getInstance().SetSettingString("user_province", bean.getUser_province());
                            PreferenceUtils.getInstance().SetSettingString("user_city", bean.getUser_city());
                            PreferenceUtils.getInstance().SetSettingString("user_sex", bean.getUser_sex());
                            PreferenceUtils.getInstance().SetSettingString("user_qr_url", bean.getQr_url());
                            PreferenceUtils.getInstance().SetSettingString("user_loginname", bean.getUser_loginname());
                            PreferenceUtils.getInstance().SetSettingString("user_token", bean.getToken());
                            // VIP fields are written only when the bean carries VIP data;
                            // otherwise previously stored VIP values stay as they were.
                            if (bean.getVipbean() != null) {
                                PreferenceUtils.getInstance()
                                        .SetSettingString("vip_id", bean.getVipbean().getVip_id());
                                PreferenceUtils.getInstance().SetSettingInt("vip_level",
                                        bean.getVipbean().getVip_level());
                                PreferenceUtils.getInstance().SetSettingInt("vip_isactive",
                                        bean.getVipbean().getVip_isactive());
                                PreferenceUtils.getInstance().SetSettingInt("score", bean.getVipbean().getScore());
                                PreferenceUtils.getInstance().SetSettingString("vip_card",
                                        bean.getVipbean().getVip_card());
                            }
                        }
                    }
                }
            });

            manager.startManager();
        }

    }

    /**
     * Opens cls from this activity, copying the bundle into the intent extras when one is given.
     */
    private void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(HomeActivity.this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 生成广告轮播页，首尾各补一页用于循环滚动
     */
    private void steupAdvView(final List<HotActivityBean> advList) {
        // Front padding: a copy of the last ad goes first, which needs a non-empty list, as the
        // caller ensures. With more than one ad the real ads and a copy of the first ad follow;
        // with one ad nothing else is added and wrapping is off.
        all_advlist.add(advList.get(advList.size() - 1));
        if (advList.size() > 1) {
            all_advlist.addAll(advList);
            all_advlist.add(advList.get(0));
        }

        final List<View> viewlist = new ArrayList<View>();
        // Each padded entry gets its own inflated page, so the edge copies are separate views
        // showing the same ad as their real counterparts.
        for (int i = 0; i < all_advlist.size(); i++) {
            final HotActivityBean bean = all_advlist.get(i);
            final int activity_ruletype = bean.getActivity_ruletype();
            View v = LayoutInflater.from(this).inflate(R.layout.home_pageview_item, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.bottom_view);
            WebImageView view = (WebImageView) v.findViewById(R.id.img);
            TextView activity_name = (TextView) v.findViewById(R.id.activity_name);
            TextView limit_count = (TextView) v.findViewById(R.id.limit_count);
            TextView activity_price = (TextView) v.findViewById(R.id.activity_price);
            TextView date = (TextView) v.findViewById(R.id.date);
            TextView oldprice = (TextView) v.findViewById(R.id.oldprice);
            activity_name.setText(bean.getActivity_name());
            // Rule type 4 shows the purchase limit, group price and original price; other types
            // hide those fields as INVISIBLE, which keeps their space in the layout.
            if (activity_ruletype == 4) {
                limit_count.setText("限购:" + bean.getExt_pernumber() + "件");
                activity_price.setText("￥:" + bean.getGroupprice());
                oldprice.setText("￥:" + bean.getGoods_price());
            } else {
                limit_count.setVisibility(View.INVISIBLE);
                activity_price.setVisibility(View.INVISIBLE);
                oldprice.setVisibility(View.INVISIBLE);
            }
            // Both dates are formatted as yyyy-MM-dd and joined with three dashes.
            date.setText("活动时间:" + Tools.formatDate(bean.getActivity_starttime(), "yyyy-MM-dd") + "---"
                    + Tools.formatDate(bean.getActivity_endtime(), "yyyy-MM-dd"));
            view.setURLAsync(bean.getActivity_image(), R.drawable.default_detail_big);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The token is read at click time, so a login made after the carousel was
                    // built is still picked up.
                    String token = PreferenceUtils.getInstance().getSettingStr("user_token", "");
                    // The rule type picks the target: 0 and 4 open detail screens by activity id,
                    // -1 opens activity_about in the browser, and 7 and 8 require a login and then
                    // append the token and clienttype=1 to that address; other types do nothing.
                    if (activity_ruletype == 0) {// 活动详情页
                        Intent intent = new Intent(HomeActivity.this, ActivityInfoDetailActivity.class);
                        intent.putExtra("id", bean.getActivity_id());
                        startActivity(intent);
                    } else if (activity_ruletype == 4) {// 团购详情页
                        Intent intent = new Intent(HomeActivity.this, GroupPurchaseDetailActivity.class);
                        intent.putExtra("id", bean.getActivity_id());
                        startActivity(intent);
                    } else if (activity_ruletype == -1) {// 外链接
                        Intent intent = new Intent(HomeActivity.this, BrowserActivity.class);
                        intent.putExtra("url", bean.getActivity_about());
                        startActivity(intent);
                    } else if (activity_ruletype == 7) {// 需登录后打开的网页
                        // Without a login only the login screen opens, and the ad must be tapped
                        // again afterwards.
                        if (!Tools.isLogin()) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(HomeActivity.this, BrowserActivity.class);
                            intent.putExtra("url", bean.getActivity_about() + "&token=" + token + "&clienttype=1");
                            intent.putExtra("type", activity_ruletype);
                            startActivity(intent);
                        }
                    } else if (activity_ruletype == 8) {// 需登录后打开的网页
                        if (!Tools.isLogin()) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(HomeActivity.this, BrowserActivity.class);
                            intent.putExtra("url", bean.getActivity_about() + "&token=" + token + "&clienttype=1");
                            intent.putExtra("type", activity_ruletype);
                            startActivity(intent);
                        }
                    }

                }
            });
            viewlist.add(v);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(this, viewlist);
        pager.setAdapter(adapter);
        // Auto-scroll and dots start only for two or more ads; index 1 is the first real ad, so
        // its dot is 0.
        if (advList.size() > 1) {
            pager.setCurrentItem(1);
            generatePageControl(0);
            startAdvTask();
        }
    }

    /**
     * 开启任务启动广告切换
     */
    private void startAdvTask() {
        // The TimerTask runs on the timer's background thread, so it only posts message 1 to
        // advhandler, which moves the pager on the thread that owns the views.
        timer = new Timer();
        tt = new TimerTask() {
            public void run() {
                Message mes = new Message();
                mes.what = 1;
                advhandler.sendMessage(mes);
            }
        };
        // The first tick comes after five seconds, then one every five seconds.
        timer.schedule(tt, 5000, 5000);
    }

    /**
     * 生成广告页导航点
     * 
     * @param index 当前选中的点
     */
    private void generatePageControl(int index) {
        // Rebuilds all dots on each call, one per real ad; index is zero-based in advlist, and an
        // index outside that range leaves every dot light.
        dotview.removeAllViews();
        for (int i = 0; i < advlist.size(); i++) {
            LinearLayout image = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels, giving two pixels on each side of a dot.
            params.leftMargin = 2;
            params.rightMargin = 2;
            image.setLayoutParams(params);
            if (i == index) {
                image.setBackgroundResource(R.drawable.dot_dark);
            } else {
                image.setBackgroundResource(R.drawable.dot_light);
            }
            dotview.addView(image);
        }

    }

    /**
     * Each message 1 advances the pager by one page. With five padded pages, moving from index 3
     * to 4 lands on the copy of the first ad and onPageSelected snaps back to 1; the reset to 0
     * applies only if pos reaches the page count.
     */
    Handler advhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pos++;
                if (pos == all_advlist.size()) {
                    pos = 0;
                }
                pager.setCurrentItem(pos);
            }
        }
    };

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    /**
     * 检测版本信息更新
     */
    private void checkUpdate() {
        String servicename = "updateinfo";
        String phone_type = "1";
        String app_type = "1";
        String imei_code = Tools.getImei(this);
        // As with the main page, only the service name is signed; phone type, app type and IMEI
        // are plain query values.
        String digitalsign = Tools.getDigitalSign("servicename=" + servicename);
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + "updateinfo.do?digitalsign=" + digitalsign
                + "&phone_type=" + phone_type + "&app_type=" + app_type + "&imei_code=" + imei_code;
        Log.d("yubo", "应用更新的请求url=" + urlStr);
        AppUpdateManager manager = new AppUpdateManager(this, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {
            @Override
            public void OnStart() {
            }

            @Override
            public void OnCancel() {
            }

            @Override
            public void OnError(String error) {
                // Error text is shown only when the manager supplies a non-empty message.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(HomeActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(Map<String, String> result) {
                if (result != null) {
                    Log.d("yubo", "应用更新返回结果如下：");
                    final String appVersion = result.get("appVersion");
                    String versionName = result.get("appVersionName");
                    final String appInfo = result.get("appInfo");
                    final String appPath = result.get("appPath");
                    // A missing version or the literal text null skips the check; otherwise the
                    // server's version is parsed as an integer and compared with the installed
                    // versionCode, so installed 12 against server 13 shows the dialog, while 13
                    // against 13 does not.
                    if (!TextUtils.isEmpty(appVersion) && !"null".equals(appVersion)) {// 如果不为空时
                        int lasteast_version = Integer.parseInt(appVersion);
                        int current_version = getVersionCode();
                        if (current_version < lasteast_version) {
                            // 弹出提示框
                            CommonDialog dialog = new CommonDialog(HomeActivity.this, "提示", "发现新版本,是否立即更新?",
                                    appInfo);
                            // Confirming opens UpdateAppDialog with the download path from the
                            // reply; the cancel handler does nothing beyond the dialog's own
                            // behaviour.
                            dialog.setOnLeftClickListenr("确定", new CommonDialog.OnLeftClickListener() {

                                @Override
                                public void OnLeftClick() {
                                    UpdateAppDialog dialog = new UpdateAppDialog(HomeActivity.this, appPath);
                                    dialog.show();
                                }
                            });

                            dialog.setOnRightClickListener("取消", new CommonDialog.OnRightClickListener() {

                                @Override
                                public void OnRightClick() {
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        });
        manager.startManager();
    }

    /**
     * 获取当前的应用程序的版本编码
     */
    private int getVersionCode() {
        // Falls back to 0 when the package lookup fails, so any positive server version then
        // counts as newer.
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer stops further ticks from posting to advhandler once
        // the activity is destroyed.
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: a press within 3000 ms of the previous hint exits, and any other
        // press shows the hint and records its time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) <= 3000) {
                // 3秒内再次按下后退键：清除登录信息并退出
                PreferenceUtils.getInstance().SetSettingBoolean("is_login", false);
                PreferenceUtils.getInstance().SetSettingString("user_id", "");
                PreferenceUtils.getInstance().SetSettingString("user_phone", "");
                PreferenceUtils.getInstance().SetSettingString("user_email", "");
                PreferenceUtils.getInstance().SetSettingString("user_nickname", "");
                PreferenceUtils.getInstance().SetSettingString("user_headimgurl", "");
                PreferenceUtils.getInstance().SetSettingString("user_province", "");
                PreferenceUtils.getInstance().SetSettingString("user_city", "");
                PreferenceUtils.getInstance().SetSettingString("user_sex", "");
                PreferenceUtils.getInstance().SetSettingString("user_qr_url", "");
                PreferenceUtils.getInstance().SetSettingString("user_loginname", "");
                PreferenceUtils.getInstance().SetSettingString("vip_id", "");
                PreferenceUtils.getInstance().SetSettingInt("vip_level", 0);
                PreferenceUtils.getInstance().SetSettingInt("vip_isactive", 0);
                PreferenceUtils.getInstance().SetSettingInt("score", 0);
                PreferenceUtils.getInstance().SetSettingString("user_token", "");
                PreferenceUtils.getInstance().SetSettingString("vip_card", "");
                // Finishes every activity held in Tools.modifypas_stack before the process is
                // ended.
                for (int i = 0; i < Tools.modifypas_stack.size(); i++) {
                    Tools.modifypas_stack.get(i).finish();
                }
                System.exit(0);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT);
                toast.show();
                exitTime = System.currentTimeMillis();
            }
            return true;
        } else {
            // Other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 模块项的适配器
     * 
     */
    class ModuleAdapter extends ArrayAdapter<ModuleBean> {

        public ModuleAdapter(Context context, List<ModuleBean> list) {
            // Resource id 0 is passed because getView inflates module_grid_item itself.
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleBean bean = getItem(position);
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder stored in the tag, so views are looked up
            // only on first inflation.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.module_grid_item, null);
                holder.img = (WebImageView) convertView.findViewById(R.id.img);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int type = bean.getType();
            // Each known type has a bundled icon, used directly when the bean has no icon URL and
            // as the placeholder while a URL loads.
            if (type == 5) {
                // 纪念活动
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_30th_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_30th_normal);
                }
            } else if (type == 1) {
                // 衣橱管家
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_ycgj_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_ycgj_normal);
                }
            } else if (type == 2) {
                // 美食
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_sjmw_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_sjmw_normal);
                }
            } else if (type == 3) {
                // 建设中
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_ylsj_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_ylsj_normal);
                }
            } else if (type == 4) {
                // 在线商城
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_zxsc_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_zxsc_normal);
                }
            } else if (type == 6) {
                // 营销活动
                if (TextUtils.isEmpty(bean.getIcon())) {
                    holder.img.setImageResource(R.drawable.ic_home_marketing_normal);
                } else {
                    holder.img.setURLAsync(bean.getIcon(), R.drawable.ic_home_marketing_normal);
                }
            }

            holder.text.setText(bean.getName());
            return convertView;
        }

        /**
         * Caches the icon and label views of one grid cell.
         */
        class ViewHolder {
            WebImageView img;
            TextView text;
        }
    }

    private void showToast(String mes) {
        // A null message falls back to the under-construction text.
        Toast.makeText(HomeActivity.this, mes == null ? "建设中.." : mes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The left button only shows the placeholder toast, and the right button opens the
        // shopping screen with tab "4".
        if (v == leftbtn) {
            showToast(null);
        } else if (v == rightbtn) {
            Bundle bundle = new Bundle();
            bundle.putString("tab", "4");
            startAct(ShoppingOnLineActivity.class, bundle);
        } else if (v == layout0) {
            // 衣橱管家
            startAct(WardrobeManagerActivity.class, null);
        } else if (v == layout1) {
            // 周年纪念
            startAct(AnniversaryActivity.class, null);
        } else if (v == layout2) {
            // 美食
            startAct(FoodMainActivity.class, null);
        } else if (v == layout3) {
            // 进入商城
            startAct(ShoppingOnLineActivity.class, null);
        }
    }

    /**
     * 广告ViewPager的页面适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * One prebuilt page per padded entry, indexed by pager position.
         */
        public List<View> views;

        public MyPagerAdapter(Context context, List<View> viewlist) {
            views = viewlist;
        }

        /**
         * Uses the View-container overloads; a page is removed when the pager drops it and
         * re-added from views on demand, since the same view object always serves its position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Adds the prebuilt page at child index 0 and returns the view itself as the page key,
            // which isViewFromObject checks by identity.
            View v = views.get(position);
            ((ViewPager) container).addView(v, 0);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns no state, and restoreState ignores its input, so the adapter keeps nothing
         * across state saves.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }
}
