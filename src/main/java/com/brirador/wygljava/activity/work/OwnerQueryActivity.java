package com.brirador.wygljava.activity.work;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Owner query: a screen that the first commit only opens (MainActivity, menu 7705); it shows its
 * title.
 */
public class OwnerQueryActivity extends BaseActivity {
}
