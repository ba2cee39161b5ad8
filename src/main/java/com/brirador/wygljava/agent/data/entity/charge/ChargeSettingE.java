package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 物业收费设置, stored as JSON under "ChargeSetting".
 */
public class ChargeSettingE {
    // 无操作自动锁定时间（分钟）
    public int OperationTime = 5;
}
