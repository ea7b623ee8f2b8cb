package com.raldevex.gs1barcodescanner.barcode_reader.camera;

import overlay.Graphic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview).
 *
 * <p>The graphics are scaled from the preview size to the full view size.
 */
public class GraphicOverlay<T extends Graphic> extends View {
    /**
     * Guards graphics, preview size and facing. clear and setCameraInfo use postInvalidate, so
     * they may be called off the UI thread.
     */
    public final Object lock = new Object();
    public int previewWidth;
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;
    public int facing = 0;
    public final HashSet<T> graphics = new HashSet<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the overlay and triggers a redraw.
     */
    public final void clear() {
        synchronized(lock){
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Returns a copy of all the graphics contained within this overlay.
     */
    public List<T> getGraphics() {
        synchronized(lock){
            // The copy is taken under the lock, so callers can iterate it without holding the
            // lock.
            return new Vector<T>(graphics);
        }
    }

    /**
     * Returns the horizontal scale factor.
     */
    public float getWidthScaleFactor() {
        // The value set by the last onDraw; 1.0 until a preview size is known.
        return widthScaleFactor;
    }

    /**
     * Returns the vertical scale factor.
     */
    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized(lock) {
            // Scale factors are only recomputed once a preview size is set. For example, a
            // 1080-wide canvas over a 720-wide preview gives widthScaleFactor 1.5.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) canvas.getWidth() / previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / previewHeight;
            }
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * Sets the camera preview size and facing direction.
     */
    public final void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized(lock){
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }
}
