/*
 * Holds one step in a service's process: the service and step IDs, start and deal dates, the
 * handling user, advice and a photo URL.
 */
package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.wygljava.agent.annotation.NoSqlField;

//服务流程环节列表POST
public class ServiceProcessE {
	public long ID;
	public long ServiceID;
	public long StepID;
	public String StepName;
	public String StartDate;
	public String DealDate;
	public String Advice;
	public long UserID;
	public String UserName;
	public String PhotoUrl;
	@NoSqlField
	public String Description;
	@NoSqlField
	public String HistoryRemark;
}
