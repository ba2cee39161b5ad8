package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Goods picker (GoodsApplyAddActivity, WarehouseOutAddAndChangeActivity): a screen that the first commit only opens; it shows its title.
 */
public class WarehouseSelectGoodsMainActivity extends BaseActivity {
}
