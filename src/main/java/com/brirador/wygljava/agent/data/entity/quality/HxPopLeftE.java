/*
 * One left-hand category of the filter pop-up with its right-hand items; the same object also
 * carries date, project and visit status conditions for the filter side bar.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗左侧分类（及筛选侧栏的条件）：名称、分类ID、是否选中、右侧子项，以及日期和项目条件
 */
public class HxPopLeftE implements Serializable {
    public String name;//分类名称
    public int LeftItemId;//分类ID
    public boolean isSelect;//是否选中
    public List<HxPopRightE> rightEs = new ArrayList<HxPopRightE>();//右侧子项
    public String StartDate;//开始日期
    public String EndDate;//结束日期
    public String HouseId;//项目ID
    public String SurveyStatus;//走访状态
}
