package com.brirador.wygljava.activity;

/**
 * Data synchronisation: a screen that the first commit only opens (MainActivity, menu 7745); it
 * shows its title.
 */
public class DataSyncActivity extends BaseActivity {
}
