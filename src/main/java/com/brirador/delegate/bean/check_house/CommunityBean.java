/*
 * Describes one project and its phases, with one nested ProjectPhaseListBean per phase. Both types
 * are Serializable, so the whole tree can be serialized together. The outer toString prints the
 * phase list through each phase's own toString.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;
import java.util.List;

public class CommunityBean implements Serializable {

    /**
     * projectId : XXX
     * projectPhaseList : [{"phaseName":"xxx","phaseId":xxx},{"phaseName":"xxx","phaseId":xxx}]
     * projectName : xxx
     */

    public int projectId;
    public String projectName;
    public List<ProjectPhaseListBean> projectPhaseList;
    /**
     * View state for whether this project's row is expanded; it starts false and toString leaves
     * it out.
     */
    public boolean isExpend;



    /**
     * One phase of the project, identified by an int id with a display name.
     */
    public static class ProjectPhaseListBean implements Serializable {
        /**
         * phaseName : xxx
         * phaseId : xxx
         */

        public String phaseName;
        public int phaseId;


        @Override
        public String toString() {
            return "ProjectPhaseListBean{" +
                    "phaseName=" + phaseName +
                    ", phaseId='" + phaseId + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "CommunityBean{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectPhaseList=" + projectPhaseList +
                '}';
    }
}
