/*
 * Robolectric tests of device helpers: a beacon scan filtered to one beacon, a GPS manager
 * reporting fixes and provider changes, and the photo screen returning a file or nothing. Each
 * test drives the fake platform through a beacon manager report, the shadow location manager or
 * button clicks. It then runs the main looper, or waits, so the callbacks arrive before the
 * asserts.
 */
package com.brideria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brideria.brightbeacon.BrightScanInfoUtil;
import com.brideria.brightbeacon.DeviceInfoListener;
import com.brideria.gps.location.GPSLocationListener;
import com.brideria.gps.location.GPSLocationManager;
import com.brideria.gps.location.GPSProviderStatus;
import com.brideria.pages.TakePhotoActivity;
import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BridgeDevicesTest {

    @Test
    public void beaconScanReportsOnlyTheBeaconAskedFor() throws Exception {
        final List<JSONObject> found = new ArrayList<>();
        final int[] ends = {0};
        BrightScanInfoUtil scan = new BrightScanInfoUtil(RuntimeEnvironment.getApplication(),
                "fda50693a4e24fb1afcfc6eb07647825", 10001, 7);
        scan.setDeviceInfoListener(new DeviceInfoListener() {
            public void onResult(JSONObject info) { found.add(info); }
            public void onEnd() { ends[0]++; }
        });
        scan.getInfo();
        BRTBeaconManager radio = BRTBeaconManager.getInstance(RuntimeEnvironment.getApplication());
        // The reported UUID has dashes while the scan's does not, and the test expects the two
        // forms to match the same beacon.
        radio.report(new ArrayList<>(Arrays.asList(
                new BRTBeacon("fda50693-a4e2-4fb1-afcf-c6eb07647825", 10001, 8, -70, "AA:01", "other"),
                new BRTBeacon("fda50693-a4e2-4fb1-afcf-c6eb07647825", 10001, 7, -60, "AA:02", "gate"))));
        // Idling the main looper runs the posted callbacks before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals("AA:02", found.get(0).getString("macAddress"));
        assertEquals("7", found.get(0).getString("minor"));
        // The test expects exactly one onEnd and ranging stopped, so the scan ends after the match
        // rather than continuing.
        assertEquals(1, ends[0]);
        assertTrue(!radio.isRanging());
    }

    @Test
    public void gpsManagerHandsFixesAndProviderStatesToItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        // Setup before start: the location permission is granted and the GPS provider is on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Location> fixes = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GPSLocationManager gps = GPSLocationManager.getInstances(activity);
        gps.start(new GPSLocationListener() {
            public void UpdateLocation(Location location) { if (location != null) fixes.add(location); }
            public void UpdateStatus(String provider, int status, Bundle extras) { }
            public void UpdateGPSProviderStatus(int gpsStatus) { states.add(gpsStatus); }
        }, false, LocationManager.GPS_PROVIDER);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        // One simulated fix goes to the listeners; switching the provider off next is expected to
        // reach the listener as GPS_DISABLED.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the last fix rather than a count tolerates any extra fixes delivered earlier.
        assertEquals(120.16, fixes.get(fixes.size() - 1).getLongitude(), 1e-9);
        assertTrue(states.contains(GPSProviderStatus.GPS_DISABLED));
        gps.stop();
    }

    @Test
    public void takePhotoReturnsTheSavedPictureAndCancelReturnsNone() throws Exception {
        ActivityController<TakePhotoActivity> c = Robolectric.buildActivity(TakePhotoActivity.class,
                new Intent().putExtra("faceflag", 0)).setup();
        c.get().findViewById(com.brideria.gaiasdk.R.id.btn_take).performClick();
        ShadowActivity shadow = shadowOf(c.get());
        // Polls up to 100 times at 20 ms, about 2 seconds in all, for the activity to finish after
        // the click.
        for (int i = 0; i < 100 && !c.get().isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent's image extra must name a file that now exists.
        assertTrue(new File(shadow.getResultIntent().getStringExtra("image")).exists());

        // A second activity, started with no extras, checks the cancel path.
        TakePhotoActivity second = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        second.findViewById(com.brideria.gaiasdk.R.id.btn_cancel).performClick();
        assertTrue(second.isFinishing());
        // Cancel finishes the screen without setting a result intent.
        assertNull(shadowOf(second).getResultIntent());
    }

    @Test
    public void takePhotoStillWorksWhenThePreviewComesBack() throws Exception {
        ActivityController<TakePhotoActivity> c = Robolectric.buildActivity(TakePhotoActivity.class,
                new Intent().putExtra("faceflag", 0)).setup();
        SurfaceHolder holder = ((SurfaceView) c.get().findViewById(com.brideria.gaiasdk.R.id.textureView)).getHolder();
        c.get().cameraHelperFace.surfaceDestroyed(holder);// the screen went to the background
        c.get().cameraHelperFace.surfaceCreated(holder);// and came back
        // After the surface has been recreated, a shot must still return a saved file, under the
        // same checks as the first test.
        c.get().findViewById(com.brideria.gaiasdk.R.id.btn_take).performClick();
        for (int i = 0; i < 100 && !c.get().isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertTrue(new File(shadowOf(c.get()).getResultIntent().getStringExtra("image")).exists());
    }
}
