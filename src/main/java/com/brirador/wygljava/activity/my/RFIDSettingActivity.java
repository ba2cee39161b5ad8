package com.brirador.wygljava.activity.my;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * RFID settings (MainActivity): a screen that the first commit only opens; it shows its title.
 */
public class RFIDSettingActivity extends BaseActivity {
}
