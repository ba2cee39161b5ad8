/*
 * Lists the two request kinds, each with a label and an id of 0 or 1.
 */
package com.brirador.delegate.bean.work_order.type;

/**
 * 工单 - 枚举 - 请求类型
 */
public enum WOKindType {

    KindCustomer("客户报事", 0),
    KindInner("内部报事", 1),

    ;


    public String kindName;
    public int kindId;

    WOKindType(String kindName, int kindId) {
        this.kindName = kindName;
        this.kindId = kindId;
    }


    /**
     * Linear search by id; any id other than 0 or 1 returns null.
     */
    public static WOKindType getKindById(int kindId) {
        WOKindType[] values = WOKindType.values();
        for (WOKindType wo : values) {
            if (wo.kindId == kindId) {
                return wo;
            }
        }
        return null;
    }


}
