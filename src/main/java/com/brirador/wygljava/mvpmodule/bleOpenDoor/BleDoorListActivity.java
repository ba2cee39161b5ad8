package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Bluetooth doors of the property: a screen that the first commit only opens (MainActivity, menu
 * 7717); it shows its title.
 */
public class BleDoorListActivity extends BaseActivity {
}
