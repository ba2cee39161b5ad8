package com.brirador.wygljava.activity.assetsWarehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Assets warehouse (MainActivity, menu 7750A): a screen that the first commit only opens; it shows its title.
 */
public class AssetsWarehouseMainActivity extends BaseActivity {
}
