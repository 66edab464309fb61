package com.huawei.netecosolar.ui.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales views for screens of other sizes than the design one. The layouts are drawn for a
 * 360 x 640 dp screen; the scale is the smaller of the two side ratios of the real screen to that
 * design, with the design turned to the screen's orientation. The horizontal tool serves
 * landscape screens (design 640 x 360), the vertical one portrait screens (design 360 x 640).
 */
public final class MultiScreenTool {
    private static final int DESIGN_SHORT_DP = 360;

    private static final int DESIGN_LONG_DP = 640;

    private static MultiScreenTool holizontal;

    private static MultiScreenTool vertical;

    /**
     * Views already scaled, shared by both tools so that no view is scaled twice. Weak keys let
     * closed screens go.
     */
    private static final Set<View> ADJUSTED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final int designWidth;

    private final int designHeight;

    private int screenWidth;

    private int screenHeight;

    private float scale = 1f;

    private MultiScreenTool(int designWidth, int designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        checkWidthAndHeight();
    }

    public static synchronized MultiScreenTool singleTonHolizontal() {
        if (holizontal == null) {
            holizontal = new MultiScreenTool(DESIGN_LONG_DP, DESIGN_SHORT_DP);
        }
        return holizontal;
    }

    public static synchronized MultiScreenTool singleTonVertical() {
        if (vertical == null) {
            vertical = new MultiScreenTool(DESIGN_SHORT_DP, DESIGN_LONG_DP);
        }
        return vertical;
    }

    /**
     * Reads the screen size again and recomputes the scale when it changed (a rotation or a
     * window resize). Views scaled before keep their sizes.
     */
    public void checkWidthAndHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm.widthPixels == screenWidth && dm.heightPixels == screenHeight) {
            return;
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float density = dm.density > 0 ? dm.density : 1f;
        float widthDp = screenWidth / density;
        float heightDp = screenHeight / density;
        // Turn the design to the orientation the screen really has.
        boolean screenLandscape = widthDp > heightDp;
        boolean designLandscape = designWidth > designHeight;
        float dw = screenLandscape == designLandscape ? designWidth : designHeight;
        float dh = screenLandscape == designLandscape ? designHeight : designWidth;
        if (widthDp <= 0 || heightDp <= 0) {
            scale = 1f;
        } else {
            scale = Math.min(widthDp / dw, heightDp / dh);
        }
    }

    /**
     * Scales a design length (pixels or sp) to this screen.
     */
    public int adjustX(int x) {
        return Math.round(x * scale);
    }

    /**
     * Scales the view and all its children: fixed sizes, margins, paddings and text sizes. A view
     * that was scaled before is skipped, but its children are still visited, so rows added to a
     * list since the last call get scaled too; a list also scales the rows that it attaches later.
     */
    public void adjustView(View view) {
        if (view == null) {
            return;
        }
        if (!ADJUSTED.contains(view)) {
            ADJUSTED.add(view);
            if (scale != 1f) {
                scaleOne(view);
            }
            if (view instanceof AdapterView) {
                ((AdapterView<?>) view).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        adjustView(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustView(group.getChildAt(i));
            }
        }
    }

    private void scaleOne(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
            if (lp.width > 0) {
                lp.width = scaled(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaled(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaled(mlp.leftMargin);
                mlp.topMargin = scaled(mlp.topMargin);
                mlp.rightMargin = scaled(mlp.rightMargin);
                mlp.bottomMargin = scaled(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()),
                scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
    }

    private int scaled(int px) {
        return Math.round(px * scale);
    }
}
