package com.brirador.wygljava.activity.warehouse;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Bill audit (GoodsApplyAddActivity): a screen that the first commit only opens; it shows its title.
 */
public class BillVerifyActivity extends BaseActivity {
}
