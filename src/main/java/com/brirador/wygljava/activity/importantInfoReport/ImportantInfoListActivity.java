package com.brirador.wygljava.activity.importantInfoReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Important information reports: a screen that the first commit only opens (MainActivity, menu 7700C); it shows its
 * title.
 */
public class ImportantInfoListActivity extends BaseActivity {
}
