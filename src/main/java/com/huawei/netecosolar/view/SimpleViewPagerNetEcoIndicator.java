package com.huawei.netecosolar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;

/**
 * Row of equal-width page titles with an underline under the current page. The pager's scroll
 * listener calls scroll(position, offset) so that the underline follows the drag.
 */
public class SimpleViewPagerNetEcoIndicator extends LinearLayout {
    private final Paint linePaint = new Paint();

    private final float lineHeight;

    private String[] titles = new String[0];

    private int tabWidth;

    /** Left edge of the underline in pixels. */
    private float lineLeft;

    public SimpleViewPagerNetEcoIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerNetEcoIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.register));
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the tabs with one text per title.
     */
    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        removeAllViews();
        for (String title : this.titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(tv, lp);
        }
        updateTabWidth(getWidth());
        invalidate();
    }

    /**
     * Moves the underline to page position plus the fraction offset of the next page.
     */
    public void scroll(int position, float offset) {
        lineLeft = tabWidth * (position + offset);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float page = tabWidth > 0 ? lineLeft / tabWidth : 0;
        updateTabWidth(w);
        lineLeft = page * tabWidth;
    }

    private void updateTabWidth(int width) {
        tabWidth = titles.length == 0 ? 0 : width / titles.length;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabWidth > 0) {
            canvas.drawRect(lineLeft, getHeight() - lineHeight, lineLeft + tabWidth, getHeight(), linePaint);
        }
    }
}
