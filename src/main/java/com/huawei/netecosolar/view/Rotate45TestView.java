/*
 * TextView that draws its content rotated 45 degrees counter-clockwise about a point on its right
 * edge, one third of the way down.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class Rotate45TestView extends TextView {

    public Rotate45TestView(Context context) {
        super(context);
    }

    public Rotate45TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates the canvas before the superclass draws, so the text and background drawn by
        // TextView both appear rotated.
        canvas.rotate(-45, this.getMeasuredWidth(), this.getMeasuredHeight() / 3.0f);
        super.onDraw(canvas);
    }
}
