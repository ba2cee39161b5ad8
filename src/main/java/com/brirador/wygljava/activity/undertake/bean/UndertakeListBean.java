/*
 * Two nested field holders, each keyed by QualityRecordID; GetParentByID adds ParentID.
 */
package com.brirador.wygljava.activity.undertake.bean;

/**
 * 承接查验单的请求条件
 */
public class UndertakeListBean {

    // 根据查验ID获取检查项ID列表
    public static class GetParentIDsByRecordID {
        public long QualityRecordID;//查验ID
    }

    // 根据检查项ID获取上级检查项
    public static class GetParentByID {
        public long QualityRecordID;//查验ID
        public long ParentID;
    }
}
