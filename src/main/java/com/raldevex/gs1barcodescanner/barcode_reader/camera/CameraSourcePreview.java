/*
 * Hosts a SurfaceView that shows the camera preview, sizes it to cover the whole view while
 * keeping the preview's aspect ratio, and starts the camera once both a start request and a usable
 * surface exist. onLayout computes the child bounds from the preview size and the screen
 * orientation, then calls startCameraIfReady, so every layout pass is also a chance to finish a
 * pending start. startCameraIfReady opens the camera under the camera source's lock, starts its
 * frame-processing thread and passes the oriented preview size to the overlay.
 */
package com.raldevex.gs1barcodescanner.barcode_reader.camera;

import camera.CameraSource;
import camera.SurfaceCallback;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * A view group which hosts the camera preview surface and lays it out so that it
 * fills the view while keeping the preview's aspect ratio.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";
    public final Context context;
    public final SurfaceView surfaceView;
    /**
     * Cleared by startCameraIfReady once it has acted on a request.
     */
    public boolean startRequested;
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public GraphicOverlay graphicOverlay;
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceAvailable = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        addView(surfaceView);
    }
    /**
     * Starts the camera source once a start was requested and the surface is available.
     */
    public final void startCameraIfReady() throws IOException {
        // If either flag is false nothing happens and startRequested stays set, so a later call,
        // such as the one at the end of onLayout, can still complete the start.
        if (startRequested && surfaceAvailable) {
            SurfaceHolder holder = surfaceView.getHolder();
            synchronized (cameraSource.cameraLock) {
                // A camera is created only when none is open, so repeated calls never open a
                // second one; the frame processor is marked active before its thread is started.
                if (cameraSource.camera == null) {
                    cameraSource.camera = cameraSource.createCamera();
                    cameraSource.camera.setPreviewDisplay(holder);
                    cameraSource.camera.startPreview();
                    cameraSource.processingThread = new Thread(cameraSource.frameProcessor);
                    cameraSource.frameProcessor.setActive(true);
                    cameraSource.processingThread.start();
                }
            }
            if (graphicOverlay != null) {
                Size previewSize = cameraSource.previewSize;
                // Example: a 640x480 preview gives min 480 and max 640, so the overlay gets
                // 640x480 in landscape and 480x640 in portrait.
                int min = Math.min(previewSize.getWidth(), previewSize.getHeight());
                int max = Math.max(previewSize.getWidth(), previewSize.getHeight());
                switch (context.getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        graphicOverlay.setCameraInfo(min, max, cameraSource.facing);
                        break;
                    default:
                        Log.d(CameraSourcePreview.TAG, "isPortraitMode returning false by default");
                        graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
                }
                graphicOverlay.clear();
            }
            // Reached only if nothing above threw, so a failed start leaves the request pending.
            startRequested = false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CameraSource cameraSource = this.cameraSource;
        // Fallback size used until the camera source has a preview size.
        int previewWidth = 320, previewHeight = 240;
        if (cameraSource != null){
            Size size = cameraSource.previewSize;
            if (size != null){
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }
        // Swap width and height unless in portrait; below, the view's width is matched
        // against previewHeight, as the portrait preview is rotated 90 degrees.
        switch(context.getResources().getConfiguration().orientation){
            case Configuration.ORIENTATION_LANDSCAPE: {
                int temp = previewWidth;
                previewWidth = previewHeight;
                previewHeight = temp;
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                Log.d(TAG, "isPortraitMode returning false by default");
                int temp = previewWidth;
                previewWidth = previewHeight;
                previewHeight = temp;
        }
        int width = right - left;
        int height = bottom - top;
        // Example, portrait view 1080x1920 with a 640x480 preview (no swap): widthScaleFactor =
        // 1080/480 = 2.25 and heightScaleFactor = 1920/640 = 3.0, so the else branch scales to
        // full height: width = 3.0*480 = 1440 and xOffset = (1440-1080)/2 = 180.
        float widthScaleFactor = ((float) width / (float) previewHeight);
        float heightScaleFactor = ((float) height / (float) previewWidth);

        int xOffset = 0;
        int yOffset = 0;

        // The larger factor wins so the child covers the view in both directions; the excess on
        // the other axis is cropped.
        if(widthScaleFactor > heightScaleFactor){
            height = (int) (widthScaleFactor * previewWidth); // Full Width Preview
            yOffset = (height - (bottom - top)) / 2; // Center Align
        }
        else{
            width = (int) (heightScaleFactor * previewHeight); // Full Height Preview
            xOffset = (width - (right - left)) / 2; // Center Align
        }
        for (int i = 0; i < getChildCount(); ++i) {
            // Negative offsets push the child past the left or top edge by half the excess,
            // centering it; in the example the child spans -180 to 1260 horizontally.
            getChildAt(i).layout(xOffset * -1, yOffset * -1, width - xOffset, height - yOffset);
        }
        // The IOException is logged rather than rethrown, since onLayout cannot declare it.
        try {
            startCameraIfReady();
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    public void setFlash(boolean enable){

    }
}
