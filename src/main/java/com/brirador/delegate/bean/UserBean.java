/*
 * Holds one user's profile as a serializable record with public fields for identity, organization
 * placement, personal details and account state. The class carries SqlTable, and only userId and
 * userName carry SqlField; every other field has no such annotation. Callers set the fields
 * directly, and toString is the only method.
 */
package com.brirador.delegate.bean;

import com.brirador.delegate.db.annotation.SqlField;
import com.brirador.delegate.db.annotation.SqlTable;

import java.io.Serializable;

@SqlTable
public class UserBean implements Serializable {
    @SqlField
    public long userId;

    public int enterpriseId;

    public long organizationId;

    public int groupId;

    public int companyId;

    public int departmentId;

    public String sentryId;

    public int positionId;

    @SqlField
    public String userName;

    public String userSex;

    public int userAge;

    public String userAccount;

    public String userTelephone;

    public String userState;

    public int userType;

    public String userCertificateType;

    public String userCertificateNumber;

    public String userPicurl;

    /**
     * isDeleted is an int while isActived is a String, so one status flag is compared as a number
     * and the other as text.
     */
    public int isDeleted;

    public String isActived;

    public String remark;

    public String organizationName;

    public String organizationShortName;

    public String userKeyPostManager;

    @Override
    public String toString() {
        // Lists all twenty-four fields in declaration order, quoting String fields, so the output
        // includes the telephone and certificate number values.
        return "UserBean{" +
                "userId=" + userId +
                ", enterpriseId=" + enterpriseId +
                ", organizationId=" + organizationId +
                ", groupId=" + groupId +
                ", companyId=" + companyId +
                ", departmentId=" + departmentId +
                ", sentryId='" + sentryId + '\'' +
                ", positionId=" + positionId +
                ", userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userAge=" + userAge +
                ", userAccount='" + userAccount + '\'' +
                ", userTelephone='" + userTelephone + '\'' +
                ", userState='" + userState + '\'' +
                ", userType=" + userType +
                ", userCertificateType='" + userCertificateType + '\'' +
                ", userCertificateNumber='" + userCertificateNumber + '\'' +
                ", userPicurl='" + userPicurl + '\'' +
                ", isDeleted=" + isDeleted +
                ", isActived='" + isActived + '\'' +
                ", remark='" + remark + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", organizationShortName='" + organizationShortName + '\'' +
                ", userKeyPostManager='" + userKeyPostManager + '\'' +
                '}';
    }
}
