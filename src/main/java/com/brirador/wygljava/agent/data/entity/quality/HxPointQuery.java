/*
 * One check point from a query, with ID, name and type, a subset of HxCheckPoint's fields.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 检查点查询结果（字典项下的检查点）
 */
public class HxPointQuery implements Serializable {
    public long CheckPointID;//检查点ID
    public String CheckPointName;//检查点名称
    public int PointType;//检查点类型
}
