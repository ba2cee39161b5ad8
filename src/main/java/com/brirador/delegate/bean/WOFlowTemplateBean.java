/*
 * Describes one field of a work-order template together with the value entered for it. The
 * template part, such as fieldKind, fieldName, isRequired, defaultValue and valueList, arrives as
 * data. showValue, uploadValue and uploadStr keep what is shown apart from what is sent. No method
 * here fills or checks these fields, so callers must.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 工单模板
 */

public class WOFlowTemplateBean implements Serializable {
    public int id;

    public int enterpriseId;

    public int organizationId;

    public String createUsername;
    public String createDatetime;

    public int templateId;

    public int orderId;

    public int fieldKind;

    public String fieldAlias;

    public String fieldName;

    public String fieldNameEn;

    /**
     * isRequired, isStatic and isEnable are ints, not booleans, so callers compare them with
     * numbers.
     */
    public int isRequired;

    public int isStatic;

    public int isEnable;

    public String tableLab;

    public String defaultValue;

    //控件值列表，可能为空值
    public Map<Integer, String> valueList;

    /**
     * 用于显示的内容
     */
    public String showValue;

    /**
     * 用于上传的内容
     */
    public long uploadValue = -1;

    /**
     * 上传的不显示的内容，可以为null
     */
    public String uploadStr;

    @Override
    public String toString() {
        // Prints fields in its own order, not declaration order, and leaves out uploadStr.
        return "WOFlowTemplateBean{" +
                "fieldAlias='" + fieldAlias + '\'' +
                ", isRequired=" + isRequired +
                ", isStatic=" + isStatic +
                ", fieldName='" + fieldName + '\'' +
                ", orderId=" + orderId +
                ", defaultValue='" + defaultValue + '\'' +
                ", fieldKind=" + fieldKind +
                ", templateId=" + templateId +
                ", isEnable=" + isEnable +
                ", organizationId=" + organizationId +
                ", createDatetime='" + createDatetime + '\'' +
                ", createUsername='" + createUsername + '\'' +
                ", valueList=" + valueList +
                ", id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", fieldNameEn='" + fieldNameEn + '\'' +
                ", tableLab='" + tableLab + '\'' +
                ", showValue='" + showValue + '\'' +
                ", uploadValue=" + uploadValue +
                '}';
    }
}
