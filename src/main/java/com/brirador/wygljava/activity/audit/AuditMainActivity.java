package com.brirador.wygljava.activity.audit;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Audits, opened by the main screen's menu 7752 (MainActivity) and the to-do tab
 * (NeedToDoNewFragment); it shows its title.
 */
public class AuditMainActivity extends BaseActivity {
}
