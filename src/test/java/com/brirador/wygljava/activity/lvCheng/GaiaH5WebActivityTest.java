/*
 * Exercises GaiaH5WebActivity's JavaScript bridge under Robolectric. Methods of the page's
 * "webview" interface are called directly with JSON naming a success callback, and each answer is
 * read back as the last script the WebView evaluated. The first test fakes location permission,
 * GPS, Wi-Fi and a beacon scan, then checks the GPS state, Wi-Fi info, a location fix, a Wi-Fi-off
 * error and a matching beacon. The second test drives takePhoto through the camera activity and
 * hands its result back. Answers can be posted to the main looper, so each read idles the looper
 * first.
 */
package com.brirador.wygljava.activity.lvCheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brideria.gaiasdk.BTWebView;
import com.brideria.gps.location.GPSLocationManager;
import com.brideria.pages.TakePhotoActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

/** An H5 page (menu 7706B) calls the bridge's modules (devices, camera) and gets their answers back. */
@RunWith(RobolectricTestRunner.class)
public class GaiaH5WebActivityTest {

    /** The GPS manager keeps the first screen that asked for it; the next test starts its own. */
    @After
    public void forgetGpsManager() throws Exception {
        // The static singleton field is cleared by reflection, so the field name here must match
        // the one in GPSLocationManager.
        java.lang.reflect.Field instance = GPSLocationManager.class.getDeclaredField("gpsLocationManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String answer(WebView web) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsTheBridgeModulesAndGetsTheirAnswers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission and the GPS provider are set before the activity starts, so GpsEnable can
        // answer "on".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is enabled and given a connection whose SSID and BSSID the bridge should report.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setSSID("office");
        shadowOf(wifi).setConnectionInfo(info);

        GaiaH5WebActivity activity = Robolectric.buildActivity(GaiaH5WebActivity.class, new Intent()
                .putExtra("matterUrl", "http://127.0.0.1/h5?token=t").putExtra("matterTitle", "巡检")).setup().get();
        assertEquals("巡检", ((CommonTitleView) activity.findViewById(R.id.title_view)).getTitle());
        BTWebView bridge = (BTWebView) ((LinearLayout) activity.findViewById(R.id.ll)).getChildAt(0);
        WebView web = bridge.getWebView();
        assertEquals("http://127.0.0.1/h5?token=t", shadowOf(web).getLastLoadedUrl());
        // The test calls the interface's methods as the page's script would.
        BTWebView.AndroidJavaScript page = (BTWebView.AndroidJavaScript) shadowOf(web).getJavascriptInterface("webview");

        // Each call takes a JSON string whose success field names the page function that receives
        // the answer.
        page.GpsEnable("{\"success\":\"onGps\"}");
        // The answer is a call of that function with the result passed through JSON.stringify.
        assertEquals("onGps(JSON.stringify({\"result\":\"on\"}))", answer(web));

        page.getWifiInfo("{\"success\":\"onWifi\"}");
        String wifiAnswer = answer(web);
        assertTrue(wifiAnswer, wifiAnswer.startsWith("onWifi(") && wifiAnswer.contains("\"ssid\":\"office\"")
                && wifiAnswer.contains("00:11:22:33:44:55"));

        page.startLocation("{\"success\":\"onLocation\"}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        // An empty start makes the loop run at least once.
        String where = "";
        // Up to 100 rounds of 20 ms, about two seconds. Each round idles the looper and sends the
        // fix again, because a fix sent before the listener registers reaches no one.
        for (int i = 0; i < 100 && !where.startsWith("onLocation("); i++) { // the module starts from its timer's thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(locations).simulateLocation(fix);
            where = answer(web);
        }
        assertTrue(where, where.startsWith("onLocation(") && where.contains("30.25") && where.contains("120.16"));
        // Wi-Fi switched off reaches the page's Wi-Fi callback, not the one that asked for location.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        String off = answer(web);
        // The Wi-Fi callback receives an error answer carrying an errorCode field.
        assertTrue(off, off.startsWith("onWifi(") && off.contains("errorCode"));

        // the beacon radio reports the device the page asked for
        String uuid = "fda50693-a4e2-4fb1-afcf-c6eb07647825";
        // The page asks for one device by uuid, major 10 and minor 7, with the numbers written as
        // JSON strings.
        page.startBRTBeaconsReadOrChange("{\"success\":\"onDevice\",\"data\":{\"collectDevice\":{\"uuid\":\"" + uuid
                + "\",\"major\":\"10\",\"minor\":\"7\"}}}");
        ArrayList<BRTBeacon> scan = new ArrayList<>();
        // A scan result matching that uuid, major and minor; its MAC address is expected in the
        // answer.
        scan.add(new BRTBeacon(uuid, 10, 7, -60, "C0:00:00:00:00:07", "door"));
        BRTBeaconManager.getInstance(app).report(scan);
        String device = answer(web);
        assertTrue(device, device.startsWith("onDevice(") && device.contains("C0:00:00:00:00:07"));
        // Location updates are stopped and pending main-looper tasks drained before the activity
        // finishes.
        page.stopLocation();
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
    }

    @Test
    public void pagesTakePhotoOpensTheCameraAndGetsThePicture() throws Exception {
        GaiaH5WebActivity activity = Robolectric.buildActivity(GaiaH5WebActivity.class, new Intent()
                .putExtra("matterUrl", "http://127.0.0.1/h5").putExtra("matterTitle", "巡检")).setup().get();
        WebView web = ((BTWebView) ((LinearLayout) activity.findViewById(R.id.ll)).getChildAt(0)).getWebView();
        ((BTWebView.AndroidJavaScript) shadowOf(web).getJavascriptInterface("webview")).takePhoto("{\"success\":\"onPhoto\",\"flag\":\"0\"}");

        // takePhoto starts an activity for result; its intent is resolved through the package
        // manager to confirm that it targets TakePhotoActivity.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(camera.intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, new Intent(camera.intent)).setup().get();
        photo.findViewById(com.brideria.gaiasdk.R.id.btn_take).performClick();
        // Polls up to 100 times at 20 ms for the camera screen to finish after the shutter tap.
        for (int i = 0; i < 100 && !photo.isFinishing(); i++) Thread.sleep(20);
        // The camera's result is passed back by hand with the original request intent, so the
        // bridge can answer the page.
        shadowOf(activity).receiveResult(camera.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertTrue(answer(web).startsWith("onPhoto("));
    }
}
