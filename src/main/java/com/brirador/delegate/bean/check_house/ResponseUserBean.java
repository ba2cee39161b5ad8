/*
 * Holds one user record tied to a project and a unit, with the leader's name and mobile as
 * strings, and a toString that prints every field.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class ResponseUserBean implements Serializable {

    /**
     * id : 1
     * projectId : 2
     * unitId : 0
     * leaderMobile : xxx
     * leaderName : xxx
     */

    public int id;
    public int projectId;
    /**
     * unitId is an int, so it reads 0 when never set.
     */
    public int unitId;
    public String leaderMobile;
    public String leaderName;



    @Override
    public String toString() {
        return "ResponseUserBean{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", unitId=" + unitId +
                ", leaderMobile='" + leaderMobile + '\'' +
                ", leaderName='" + leaderName + '\'' +
                '}';
    }
}
