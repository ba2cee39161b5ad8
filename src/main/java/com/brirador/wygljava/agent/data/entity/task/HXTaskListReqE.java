/*
 * Carries the filter and paging values of a task list request, and every field is zero until set.
 */
package com.brirador.wygljava.agent.data.entity.task;

public class HXTaskListReqE {
    public int OrderBy;
    public int UserID;
    public int DateBefore;
    public long PrecinctID;
    public int TaskState;
    public int TaskStatus;
    public int TaskTag;
    public int IsDelay;
    public int TaskSource;
    public int PageIndex;
    public int PageSize;
}
