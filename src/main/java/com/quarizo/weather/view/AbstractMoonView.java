package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractMoonView extends View {
    private final Matrix matrix = new Matrix();
    protected Path moonPath;

    public AbstractMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void calculateMoonPath(float r, double fraction, double tilt, boolean rightHemi) {
        //draw the upper half of the circle
        if (moonPath == null) {
            moonPath = new Path();
        } else {
            moonPath.reset();
        }
        moonPath.arcTo(-r, -r, r, r, -180, 180, true);

        //draw the illumination shape: lower half circle squeezed vertically by the phase
        Path tempPath = new Path();
        // Maps the phase to a vertical scale from -1 to 1. For fraction 0.75 the scale is 0.5,
        // giving a half-ellipse r/2 tall below the centre. For fraction 0.25 the scale is -0.5,
        // which flips it up into the upper half.
        float scale = (float) (2d * fraction - 1d);
        // Near fraction 0.5 the scale is about zero and the arc would collapse to a line, so it is
        // left out.
        if (Math.abs(scale) > 0.0001) {
            matrix.setScale(1f, scale);
            tempPath.arcTo(-r, -r, r, r, 0, 180, false);
            moonPath.addPath(tempPath, matrix);
        }

        //rotate
        matrix.setRotate((float) -Math.toDegrees(tilt));
        moonPath.transform(matrix);

        //add a thin ring along the edge
        moonPath.addCircle(0, 0, r, Path.Direction.CW);
        float cutR = r - getContext().getResources().getDisplayMetrics().density;
        // Wound opposite to the outer circle so the fill leaves a ring one density unit (1dp)
        // wide.
        moonPath.addCircle(0, 0, cutR, Path.Direction.CCW);
        moonPath.close();

        //translate to origin
        if (!rightHemi) {
            // Moves the centre from (0,0) to (r,r) so the shape fills a 2r box that starts at the
            // origin.
            matrix.setTranslate(r, r);
            moonPath.transform(matrix);
        }
    }
}
