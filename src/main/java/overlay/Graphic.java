/*
 * Each subclass paints itself onto the Canvas given to draw.
 */
package overlay;

import android.graphics.Canvas;

/** One drawing on a GraphicOverlay, drawn over the camera preview. */
public abstract class Graphic {
    public abstract void draw(Canvas canvas);
}
