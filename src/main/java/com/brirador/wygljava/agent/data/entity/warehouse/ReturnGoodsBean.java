/*
 * Holder of one returnable line. The return quantity is an int, while the original and returnable
 * quantities are doubles.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

/**
 * 物料退货单明细的一行（6000451 的回复）：物料、批次、原数量、可退数量和本次退货数量
 */
public class ReturnGoodsBean {
    public long ID;
    public String MaterialName;
    public String MaterialCode;
    public String BatchNo;
    public String UnitName;
    public double Price;
    public double Amount;//原数量
    public double fAmount;//可退数量
    public int ReturnenfAmount;//退货数量
}
