package com.brirador.wygljava.agent.data.entity.parkingInspect;

import java.io.Serializable;

/**
 * One item of a parking inspection. ItemResult: 1 normal, 2 abnormal. FileID is the server's
 * file group of its photos, FileCount how many it holds.
 */
public class ParkingInspectItemE implements Serializable {
    public long ID;
    public String ItemName;
    public String ItemContent;
    public int ItemResult;
    public String ItemRemark;
    public int FileCount;
    public long FileID;
}
