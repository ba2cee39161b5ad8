/*
 * Defines the four tiles of today's overview, each with a label, an icon, a count and a background
 * color.
 */
package com.brirador.delegate.bean.work_order.type;

import com.brirador.delegate.R;

/**
 * 工单 - 枚举 - 第一页 - 今日概览
 */

public enum WOTodayInfo {

    todayAdd("今日新增",R.drawable.wo_icon_today_add,0,"#FFEEF7FF"),
    todayTotalDeal("今日总处理",R.drawable.wo_icon_today_total_deal,0,"#FFEBFBEC"),
    todaySelfDeal("今日本人处理",R.drawable.wo_icon_today_self_deal,0,"#FFFFF7E8"),
    todayClose("今日闭单",R.drawable.wo_icon_today_close,0,"#FFFFEFEF")


    ;


    public String mInfo;
    public int mIcon;
    /**
     * mCount starts at 0 and is a mutable field on a shared enum constant, so a value set once is
     * seen everywhere that constant is used.
     */
    public int mCount;
    public String mThemeColor;

    WOTodayInfo(String info,int icon,int count,String color){
        this.mInfo = info;
        this.mIcon = icon;
        this.mCount = count;
        this.mThemeColor = color;
    }




}
