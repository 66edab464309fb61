/*
 * Opens the back camera in onResume and releases it in onPause, and starts the preview once both
 * the camera and the surface exist, whichever of onResume or surfaceCreated comes second. Each
 * preview frame then goes to onPreviewFrame, which decodes it until one frame yields text. The
 * scanned flag drops any frame that arrives after that, so the result is set and finish is called
 * just once.
 */
package com.huawei.netecosolar.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.netecosolar.R;

import java.io.IOException;

/**
 * Scanner screen started by DeviceSelectView with request code 11. Shows the back camera's
 * preview and decodes its NV21 preview frames with ZXing. The first decoded text is returned
 * as result 12 with the extra "deviceSN"; back (or no camera) returns 13.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int RESULT_SCANNED = 12;
    private static final int RESULT_CANCEL = 13;

    private SurfaceView previewView;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Lets onResume know whether the surface already exists; if it does not, surfaceCreated starts
     * the preview later.
     */
    private boolean hasSurface;
    /**
     * Set by the first decoded frame. Frames still delivered before finish takes effect are
     * ignored.
     */
    private boolean scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera, and it throws if the
            // camera is busy or not permitted; both cases end the screen with the cancel code.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCEL);
            finish();
            return;
        }
        // Read once here and never changed, so decode can use it to size every frame the callback
        // gets.
        previewSize = camera.getParameters().getPreviewSize();
        // The app runs in portrait and back cameras are mounted landscape.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing the camera, so frames stop
            // reaching onPreviewFrame. Setting the field to null keeps surfaceCreated from
            // starting a preview on a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /** Shows the preview on the surface; frames then reach onPreviewFrame. */
    private void startPreview(SurfaceHolder holder) {
        try {
            // setPreviewDisplay can throw IOException; the screen then closes with the cancel
            // code.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            setResult(RESULT_CANCEL);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Recorded even without a camera, so the next onResume starts the preview itself.
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is stopped in onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanned || data == null) {
            return;
        }
        String text = decode(data, previewSize.width, previewSize.height);
        if (text != null) {
            scanned = true;
            Intent intent = new Intent();
            intent.putExtra("deviceSN", text);
            setResult(RESULT_SCANNED, intent);
            finish();
        }
    }

    /** Decodes one NV21 frame (its Y plane is read); null when it holds no code. */
    private static String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame from (0,0) and is not mirrored. The first width*height
        // bytes, the Y plane of NV21, are read as luminance, and the frame is decoded unrotated
        // although the display is turned 90 degrees.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // A new reader is made for each frame. Any ReaderException means this frame holds no
            // readable code, so null lets the next frame try.
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCEL);
        finish();
    }
}
