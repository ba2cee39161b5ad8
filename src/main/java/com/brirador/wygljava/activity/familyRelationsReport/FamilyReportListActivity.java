package com.brirador.wygljava.activity.familyRelationsReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Family relation reports, opened by the main screen's menu 7700H (MainActivity); it shows its
 * title.
 */
public class FamilyReportListActivity extends BaseActivity {
}
