package com.brirador.wygljava.activity.meterRead;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Meter reading, opened by the main screen's menu 7715 (MainActivity); it shows its title.
 */
public class MeterReadActivity extends BaseActivity {
}
