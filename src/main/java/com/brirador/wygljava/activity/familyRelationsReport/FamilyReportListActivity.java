package com.brirador.wygljava.activity.familyRelationsReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Family relation reports: a screen that the first commit only opens (MainActivity, menu 7700H); it shows its
 * title.
 */
public class FamilyReportListActivity extends BaseActivity {
}
