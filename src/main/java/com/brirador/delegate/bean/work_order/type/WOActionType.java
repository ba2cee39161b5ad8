/*
 * Maps each work-order action to a Chinese label and a lowercase English code, and looks up an
 * action by that code.
 */
package com.brirador.delegate.bean.work_order.type;

import android.text.TextUtils;

/**
 * 工单 - 枚举 - 操作类型
 */
public enum WOActionType {

    add("新增", "add"),
    assign("分派", "assign"),
    accept("接单", "accept"),
    accomplish("完成", "accomplish"),
    confirm("已解决", "confirm"),
    reject("驳回", "reject"),
    visit("回访", "visit"),
    delay("申请延期", "delay"),
    delayPass("申请延期通过", "delaypass"),
    delayReject("申请延期不通过", "delayreject"),
    close("强制关单", "close"),
    closePass("强制关单通过", "closepass"),
    closeReject("强制关单不通过", "closereject"),
    followUp("跟进", "comment"),
    transfer("转单", "transfer"),
    copy("抄送", "copy"),
    invalid("作废", "void"),


    ;


    public final String actionName;
    public final String actionNameEn;


    WOActionType(String actionName, String actionNameEn) {
        this.actionName = actionName;
        this.actionNameEn = actionNameEn;
    }


    /**
     * Lowercases the input before comparing, so "DelayPass" finds delayPass; null, empty or
     * unknown codes return null. Codes do not always match the constant names: followUp answers to
     * "comment" and invalid to "void".
     */
    public static WOActionType getActionByEn(String actionNameEn) {
        WOActionType[] values = WOActionType.values();
        if (TextUtils.isEmpty(actionNameEn)) {
            return null;
        } else {
            for (WOActionType wo : values) {
                if (wo.actionNameEn.equals(actionNameEn.toLowerCase())) {
                    return wo;
                }
            }
        }
        return null;
    }


}
