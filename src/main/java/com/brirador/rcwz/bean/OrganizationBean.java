/*
 * Pairs a project code with a project name as public mutable fields, printed by toString on one
 * line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class OrganizationBean implements Serializable{

    public String ProjectCode;
    public String ProjectName;

    @Override
    public String toString() {
        return "OrganizationBean{" +
                "ProjectCode='" + ProjectCode + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                '}';
    }
}
