/*
 * Serializable holder for one anniversary video entry: image, name and url strings, each with a
 * getter and a setter.
 */
package com.cylalix.zhongshang.anniversary.bean;

import java.io.Serializable;

/**
 * 周年庆视频条目(activeinfolist.do 的 videoinfolist)
 */
public class VedioInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies survive recompilation while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String image;
    private String name;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
