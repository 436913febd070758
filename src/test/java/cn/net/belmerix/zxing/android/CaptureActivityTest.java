/*
 * Feeds camera preview frames straight into CaptureActivity and checks that it returns the decoded
 * text. The test draws a QR code into the luma plane of a grey NV21 frame and fires the preview
 * surface's callbacks before any frame arrives. A blank frame must leave the activity running,
 * while the coded frame must finish it with RESULT_OK and the text in codedContent.
 */
package cn.net.belmerix.zxing.android;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

import cn.net.belmerix.libs.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** CaptureActivity returns the text of a QR code in a camera frame. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A 640x480 NV21 camera frame showing the QR code of the text, grey around it. */
    private static byte[] frame(String text) throws Exception {
        int w = 640, h = 480, side = 300;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a w*h luma plane followed by w*h/2 bytes of interleaved chroma, so a 640x480
        // frame needs 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 200);
        // Setting the chroma to 128 makes the colour neutral, so the frame is plain grey at luma
        // 200.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark modules get luma 20 in a square centred at row 90 and column 170;
                    // module (0,0) lands at 90*640+170 = 57770.
                    frame[((h - side) / 2 + y) * w + (w - side) / 2 + x] = 20;
                }
            }
        }
        return frame;
    }

    @Test
    public void returnsTheCodeInAFrame() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity capture = controller.get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Calls surfaceCreated on every callback the activity registered, as a real preview
            // surface would when it appears.
            callback.surfaceCreated(holder);
        }
        // A blank frame of the right size holds no code, so the activity must stay open.
        capture.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
        assertFalse(capture.isFinishing());
        String code = "http://museum.example/?s=2A2&d=302&f=1";
        capture.onPreviewFrame(frame(code), null);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(code, shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
        // Takes the activity through the rest of its lifecycle after the checks.
        controller.pause().stop().destroy();
    }
}
