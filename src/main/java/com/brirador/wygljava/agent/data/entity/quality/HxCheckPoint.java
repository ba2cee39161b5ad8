package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 检查点（本地库 Wygl_Quality_CheckPoint 的一行）
 */
public class HxCheckPoint implements Serializable {
    public int ID;//本地主键
    public long CheckPointID;//检查点ID
    public String CheckPointName;//检查点名称
    public String PointGuid;//检查点Guid（本地新建的点为随机UUID）
    public int PointType;//检查点类型
    public int ItemID;//检查项ID
    public int TaskID;//任务ID
}
