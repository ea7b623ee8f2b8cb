package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import app.property.ViewProperty;

public abstract class ViewUtilities
{
    public static final ViewProperty translationAlphaProperty;

    /**
     * Delegates to the implementation chosen for the running API level.
     *
     * @param view       The view to change
     * @param left       The left value
     * @param top        The top value
     * @param right      The right value
     * @param bottom     The bottom value
     */
    public static void setLeftTopRightBottom(View view, int left, int top,

                                      int right, int bottom)
    {
        // Uses the implementation picked once in the static block below.
        impl.setLeftTopRightBottom(

                view, left, top, right, bottom);
    }

    public static final ViewUtilsBase impl;

    /**
     * The checks run from the highest API level down: 29 and up, 23 to 28, 22, then the base
     * implementation. Reordering them would let a lower branch catch newer devices.
     */
    static
    {
        if (Build.VERSION.SDK_INT >= 29)
        {
            impl = new ViewUtilsApi29();
        }
        else if (Build.VERSION.SDK_INT >= 23)
        {
            impl = new ViewUtilsApi23();
        }
        else if (Build.VERSION.SDK_INT >= 22)
        {
            impl = new ViewUtilsApi22();
        }
        else
        {
            impl = new ViewUtilsBase();
        }

        translationAlphaProperty

                = new ViewProperty(

                Float.class, "translationAlpha", 6);

        new ViewProperty(

                Rect.class, "clipBounds", 7);
    }
}
