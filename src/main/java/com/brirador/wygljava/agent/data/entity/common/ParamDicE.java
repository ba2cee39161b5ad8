/*
 * Dictionary entry: type and value IDs, display text, order and flags, an optional parent type ID,
 * and a list of points.
 */
package com.brirador.wygljava.agent.data.entity.common;

import com.brirador.wygljava.agent.data.entity.quality.HxPointQuery;

import java.util.ArrayList;
import java.util.List;

public class ParamDicE {
    public String ParamTypeID;
    public long ParamValueID;
    public String ParamValue;//字典名称
    public int OrderID;
    public int ID;
    public String ParamFlag;
    public int IsApp;
    public int Status;
    public Long fatherParamTypeID;  //当前字典的父级id

    /**
     * Starts as an empty ArrayList, so a new instance can be added to without a null check.
     */
    public List<HxPointQuery> points = new ArrayList<HxPointQuery>();

    public String ParamValueName;
    public String ParamFlagName;
}
