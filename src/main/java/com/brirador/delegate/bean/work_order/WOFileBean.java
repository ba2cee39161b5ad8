/*
 * Carries one file attached to a work order, with the same fields as FileResultBean plus
 * soundFileDuration, which toString also prints; WorkOrderBean and WorkOrderFlowBean hold these.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;

public class WOFileBean implements Serializable {

    public long fileId;
    public String fileName;
    public long fileSize;
    public String fileUrl;
    public String groupId;

    public long soundFileDuration;


    @Override
    public String toString() {
        return "WOFileBean{" +
                "fileId=" + fileId +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileUrl='" + fileUrl + '\'' +
                ", groupId='" + groupId + '\'' +
                ", soundFileDuration=" + soundFileDuration +
                '}';
    }
}
