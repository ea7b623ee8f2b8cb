package com.google.android.material.transition;

import app.inventory.model.CommonUtils;

import android.graphics.Path;
import android.graphics.PointF;

public final class MaterialArcMotion extends CommonUtils {
    @Override // app.inventory.model.CommonUtils
    public final Path J0(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the corner that bends the curve into an arc.
        PointF controlPoint = startY > endY ? new PointF(endX, startY) : new PointF(startX, endY);
        path.quadTo(controlPoint.x, controlPoint.y, endX, endY);
        return path;
    }
}
