/*
 * Drives the photo screens under Robolectric, with DelegateTestEnv's local server running for each
 * test. The big-image test checks the page label against the pager. The camera test walks the
 * whole capture path. TakeCameraActivity starts the system capture intent, and shoot() answers it
 * with a JPEG. The camera screen then posts a sticky TransmitPhotoBean and starts
 * ConfirmCameraActivity. The confirm screen's result goes back to the camera screen, which passes
 * the saved path to the sticky OnTakePhotoResult listener and finishes.
 */
package com.brirador.delegate.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;
import com.brirador.delegate.ui.BigImageActivity;
import com.brirador.delegate.widget.photo.DefaultTakePhotoListener;
import com.brirador.delegate.widget.photo.OnTakePhotoResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bigImageShowsThePageOfThePicture() {
        // EXTRA_CURR_PAGE is zero-based while the label is one-based: page 1 of three URLs reads
        // "2/3". Moving the pager to item 2 must update the label to "3/3".
        Intent intent = new Intent().putExtra(BigImageActivity.EXTRA_CURR_PAGE, 1)
                .putExtra(BigImageActivity.EXTRA_URL_LIST, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        Activity activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        TextView page = activity.findViewById(R.id.tv_page);
        assertEquals("2/3", page.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());
    }

    /**
     * Plays the system camera for the camera screen. It asserts that the last launched request was
     * an image capture and puts a 60x80 JPEG named camera.jpg in the screen's cache dir. It then
     * answers RESULT_OK and returns the next intent the screen starts, which callers expect to be
     * the confirm screen.
     */
    private static Intent shoot(Activity camera) throws Exception {
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        FileOutputStream out = new FileOutputStream(new File(camera.getCacheDir(), "camera.jpg"));
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // A successful capture must leave a sticky TransmitPhotoBean on the default EventBus.
        assertNotNull(EventBus.getDefault().getStickyEvent(TransmitPhotoBean.class));
        return shadowOf(camera).getNextStartedActivityForResult().intent;
    }

    /**
     * Retake opens the camera again; confirm hands the saved photo to the waiting photo layout, also
     * when the screen was made again (a turn) while the camera was open.
     */
    @Test
    public void takenPhotoIsStampedConfirmedAndHandedBack() throws Exception {
        final String[] taken = new String[1];
        // Posted sticky before the camera screen exists, so the listener is still there for it to
        // find. The path is caught in a one-element array because the anonymous class can only
        // write to a final reference.
        EventBus.getDefault().postSticky(new OnTakePhotoResult() {
            @Override
            public void onTakeSuccess(String path) {
                taken[0] = path;
            }
        });
        LocationBean location = new LocationBean();
        location.Addr = "绿城花园1幢";
        Intent start = new Intent().putExtra("Type", DefaultTakePhotoListener.TYPE_WATERMARK)
                .putExtra("LocationE", location).putExtra("isCanDraw", true);
        ActivityController<TakeCameraActivity> controller = Robolectric.buildActivity(TakeCameraActivity.class, start).setup();
        // recreate() destroys and rebuilds the camera screen as a rotation would; everything below
        // uses the new instance from controller.get().
        controller.recreate();
        Activity camera = controller.get();

        Intent confirmIntent = shoot(camera);
        assertEquals(ConfirmCameraActivity.class.getName(), confirmIntent.getComponent().getClassName());
        ActivityController<ConfirmCameraActivity> retake = Robolectric.buildActivity(ConfirmCameraActivity.class, confirmIntent).setup();
        // Runs the tasks the confirm screen queued on the main looper during setup before any
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        retake.get().findViewById(R.id.retack_LL).performClick();
        assertTrue(retake.get().isFinishing());
        retake.pause().stop().destroy();
        // Retake finishes the confirm screen. Feeding RESULT_CANCELED back to the camera screen
        // must make it start the capture intent again, which the next shoot() asserts.
        shadowOf(camera).receiveResult(confirmIntent, Activity.RESULT_CANCELED, null);

        confirmIntent = shoot(camera);
        Activity confirm = Robolectric.buildActivity(ConfirmCameraActivity.class, confirmIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.takeTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        String path = shadowOf(confirm).getResultIntent().getStringExtra("result");
        // The confirm screen returns the saved photo's path under "result", and that file must be
        // non-empty.
        assertTrue(new File(path).length() > 0);

        // Passing the confirm screen's own result intent back closes the loop: the camera screen
        // hands that path to the listener and finishes.
        shadowOf(camera).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertEquals(path, taken[0]);
        assertTrue(camera.isFinishing());
    }
}
