/*
 * Serializable holder of the editable fields of one work order. Site and IsChargePay carry the
 * small integer codes noted beside them.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 工单编辑：可改的工单内容
 */
public class ServiceEditE implements Serializable {
    public long BusinessID;
    public String StyleID;
    public String Content;
    public long ServiceTypeID;
    public String ServiceTypeName;
    public int Site;//1:公共 2：业主
    public int IsChargePay;//0无偿 1有偿
}
