package com.cylalix.zhongshang;

import android.support.v4.app.Fragment;

/**
 * 分页界面的页面（Fragment）基类。
 */
public class BaseFragment extends Fragment {
}
