package com.brirador.wygljava.activity.dailyReport;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Daily reports, opened by the main screen's menu 7700A (MainActivity); it shows its title.
 */
public class dailyReportActivity extends BaseActivity {
}
