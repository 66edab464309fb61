/*
 * All motion reduces to one number, offset, the scroll position in pixels. Dragging changes offset
 * directly, kept within 0 to maxOffset. Lifting the finger either starts an OverScroller fling or
 * a short snap. computeScroll then copies the scroller's position into offset on each frame, and
 * snaps to the nearest slot once a fling stops between items. onDraw and getCenterItem both work
 * out the middle item from offset through nearestIndex. texts and values are parallel lists filled
 * only by addData.
 */
package com.huawei.netecosolar.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. Each item has a shown text and a value; the item in the middle slot is
 * the chosen one. Dragging or flinging scrolls the items, and the wheel always comes to rest with
 * one item in the middle.
 */
public class WheelView extends View {
    /** Items shown at once; odd, so one sits in the middle. */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Parallel to values: index i in both lists is the same item, and addData keeps them the same
     * length.
     */
    private final List<String> texts = new ArrayList<String>();

    private final List<Object> values = new ArrayList<Object>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint();

    /**
     * Drives both flings and snap animations; computeScroll reads it on each frame.
     */
    private final OverScroller scroller;

    private VelocityTracker velocityTracker;

    private final int minFlingVelocity;

    private final int maxFlingVelocity;

    /**
     * Height of one slot, 2.4 times the text size: 16sp at density 2 is 32px, which gives 77px
     * (76.8 rounded).
     */
    private final int itemHeight;

    /** Scroll position in pixels; item i is in the middle when it equals i * itemHeight. */
    private int offset;

    private float lastY;

    /**
     * True from down until up or cancel, so computeScroll does not snap while a finger holds the
     * wheel.
     */
    private boolean touching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize * 1.15f);
        centerPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = Math.round(textSize * 2.4f);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Appends an item: text is shown, value is what getCenterItem returns for it.
     */
    public void addData(String text, Object value) {
        texts.add(text == null ? "" : text);
        values.add(value);
        requestLayout();
        invalidate();
    }

    /**
     * Puts the item at index in the middle slot, clamped to the items there are.
     */
    public void setCenterItem(int index) {
        scroller.forceFinished(true);
        // Sets offset without animation; the running scroll is stopped first so computeScroll
        // cannot overwrite the new position.
        offset = clampIndex(index) * itemHeight;
        invalidate();
    }

    /**
     * Returns the value of the item in the middle slot (the one nearest to it while still
     * moving), or null when the wheel is empty.
     */
    public Object getCenterItem() {
        if (values.isEmpty()) {
            return null;
        }
        return values.get(nearestIndex());
    }

    private int nearestIndex() {
        // Rounds to the nearest slot, then clamps. With itemHeight 77, offset 115 gives 1.49, so
        // index 1; offset 116 gives 1.51, so index 2.
        return clampIndex(Math.round(offset / (float) itemHeight));
    }

    private int clampIndex(int index) {
        // An empty wheel maps every index to 0; getCenterItem checks for emptiness before it uses
        // the result.
        if (texts.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, texts.size() - 1));
    }

    private int maxOffset() {
        // Offset of the last item; it is 0 for zero or one item, so such a wheel cannot scroll.
        return Math.max(0, texts.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String text : texts) {
            widest = Math.max(widest, centerPaint.measureText(text));
        }
        // Leaves one itemHeight of spare width beyond the widest text, measured with the larger
        // center paint.
        int width = Math.round(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, linePaint);

        int center = nearestIndex();
        // Reach is 3: one item beyond the two visible on each side, so a partly scrolled row still
        // shows at the edge.
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = center - reach; i <= center + reach; i++) {
            if (i < 0 || i >= texts.size()) {
                continue;
            }
            float itemCenterY = centerY + i * itemHeight - offset;
            Paint paint = i == center ? centerPaint : textPaint;
            // Items fade towards the top and bottom edges.
            float distance = Math.abs(itemCenterY - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            // Alpha falls linearly from 255 in the middle to 77 (30%) at 2.5 slots away, and stays
            // there beyond that.
            paint.setAlpha(Math.max(0, Math.round(255 * (1f - 0.7f * Math.min(1f, distance)))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so this baseline centers the glyphs
            // vertically on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(texts.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Stops any fling or snap, so the wheel follows the finger from where it is now.
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A finger moving down (dy > 0) lowers offset and brings earlier items toward the
                // middle; the clamp allows no overscroll.
                offset = Math.max(0, Math.min(maxOffset(), Math.round(offset - dy)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because offset grows as the finger moves up; the
                    // fling stays within the item range, and computeScroll snaps after it ends.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snapToItem();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, offset follows it. After a fling stops between slots, the else
        // branch starts the snap.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (!touching && offset != nearestIndex() * itemHeight) {
            snapToItem();
        }
    }

    /** Scrolls smoothly to put the nearest item exactly in the middle slot. */
    private void snapToItem() {
        int target = nearestIndex() * itemHeight;
        if (target != offset) {
            // Animates the pixel difference over 200 ms; computeScroll applies each step.
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        }
    }
}
