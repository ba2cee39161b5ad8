package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Stores, opened by the main screen's menu 7746 (MainActivity); it shows its title.
 */
public class WarehouseMainActivity extends BaseActivity {
}
