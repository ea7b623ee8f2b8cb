/*
 * Opens an Android camera, passes each preview frame to a background loop that runs the barcode
 * detector, and posts the results to the main thread. createCamera picks the camera and preview
 * size and connects the preview callback. FrameProcessor keeps only the newest frame under its own
 * lock. stop ends the loop, waits for it, then releases the camera under cameraLock. previewSize,
 * set in createCamera, gives the dimensions each frame is read with.
 */
package camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import barcodereader.BarcodeReaderListener;

/**
 * The multi-scan camera: CameraSourcePreview opens it through createCamera and starts frameProcessor
 * on processingThread; each preview frame is handed to the barcode detector there, and every frame's
 * barcodes, none too, go to the listener on the main thread.
 */
public class CameraSource {
    public final Object cameraLock = new Object();
    public Camera camera;
    public Thread processingThread;
    public final FrameProcessor frameProcessor = new FrameProcessor();
    public Size previewSize;
    public final int facing;
    private final BarcodeDetector detector;
    private final BarcodeReaderListener listener;

    public CameraSource(BarcodeDetector detector, int facing, BarcodeReaderListener listener) {
        this.detector = detector;
        this.facing = facing;
        this.listener = listener;
    }

    /** Opens the first camera facing that way with its largest preview size and feeds its frames to frameProcessor. */
    public Camera createCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // id stays 0 when no camera faces the wanted way, so the first camera is opened instead.
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size largest = null;
        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // Sizes are compared by pixel count; among equal areas, the first one listed is
                // kept.
                if (largest == null || size.width * size.height > largest.width * largest.height) largest = size;
            }
        }
        if (largest != null) parameters.setPreviewSize(largest.width, largest.height);
        camera.setParameters(parameters);
        // The size is read back from the camera rather than taken from largest, so previewSize
        // holds what the camera uses even when no sizes were listed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Size(size.width, size.height);
        camera.setPreviewCallback((data, cam) -> frameProcessor.setNextFrame(data));
        return camera;
    }

    /** Stops the frame processing and closes the camera. */
    public void stop() {
        // Clearing active first wakes the loop and makes it return, which lets the join below end.
        frameProcessor.setActive(false);
        synchronized (cameraLock) {
            if (processingThread != null) {
                try {
                    // Waiting here means no detection is still running when the camera is released
                    // below.
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    /** Detects the barcodes of the latest frame; frames that come while one is processed replace each other. */
    public final class FrameProcessor implements Runnable {
        private final Object lock = new Object();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean active;
        private byte[] pendingFrame;

        /**
         * run returns at once while active is false, so setActive(true) must come before the
         * processing thread starts.
         */
        public void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data) {
            synchronized (lock) {
                // A frame that run has not yet taken is overwritten, so a slow detector sees only
                // the latest frame.
                pendingFrame = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (lock) {
                    // Waits while active with no frame; setActive and setNextFrame both notify, so
                    // either change wakes it.
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // Stopping wins over a frame still pending; that frame is dropped.
                    if (!active) return;
                    // The frame is taken and pendingFrame is cleared under the lock, so the next
                    // frame can arrive while this one is being detected.
                    data = pendingFrame;
                    pendingFrame = null;
                }
                // NV21 is the default preview format of android.hardware.Camera, and createCamera
                // sets no other.
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                        .build();
                SparseArray<Barcode> detected = detector.detect(frame);
                // A new list is built for each frame and handed to the main thread, and an empty
                // list is posted too.
                List<Barcode> barcodes = new ArrayList<>();
                for (int i = 0; i < detected.size(); i++) barcodes.add(detected.valueAt(i));
                mainHandler.post(() -> listener.onScannedMultiple(barcodes));
            }
        }
    }
}
