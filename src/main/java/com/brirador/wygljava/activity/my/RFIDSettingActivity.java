package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * RFID settings, opened by the main screen's menu 7799A (MainActivity); it shows its title.
 */
public class RFIDSettingActivity extends BaseActivity {
}
