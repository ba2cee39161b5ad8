package com.brirador.wygljava.agent.data.entity.matter.matterList;

/**
 * 要事列表的一类：类别、未读数与最后一条。
 */
public class MatterDetailE {
    public int RecordType;//类别
    public String RecordTypeName;//类别名称
    public int UnReadCount;//未读数
    public MatterDetailRecordE LastRecord;//最后一条
    public String TypeFlag;//计划总结：空或0为原生页面，其他为网页
}
