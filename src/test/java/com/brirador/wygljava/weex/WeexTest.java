/*
 * Checks how Weex turns a page path into an intent for WeexRenderActivity, with the path's query
 * parameters decoded and stored as string extras. Passing true, as the startActivityForResult call
 * does here, leaves FLAG_ACTIVITY_SINGLE_TOP off, while the two-argument startActivity sets it. A
 * rendered page must be findable by its URL in the window's view tree through EquipScreens.find.
 */
package com.brirador.wygljava.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.weex.core.WeexRenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page path opens the Weex host with the path's query as extras; only a new page skips reusing the top one. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {

    @Test
    public void pageOpensWithItsQueryAsExtras() {
        // A bare Activity serves only as the caller whose started intents are inspected.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The page path is a format string; filling it with 105 and "2" puts them into the query
        // as ID and TypeValue.
        String url = String.format(Weex.getPath(Weex.WARE_GOODS_APPLY_DETAIL), 105, "2");
        Weex.startActivityForResult(caller, url, true, 12);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(WeexRenderActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("105", page.getStringExtra("ID"));
        assertEquals("2", page.getStringExtra("TypeValue"));
        // The mask isolates the single-top bit, which must be clear for the new-page call.
        assertEquals(0, page.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Building the host from the intent renders the page, and EquipScreens.find must then
        // locate a view tied to this URL.
        WeexRenderActivity shown = Robolectric.buildActivity(WeexRenderActivity.class, page).setup().get();
        assertNotNull(EquipScreens.find(shown.getWindow().getDecorView(), url));

        Weex.startActivity(caller, Weex.getPath(Weex.STAFF_SELF_SERVICE_USER_INFO));
        page = shadowOf(caller).getNextStartedActivity();
        // The user-info path's own query supplies type "0".
        assertEquals("0", page.getStringExtra("type"));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, page.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void aQueryValueWithPercentAndPlusSignsArrivesAsSent() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The encoded %25 and %2B must decode to % and +, and the plus must not turn into a space.
        Weex.startActivity(caller, "https://h5.example/page?Rate=50%25&Code=A%2BB", true);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals("50%", page.getStringExtra("Rate"));
        assertEquals("A+B", page.getStringExtra("Code"));
    }
}
