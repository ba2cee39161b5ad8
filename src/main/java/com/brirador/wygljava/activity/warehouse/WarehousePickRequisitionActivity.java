package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Requisition picker (WarehouseOutAddAndChangeActivity, ReturnGoodsApplyAddActivity): a screen that the first commit only opens; it shows its title.
 */
public class WarehousePickRequisitionActivity extends BaseActivity {
}
