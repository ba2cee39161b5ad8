/*
 * Pairs each entry of the service pop-up with a display label and a drawable resource id.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.R;

public enum ServicePopType {
    repair("报修", R.drawable.service_flowstyle_w),
    complain("投诉", R.drawable.service_flowstyle_8),
    advisory("咨询", R.drawable.service_flowstyle_k),
    service("服务", R.drawable.service_flowstyle_j),
    tempStorage("暂存列表", R.drawable.service_flowstyle_z);

    /**
     * This field is separate from Enum.name(), which still returns the constant's identifier, such
     * as repair.
     */
    public String name;
    public int icon;

    ServicePopType(String str, int resId) {
        this.name = str;
        this.icon = resId;
    }
}
