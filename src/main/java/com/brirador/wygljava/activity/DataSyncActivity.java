package com.brirador.wygljava.activity;

/**
 * Data synchronisation, opened by the main screen's menu 7745 (MainActivity); it shows its title.
 */
public class DataSyncActivity extends BaseActivity {
}
