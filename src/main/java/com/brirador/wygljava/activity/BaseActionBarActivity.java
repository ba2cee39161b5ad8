package com.brirador.wygljava.activity;

/**
 * Base of the screens with the app's own title bar (mTitleBar) in place of the action bar.
 */
public class BaseActionBarActivity extends BaseActivity {
}
