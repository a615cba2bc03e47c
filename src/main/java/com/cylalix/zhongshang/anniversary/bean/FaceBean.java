/*
 * Plain holder for a face or wallpaper entry's name and image string, filled through its setters.
 */
package com.cylalix.zhongshang.anniversary.bean;

/**
 * 表情/壁纸条目(facelist.do)
 */
public class FaceBean {
    private String name;
    private String image;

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
}
