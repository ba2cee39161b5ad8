/*
 * One map marker of a check detail: its position as PointLat and PointLng, its tag text and its
 * check state.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 检查详情地图上的一个检查点：位置、标记文字和检查状态
 */
public class HxCheckDetailMapPointE implements Serializable {
    public String Tag;//标记上显示的序号
    public String PointName;//检查点名称
    public String CheckStateStr;//检查状态描述
    public String CheckDate;//检查时间
    public double PointLat;//纬度
    public double PointLng;//经度
}
