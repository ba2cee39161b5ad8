/*
 * A check point type with a cache of its points, which starts empty.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 检查点类型，points 缓存该类型已查出的检查点
 */
public class HxCheckPointType implements Serializable {
    public int PointType;//类型ID，0为全部
    public String PointTypeName;//类型名称
    public ArrayList<HxCheckPoint> points = new ArrayList<HxCheckPoint>();
}
