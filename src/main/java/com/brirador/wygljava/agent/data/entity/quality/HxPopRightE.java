/*
 * One right-hand item of the filter pop-up: its name, its ID and whether it is selected.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 筛选弹窗右侧子项
 */
public class HxPopRightE implements Serializable {
    public String name;//子项名称
    public int rightItemId;//子项ID
    public boolean isSelect;//是否选中
}
