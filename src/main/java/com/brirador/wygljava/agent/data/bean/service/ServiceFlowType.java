/*
 * Maps the one-character service flow codes to their create-new labels and back.
 */
package com.brirador.wygljava.agent.data.bean.service;

public enum ServiceFlowType {
    type_repair("w","新增维修"),
    type_complain("8","新增投诉"),
    type_advisory("k","新增咨询"),
    type_service("j","新增服务");

    private String mType;
    private String mTypeName;

    ServiceFlowType(String type, String typeName) {
        mType = type;
        mTypeName = typeName;
    }

    public String getType() {
        return mType;
    }
    public String getTypeName() {
        return mTypeName;
    }
    /**
     * 根据类型获取
     * @param Type
     * @return
     */
    public static ServiceFlowType parseType(String Type){
        // Scans in declaration order for an exact, case-sensitive code match, so "8" gives
        // type_complain, while "W", an unknown code or null falls back to type_repair.
        for (ServiceFlowType style:ServiceFlowType.values()){
            if(style.mType.equals(Type)){
                return style;
            }
        }
        return type_repair;
    }
}
