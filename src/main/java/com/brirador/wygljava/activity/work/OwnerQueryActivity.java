package com.brirador.wygljava.activity.work;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Owner query, opened by the main screen's menu 7705 (MainActivity); it shows its title.
 */
public class OwnerQueryActivity extends BaseActivity {
}
