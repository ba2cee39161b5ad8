/*
 * Summary counts for quality checks, revisions and re-checks, plus a float check rate; fields
 * only, no methods.
 */
package com.brirador.wygljava.agent.data.entity.qualityRecord;

public class QualityRecordOverViewE {
    public int CheckUnCompCount;
    public int CheckCompCount;
    public float CheckRate;
    public int ReviseUnCompCount;
    public int ReviseManageUnCompCount;
    public int ReviseCreateUnCompCount;
    public int ReCheckUnCompCount;
}
