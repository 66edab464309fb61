package com.huawei.netecosolar.ui.tools;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A Y-axis 3D flip animation with a depth translation, drawn through a Camera.
 */
public class AnimationUtil
        extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    public float getmFromDegrees() {
        return mFromDegrees;
    }

    public float getmToDegrees() {
        return mToDegrees;
    }

    public float getmCenterX() {
        return mCenterX;
    }

    public float getmCenterY() {
        return mCenterY;
    }

    public float getmDepthZ() {
        return mDepthZ;
    }

    public boolean ismReverse() {
        return mReverse;
    }

    /**
     *
     * Creates a new 3D rotation on the Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definied by a pair
     * of X and Y coordinates, called centerX and centerY. When the animation
     * starts, a translation on the Z axis (depth) is performed. The length
     * of the translation can be specified, as well as whether the translation
     * should be reversed in time.
     *
     * @param resultParams start angle, end angle, X center, Y center and Z depth of the 3D rotation
     * @param reverse true if the translation should be reversed, false otherwise
     */
    public AnimationUtil(float[] resultParams, boolean reverse) {

        // resultParams needs at least five values in this order: from, to, centerX, centerY,
        // depthZ. Fewer values throw ArrayIndexOutOfBoundsException.
        this.mFromDegrees = resultParams[0];
        this.mToDegrees = resultParams[1];
        this.mCenterX = resultParams[2];
        this.mCenterY = resultParams[3];
        this.mDepthZ = resultParams[4];
        this.mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created only here, so initialize must run before applyTransformation.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        // The angle is a linear blend. For example, from 0 to 180 at interpolatedTime 0.5 gives 90
        // degrees.
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();
        Log.i("interpolatedTime",""+interpolatedTime);
        // save and restore wrap this frame's changes, so each frame starts from the Camera's
        // untouched state.
        camera.save();
        if (mReverse) {
            // In reverse the depth grows from 0 to depthZ. Otherwise it shrinks from depthZ to 0.
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after makes the flip turn
        // around (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
