package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Stores (MainActivity, menu 7746): a screen that the first commit only opens; it shows its title.
 */
public class WarehouseMainActivity extends BaseActivity {
}
