/*
 * Maps menu entries to labels and the codes that menu data carries, covering status menus, a
 * shortcut menu and function menus. The status menu codes equal the Status codes of matching
 * WOStatus entries, e.g. "20" for both process and inHandle.
 */
package com.brirador.delegate.bean.work_order.type;

/**
 * 工单 - 枚举 - 菜单
 */
public enum WOMenuType {

    //  =================== 菜单 ===================
    dispatch("待分派", "12"),
    accept("待接单", "13"),
    process("处理中", "20"),
    audit("待审核", "21"),
    confirm("待确认", "23"),

    // =================== 快捷菜单 ===================
    add("新增工单", "actionBiaoyangBtn"),


    // =================== 功能菜单 ===================
    overview("工单总览", "servicelist"),
    myProcess("我经办的", "myprocesslist"),
    copyToMy("抄送给我的", "mycopylist"),
    myCreateList("待回访", "mycreatelist"),

    ;


    WOMenuType(String name, String code) {
        this.name = name;
        this.code = code;
    }


    public String code;
    public String name;

    public WOStatus status;


    /**
     * Exact, case-sensitive match on code; null or unknown codes give null.
     */
    public static WOMenuType getMenuByCode(String code) {
        if (null == code) {
            return null;
        }
        WOMenuType[] values = WOMenuType.values();
        for (WOMenuType type : values) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

}
