package com.brirador.wygljava.activity.meterRead;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Project meter reading: a screen that the first commit only opens (MainActivity, menu 7724); it shows its
 * title.
 */
public class ProjectMeterReadActivity extends BaseActivity {
}
