/*
 * Builds intents that carry one target (a class name, a Weex path, or a URL with a title) plus the
 * caller's extras. On creation it forwards to that target and finishes. onCreate tests the keys in
 * a fixed order, class first, then Weex path, then URL, so only one target opens even if several
 * were set. With none set it simply finishes.
 */
package com.brirador.wygljava.activity.yazhushou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.brirador.wygljava.weex.Weex;

/**
 * Entry to the YaZhuShou pages: its callers name the page to open (a screen, a Weex page or a
 * web page with its title). The YaZhuShou sign-in is a service that can't be had here, so the
 * page opens at once with the caller's extras.
 */
public class YazhushouLoginActivity extends BaseActivity {

    /**
     * These keys share a bundle with the caller's extras. A caller extra of the same name is
     * replaced, because putExtra runs after putExtras.
     */
    private static final String EXTRA_TARGET_CLASS = "yazhushou_target_class";
    private static final String EXTRA_WEEX_PATH = "yazhushou_weex_path";
    private static final String EXTRA_TITLE = "yazhushou_title";
    private static final String EXTRA_URL = "yazhushou_url";

    public static Intent getStartIntent(Context context, Class<?> target, Bundle extras) {
        // Only the class name travels, so onCreate resolves the class again from that name.
        return intent(context, extras).putExtra(EXTRA_TARGET_CLASS, target.getName());
    }

    public static Intent getStartIntent(Context context, String weexPath, Bundle extras) {
        return intent(context, extras).putExtra(EXTRA_WEEX_PATH, weexPath);
    }

    public static Intent getStartIntent(Context context, String title, String url, Bundle extras) {
        return intent(context, extras).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }

    private static Intent intent(Context context, Bundle extras) {
        Intent intent = new Intent(context, YazhushouLoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // These extras include the forwarding keys themselves, so the opened screen receives them
        // too.
        Bundle extras = in.getExtras();
        String target = in.getStringExtra(EXTRA_TARGET_CLASS);
        if (target != null) {
            // setClassName with this context takes the app's own package, so the named class must
            // be in it.
            startActivity(new Intent().setClassName(this, target).putExtras(extras));
        } else if (in.getStringExtra(EXTRA_WEEX_PATH) != null) {
            Weex.startActivity(this, in.getStringExtra(EXTRA_WEEX_PATH), true, extras);
        } else if (in.getStringExtra(EXTRA_URL) != null) {
            // The URL and title are copied to matterUrl and matterTitle for WebViewActivity.
            // Without EXTRA_TITLE the title extra is null.
            startActivity(new Intent(this, WebViewActivity.class).putExtras(extras)
                    .putExtra("matterUrl", in.getStringExtra(EXTRA_URL))
                    .putExtra("matterTitle", in.getStringExtra(EXTRA_TITLE)));
        }
        // Reached in every branch, so this screen never stays in the back stack.
        finish();
    }
}
