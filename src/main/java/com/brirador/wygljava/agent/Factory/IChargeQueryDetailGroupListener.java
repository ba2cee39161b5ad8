package com.brirador.wygljava.agent.Factory;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

import java.util.List;

/**
 * 收费明细列表的操作回调
 */
public interface IChargeQueryDetailGroupListener {
    // 选中项变化
    void onClickEnable(List<ChargeQueryUnpayE> lstSelect);

    // 点击不可选的应收款
    void onClickNotEnable(ChargeQueryUnpayE itemE);

    // 长按删除应收款
    void onLongClick(ChargeQueryUnpayE itemE);

    // 分摊
    void onSplitClick(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE);

    // 减免
    void onDiscount(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE);
}
