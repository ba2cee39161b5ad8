package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

/**
 * What a new visit of a house starts from: the survey plan, the last visit and the house's owner
 * and tenant.
 */
public class HouseVisitGetInfoBean implements Serializable {
    public int SurveyPlanID;
    public String SurveyPlanName;
    public String OpName;
    public String OpDate;
    public int IsSurveied;
    public String OwnerName;
    public String OwnerMobilePhone;
    public String TenantName;
    public String TenantMobilePhone;
}
