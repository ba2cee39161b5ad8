/*
 * One pending on-account payment record with customer, house and balance, and the items it covers
 * in Detail.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂账（同步缴费）记录，Detail 为其包含的款项
 */
public class ChargeQuerySyncPayE {
    public String CustomerName;
    public String HouseName;
    public double Balance;
    public List<ChargeSyncDetailE> Detail = new ArrayList<>();

    public static class ChargeSyncDetailE {
        public long ID;
    }
}
