/*
 * Groups two lists, activity entries and modules, into one serializable page bean. Each list is
 * held by reference and stays null until its setter is called, so readers need a null check.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

public class MainPageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private List<HotActivityBean> hotlist;
    private List<ModuleBean> modulelist;
    
    
    public List<HotActivityBean> getHotlist() {
        return hotlist;
    }
    public void setHotlist(List<HotActivityBean> hotlist) {
        this.hotlist = hotlist;
    }
    public List<ModuleBean> getModulelist() {
        return modulelist;
    }
    public void setModulelist(List<ModuleBean> modulelist) {
        this.modulelist = modulelist;
    }
    
    
    
    
    
}
