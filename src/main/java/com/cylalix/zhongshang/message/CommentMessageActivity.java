package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.List;

public class CommentMessageActivity extends BaseActivity implements
        RippleView.OnRippleViewClickLinstener {
    private RippleView rippleView;
    private TextView titleView;
    private View divider;
    private CommentReceiver refreshReceiver;
    ListView listView;
    List messages = null;
    Handler handler = new CommentHandler(this);

    final void loadMessages() {
        CommentLoader loader = new CommentLoader(this);
        loader.start();
    }

    @Override
    public void onBackPressed() {
        finishAct_RightToLeft();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_comment_activity);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTintColor(0xffc62828);
            View highlight = ((View) findViewById(R.id.status_bar_highlight));
            // 设置状态栏高度一样
            int contentHeight = getStatusHeight(this);
            highlight.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
            View navigation = ((View) findViewById(R.id.navigation_bar_highlight));
            contentHeight = getNavigationHeight(this);
            navigation.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
        }

        refreshReceiver = new CommentReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter(
                "com.cylalix.zhongshang.message.refresh"));
        rippleView = (RippleView) findViewById(R.id.rippleView);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("评论提醒");
        rippleView.setOnRippleViewClickListener(CommentMessageActivity.this);

        divider = findViewById(R.id.divide_line);
        divider.setBackgroundColor(0xfff44336);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public final void onRippleViewClick(View view) {
        switch (view.getId()) {
            case R.id.rippleView:
                finishAct_RightToLeft();
                break;
        }
    }
}
