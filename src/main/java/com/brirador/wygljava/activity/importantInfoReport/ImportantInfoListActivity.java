package com.brirador.wygljava.activity.importantInfoReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Important information reports, opened by the main screen's menu 7700C (MainActivity); it shows
 * its title.
 */
public class ImportantInfoListActivity extends BaseActivity {
}
