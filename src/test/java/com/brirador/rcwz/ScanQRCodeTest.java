/*
 * Runs the scan flow from end to end. The main screen's right title button starts the scanner. A
 * QR code built by QRCodeManager is painted into a preview frame and pushed through the scanner's
 * shadow camera. The scanner's result is passed back to the main screen, which opens the asset's
 * web page, and that page's back button closes only the page.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.brirador.rcwz.ui.CommonWebActivity;
import com.brirador.rcwz.ui.WZMainActivity;
import com.brirador.rcwz.ui.qrcode.QRCodeManager;
import com.brirador.rcwz.ui.qrcode.ScanQRCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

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
    public void codeBuiltByTheManagerIsReadFromTheCameraAndReturned() throws Exception {
        WZMainActivity main = WzServer.enter();
        main.findViewById(R.id.rl_page_right).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, scanIntent).setup().get();

        // The scanner view keeps its camera in a private field of QRCodeView; it is read by
        // reflection so the frame can match the preview size and be delivered through that camera.
        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.findViewById(R.id.zxing_view));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The side is the shorter preview edge minus 40, which leaves a 20-pixel white margin
        // around the code at the 20-pixel offset used below; for example, a 640x480 preview gives
        // a 440-pixel code covering x and y 20..459.
        Bitmap code = QRCodeManager.syncEncodeQRCode("2|A001", Math.min(size.width, size.height) - 40);
        // Decoding the bitmap here shows the code itself is readable before the camera path is
        // tested.
        assertEquals("2|A001", QRCodeManager.syncDecodeQRCode(code));

        // The frame the camera gives: the code's luminance on white, no colour.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // The chroma bytes start after the width*height luma plane, and 128 is the zero point of
        // each chroma byte.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Each code pixel goes to row y+20, column x+20 of the luma plane: 0 for black and
                // 0xFF for anything else.
                frame[(y + 20) * size.width + x + 20] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 0xFF);
            }
        }
        // The asserts follow without waitFor, so the scanner must have decoded the frame and set
        // its result by the time this call returns.
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("2|A001", shadowOf(scan).getResultIntent().getStringExtra("result"));

        // The asset's page opens over the main screen; its title back closes that page alone.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The forwarded result makes the main screen start CommonWebActivity for the scanned code.
        Intent pageIntent = shadowOf(main).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, pageIntent).setup().get();
        page.findViewById(R.id.fl_page_back).performClick();
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }
}
