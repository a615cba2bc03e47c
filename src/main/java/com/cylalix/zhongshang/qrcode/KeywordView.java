/*
 * Wraps an inflated keypad layout of eleven tappable text keys and a backspace area. Each key
 * shares one DigitClickListener and the backspace uses a DeleteClickListener, both built with this
 * view. The KeywordListener from setKeywordListener is kept in a package-visible field those
 * helpers can reach.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class KeywordView extends LinearLayout
{

    private TextView[] digitViews = new TextView[11];

    private LinearLayout backspaceLayout;

    private Context context;

    KeywordListener listener;

    /**
     * Leaves the view bare: no layout is inflated, context stays null and no keys are wired. Only
     * the AttributeSet constructor sets up the keypad.
     */
    public KeywordView(Context context)
    {
        super(context);
    }

    public KeywordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_keyword, this);
        initViews();
    }

    private void initViews()
    {
        // Looks up the ids text0 through text10 by name. Each one must exist in view_keyword, or
        // findViewById returns null and setting its listener throws.
        for (int i = 0; i < 11; i++)
        {
            digitViews[i] = (TextView) findViewById(getResources().getIdentifier(
                    "text" + i, "id", context.getPackageName()));
            digitViews[i].setOnClickListener(digitClickListener);
        }
        backspaceLayout = (LinearLayout) findViewById(R.id.backspace_layout);
        backspaceLayout.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initViews assigns it to the keys.
     */
    private OnClickListener digitClickListener = new DigitClickListener(this);

    public final void setKeywordListener(KeywordListener listener1)
    {
        listener = listener1;
    }
}
