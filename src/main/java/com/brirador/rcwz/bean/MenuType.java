/*
 * Maps each known menu id to an icon name and offers lookups from a MenuBean or from a raw id.
 */
package com.brirador.rcwz.bean;

public enum MenuType {

    MENU_PUT_OUT("30502017", "wz_ic_putin"),
    MENU_MATERIAL_RECEIVE("30502023", "wz_ic_receive"),
    MENU_MATERIAL_OUTBOUND("30502025", "wz_ic_putout"),

    MENU_ASSETS_APPLY("30505214", "wz_ic_apply"),
    MENU_ASSETS_APPLY_CHECK("3050521401", "wz_ic_audit"),
    MENU_TOOLS_APPLY("3050521402", "wz_ic_tools_borrow"),
    MENU_ASSETS_RECORD("30505210", "wz_ic_asset_files"),
    MENU_ASSETS_CHECK("30505245", "wz_ic_asset_inventory"),

    MENU_EMERGENCY_OUTBOUND("3050202501", "wz_ic_emergency_outbound"),
    MENU_MATERIAL_CHECK_PLAN("30502066", "wz_ic_material_inventory"),
    MENU_RECEIVE_MATERIAL("3050202502", "wz_ic_work_order_receive");

    private String menuId;
    private String menuIcon;

    MenuType(String menuId, String menuIcon){
        this.menuIcon = menuIcon;
        this.menuId = menuId;
    }

    public String getMenuId() {
        return this.menuId;
    }

    public String getMenuIcon(){
        return menuIcon;
    }

    /**
     * Returns an empty string for a null bean, a null or empty MenuID, or an id with no match; ids
     * must match exactly, so "3050521401" finds MENU_ASSETS_APPLY_CHECK and not MENU_ASSETS_APPLY.
     */
    public static String getMenuIconByMenu(MenuBean menuBean){
        if(null == menuBean || null == menuBean.MenuID || menuBean.MenuID.isEmpty()){
            return "";
        }

        // values() returns a fresh array on each call, and the scan stops at the first equal id;
        // all the ids are distinct, so at most one matches.
        for(MenuType menuType:MenuType.values()){
            if(menuType.menuId.equals(menuBean.MenuID)){
                return menuType.menuIcon;
            }
        }
        return "";
    }

    /**
     * Returns null rather than an empty value for a null, empty or unknown id, so callers must
     * check before using the result.
     */
    public static MenuType parseMenuType(String menuId){
        if(menuId == null || menuId.isEmpty()){
            return null;
        }
        for(MenuType menuType: MenuType.values()){
            if(menuType.menuId.equals(menuId)){
                return menuType;
            }
        }
        return null;
    }

}
