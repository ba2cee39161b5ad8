/*
 * Display resources for a matter type, filled by its one constructor: sort order, icon resource ID
 * and empty-list text.
 */
package com.brirador.wygljava.agent.data.entity.matter.matterList;

/**
 * 要事类别的显示资源：排序、图标与无数据时的提示。
 */
public class MatterUiSrcE {
    public int Order;
    public int IconSrcId;
    public String EmptyText;

    public MatterUiSrcE(int order, int iconSrcId, String emptyText) {
        Order = order;
        IconSrcId = iconSrcId;
        EmptyText = emptyText;
    }
}
