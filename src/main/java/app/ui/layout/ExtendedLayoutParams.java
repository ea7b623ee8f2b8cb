/*
 * ViewGroup layout params with five extra public fields. Both constructors leave these fields at
 * Java defaults (false or 0), and the attribute constructor reads only what the base class reads.
 */
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

public final class ExtendedLayoutParams extends android.view.ViewGroup.LayoutParams {
    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expanded;
    public float weight;
    public int slotIndex;
    public boolean fill;
    public int span;
}
