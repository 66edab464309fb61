/*
 * Shows short user messages on the current activity's UI thread. toastTip inflates a custom toast
 * layout, stores the new Toast in a shared static field and shows it once. show() and hide() drive
 * a Handler loop that re-shows that stored toast until a countdown in mDuration reaches zero. The
 * toast field must already have been set by toastTip before show() runs, and each new toastTip
 * call replaces the toast that show() and hide() act on. dialogTips and longToastTip open a
 * one-button AlertDialog or a TipsDialog instead.
 */
package com.huawei.netecosolar.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.dialog.TipsDialog;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

public final class ToastUtils {
    /**
     * Longest wait between two re-shows; a remaining duration above this is used up in steps of
     * this size.
     */
    private static final int LENGTH_SHORT_TIME = 2000;

    /** Milliseconds that each show() keeps the toast up. */
    private static final int SHOW_TIME = 500;

    /**
     * Created at class load with no Looper argument, so it posts to the looper of whichever thread
     * first loads this class.
     */
    private static Handler mHandler = new Handler();

    /**
     * Milliseconds the toast should still stay up; showRunnable counts it down, and hide() forces
     * it to zero so the next run hides instead of re-showing.
     */
    private static int mDuration = SHOW_TIME;

    static Toast toast;

    private static Runnable showRunnable =
            new Runnable() {
                @Override
                public void run() {
                    // Each run shows the toast again and schedules itself. Starting from 5000:
                    // show, wait 2000 (3000 left), show, wait 2000 (1000 left), show, wait 1000 (0
                    // left), then the next run hides it. Starting from SHOW_TIME, 500: show, wait
                    // 500, hide.
                    if (mDuration != 0) {
                        toast.show();

                        if (mDuration > LENGTH_SHORT_TIME) {
                            mHandler.postDelayed(showRunnable, LENGTH_SHORT_TIME);
                            mDuration -= LENGTH_SHORT_TIME;
                        } else {
                            mHandler.postDelayed(showRunnable, mDuration);
                            mDuration = 0;
                        }
                    } else {
                        hide();
                    }
                }
            };

    private ToastUtils() {}

    /**
     * Show toast
     *
     * @param msg tips
     */
    public static void toastTip(String msg) {
        // Zero duration and zero gravity keep the toast's default length and position.
        toastTip(msg, 0, 0);
    }

    /**
     * Show toast in the middle
     *
     * @param msg tips
     */
    public static void mesToastTip(String msg) {
        toastTip(msg, 0, Gravity.CENTER);
    }

    /**
     * Show toast in specified location
     *
     * @param msg tips
     * @param showTime duration
     * @param gravity location
     */
    public static void toastTip(final String msg, final int showTime, final int gravity) {
        // The view is built inside the current activity's runOnUiThread, so callers on any thread
        // can use this.
        GlobalStore.getCurrentActivity()
                .runOnUiThread(
                        new Runnable() {
                            public void run() {
                                MultiScreenTool multiScreenTool =
                                        MultiScreenTool.singleTonHolizontal();
                                LayoutInflater inflater =
                                        GlobalStore.getCurrentActivity().getLayoutInflater();
                                View view =
                                        inflater.inflate(R.layout.share_my_text_toast, null);
                                // Background alpha 240 of 255 leaves it slightly see-through.
                                view.getBackground().setAlpha(240);
                                // Built with the application context rather than the activity; it
                                // replaces the shared toast field.
                                toast = new Toast(MyApplication.getInstance());
                                // showTime goes to setDuration unchanged; zero or less keeps the
                                // default duration.
                                if (showTime > 0) {
                                    toast.setDuration(showTime);
                                }

                                multiScreenTool.adjustView(view);
                                toast.setView(view);

                                TextView textView = (TextView) view.findViewById(R.id.TextViewInfo);

                                multiScreenTool.adjustView(textView);
                                // Gravity 0 keeps the default position; any other value places the
                                // toast there with no offset.
                                if (gravity != 0) {
                                    toast.setGravity(gravity, 0, 0);
                                }

                                textView.setText(msg);
                                toast.show();
                            }
                        });
    }

    /** Show toast */
    public static void show() {
        // Resets the countdown so each call keeps the toast up for SHOW_TIME, even while an
        // earlier loop is still pending.
        mDuration = SHOW_TIME;
        mHandler.post(showRunnable);
    }

    public static void hide() {
        // Pending runnables are not removed; zeroing the countdown makes the next one hide rather
        // than re-show.
        mDuration = 0;
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Opens an AlertDialog with the app's dialog title, the message and one confirm button that
     * only dismisses it.
     */
    public static void dialogTips(final String msg) {
        GlobalStore.getCurrentActivity()
                .runOnUiThread(
                        new Runnable() {
                            public void run() {
                                new AlertDialog.Builder(GlobalStore.getCurrentActivity())
                                        .setTitle(
                                                GlobalStore.getCurrentActivity()
                                                        .getResources()
                                                        .getString(R.string.dialog_title))
                                        .setMessage(msg)
                                        .setPositiveButton(
                                                GlobalStore.getCurrentActivity()
                                                        .getResources()
                                                        .getString(R.string.confirm_yes_bt),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .show();
                            }
                        });
    }

    /**
     * Shows the message in a TipsDialog on the current activity rather than as a toast.
     */
    public static void longToastTip(final String msg) {
        GlobalStore.getCurrentActivity()
                .runOnUiThread(
                        new Runnable() {
                            public void run() {
                                TipsDialog tipsDialog =
                                        new TipsDialog(
                                                GlobalStore.getCurrentActivity(),
                                                msg);
                                tipsDialog.show();
                            }
                        });
    }
}
