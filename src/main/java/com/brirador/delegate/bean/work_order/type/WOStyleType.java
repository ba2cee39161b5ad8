/*
 * Lists the five work-order styles with ids 1 to 5, labels and drawable icons, and maps an id to a
 * style or icon.
 */
package com.brirador.delegate.bean.work_order.type;

import com.brirador.delegate.R;

/**
 * 工单 - 枚举 - 请求类型
 */
public enum WOStyleType {

    repair(1, "报修", R.drawable.wo_icon_repair),
    complain(2, "投诉", R.drawable.wo_icon_complain),
    advisory(3, "咨询", R.drawable.wo_icon_advisory),
    praise(4, "表扬", R.drawable.wo_icon_praise),
    service(5, "服务", R.drawable.wo_icon_service),

    ;


    public int styleId;
    public String styleName;
    public int icon;

    WOStyleType(int styleId, String styleName, int icon) {
        this.styleId = styleId;
        this.styleName = styleName;
        this.icon = icon;
    }


    /**
     * Unknown ids fall back to repair instead of null; e.g. 9 yields repair.
     */
    public static WOStyleType getStyleById(int styleId) {
        WOStyleType[] values = WOStyleType.values();
        for (WOStyleType type : values) {
            if (type.styleId == styleId) {
                return type;
            }
        }
        return repair;  //展示默认
    }

    /**
     * Reuses getStyleById, so id 3 gives wo_icon_advisory and an unknown id such as 0 gives
     * repair's icon.
     */
    public static int getStyleIconById(int styleId) {
        WOStyleType styleById = getStyleById(styleId);
        if (null != styleById) {
            return styleById.icon;
        }
        return 0;
    }


}
