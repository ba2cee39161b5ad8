/*
 * Holds one unread-count entry per record type, as public fields set from outside, with a toString
 * that prints all three fields.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

/**
 * @文件说明:返回查看的数量
 */
public class CheckHouseUnReadBean implements Serializable {

    /**
     * RecordType : 2
     * UnReadCount : 0
     * RecordTypeName : RecordTypeName
     */

    public String RecordType;
    /**
     * Number of unread records for RecordType; as an int it reads 0 when never assigned.
     */
    public int UnReadCount;
    public String RecordTypeName;


    @Override
    public String toString() {
        return "CheckHouseUnReadBean{" +
                "RecordType='" + RecordType + '\'' +
                ", UnReadCount=" + UnReadCount +
                ", RecordTypeName='" + RecordTypeName + '\'' +
                '}';
    }
}
