package com.brirador.wygljava.activity.meterRead;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Meter reading: a screen that the first commit only opens (MainActivity, menu 7715); it shows its
 * title.
 */
public class MeterReadActivity extends BaseActivity {
}
