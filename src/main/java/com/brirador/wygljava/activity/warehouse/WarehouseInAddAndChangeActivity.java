package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * New or changed incoming bill, opened by a weex page (Weex.startNativeActivity,
 * warehouse_inStore_add_or_change with BillID and TYPE); it shows its title.
 */
public class WarehouseInAddAndChangeActivity extends BaseActivity {
}
