/*
 * Holds one visit record of a house in public fields that callers read directly. It is
 * Serializable, so it can travel in an Intent extra or a Bundle between screens.
 */
package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

/**
 * One resident visit (survey object) of a house.
 */
public class HouseVisitBean implements Serializable {
    public int SurveyObjectID;
    public int SurveyPlanID;
    public String SurveyPlanName;
    public String SurveyStatus;
    public String SurveyLocation;
    public String HouseName;
    public String CustomerName;
    public String CustomerType;
    public String MobilePhone;
    public String OpName;
    public String OpDate;
}
