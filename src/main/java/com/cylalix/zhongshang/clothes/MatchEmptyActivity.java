/*
 * Empty-state outfit screen whose only actions are to leave or to start a new outfit. Tapping the
 * right title button or the empty area opens MatchClothesActivity and closes this screen, so Back
 * from there does not return here. While the empty area is pressed, a touch listener swaps the add
 * icon between its pressed and normal drawables.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 搭配的空页面
 */
public class MatchEmptyActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener {

    private LinearLayout empty_linear;
    private ImageView add_image;

    private ImageButton leftBtn;
    private TextView title;
    private ImageButton rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_empty);
        init();
    }

    private void init() {
        leftBtn = (ImageButton) findViewById(R.id.leftbtn);
        leftBtn.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titlename);
        title.setText("搭配衣服");
        rightBtn = (ImageButton) findViewById(R.id.rightbtn);
        rightBtn.setImageResource(R.drawable.ic_act_matchs_selector);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        empty_linear = (LinearLayout) findViewById(R.id.match_empty_linear);
        // Both listeners are attached to the empty area. The touch listener swaps the icon, and
        // the click listener starts the new outfit.
        empty_linear.setOnTouchListener(this);
        empty_linear.setOnClickListener(this);
        add_image = (ImageView) findViewById(R.id.match_empty_img);
    }

    @Override
    public void onClick(View v) {
        if (v == leftBtn) {
            finish();
        } else if (v == rightBtn || v == empty_linear) {
            Intent intent = new Intent(this, MatchClothesActivity.class);
            startActivity(intent);
            // Closing this screen removes it from the back stack once outfit creation has started.
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == empty_linear) {
            // Only ACTION_DOWN and ACTION_UP change the icon. Every other action leaves the
            // current image in place.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    add_image.setImageResource(R.drawable.ic_match_add_big_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                    add_image.setImageResource(R.drawable.ic_match_add_big_normal);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still delivers
        // onClick after the icon swap.
        return false;
    }

}
