/*
 * Fills a two-column waterfall inside a ScrollView with data from the activity-info service. On
 * the first changed layout it inflates the columns, computes the column width and requests the
 * data; when parsing finishes it adds a fixed expression cell, then a cell per video, then a cell
 * per activity. A cell is added only after its image loads, and it goes to whichever column is
 * shorter, with measured heights kept in leftHeight and rightHeight. vedioCount is shared by all
 * video load callbacks and holds the activity cells back until every video image has finished,
 * failed or been cancelled.
 */
package com.cylalix.zhongshang.anniversary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.anniversary.ExpressionActivity;
import com.cylalix.zhongshang.anniversary.bean.ActiveInfoBean;
import com.cylalix.zhongshang.anniversary.bean.ActivityInfoListBean;
import com.cylalix.zhongshang.anniversary.bean.VedioInfoBean;
import com.cylalix.zhongshang.anniversary.manager.GetActiveInfoListManager;
import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.List;

public class MyScrollView extends ScrollView {

    private Context context;
    private LinearLayout leftLinear;
    private LinearLayout rightLinear;

    /**
     * Guards onLayout so the columns are inflated and the data requested once per view instance,
     * although layout runs many times.
     */
    private boolean loadOnce = false;

    /**
     * Running pixel height of each column, the sum of the measured heights of the cells added to
     * it; addCellView compares the two.
     */
    private int leftHeight = 0;
    private int rightHeight = 0;

    private int columnWidth;

    /**
     * Number of video image loads still pending; each completed, failed or cancelled load lowers
     * it, and reaching 0 starts the activity cells.
     */
    private int vedioCount = 0;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyScrollView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    private void initView() {
        // Inflating into this ScrollView makes the layout its one direct child, which holds the
        // two column containers looked up below.
        inflate(context, R.layout.water_fall_scroll_view_layout, this);
        leftLinear = (LinearLayout) findViewById(R.id.leftlinear);
        rightLinear = (LinearLayout) findViewById(R.id.rightlinear);
        // Half the screen width minus 15 pixels; for a 720-pixel-wide screen that is 720 / 2 - 15
        // = 345.
        columnWidth = getScreenWidth() / 2 - 15;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Build the columns and load data only on the first real layout pass
        if (changed && !loadOnce) {
            loadOnce = true;
            // initView must run before the request is sent, because the parse callback adds cells
            // to the columns it looks up.
            initView();
            getActiveInfoList();
        }

    }

    private void getActiveInfoList() {
        String servicename = "activeinfolist";
        // The signature covers the single pair "servicename=activeinfolist" and is sent as the
        // digitalsign query parameter.
        String digitalsign = Tools.getDigitalSign(new String[] { "servicename=" + servicename });
        String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/" + servicename + ".do?digitalsign="
                + digitalsign;
        Log.d("yubo", "获取活动咨询URL = " + urlStr);
        GetActiveInfoListManager manager = new GetActiveInfoListManager(context,urlStr);
        // The listener shows a progress dialog on start and dismisses it on cancel, error or
        // completion; an error adds no cells at all, not even the expression cell.
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ActivityInfoListBean>() {

            @Override
            public void OnStart() {
                UiTools.showDialog(context);
            }

            @Override
            public void OnCancel() {
                UiTools.dismissDialog();
            }

            @Override
            public void OnError(String exception) {
                UiTools.dismissDialog();
            }

            @Override
            public void OnPaserComplete(ActivityInfoListBean result) {
                UiTools.dismissDialog();
                // The expression cell goes in while both columns are empty, and with equal heights
                // addCellView picks the left column, so this cell heads the left side.
                addExpressionCell();
                if (result != null) {
                    final List<VedioInfoBean> vedioList = result.getVedioInfoList();
                    final List<ActiveInfoBean> activeList = result.getActiveInfoList();
                    // When videos are present, the activities are passed along and load only after
                    // every video image has settled; with no videos they load at once. A null
                    // result adds nothing beyond the expression cell.
                    if (vedioList != null && vedioList.size() > 0) {
                        loadVedios(vedioList, activeList);
                    } else {
                        if (activeList != null && activeList.size() > 0) {
                            loadActives(activeList);
                        }
                    }
                }
            }
        });
        manager.startManager();
    }

    private void loadVedios(List<VedioInfoBean> vedioList, final List<ActiveInfoBean> activeList) {
        // The counter is set before any load starts, so the callbacks count down from the full
        // size; with 3 videos the activities load on the third callback, whatever its outcome.
        vedioCount = vedioList.size();
        for (VedioInfoBean vedioBean : vedioList) {
            final String title1 = vedioBean.getName().trim();
            final String urlStr = vedioBean.getUrl();
            final String imageURL = vedioBean.getImage();
            final WaterFallCellView view1 = new WaterFallCellView(context);
            view1.setTitle1(title1);
            view1.setTitle2Visible(View.GONE);
            // The width is set to the column width for now, before the loaded bitmap's real size
            // is known.
            int width = columnWidth;
            view1.setImageWidth(width);
            view1.setPlayImageViewVisible(View.VISIBLE);
            view1.setImageURL(imageURL, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed image still counts as done, so one bad URL does not stop the
                    // activities, but its cell is never added.
                    vedioCount -= 1;
                    if (vedioCount == 0 && activeList != null) {
                        loadActives(activeList);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Sizing the image from the bitmap before addCellView lets the measured height
                    // include the real image. This replaces the earlier column width with the
                    // bitmap's own width, and cells reach the columns in the order their images
                    // finish, not in list order.
                    view1.setImageSize(loadedImage.getWidth(), loadedImage.getHeight());
                    view1.setTag("vedio");
                    addCellView(view1);

                    // Activities are added once all video cells have been placed
                    vedioCount -= 1;
                    if (vedioCount == 0 && activeList != null) {
                        loadActives(activeList);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    vedioCount -= 1;
                    if (vedioCount == 0 && activeList != null) {
                        loadActives(activeList);
                    }
                }
            });
            view1.setClickable(true);
            view1.setFocusable(true);
            view1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // A click starts BrowserActivity with the video URL under the key "url".
                    b.putString("url", urlStr);
                    startAct(BrowserActivity.class, b);
                }
            });
        }
    }

    private void loadActives(List<ActiveInfoBean> activeList) {
        for (final ActiveInfoBean activeBean : activeList) {
            final String imageURL = activeBean.getImage();
            final String title1 = activeBean.getName().trim();
            final String title2 = activeBean.getFrom().trim();
            final WaterFallCellView view1 = new WaterFallCellView(context);
            view1.setTitle2(title2);
            view1.setTitle1(title1);
            int width = columnWidth;
            view1.setImageWidth(width);
            view1.setImageURL(imageURL, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // For activities, a failed or cancelled load needs no counting, since nothing
                // waits on them; the cell is simply never shown.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    view1.setImageSize(loadedImage.getWidth(), loadedImage.getHeight());
                    view1.setTag("active");
                    addCellView(view1);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            view1.setClickable(true);
            view1.setFocusable(true);
            view1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The activity id string goes under "id" through putSerializable, so it
                    // arrives as a Serializable extra.
                    b.putSerializable("id", activeBean.getActivity_id());
                    startAct(ActivityInfoDetailActivity.class, b);
                }
            });
        }
    }

    private void addExpressionCell(){
        WaterFallCellView expressionView = new WaterFallCellView(context);
        expressionView.setImageResource(R.drawable.ic_launcher);
        // The image comes from a local drawable, so no load callback is needed; only the height is
        // fixed, at 173 pixels.
        expressionView.setImageHeight(173);
        expressionView.setTitle1("“中商30年，把牛带回家”表情/壁纸下载");
        expressionView.setTitle2Visible(View.GONE);
        addCellView(expressionView);
        expressionView.setClickable(true);
        expressionView.setFocusable(true);
        expressionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ExpressionActivity.class, null);
            }
        });
    }

    private void startAct(Class<?> cls, Bundle b) {
        // The intent is built from the view's context, and the bundle is attached only when one is
        // given; the expression cell passes null.
        Intent intent = new Intent(context, cls);
        if (b != null) {
            intent.putExtras(b);
        }
        context.startActivity(intent);
    }

    private int getCellViewHeight(WaterFallCellView cellView) {
        // Measuring with UNSPECIFIED in both directions gives the cell's natural height before it
        // is attached or laid out, which is what the column totals need.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        cellView.measure(w, h);
        int height = cellView.getMeasuredHeight();
        return height;
    }

    // Adds the cell to whichever column is currently shorter
    private void addCellView(WaterFallCellView cellView) {
        int height = getCellViewHeight(cellView);
        // Ties go to the left column. For example, with left at 400 and right at 380 the next cell
        // goes right, and right becomes 380 plus that cell's height.
        if (rightHeight >= leftHeight) {
            leftLinear.addView(cellView);
            leftHeight += height;
        } else {
            rightLinear.addView(cellView);
            rightHeight += height;
        }
    }

}
