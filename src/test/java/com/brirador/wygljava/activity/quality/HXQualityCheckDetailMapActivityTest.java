/*
 * Opens the map screen with a "Points" extra and covers both of its outcomes. Points that have
 * coordinates keep mapView visible, leave lnlDetail gone and raise no dialog. A single point at
 * latitude 0 and longitude 0 hides the map and shows an alert, and the alert's positive button
 * closes the screen.
 */
package com.brirador.wygljava.activity.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The points of a check on the map stand-in; a check without located points is refused. */
@RunWith(RobolectricTestRunner.class)
public class HXQualityCheckDetailMapActivityTest {

    /**
     * The list goes in as a serializable extra under "Points". setup() runs create, start and
     * resume, so the asserts see the screen after its first layout.
     */
    private static HXQualityCheckDetailMapActivity open(ArrayList<HxCheckDetailMapPointE> points) {
        return Robolectric.buildActivity(HXQualityCheckDetailMapActivity.class, new Intent().putExtra("Points", points)).setup().get();
    }

    /**
     * Only Tag and the coordinates vary from point to point; every point shares one name.
     */
    private static HxCheckDetailMapPointE point(String tag, double lat, double lng) {
        HxCheckDetailMapPointE p = new HxCheckDetailMapPointE();
        p.Tag = tag;
        p.PointName = "东门岗";
        p.PointLat = lat;
        p.PointLng = lng;
        return p;
    }

    @Test
    public void showsLocatedPoints() {
        ArrayList<HxCheckDetailMapPointE> points = new ArrayList<>();
        points.add(point("1", 30.27, 120.15));
        points.add(point("2", 30.28, 120.16));
        HXQualityCheckDetailMapActivity page = open(points);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mapView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lnlDetail).getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pointsWithoutLocationAreRefused() {
        ArrayList<HxCheckDetailMapPointE> points = new ArrayList<>();
        // A 0,0 coordinate pair is the case this test expects to be refused.
        points.add(point("1", 0, 0));
        HXQualityCheckDetailMapActivity page = open(points);
        assertEquals(View.GONE, page.findViewById(R.id.mapView).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handling run before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
