/*
 * Holds one cost department record: its code, name, parent code, organization type and an IsLast
 * flag kept as a long.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class CostDepartmentBean implements Serializable{

    public long ID;
    public String CostCode;
    public String CostName;
    public String ParentCostCode;
    public String OrganizationType;
    /**
     * No range is enforced here; toString prints the value inside quotes, for example IsLast='1'.
     */
    public long IsLast;

    @Override
    public String toString() {
        return "CostDepartmentBean{" +
                "ID=" + ID +
                ", CostCode='" + CostCode + '\'' +
                ", CostName='" + CostName + '\'' +
                ", ParentCostCode='" + ParentCostCode + '\'' +
                ", OrganizationType='" + OrganizationType + '\'' +
                ", IsLast='" + IsLast + '\'' +
                '}';
    }
}
