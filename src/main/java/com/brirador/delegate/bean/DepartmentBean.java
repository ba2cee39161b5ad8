/*
 * Holds one node of an organization tree as a serializable record with public fields and no
 * validation. Several id fields place the node at enterprise, group, company and department level,
 * and organizationParentId, organizationPath and organizationLevel fix its place in the tree.
 * Callers read and write the fields directly, and the only behavior is a debug string.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
    public long organizationId;

    public int enterpriseId;

    public int groupId;

    public long companyId;

    public int departmentId;

    public int organizationParentId;

    public String organizationName;

    public String organizationCode;

    public String organizationShortName;

    public int organizationType;

    public int organizationEnablestate;

    public String organizationPath;

    public int organizationLevel;

    public int organizationOrdercolumn;

    public String remark;

    /**
     * Sits alongside hasChild, and nothing in this class links the two flags, so a caller must set
     * whichever one its readers check.
     */
    public boolean isHasChild;

    public String organizationDimension;

    public String organizationNature;

    public boolean canSelectNature;

    public boolean hasChild;

    @Override
    public String toString() {
        // Lists every field in declaration order on one line; String fields are wrapped in single
        // quotes and print as null when unset.
        return "DepartmentBean{" +
                "organizationId=" + organizationId +
                ", enterpriseId=" + enterpriseId +
                ", groupId=" + groupId +
                ", companyId=" + companyId +
                ", departmentId=" + departmentId +
                ", organizationParentId=" + organizationParentId +
                ", organizationName='" + organizationName + '\'' +
                ", organizationCode='" + organizationCode + '\'' +
                ", organizationShortName='" + organizationShortName + '\'' +
                ", organizationType=" + organizationType +
                ", organizationEnablestate=" + organizationEnablestate +
                ", organizationPath='" + organizationPath + '\'' +
                ", organizationLevel=" + organizationLevel +
                ", organizationOrdercolumn=" + organizationOrdercolumn +
                ", remark='" + remark + '\'' +
                ", isHasChild=" + isHasChild +
                ", organizationDimension='" + organizationDimension + '\'' +
                ", organizationNature='" + organizationNature + '\'' +
                ", canSelectNature=" + canSelectNature +
                ", hasChild=" + hasChild +
                '}';
    }
}
