/*
 * Gives each work-order state a string code and a Chinese label; codes 12 to 33 are states, while
 * the underscore entries use codes 1 to 3 for statistics.
 */
package com.brirador.delegate.bean.work_order.type;

/**
 * 工单 - 枚举 - 状态类型
 */
public enum WOStatus {

    toDispatch("12", "待分派"),
    toReceive("13", "待接单"),
    inHandle("20", "处理中"),
    toAudit("21", "待审核"),
    toReturnVisit("22", "待回访"),
    toConfirm("23", "待确认"),
    alreadyClose("30", "已关闭"),
    alreadyInvalid("31", "已作废"),
    forceClose("32", "强关闭"),
    alreadyCancel("33", "已取消"),


    // =================== 统计菜单 ===================
    _total("1", "全部"),
    /**
     * Codes are not unique here: _toHandle and _toReturnVisit both use "2", so Status alone cannot
     * tell them apart.
     */
    _toHandle("2", "待处理"),
    _inHandle("3", "处理中"),
    _toReturnVisit("2", "待回访"),

    ;


    WOStatus(String statusId, String statusName) {
        this.Status = statusId;
        this.StatusName = statusName;
    }


    public String Status;
    public String StatusName;


}
