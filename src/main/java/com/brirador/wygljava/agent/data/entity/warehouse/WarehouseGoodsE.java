/*
 * Serializable holder of one warehouse material. Its ID is an int, and its price and stock are
 * floats.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

/**
 * 仓库物料（扫码或选择所得）：Amount 为当前库存，RefPrice 为参考单价
 */
public class WarehouseGoodsE implements Serializable {
    public int ID;
    public String MaterialCode;
    public String MaterialName;
    public float RefPrice;
    public float Amount;
}
