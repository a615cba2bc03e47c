/*
 * Shows the user's wardrobe summary in a grid and lets the user open or close the wardrobe to
 * others with the title bar's right button. Each onStart reattaches the grid adapter, requests the
 * summary and quietly refreshes the shared category list in Global. The summary reply fills the
 * adapter, is stored in Global.wardrobeSumBean, and sets the button's icon and tag from is_open.
 * onClick reads only that tag, "open" or "close". A confirmed dialog flips the tag and icon at
 * once, then requestOpenOrCloseWardrobe sends the new value and switches the button back on an
 * error or a failed result.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.adapter.MyClothesGridAdapter;
import com.cylalix.zhongshang.clothes.bean.CateBean;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;
import com.cylalix.zhongshang.clothes.global.Global;
import com.cylalix.zhongshang.clothes.manager.GetClothesCatesManager;
import com.cylalix.zhongshang.clothes.manager.GetWardrobeSumManager;
import com.cylalix.zhongshang.clothes.manager.SetIsOpenManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;

import java.util.List;
import java.util.Map;

/**
 * 我的衣橱
 */
public class MyClothesActivity extends Activity implements View.OnClickListener {

    private ImageButton returnBtn;
    private ImageButton rightBtn;
    private TextView title;
    private GridView gridView;
    private MyClothesGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clothes);
        // 返回按钮
        returnBtn = (ImageButton) findViewById(R.id.leftbtn);
        returnBtn.setOnClickListener(this);
        // 标题
        title = (TextView) findViewById(R.id.titlename);
        title.setText("我的衣橱");
        // 开放按钮
        rightBtn = (ImageButton) findViewById(R.id.rightbtn);
        rightBtn.setImageResource(R.drawable.ic_act_open);
        rightBtn.setVisibility(View.VISIBLE);
        // The tag starts as "open" until the summary reply says otherwise, so a click before that
        // reply arrives offers to close the wardrobe.
        rightBtn.setTag("open");
        rightBtn.setOnClickListener(this);
        // gridView
        gridView = (GridView) findViewById(R.id.my_clothes_gridView);
        // The adapter is created once here but attached in onStart, so it is bound again each time
        // the activity becomes visible.
        adapter = new MyClothesGridAdapter(this);

        // 标识不是从搭配进入衣橱
        Global.enterWardrobeFromMatch = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 获取衣橱汇总信息
        gridView.setAdapter(adapter);
        // setup and getAllCates both run on every onStart, including returns from other screens,
        // so the summary and category list are requested each time.
        setup();
        //获取所有的衣橱分类列表
        getAllCates(this);

    }

    /**
     * 获取衣橱汇总信息
     */
    private void setup() {
        String servicename = "wardrobe_sum";
        String user_id = Tools.getUserid();
        String baseURL = "http://203.0.113.38:21001/ecomapi/clientapi/wardrobe_sum.do?";
        // Here the signature lists user_id before servicename, while the other requests in this
        // class list servicename first; the query carries only user_id and the signature.
        String digitalsign = Tools.getDigitalSign(new String[]{"user_id=" + user_id, "servicename=" + servicename});
        String params = "user_id=" + user_id + "&digitalsign=" + digitalsign;
        String requestURL = baseURL + params;
        Log.d("devlog", "获取衣橱信息汇总url=" + requestURL);
        GetWardrobeSumManager manager = new GetWardrobeSumManager(this, requestURL);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<WardrobeSumBean>() {
            @Override
            public void OnStart() {
                UiTools.showDialog(MyClothesActivity.this);
            }

            @Override
            public void OnCancel() {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error) {
                UiTools.dismissDialog();
                if (error != null) {
                    Toast.makeText(MyClothesActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(WardrobeSumBean result) {
                UiTools.dismissDialog();
                if (result != null) {
                    // Stored in Global so other code can read the latest summary; only a non-null
                    // result replaces it.
                    Global.wardrobeSumBean = result;
                    // 绑定并刷新adapter
                    adapter.setWardrobeSum(result);
                    adapter.notifyDataSetChanged();
                    gridView.setAdapter(adapter);

                    // The is_open check below treats only the exact string "1" as open; "0", any
                    // other value or null sets the "close" tag and icon.
                    Log.d("devlog", "衣橱汇总详情：" + result.toString());
                    //根据获取的衣橱开放状态，来设置相应状态
                    if ("1".equals(result.getIs_open())) {
                        rightBtn.setTag("open");
                        rightBtn.setImageResource(R.drawable.ic_act_open);
                    } else {
                        rightBtn.setTag("close");
                        rightBtn.setImageResource(R.drawable.ic_act_close);
                    }
                } else {
                    Toast.makeText(MyClothesActivity.this, "获取衣橱汇总信息为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        manager.startManager();
    }

    /**
     * 请求开放或关闭衣橱
     */
    private void requestOpenOrCloseWardrobe(final String is_open) {
        // is_open is "1" to open or "0" to close, as passed by onClick; it is sent as a plain
        // query parameter and is not part of the signature.
        String servicename = "wardrobe_openclose";
        String user_id = Tools.getUserid();
        String digitalsign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
        String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/wardrobe_openclose.do?digitalsign=" + digitalsign
                + "&user_id=" + user_id + "&is_open=" + is_open;
        Log.d("devlog", "请求开关衣橱url=" + urlStr);
        SetIsOpenManager manager = new SetIsOpenManager(this, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {
            @Override
            public void OnStart() {
                UiTools.showDialog(MyClothesActivity.this);
            }

            @Override
            public void OnCancel() {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String error) {
                UiTools.dismissDialog();
                // The button was switched before this request was sent, so on error it is set
                // back: for is_open "0" (closing) showOpenState(true) restores "open", and for "1"
                // it restores "close".
                showOpenState(!"1".equals(is_open));
                if (error != null) {
                    Toast.makeText(MyClothesActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnPaserComplete(Map<String, String> result) {
                UiTools.dismissDialog();
                Log.d("devlog", "设置衣橱开放或关闭，结果：" + result);
                // Success requires result_code "0000"; a null map or any other code counts as
                // failure and switches the button back the same way OnError does.
                if (result != null && "0000".equals(result.get("result_code"))) {
                    Toast.makeText(MyClothesActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    showOpenState(!"1".equals(is_open));
                    Toast.makeText(MyClothesActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        manager.startManager();
    }

    /**
     * Sets tag and icon together so the tag that onClick checks matches the icon; true gives
     * "open", false gives "close".
     */
    private void showOpenState(boolean open) {
        rightBtn.setTag(open ? "open" : "close");
        rightBtn.setImageResource(open ? R.drawable.ic_act_open : R.drawable.ic_act_close);
    }

    /**
     * 获取所有的衣橱分类
     */
    public static void getAllCates(Context context) {

        // Being static, it needs only a Context and no activity fields; start, cancel and error
        // are ignored, and Global.allCatesList is replaced only by a non-empty result, so an empty
        // or failed reply keeps the earlier list.
        String servicename = "wardrobecategorylist";
        String user_id = Tools.getUserid();
        String digital_sign = Tools.getDigitalSign(new String[]{"servicename=" + servicename, "user_id=" + user_id});
        String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/wardrobecategorylist.do?digitalsign="
                + digital_sign + "&user_id=" + user_id;
        GetClothesCatesManager manager = new GetClothesCatesManager(context, urlStr);
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<CateBean>>() {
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
            public void OnPaserComplete(List<CateBean> result) {

                if (result != null && result.size() > 0) {
                    Global.allCatesList = result;
                }
            }
        });
        manager.startManager();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbtn:
                finish();
                break;
            case R.id.rightbtn:
                // The tag decides which dialog appears; it was last set by onCreate, the summary
                // reply, showOpenState or a confirmed dialog.
                String tag = (String) rightBtn.getTag();
                if ("open".equals(tag)) {
                    final CommonDialog dialog = new CommonDialog(this, "提示", "亲，确定关闭我的衣橱，暂不开放给朋友们参观吗？");
                    dialog.setOnRightClickListener("确定", new CommonDialog.OnRightClickListener() {
                        @Override
                        public void OnRightClick() {
                            // The button is switched before the request is sent, and
                            // requestOpenOrCloseWardrobe switches it back on failure; closing the
                            // dialog without pressing the right button changes nothing.
                            rightBtn.setTag("close");
                            rightBtn.setImageResource(R.drawable.ic_act_close);
                            requestOpenOrCloseWardrobe("0");
                            Toast.makeText(MyClothesActivity.this, "取消公开衣橱", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.show();
                } else {
                    CommonDialog dialog = new CommonDialog(this, "提示", "亲，确定开放我的衣橱，供朋友们参观、欣赏吗？");
                    dialog.setOnRightClickListener("确定", new CommonDialog.OnRightClickListener() {
                        @Override
                        public void OnRightClick() {
                            // Mirrors the closing branch with "1"; the toast below appears right
                            // after the request starts, before any reply arrives.
                            rightBtn.setTag("open");
                            rightBtn.setImageResource(R.drawable.ic_act_open);
                            requestOpenOrCloseWardrobe("1");
                            Toast.makeText(MyClothesActivity.this, "公开衣橱", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
