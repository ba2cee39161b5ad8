package com.brirador.wygljava.agent.data.entity.service;

/**
 * Description: 员工工时明细类
 */
public class StaffHoursListBean {
}
