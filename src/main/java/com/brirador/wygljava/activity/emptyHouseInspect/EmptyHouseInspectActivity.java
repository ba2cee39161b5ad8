package com.brirador.wygljava.activity.emptyHouseInspect;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Empty-house inspection, opened by the main screen's menu 7712 (MainActivity); it shows its title.
 */
public class EmptyHouseInspectActivity extends BaseActivity {
}
