package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Outgoing goods confirmation (WarehouseOutAddAndChangeActivity): a screen that the first commit only opens; it shows its title.
 */
public class WarehouseConfirmForOutStoreActivity extends BaseActivity {
}
