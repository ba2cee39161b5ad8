package com.brirador.wygljava.agent.data.entity.equip;

/**
 * Result of one check item of an inspection plan.
 */
public class CheckItemInspectE {
    public long ID;

    /**
     * The repair call-back of one check item: the work order it was reported as.
     */
    public static class CheckItemInspectE_IsReprot {
        public long ID;
        public long ServicesID;
        public int IsReport;
    }
}
