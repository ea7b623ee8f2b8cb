package app.ui.layout;

import android.view.View;

/**
 * Layout state tracked for a child view.
 */
public final class ChildViewInfo {
    /**
     * The tracked view.
     */
    public View view;

    /**
     * Offset of this view.
     */
    public float offset;

    /**
     * Scale factor of this view.
     */
    public float scale;

    /**
     * Index of this view.
     */
    public int index;

    /**
     * Whether this view is visible.
     */
    public boolean visible;

}
