/*
 * Serializable holder for one anniversary activity entry, with every field kept as a String; only
 * id, name, image and from can be read back.
 */
package com.cylalix.zhongshang.anniversary.bean;

import java.io.Serializable;

/**
 * 周年庆活动条目(activeinfolist.do 的 activeinfolist)
 */
public class ActiveInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String activity_id;
    private String name;
    private String image;
    private String from;
    private String starttime;
    private String endtime;
    private String totalclick;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The start time, end time and total clicks are stored as text with no getters, so nothing in
     * this class reads them back.
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setTotalclick(String totalclick) {
        this.totalclick = totalclick;
    }
}
