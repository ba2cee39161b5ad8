package com.brirador.wygljava.activity.outManagement;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Going-out records: a screen that the first commit only opens (MainActivity, menu 7700B); it shows its
 * title.
 */
public class OutManagementListActivity extends BaseActivity {
}
