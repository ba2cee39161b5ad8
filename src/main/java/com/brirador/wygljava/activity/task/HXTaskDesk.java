package com.brirador.wygljava.activity.task;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Task desk (MainActivity): a screen that the first commit only opens; it shows its title.
 */
public class HXTaskDesk extends BaseActivity {
}
