/*
 * Builds a menu cell by inflating menu_cell_layout into this LinearLayout, then offers setters
 * that push an image and a title into the inflated child views.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class MenuCellView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public MenuCellView(Context context) {
        super(context);
        init();
    }

    public MenuCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the image and text children exist before any setter runs;
     * attachToRoot true adds the inflated layout as children of this view.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_cell_layout, this, true);
        imageView = (ImageView) findViewById(R.id.menu_cell_img);
        textView = (TextView) findViewById(R.id.menu_cell_tv);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setTitle(int resId) {
        textView.setText(resId);
    }

    /**
     * Overrides the View method so the listener is attached only to the image; taps on the title
     * do not reach it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

}
