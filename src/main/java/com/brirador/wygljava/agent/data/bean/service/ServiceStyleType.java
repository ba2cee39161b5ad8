/*
 * Maps the same one-character codes as ServiceFlowType to labels and compares codes without regard
 * to case.
 */
package com.brirador.wygljava.agent.data.bean.service;

import android.text.TextUtils;

public enum ServiceStyleType {
    repair("新增维修","w"),
    complain("新增投诉","8"),
    advisory("新增咨询","k"),
    service("新增服务","j");

    public String mStyleName;
    public String mStyleCode;

    ServiceStyleType(String name, String code) {
        mStyleName = name;
        mStyleCode = code;
    }

    /**
     * Lowercases the code before comparing, so "W" finds repair; null, empty or unknown codes
     * return null rather than a default.
     */
    public static ServiceStyleType getStyleByCode(String styleCode) {
        ServiceStyleType style = null;
        if(!TextUtils.isEmpty(styleCode)){
            styleCode = styleCode.toLowerCase();
            for (ServiceStyleType type : values()) {
                if (type.mStyleCode.equals(styleCode)) {
                    style = type;
                    break;
                }
            }
        }

        return style;
    }

    /**
     * Also lowercases its input, so isStyle("W") is true on repair; null or empty gives false.
     */
    public boolean isStyle(String code){
        if(!TextUtils.isEmpty(code)){
            return code.toLowerCase().equals(mStyleCode);
        }else{
            return false;
        }
    }
}
