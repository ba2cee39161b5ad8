/*
 * Holder of one line sent when saving a return, identified by ID, material code and batch.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

/**
 * 保存物料退货单时的一条明细（6000453 的 MaterialDetail）
 */
public class ReturnGoodsDetailsBean {
    public long ID;
    public String MaterialCode;
    public String BatchNo;
    public int ReturnenfAmount;
}
