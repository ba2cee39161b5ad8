package com.brirador.wygljava.activity.assetsCheck;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * An asset found by its scanned code, opened by the main screen's scan (MainActivity.gotoAssets,
 * with the asset's ID); it shows its title.
 */
public class AssetsScanResultActivity extends BaseActivity {
}
