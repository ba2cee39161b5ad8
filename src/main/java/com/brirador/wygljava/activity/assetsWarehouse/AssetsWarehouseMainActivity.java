package com.brirador.wygljava.activity.assetsWarehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Assets warehouse (MainActivity, menu 7750A): a screen that the first commit only opens; it shows its title.
 */
public class AssetsWarehouseMainActivity extends BaseActivity {

    /**
     * 仓库管理菜单（MainActivity 菜单 7746 仓库），工作台的菜单列表不显示它们
     */
    public enum WarehouseMenu {
        WAREHOUSE("7746");

        private final String menuID;

        WarehouseMenu(String menuID) {
            this.menuID = menuID;
        }

        public static boolean containsMenu(String menuID) {
            for (WarehouseMenu menu : values()) {
                if (menu.menuID.equals(menuID)) return true;
            }
            return false;
        }
    }
}
