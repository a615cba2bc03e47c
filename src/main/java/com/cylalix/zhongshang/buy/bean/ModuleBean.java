/*
 * Serializable module entry holding an icon string, a display name and an int type, with plain
 * getters and setters.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class ModuleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;
    /**
     * type is 0 until it is set; only callers give its values meaning.
     */
    private int type;

    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
