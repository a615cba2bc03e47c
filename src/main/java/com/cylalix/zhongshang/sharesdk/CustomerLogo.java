/*
 * Plain holder that pairs a label and a bitmap logo with a click listener.
 */
package com.cylalix.zhongshang.sharesdk;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public View.OnClickListener listener;
    public Bitmap logo;
}
