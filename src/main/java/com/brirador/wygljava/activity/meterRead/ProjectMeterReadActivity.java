package com.brirador.wygljava.activity.meterRead;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Project meter reading, opened by the main screen's menu 7724 (MainActivity); it shows its title.
 */
public class ProjectMeterReadActivity extends BaseActivity {
}
