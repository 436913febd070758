package cn.net.belmerix.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.net.belmerix.libs.R;
import cn.net.belmerix.util.T;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the camera preview and decodes its frames until one holds a QR code, then finishes with
 * RESULT_OK and the code's text under "codedContent".
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * Extra key of the decoded text; SearchActivity reads the result under the same key.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Null while the preview surface does not exist.
     */
    private Camera oCamera;
    private int oPreviewWidth;
    private int oPreviewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        // The camera lives exactly as long as the preview surface: opened in surfaceCreated,
        // released in surfaceDestroyed, which also runs when the screen is left.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            oCamera = Camera.open();
            oCamera.setDisplayOrientation(getDisplayOrientation());
            Camera.Parameters parameters = oCamera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                oCamera.setParameters(parameters);
            }
            // The preview keeps the camera's default size and format; the default format is NV21.
            Camera.Size size = oCamera.getParameters().getPreviewSize();
            oPreviewWidth = size.width;
            oPreviewHeight = size.height;
            oCamera.setPreviewDisplay(holder);
            oCamera.setOneShotPreviewCallback(this);
            oCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Camera.open throws when the camera is held by another app, and returns null when
            // the device has no back camera.
            e.printStackTrace();
            releaseCamera();
            T.showToastShort(this, R.string.capture_camera_error);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (oCamera != null) {
            oCamera.setPreviewCallback(null);
            oCamera.stopPreview();
            oCamera.release();
            oCamera = null;
        }
    }

    /**
     * Turns the preview upright for the screen's rotation. Back cameras are mounted turned by 90
     * degrees, so a portrait screen needs 90 and a landscape one 0.
     */
    private int getDisplayOrientation() {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (90 - degrees + 360) % 360;
    }

    /**
     * Each frame is asked for one at a time: a frame without a code asks for the next one, so
     * frames never queue up behind a slow decode.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String text = decode(data, oPreviewWidth, oPreviewHeight);
        if (text != null) {
            Intent intent = new Intent();
            intent.putExtra(DECODED_CONTENT_KEY, text);
            setResult(RESULT_OK, intent);
            finish();
        } else if (oCamera != null) {
            oCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Reads a QR code from an NV21 camera frame of the given size. The luminance plane is the
     * first width * height bytes, which is all the decoder needs.
     *
     * @return the code's text, or null when the frame holds no readable code
     */
    public static String decode(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)))
                    .getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
