/*
 * Serializable result of one inspected item: its ID, result code, a file ID, a remark, the
 * operator's user ID, the operation date kept as a plain string, and a list of photo entities.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.io.Serializable;
import java.util.List;

public class PRHTaskResultBean implements Serializable {

    public long ID;
    public int ItemResult;
    public long FileID;
    public String ItemRemark;
    public long OpUserID;
    public String OpDate;
    /**
     * String concatenation prints a null list as "null".
     */
    public List<PhotoE> FileList;

    @Override
    public String toString() {
        return "PRHTaskResultBean{" +
                "ID=" + ID +
                ", ItemResult=" + ItemResult +
                ", FileID=" + FileID +
                ", ItemRemark='" + ItemRemark + '\'' +
                ", OpUserID=" + OpUserID +
                ", OpDate='" + OpDate + '\'' +
                ", FileList=" + FileList +
                '}';
    }

}
