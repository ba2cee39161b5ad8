package com.brirador.wygljava.activity.matter;

import java.io.Serializable;

/**
 * 流程类型/类别（树）的一项：255101、250101 按 Path 与 BpmVersion 返回的一层。
 */
public class MatterFlowBean implements Serializable {
    public String ProcessName;//流程类型名
    public int HasChild;//0 没有子类
    public String BpmVersion;//流程版本
    public String mShowProcessName;//选择后显示的路径，如 A/B
}
