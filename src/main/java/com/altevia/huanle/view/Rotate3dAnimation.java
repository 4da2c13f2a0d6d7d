/*
 * Builds a matrix for each frame from a Camera. It interpolates the angle, moves along Z by a
 * share of depthZ, rotates about the chosen axis, then shifts the result so the rotation pivots on
 * (centerX, centerY). The Camera is created in initialize, which the framework calls before any
 * applyTransformation.
 */
package com.altevia.huanle.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view in 3D around one axis through (centerX, centerY), with an optional move along Z
 * (depthZ): towards the depth when reverse is true, back from it otherwise.
 */
public class Rotate3dAnimation extends Animation {
    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    public static final int ROTATE_Z_AXIS = 2;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    /**
     * Any value other than ROTATE_X_AXIS or ROTATE_Y_AXIS rotates about Z.
     */
    private final int axis;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, int axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in interpolatedTime: going from 0 to 90, time 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        if (reverse) {
            // With depthZ 300, this branch runs from Z 0 at the start to 300 at the end, and the
            // other branch runs from 300 back to 0.
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        switch (axis) {
            case ROTATE_X_AXIS:
                camera.rotateX(degrees);
                break;
            case ROTATE_Y_AXIS:
                camera.rotateY(degrees);
                break;
            default:
                camera.rotateZ(degrees);
                break;
        }
        camera.getMatrix(matrix);
        // restore throws away this frame's translate and rotate, so the next frame starts again
        // from the saved state.
        camera.restore();
        // Moving by minus the centre first and back afterwards makes (centerX, centerY) the fixed
        // point of the rotation instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
