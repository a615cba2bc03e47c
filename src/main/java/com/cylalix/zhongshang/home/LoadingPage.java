/*
 * Splash activity that shows the loading layout. Unless the intent's flag extra is false, it posts
 * a delayed task that opens the home activity and then finishes itself.
 */
package com.cylalix.zhongshang.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cylalix.zhongshang.R;

/**
 * 启动页：显示 loading_page，2 秒后进入首页并关闭自己。
 * 从“更多”打开时（extra flag=false）只显示这一页。
 */
public class LoadingPage extends Activity {

    /**
     * Delay in milliseconds, so the home page opens after 2 seconds.
     */
    private static final int DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_page);
        // A missing flag counts as true, so a plain launch moves on to home; with flag set to
        // false the page stays until it is closed.
        if (getIntent().getBooleanExtra("flag", true)) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    startActivity(new Intent(LoadingPage.this, HomeActivity.class));
                    // finish removes the splash from the back stack, so pressing back on home does
                    // not return to it.
                    finish();
                }
            }, DELAY);
        }
    }
}
