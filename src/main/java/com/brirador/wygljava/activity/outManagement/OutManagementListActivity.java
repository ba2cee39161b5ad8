package com.brirador.wygljava.activity.outManagement;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Going-out records, opened by the main screen's menu 7700B (MainActivity); it shows its title.
 */
public class OutManagementListActivity extends BaseActivity {
}
