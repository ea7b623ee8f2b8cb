/*
 * Paints an action bar background by delegating to drawables held on the container, and keeps no
 * state beyond that container reference. Drawing and outline both branch on the container's O
 * flag: when it is set, M is used alone; otherwise J is used, with K layered on top in draw when P
 * is also set.
 */
package app.property;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // This branch returns before J and K are reached, so a null M leaves the canvas blank
        // rather than falling back to them.
        if (actionBarContainer.O) {
            Drawable drawable = actionBarContainer.M;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.J;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        // K is drawn after J, so it lands on top, and it needs both a non-null drawable and P.
        Drawable drawable3 = actionBarContainer.K;
        if (drawable3 != null && actionBarContainer.P) {
            drawable3.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        // Mirrors the choice made in draw but never consults K, so the outline follows only the
        // base layer.
        Drawable drawable = actionBarContainer.O ? actionBarContainer.M : actionBarContainer.J;
        if (drawable == null) {
            return;
        }
        drawable.getOutline(outline);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
