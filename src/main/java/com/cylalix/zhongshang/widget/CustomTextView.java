/*
 * Gives a TextView one text color when logged in and another when not, read from UserSession at
 * inflation. While attached to a window, it listens for "login_success" and "exit_account"
 * broadcasts through TextLoginReceiver.
 */
package com.cylalix.zhongshang.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.UserSession;

public class CustomTextView extends TextView
{
    private IntentFilter filter = null;
    private BroadcastReceiver receiver = new TextLoginReceiver(this);

    public CustomTextView(Context context)
    {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (UserSession.isLoggedIn())
        {
            // A ColorStateList loaded from a resource, so the logged-in color can vary with the
            // view's state.
            setTextColor(this.getContext().getResources().getColorStateList(R.drawable.login_text_color));
        }
        else
        {
            // A single packed ARGB color int, applied for every state when not logged in.
            setTextColor(-5000269);
        }
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("exit_account");
        // Paired with the unregister in onDetachedFromWindow; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().registerReceiver(receiver, filter);
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
