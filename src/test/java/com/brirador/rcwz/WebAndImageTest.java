/*
 * Tests the web page screen and the big image screen. The first test taps the menu entry at holder
 * 4, which loads inStock.html from the app's assets. It calls the page's Mobile bridge by
 * reflection, as the page's script would, and checks that the picked warehouse is sent back
 * through callJs. It then checks outside links and key handling. The second test opens the big
 * image screen with a QR code text and decodes the bitmap it shows.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.webkit.WebView;

import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.ui.CommonWebActivity;
import com.brirador.rcwz.ui.SelectListActivity;
import com.brirador.rcwz.ui.ShowBigImageActivity;
import com.brirador.rcwz.ui.WZMainActivity;
import com.brirador.rcwz.ui.qrcode.QRCodeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebAndImageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WzServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void webPageFromTheMenuGetsThePickedWarehouse() throws Exception {
        WZMainActivity main = WzServer.enter();
        RecyclerView menu = main.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> menu.findViewHolderForAdapterPosition(4) != null);
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/www/inStock.html", shadowOf(webView).getLastLoadedUrl());

        // The page asks for a warehouse through its "Mobile" bridge and gets it back by callJs(3, ...).
        Object bridge = shadowOf(webView).getJavascriptInterface("Mobile");
        // The bridge methods are looked up on the object's own class and made accessible, so they
        // can be called as the page's script calls them through the Mobile name.
        Method selectWarehouse = bridge.getClass().getDeclaredMethod("selectWarehouse", int.class);
        selectWarehouse.setAccessible(true);
        // Argument 1 asks for a warehouse, and the page's activity starts the picker.
        selectWarehouse.invoke(bridge, 1);
        Intent ask = shadowOf(web).getNextStartedActivity();
        assertEquals(SelectListActivity.class.getName(), ask.getComponent().getClassName());
        WarehouseBean warehouse = new WarehouseBean();
        warehouse.ID = 12;
        // The picker's reply is handed back as a WarehouseBean with only its ID set.
        shadowOf(web).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("result", warehouse));
        // The bean reaches the page as JSON text escaped inside a JS string, passed to callJs
        // after 3; startsWith is used because the bean's other fields follow ID.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("callJs(3,\"{\\\"ID\\\":12"));

        // A link out of the app's pages opens in the browser, not in the page with the bridge.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/");
        // The outside link leaves as an ACTION_VIEW intent, and the web view is still on
        // inStock.html.
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        assertEquals("file:///android_asset/www/inStock.html", shadowOf(webView).getLastLoadedUrl());
        // With back going back in the page (mode 0), other keys keep their own action.
        Method updateTitle = bridge.getClass().getDeclaredMethod("updatePageTitle", String.class, int.class, int.class, int.class);
        updateTitle.setAccessible(true);
        // Passes the title and three mode values, all 0.
        updateTitle.invoke(bridge, "入库", 0, 0, 0);
        // false leaves the volume key to the system, while true shows that back was handled by the
        // screen.
        assertFalse(web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void bigImageShowsTheCodeAndClosesOnTap() throws Exception {
        // extra_can_click_close makes a tap on the image close the screen, which the last assert
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class)
                .putExtra("extra_has_qr_code", true).putExtra("extra_qr_code_detail", "2|A001")
                .putExtra("extra_can_click_close", true);
        WzServer.enter();
        ShowBigImageActivity activity = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        // The pager's first child is the image holding the code.
        ImageView image = (ImageView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Decoding the shown bitmap gives back exactly the detail text passed in.
        assertEquals("2|A001", QRCodeManager.syncDecodeQRCode(code));
        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
