package com.brirador.wygljava.house;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * The problems of one house-check stage (the "extra_check_stage" extra): a screen that the first
 * commit only opens (the matter tab and the check progress); it shows its title.
 */
public class CheckHouseProblemActivity extends BaseActivity {
}
