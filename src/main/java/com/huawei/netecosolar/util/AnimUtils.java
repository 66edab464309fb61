/*
 * Starts and stops two kinds of animation on an ImageView: a frame animation shown as the view's
 * background, and a continuous rotation about the view's centre. Each kind keeps the last started
 * animation in a static field, so the matching stop method can reach it without a view reference.
 * Starting a new one replaces the previous reference.
 */
package com.huawei.netecosolar.util;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/***********************************************************************
 * 动画工具类
 *
 **********************************************************************/
public final class AnimUtils {
    /**
     * Last frame animation passed to playAnim; read by stopAnim.
     */
    private static AnimationDrawable mAnimView;

    /**
     * Last rotation created by playAnimOne; read by stopAnimOne.
     */
    private static Animation myAnimation;

    private AnimUtils() {

    }

    /**
     * 播放帧动画
     */
    public static void playAnim(ImageView iView, AnimationDrawable mAnimView) {
        AnimUtils.mAnimView = mAnimView;
        // Clears any view animation, such as a rotation from playAnimOne, before the frame
        // drawable becomes the background.
        iView.clearAnimation();
        iView.setBackgroundDrawable(mAnimView);
        if (!mAnimView.isRunning()) {
            mAnimView.stop();
        }
        mAnimView.start();

    }

    /**
     * 停止帧动画
     */
    public static void stopAnim() {
        if (mAnimView != null && mAnimView.isRunning()) {
            mAnimView.stop();
        }
    }

    /**
     * 播放动画效果1
     */
    public static void playAnimOne(ImageView iView) {
        // Rotates 0 to 360 degrees about the view's centre, with the pivot at half its width and
        // half its height.
        myAnimation =
                new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 60 repeats of 1000 ms plus the first run give about 61 seconds of spinning, at constant
        // speed because of the linear interpolator.
        myAnimation.setRepeatCount(60);
        myAnimation.setDuration(1000);
        myAnimation.setInterpolator(new LinearInterpolator());
        iView.setAnimation(myAnimation);

        // Cancels a rotation already under way so start() restarts it from zero.
        if(myAnimation.hasStarted()) {
            myAnimation.cancel();
        }
        myAnimation.start();
    }

    /**
     * 停止动画效果1
     */
    public static void stopAnimOne() {
        if(myAnimation !=null && myAnimation.hasStarted()) {
                myAnimation.cancel();
        }
    }
}
