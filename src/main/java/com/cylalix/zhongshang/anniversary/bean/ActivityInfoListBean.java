/*
 * Carries the two lists built from the activity-info response, one of activity entries and one of
 * video entries; either list is null when the response had no such array or it was empty.
 */
package com.cylalix.zhongshang.anniversary.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ActiveInfoBean> activeInfoList;
    private List<VedioInfoBean> vedioInfoList;

    public List<ActiveInfoBean> getActiveInfoList() {
        return activeInfoList;
    }

    public void setActiveInfoList(List<ActiveInfoBean> activeInfoList) {
        this.activeInfoList = activeInfoList;
    }

    public List<VedioInfoBean> getVedioInfoList() {
        return vedioInfoList;
    }

    public void setVedioInfoList(List<VedioInfoBean> vedioInfoList) {
        this.vedioInfoList = vedioInfoList;
    }
}
