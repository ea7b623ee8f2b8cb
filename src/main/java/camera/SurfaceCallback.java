/*
 * Mirrors the lifetime of the preview surface into the surfaceAvailable flag of
 * CameraSourcePreview.
 */
package camera;

import android.util.Log;
import android.view.SurfaceHolder;

import com.raldevex.gs1barcodescanner.barcode_reader.camera.CameraSourcePreview;

import java.io.IOException;

/** Tells the preview when its surface can show the camera image, and starts the camera then if it waits for it. */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    private final CameraSourcePreview preview;

    public SurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before startCameraIfReady is called, so that call sees the surface as
        // present.
        preview.surfaceAvailable = true;
        try {
            preview.startCameraIfReady();
        } catch (IOException e) {
            // A start failure is only logged, and the surface stays marked as available.
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is not stopped.
        preview.surfaceAvailable = false;
    }
}
