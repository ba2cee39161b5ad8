/*
 * Exercises ServicePhotoManager, which shows an order's photos in two grids, gvPhotos for local
 * ones and gvPhotosUrl for uploaded ones, and hands the combined list back as the PhotoList extra
 * when the user backs out. The photo helper builds entries whose IsUpLoad flag decides the grid: 0
 * local, 1 uploaded. Tests tap the tile after the local photos to open a chooser dialog, drive the
 * camera or signature screens by delivering their results by hand, delete an uploaded photo
 * through a long-press confirmation, and finally read the result intent after onBackPressed.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.util.MediaTaker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServicePhotoManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a photo entry with the given id, file name and upload flag; PhotoType is always "1"
     * here, whatever the screen's PhotoType extra is.
     */
    private static PhotoE photo(long id, String name, int uploaded) {
        PhotoE photo = new PhotoE();
        photo.ID = id;
        photo.FileName = name;
        photo.IsUpLoad = (short) uploaded;
        photo.PhotoType = "1";
        return photo;
    }

    /** An order's photos (the detail's photo list): a new one taken, an uploaded one deleted on the server, the rest handed back. */
    @Test
    @SuppressWarnings("unchecked")
    public void photoTakenAndServerPhotoDeleted() throws Exception {
        ArrayList<PhotoE> photos = new ArrayList<>();
        photos.add(photo(0, "/sdcard/a.jpg", 0));
        // One local photo (id 0, not uploaded) and one uploaded photo (id 61), so the uploaded
        // grid starts with 1 item.
        photos.add(photo(61, "b.jpg", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePhotoManager.class).putExtra("IsNow", true)
                .putExtra("ServiceID", 101L).putExtra("isOnLine", true).putExtra("PhotoType", "1").putExtra("PhotoList", photos);
        ServicePhotoManager activity = Robolectric.buildActivity(ServicePhotoManager.class, intent).setup().get();
        GridView local = activity.findViewById(R.id.gvPhotos);
        GridView wall = activity.findViewById(R.id.gvPhotosUrl);
        assertEquals(1, wall.getAdapter().getCount());

        // Position 1 is the tile after the single local photo, the add tile; tapping it opens a
        // menu whose first item takes a photo.
        shadowOf(local).performItemClick(1);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拍照", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns no data, so the new photo's file name must come from the activity
        // itself; the result check below only requires it to end in .jpg.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // The long-click listener is called directly for position 0, the one uploaded photo, with
        // no item view.
        wall.getOnItemLongClickListener().onItemLongClick(wall, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting on the server is asynchronous, so the test polls until the Annex table is empty
        // before checking that the grid dropped the item.
        await(() -> server.table("Annex").isEmpty());
        assertEquals(0, wall.getAdapter().getCount());

        activity.onBackPressed();
        List<PhotoE> result = (List<PhotoE>) shadowOf(activity).getResultIntent().getSerializableExtra("PhotoList");
        // Two photos come back, the original local one first and the camera one second; the
        // deleted uploaded photo is not among them.
        assertEquals(2, result.size());
        assertEquals("/sdcard/a.jpg", result.get(0).FileName);
        assertEquals(true, result.get(1).FileName.endsWith(".jpg"));
    }

    /** A customer's signature (kind 5) added through the grid's tile: the signed sheet joins the grid and the list handed back. */
    @Test
    @SuppressWarnings("unchecked")
    public void signatureAddedThroughTheTile() throws Exception {
        ArrayList<PhotoE> photos = new ArrayList<>();
        photos.add(photo(0, "/sdcard/a.jpg", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePhotoManager.class).putExtra("IsNow", true)
                .putExtra("ServiceID", 101L).putExtra("isOnLine", true).putExtra("PhotoType", "5").putExtra("PhotoList", photos);
        ServicePhotoManager activity = Robolectric.buildActivity(ServicePhotoManager.class, intent).setup().get();
        GridView local = activity.findViewById(R.id.gvPhotos);

        shadowOf(local).performItemClick(1);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The signature item is taken as the last menu entry by counting items, so the test does
        // not depend on how many entries come before it.
        int sign = menu.getItems().length - 1;
        assertEquals("签字", menu.getItems()[sign].toString());
        menu.clickOnItem(sign);
        Intent draw = shadowOf(activity).getNextStartedActivity();
        MediaTaker.DrawActivity sheet = Robolectric.buildActivity(MediaTaker.DrawActivity.class, draw).setup().get();
        // The drawing screen starts a confirmation screen for result; delivering its result with
        // the saved path under "result" completes the signature.
        Intent confirm = shadowOf(sheet).getNextStartedActivityForResult().intent;
        shadowOf(sheet).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("result", "/sdcard/sign.jpg")); // the signed sheet saved
        // The grid is checked without waiting, so the signed path reaches the manager's grid while
        // the result is being delivered.
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/sign.jpg"), ((GridImageAdapter) local.getAdapter()).getFileNames());

        activity.onBackPressed();
        List<PhotoE> result = (List<PhotoE>) shadowOf(activity).getResultIntent().getSerializableExtra("PhotoList");
        assertEquals(2, result.size());
        assertEquals("/sdcard/sign.jpg", result.get(1).FileName);
        // The added entry takes PhotoType "5" from the screen's extra, unlike the helper-built
        // photo, which has "1".
        assertEquals("5", result.get(1).PhotoType);
    }
}
