package com.brirador.wygljava.activity.dailyReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Daily reports: a screen that the first commit only opens (MainActivity, menu 7700A); it shows its
 * title.
 */
public class dailyReportActivity extends BaseActivity {
}
