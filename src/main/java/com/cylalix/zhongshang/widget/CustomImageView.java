/*
 * Sets an ImageView's selected state from UserSession's login state at inflation. While attached
 * to a window, it listens for "login_success" and "exit_account" broadcasts through
 * ImageLoginReceiver.
 */
package com.cylalix.zhongshang.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cylalix.zhongshang.utils.UserSession;

public class CustomImageView extends ImageView {
    private IntentFilter filter = null;
    /**
     * The receiver holds a reference to this view and is created with it.
     */
    private BroadcastReceiver receiver = new ImageLoginReceiver(this);

    public CustomImageView(Context context)
    {
        super(context);
    }


    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only the XML constructor reads the login state; the code-only constructor leaves the
        // view's default selected state.
        if (UserSession.isLoggedIn())
        {
            setSelected(true);
        }
        else
        {
            setSelected(false);
        }
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("exit_account");
        // Registration here and unregistration in onDetachedFromWindow must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getContext().registerReceiver(receiver, filter);
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
