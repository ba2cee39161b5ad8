package com.brirador.rcwz.global;

import android.content.Context;

import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.bean.MenuType;
import com.brirador.rcwz.dialog.DialogManager;

/**
 * Menu icons and scanned codes of the module.
 */
public class WZHelper {

    /** Type of an asset's code ("2|CODE"); a material's is 0. */
    public static final int QR_TYPE_ASSETS = 2;

    /** The drawable of the menu's icon, -1 when it has none. */
    public static int convertMenuId(Context context, MenuBean menuBean) {
        String icon = MenuType.getMenuIconByMenu(menuBean);
        if (icon.isEmpty()) {
            return -1;
        }
        int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    /**
     * Opens what a scanned code ("TYPE|CODE...") names: an asset's record page. With
     * {@code expectedType} set, a code of another type is refused.
     */
    public static void parseQrCode(Context context, String qrCode, Integer expectedType) {
        int type = -1;
        try {
            type = Integer.parseInt(qrCode.split("\\|")[0]);
        } catch (Exception e) {
            type = -1;
        }
        if (type == -1 || (expectedType != null && type != expectedType)) {
            DialogManager.getInstance().showMessageDialog(context, "二维码格式不正确");
            return;
        }
        if (type == QR_TYPE_ASSETS) {
            WebRoute.startWebPage(context, "archivesAssetsDetails", null, 0, "AssetsCode=" + qrCode + "&type=1", true);
        } else {
            DialogManager.getInstance().showMessageDialog(context, "请扫描资产二维码");
        }
    }
}
