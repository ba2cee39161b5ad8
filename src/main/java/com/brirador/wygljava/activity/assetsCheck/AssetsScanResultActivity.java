package com.brirador.wygljava.activity.assetsCheck;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * An asset found by its scanned code: a screen that the first commit only opens (MainActivity, menu scan result); it shows its
 * title.
 */
public class AssetsScanResultActivity extends BaseActivity {
}
