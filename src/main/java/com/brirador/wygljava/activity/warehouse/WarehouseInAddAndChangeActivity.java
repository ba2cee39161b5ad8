package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * New or changed incoming bill (weex page): a screen that the first commit only opens; it shows its title.
 */
public class WarehouseInAddAndChangeActivity extends BaseActivity {
}
