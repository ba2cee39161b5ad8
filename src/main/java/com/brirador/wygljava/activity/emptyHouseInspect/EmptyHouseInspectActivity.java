package com.brirador.wygljava.activity.emptyHouseInspect;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Empty-house inspection: a screen that the first commit only opens (MainActivity, menu 7712); it shows its
 * title.
 */
public class EmptyHouseInspectActivity extends BaseActivity {
}
