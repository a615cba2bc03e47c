/*
 * A card view for the waterfall, inflated from its own layout: an image with an optional play
 * badge above two text lines. Images come either from a local resource or from a URL through the
 * shared universal-image-loader instance. The size setters change the image's existing layout
 * params.
 */
package com.cylalix.zhongshang.anniversary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cylalix.zhongshang.R;

public class WaterFallCellView extends LinearLayout {

    private ImageView imageView;
    private ImageView playImageView;
    private TextView title1;
    private TextView title2;
    private Context context;
    /**
     * The library requires this singleton to be initialised before displayImage is called.
     */
    private ImageLoader imageLoader;
    /**
     * EXACTLY_STRETCHED asks the loader to scale the decoded bitmap exactly to the target size,
     * enlarging it if needed.
     */
    private DisplayImageOptions opts;

    public WaterFallCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init comes first because initView inflates with the context that init stores.
        init(context);
        initView();
    }

    public WaterFallCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initView();
    }

    public WaterFallCellView(Context context) {
        super(context);
        init(context);
        initView();
    }

    private void init(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        opts = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    private void initView() {
        inflate(context, R.layout.water_fall_cell_view_layout, this);
        imageView = (ImageView) findViewById(R.id.water_fall_cell_image);
        playImageView = (ImageView) findViewById(R.id.water_fall_cell_image_play);
        title1 = (TextView) findViewById(R.id.water_fall_cell_title1);
        title2 = (TextView) findViewById(R.id.water_fall_cell_title2);
    }

    public void setImageURL(String imageURL,ImageLoadingListener listener) {
        // Loading is asynchronous: the call returns at once, and the listener later reports start,
        // failure, completion or cancellation.
        imageLoader.displayImage(imageURL, imageView, opts, listener);
    }

    public void setImageResource(int rid){
        imageView.setImageResource(rid);
    }

    public void setImageHeight(int height) {
        // These setters rely on the layout params the inflated layout gave the image; each one
        // sets only its own dimensions and reapplies the params so that a new layout is requested.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

    public void setImageWidth(int width) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        imageView.setLayoutParams(params);
    }

    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    public void setTitle1(String title) {
        title1.setText(title);
    }

    public void setTitle1Visible(int visible) {
        title1.setVisibility(visible);
    }

    public void setTitle2(String title) {
        title2.setText(title);
    }

    public void setTitle2Visible(int visible) {
        title2.setVisibility(visible);
    }

    public void setPlayImageViewVisible(int visible) {
        playImageView.setVisibility(visible);
    }

}
